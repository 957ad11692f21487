package MITI.sdk;

/** Stand-in for the host's library: which bridge made a model, under which profile. */
public class MIRMetadataOrigin extends MIRObject {

	private String profileId;

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}
}
