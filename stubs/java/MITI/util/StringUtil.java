package MITI.util;

/** Stand-in for the host's library: text helpers. */
public class StringUtil {

	public static String join(String[] values, String separator) {
		return String.join(separator, values);
	}
}
