package MITI.bridges.javabridge;

import MITI.MIRException;

/** Stand-in for the host's library: a bridge that tests its connection. */
public interface ModelTest {

	boolean test(BridgeOptions options) throws MIRException;
}
