package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRStoreModel;

/** Stand-in for the host's library: a bridge that imports a model. */
public interface ModelImport {

	MIRStoreModel run(BridgeOptions options) throws MIRException;
}
