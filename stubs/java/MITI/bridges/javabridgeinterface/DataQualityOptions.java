package MITI.bridges.javabridgeinterface;

import java.util.List;

/** Stand-in for the host's library: what the host asks to profile, each object a namespace. */
public class DataQualityOptions {

	private final List<String[]> objects;
	private final long sampleSize;

	public DataQualityOptions(List<String[]> objects, long sampleSize) {
		this.objects = objects;
		this.sampleSize = sampleSize;
	}

	public List<String[]> getObjects() {
		return objects;
	}

	public long getSampleSize() {
		return sampleSize;
	}
}
