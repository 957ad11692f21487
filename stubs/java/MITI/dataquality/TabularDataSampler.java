package MITI.dataquality;

import MITI.bridges.dataquality.DataSampler;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the host's library: keeps up to sampleSize rows (all when 0); with a class, each
 * value also goes to the sample values of the attribute of its column's name.
 */
public class TabularDataSampler implements DataSampler {

	private final int sampleSize;
	private final Date date;
	private final MIRClass classifier;
	private String[] headers = new String[0];
	private final List<String[]> rows = new ArrayList<>();

	public TabularDataSampler(int sampleSize, Date date, MIRClass classifier) {
		this.sampleSize = sampleSize;
		this.date = date;
		this.classifier = classifier;
	}

	@Override
	public void setHeaders(String[] headers) {
		this.headers = headers;
	}

	@Override
	public void addRow(String[] row) {
		if (sampleSize > 0 && rows.size() >= sampleSize) {
			return;
		}
		rows.add(row);
		for (int i = 0; classifier != null && i < row.length && i < headers.length; i++) {
			MIRAttribute attribute = classifier.getFeature(headers[i]);
			if (attribute != null && row[i] != null) {
				attribute.getSampleValues().add(row[i]);
			}
		}
	}

	@Override
	public List<String[]> getRows() {
		return rows;
	}
}
