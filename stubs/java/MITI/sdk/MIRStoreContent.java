package MITI.sdk;

/** Stand-in for the host's library: one entry of a directory structure model. */
public class MIRStoreContent extends MIRObject {

	private String nativeType;

	public String getNativeType() {
		return nativeType;
	}

	public void setNativeType(String nativeType) {
		this.nativeType = nativeType;
	}
}
