package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's library: a key over attributes of a class. */
public class MIRKey extends MIRObject {

	private final List<MIRAttribute> attributes = new ArrayList<>();

	public void addAttribute(MIRAttribute attribute) {
		attributes.add(attribute);
		attribute.getKeys().add(this);
	}

	public List<MIRAttribute> getAttributes() {
		return attributes;
	}
}
