package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.DataQualityOptions;

/** Stand-in for the host's library: a bridge that samples data. */
public interface DataProfiler {

	void profile(BridgeOptions options, DataQualityOptions dataQualityOptions) throws MIRException;
}
