package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's library: an attribute of a class; attributes order by creation. */
public class MIRAttribute extends MIRObject implements Comparable<MIRAttribute> {

	private static long created;
	private final long order = created++;
	private MIRClass parent;
	private short position;
	private boolean optional;
	private MIRDerivedType type;
	private final List<MIRKey> keys = new ArrayList<>();
	private final List<String> sampleValues = new ArrayList<>();

	public MIRClass getParent() {
		return parent;
	}

	void setParent(MIRClass parent) {
		this.parent = parent;
	}

	public MIRClass getClassifier() {
		return parent;
	}

	public short getPosition() {
		return position;
	}

	public void setPosition(short position) {
		this.position = position;
	}

	public boolean getOptional() {
		return optional;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public MIRDerivedType getType() {
		return type;
	}

	public void addType(MIRDerivedType type) {
		this.type = type;
	}

	public void removeType() {
		type = null;
	}

	public List<MIRKey> getKeys() {
		return keys;
	}

	public List<String> getSampleValues() {
		return sampleValues;
	}

	@Override
	public int compareTo(MIRAttribute other) {
		return Long.compare(order, other.order);
	}
}
