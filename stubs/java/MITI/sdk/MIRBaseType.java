package MITI.sdk;

/** Stand-in for the host's library: a base type, one per logical name in a model. */
public class MIRBaseType extends MIRObject {

	public MIRBaseType(String logicalName) {
		setName(logicalName);
	}
}
