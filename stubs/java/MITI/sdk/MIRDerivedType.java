package MITI.sdk;

/** Stand-in for the host's library: the type of an attribute. */
public class MIRDerivedType extends MIRObject {

	private short dataType;
	private int length, scale;
	private String physicalName;
	private MIRBaseType baseType;

	public short getDataType() {
		return dataType;
	}

	public void setDataType(short dataType) {
		this.dataType = dataType;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public String getPhysicalName() {
		return physicalName;
	}

	public void setPhysicalName(String physicalName) {
		this.physicalName = physicalName;
	}

	public MIRBaseType getBaseType() {
		return baseType;
	}

	public void addDerivedFromConcreteType(MIRBaseType baseType) {
		this.baseType = baseType;
	}
}
