package MITI.bridges.bridgelib;

import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host's library: the types of a model. */
public class MIRTypeLib {

	/** The model's one base type of this logical name, made on first use. */
	public static MIRBaseType getBaseType(MIRStoreModel model, String logicalName) {
		return model.getBaseTypes().computeIfAbsent(logicalName, MIRBaseType::new);
	}

	/** Attributes whose types are alike share one of them, and the model keeps one of each. */
	public static void factorizeTypes(MIRStoreModel model) {
		Map<String, MIRDerivedType> types = new LinkedHashMap<>();
		for (MIRDatabaseSchema schema : model.getDataPackages()) {
			for (MIRNamespaceElement element : schema.getNamespaceElements()) {
				if (element instanceof MIRClass) {
					for (MIRAttribute attribute : ((MIRClass) element).getFeatures()) {
						MIRDerivedType type = attribute.getType();
						if (type != null) {
							String key = type.getDataType() + "/" + type.getLength() + "/" + type.getScale() + "/" + type.getPhysicalName() + "/" + type.getName();
							attribute.removeType();
							attribute.addType(types.computeIfAbsent(key, k -> type));
						}
					}
				}
			}
		}
		model.getTypes().clear();
		model.getTypes().addAll(types.values());
	}
}
