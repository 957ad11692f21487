package MITI.bridges.dataquality;

import MITI.util.MiscParams;

/** Stand-in for the host's library: the profiling options of a Miscellaneous option, "-data.sampling ROWS". */
public class DataQualityBridgeOptions {

	public static boolean hasProfilingOptions(String misc) {
		return MiscParams.parse(misc).getValue("-data.sampling") != null;
	}

	/** ROWS, 0 (no limit) when absent or not a number */
	public static int getSamplingRows(String misc) {
		String rows = MiscParams.parse(misc).getValue("-data.sampling");
		return rows != null && rows.matches("\\d{1,9}") ? Integer.parseInt(rows) : 0;
	}
}
