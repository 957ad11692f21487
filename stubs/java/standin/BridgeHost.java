package standin;

import MITI.MIRException;
import MITI.bridges.SalesForce.Objects.MIRSalesForceObjectsImport;
import MITI.bridges.dataquality.DataQualityBridgeOptions;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.messages.MIRSalesForceObjects.MBC_SLFS;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.text.BridgeOptionLiteral;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the host program that loads bridges: runs one job of the SalesForceObjects bridge
 * with its options given by id and prints the result. Usage: BridgeHost
 * options|test|browse|import|profile ID=VALUE...
 */
public class BridgeHost {

	private static final BridgeOptionLiteral[] OPTIONS = { MBC_SLFS.SLFS_INSTANCE_URL, MBC_SLFS.SLFS_USER, MBC_SLFS.SLFS_PASSWORD, MBC_SLFS.SLFS_CONSUMER_KEY,
			MBC_SLFS.SLFS_CONSUMER_SECRET, MBC_SLFS.SLFS_OBJECTS, MBC_SLFS.SLFS_MISCELLANEOUS };

	public static void main(String[] args) {
		BridgeOptions options = new BridgeOptions();
		for (int i = 1; i < args.length; i++) {
			String id = args[i].split("=", 2)[0];
			BridgeOptionLiteral option = null;
			for (BridgeOptionLiteral literal : OPTIONS) {
				option = literal.getId().equals(id) ? literal : option;
			}
			if (option == null || !args[i].contains("=")) {
				usage("Unknown option '" + args[i] + "'");
			}
			options.setValue(option, args[i].substring(id.length() + 1));
		}
		MIRSalesForceObjectsImport bridge = new MIRSalesForceObjectsImport();
		try {
			switch (args.length > 0 ? args[0] : "") {
				case "options":
					for (BridgeOptionLiteral option : OPTIONS) {
						System.out.println(option.getId() + " (" + option.getType() + "): " + option.getName() + ". " + option.getDescription() + " Default: '" + option.getDefaultValue() + "'");
					}
					break;
				case "test":
					System.out.println(bridge.test(options));
					break;
				case "browse":
					MIRDirectoryStructureModel directory = bridge.browse(null, options);
					System.out.println(directory.getName());
					for (MIRStoreContent content : directory.getFolderContents()) {
						System.out.println("\t" + content.getName() + " (" + content.getNativeType() + ")");
					}
					break;
				case "import":
					print(bridge.run(options));
					break;
				case "profile":
					List<String[]> objects = new ArrayList<>();
					for (String name : options.getValue(MBC_SLFS.SLFS_OBJECTS, false).split(";")) {
						if (!name.isBlank()) {
							objects.add(new String[] { name.trim() });
						}
					}
					bridge.profile(options, new DataQualityOptions(objects, DataQualityBridgeOptions.getSamplingRows(options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false))));
					break;
				default:
					usage("Unknown job");
			}
		} catch (MIRException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}

	private static void usage(String error) {
		System.err.println(error + "\nUsage: BridgeHost options|test|browse|import|profile ID=VALUE..., ID one of:");
		for (BridgeOptionLiteral option : OPTIONS) {
			System.err.println("\t" + option.getId());
		}
		System.exit(2);
	}

	private static void print(MIRStoreModel model) {
		System.out.println("Model " + model.getName() + " (" + model.getNativeId() + ", " + model.getSystemType() + ")");
		for (MIRDatabaseSchema schema : model.getDataPackages()) {
			for (MIRNamespaceElement element : schema.getNamespaceElements()) {
				MIRClass classifier = (MIRClass) element;
				System.out.println("\tClass " + classifier.getName() + (classifier.getDescription() != null ? ": " + classifier.getDescription() : ""));
				for (MIRAttribute attribute : classifier.getFeatures()) {
					MIRDerivedType type = attribute.getType();
					System.out.println("\t\t" + attribute.getPosition() + " " + attribute.getName() + " " + MIRBaseTypeList.getLogicalName(type.getDataType())
							+ (type.getLength() > 0 ? "(" + type.getLength() + "," + type.getScale() + ")" : "") + " " + type.getPhysicalName()
							+ (attribute.getOptional() ? " optional" : "") + (attribute.getDescription() != null ? ": " + attribute.getDescription() : "")
							+ (attribute.getSampleValues().isEmpty() ? "" : " samples " + attribute.getSampleValues()));
				}
				for (MIRKey key : classifier.getKeys()) {
					if (key instanceof MIRForeignKey) {
						MIRKey target = ((MIRForeignKey) key).getCandidateKey();
						System.out.println("\t\tForeign key " + key.getName() + " (" + names(key) + ") -> " + target.getAttributes().get(0).getParent().getName() + " (" + names(target) + ")");
					} else {
						System.out.println("\t\t" + (key == classifier.getPrimaryCandidateKey() ? "Primary" : "Unique") + " key " + key.getName() + " (" + names(key) + ")");
					}
				}
			}
		}
	}

	private static String names(MIRKey key) {
		return key.getAttributes().stream().map(MIRObject::getName).collect(Collectors.joining(","));
	}
}
