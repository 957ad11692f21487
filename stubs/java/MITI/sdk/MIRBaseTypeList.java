package MITI.sdk;

/** Stand-in for the host's library: the data type codes and their logical names. */
public class MIRBaseTypeList {

	public static final short STRING = 0, BOOLEAN = 1, INTEGER = 2, DECIMAL = 3, DATE = 4, TIMESTAMP = 5;
	private static final String[] LOGICAL_NAMES = { "STRING", "BOOLEAN", "INTEGER", "DECIMAL", "DATE", "TIMESTAMP" };

	public static String getLogicalName(short dataType) {
		return LOGICAL_NAMES[dataType];
	}
}
