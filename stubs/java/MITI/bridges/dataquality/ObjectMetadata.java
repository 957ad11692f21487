package MITI.bridges.dataquality;

import MITI.MIRException;

/** Stand-in for the host's library: an opened object, its cursor and the reader of its rows. */
public class ObjectMetadata {

	public interface DqTabularReader {

		String[] read(String[] objectNamespace, Object cursor) throws MIRException;

		String[] getHeaders(String[] objectNamespace, Object cursor) throws MIRException;

		long getCountAll(String[] objectNamespace, Object connectConfig, Object cursor) throws MIRException;
	}

	private final Object cursor;
	private final DqTabularReader reader;

	/** The row bounds are the host's own, and unused by this stand-in. */
	public ObjectMetadata(Object cursor, int dataStart, int rowEnd, int lineLimit, DqTabularReader reader) {
		this.cursor = cursor;
		this.reader = reader;
	}

	public Object getCursor() {
		return cursor;
	}

	public DqTabularReader getReader() {
		return reader;
	}
}
