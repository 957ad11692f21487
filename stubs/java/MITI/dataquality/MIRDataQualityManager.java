package MITI.dataquality;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityImport;
import MITI.bridges.dataquality.DataSampler;
import MITI.bridges.dataquality.ObjectMetadata;
import MITI.bridges.javabridgeinterface.DataQualityOptions;

import java.util.function.Supplier;

/** Stand-in for the host's library: the host's profiling loop, printing each object's sample to stdout. */
public class MIRDataQualityManager {

	/** The flags are the host's own, and unused by this stand-in. */
	public static void profile(DataQualityOptions options, int flags, Supplier<DataQualityImport> supplier) throws MIRException {
		DataQualityImport dataQualityImport = supplier.get();
		Object connection = dataQualityImport.connect();
		try {
			for (String[] namespace : options.getObjects()) {
				String objectName = namespace[namespace.length - 1];
				System.out.println("Object " + String.join(".", namespace));
				ObjectMetadata metadata = dataQualityImport.open(namespace, objectName, connection, options.getSampleSize(), null);
				if (metadata == null) {
					System.out.println("\tno data");
					continue;
				}
				DataSampler sampler = dataQualityImport.getDataSampler(namespace, null, connection, options.getSampleSize(), objectName);
				ObjectMetadata.DqTabularReader reader = metadata.getReader();
				String[] headers = reader.getHeaders(namespace, metadata.getCursor());
				sampler.setHeaders(headers);
				for (String[] row = reader.read(namespace, metadata.getCursor()); row != null; row = reader.read(namespace, metadata.getCursor())) {
					sampler.addRow(row);
				}
				dataQualityImport.close(namespace, metadata.getCursor());
				System.out.println("\t" + String.join(" | ", headers));
				for (String[] row : sampler.getRows()) {
					System.out.println("\t" + String.join(" | ", row));
				}
			}
		} finally {
			dataQualityImport.disconnect(connection);
		}
	}
}
