package MITI.bridges.datatypelib;

/** Stand-in for the host's library: a data store and its version. */
public class MIRDataStoreVersion {

	private final String name;
	private final int major, minor, release;

	public MIRDataStoreVersion(String name, int major, int minor, int release) {
		this.name = name;
		this.major = major;
		this.minor = minor;
		this.release = release;
	}
}
