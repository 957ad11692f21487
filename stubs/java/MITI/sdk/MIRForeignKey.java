package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's library: a foreign key to the candidate key of another class. */
public class MIRForeignKey extends MIRKey {

	private MIRCandidateKey candidateKey;
	private final List<MIRAssociationRoleNameMap> associationRoleNameMaps = new ArrayList<>();

	public MIRCandidateKey getCandidateKey() {
		return candidateKey;
	}

	public void addCandidateKey(MIRCandidateKey candidateKey) {
		this.candidateKey = candidateKey;
	}

	public void addAssociationRoleNameMap(MIRAssociationRoleNameMap map) {
		associationRoleNameMaps.add(map);
	}
}
