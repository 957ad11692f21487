package MITI.bridges.datatypelib;

import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRDerivedType;

/** Stand-in for the host's library: maps a data store's native types, here Salesforce's, to model types. */
public class MIRDataTypeConverter {

	private final MIRDataStoreVersion version;
	private final String dataStore;

	public MIRDataTypeConverter(MIRDataStoreVersion version, String dataStore) {
		this.version = version;
		this.dataStore = dataStore;
	}

	public MIRDerivedType getImportType(String type, int precision, int scale, String nativeType) {
		MIRDerivedType derivedType = new MIRDerivedType();
		derivedType.setName(nativeType);
		switch (type == null ? "" : type) {
			case "boolean":
				derivedType.setDataType(MIRBaseTypeList.BOOLEAN);
				break;
			case "int":
				derivedType.setDataType(MIRBaseTypeList.INTEGER);
				break;
			case "double":
			case "currency":
			case "percent":
				derivedType.setDataType(MIRBaseTypeList.DECIMAL);
				derivedType.setLength(precision);
				derivedType.setScale(scale);
				break;
			case "date":
				derivedType.setDataType(MIRBaseTypeList.DATE);
				break;
			case "datetime":
				derivedType.setDataType(MIRBaseTypeList.TIMESTAMP);
				break;
			default:
				derivedType.setDataType(MIRBaseTypeList.STRING);
		}
		return derivedType;
	}
}
