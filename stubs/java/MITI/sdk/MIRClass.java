package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's library: a class, its attributes and its keys. */
public class MIRClass extends MIRNamespaceElement {

	private final List<MIRAttribute> features = new ArrayList<>();
	private final List<MIRKey> keys = new ArrayList<>();
	private MIRCandidateKey primaryCandidateKey;

	public void addFeature(MIRAttribute attribute) {
		attribute.setParent(this);
		features.add(attribute);
	}

	public List<MIRAttribute> getFeatures() {
		return features;
	}

	public MIRAttribute getFeature(String name) {
		return features.stream().filter(feature -> name.equals(feature.getName())).findFirst().orElse(null);
	}

	public void addKey(MIRKey key) {
		keys.add(key);
	}

	public List<MIRKey> getKeys() {
		return keys;
	}

	public MIRCandidateKey getPrimaryCandidateKey() {
		return primaryCandidateKey;
	}

	public void addPrimaryCandidateKey(MIRCandidateKey key) {
		primaryCandidateKey = key;
	}
}
