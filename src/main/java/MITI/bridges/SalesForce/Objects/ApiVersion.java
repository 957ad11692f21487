package MITI.bridges.SalesForce.Objects;

/**
 * One entry of the org's API versions: its number (e.g. "60.0"), url and label. Versions compare
 * numerically on the major, then the minor number.
 */
public class ApiVersion implements Comparable<ApiVersion> {

	private String version, url, label;

	public ApiVersion(String version, String url, String label) {
		this.version = version;
		this.url = url;
		this.label = label;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getLabel() {
		return label;
	}

	private int part(int index) {
		String[] parts = version == null ? new String[0] : version.split("\\.");
		return index < parts.length ? MIRSalesForceObjectsImport.parseInt(parts[index]) : 0;
	}

	/**
	 * A version whose number is positive, with a non-empty url.
	 */
	public boolean isValid() {
		return (part(0) > 0 || part(1) > 0) && url != null && !url.isEmpty();
	}

	@Override
	public int compareTo(ApiVersion other) {
		int cmp = Integer.compare(part(0), other.part(0));
		return cmp != 0 ? cmp : Integer.compare(part(1), other.part(1));
	}
}
