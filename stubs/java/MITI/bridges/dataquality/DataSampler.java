package MITI.bridges.dataquality;

import java.util.List;

/** Stand-in for the host's library: keeps the sampled rows of one object. */
public interface DataSampler {

	void setHeaders(String[] headers);

	void addRow(String[] row);

	List<String[]> getRows();
}
