package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;

/** Stand-in for the host's library: a bridge that lists what it can import. */
public interface Browse {

	MIRDirectoryStructureModel browse(String importInfo, BridgeOptions options) throws MIRException;
}
