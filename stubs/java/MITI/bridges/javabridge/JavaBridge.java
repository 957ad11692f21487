package MITI.bridges.javabridge;

import MITI.sdk.MIRMetadataOrigin;

/** Stand-in for the host's library: the base class of the bridges it loads. */
public class JavaBridge {

	public MIRMetadataOrigin generateMetadataOrigin() {
		MIRMetadataOrigin origin = new MIRMetadataOrigin();
		origin.setName(getClass().getName());
		return origin;
	}
}
