package MITI.bridges.dataquality;

import MITI.MIRException;

/** Stand-in for the host's library: what a bridge gives the data-quality manager to read its data. */
public interface DataQualityImport {

	DataSampler getDataSampler(String[] fileName, Object config, Object connectConfig, long sampleSize, String tableName) throws MIRException;

	Object connect() throws MIRException;

	ObjectMetadata open(String[] objectNamespace, String objectName, Object connectConfig, long sampleSize, String filter) throws MIRException;

	void close(String[] objectNamespace, Object cursor) throws MIRException;

	void disconnect(Object connectConfig) throws MIRException;
}
