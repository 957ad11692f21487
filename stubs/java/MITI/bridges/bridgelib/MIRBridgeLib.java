package MITI.bridges.bridgelib;

import java.util.regex.Pattern;

/** Stand-in for the host's library: bridge helpers. */
public class MIRBridgeLib {

	/** Case-insensitive globs with * and ?, several separated by ';'. */
	public static class GlobMatcher {

		private final Pattern pattern;

		public GlobMatcher(String globs) {
			StringBuilder regex = new StringBuilder();
			for (String glob : globs.split(";")) {
				regex.append(regex.length() > 0 ? "|" : "");
				for (char c : glob.trim().toCharArray()) {
					regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
				}
			}
			pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
		}

		public boolean match(String name) {
			return pattern.matcher(name).matches();
		}
	}
}
