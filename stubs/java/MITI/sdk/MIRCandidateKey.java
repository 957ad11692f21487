package MITI.sdk;

/** Stand-in for the host's library: a unique or primary key. */
public class MIRCandidateKey extends MIRKey {

	private boolean uniqueKey;

	public boolean getUniqueKey() {
		return uniqueKey;
	}

	public void setUniqueKey(boolean uniqueKey) {
		this.uniqueKey = uniqueKey;
	}
}
