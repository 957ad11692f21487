package MITI.sdk;

/** Stand-in for the host's library: an element of a schema. */
public class MIRNamespaceElement extends MIRObject {

	/** Element type 13 is a class. */
	public boolean isInstanceOf(short elementType) {
		return elementType == 13 && this instanceof MIRClass;
	}
}
