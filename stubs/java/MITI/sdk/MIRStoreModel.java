package MITI.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for the host's library: an imported model, its schemas and its types. */
public class MIRStoreModel extends MIRObject {

	private String systemType;
	private final List<MIRMetadataOrigin> metadataOrigins = new ArrayList<>();
	private final List<MIRDatabaseSchema> dataPackages = new ArrayList<>();
	private final List<MIRDerivedType> types = new ArrayList<>();
	private final Map<String, MIRBaseType> baseTypes = new TreeMap<>();

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public void addMetadataOrigin(MIRMetadataOrigin origin) {
		metadataOrigins.add(origin);
	}

	public List<MIRDatabaseSchema> getDataPackages() {
		return dataPackages;
	}

	public void addDataPackage(MIRDatabaseSchema schema) {
		dataPackages.add(schema);
	}

	public List<MIRDerivedType> getTypes() {
		return types;
	}

	public void addType(MIRDerivedType type) {
		types.add(type);
	}

	public Map<String, MIRBaseType> getBaseTypes() {
		return baseTypes;
	}
}
