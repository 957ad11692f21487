package MITI.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the host's library: the "-name value" pairs of a Miscellaneous option. */
public class MiscParams {

	private final List<String> tokens = new ArrayList<>();

	/** Splits on white space outside double quotes; the quotes stay in the value. */
	public static MiscParams parse(String text) {
		MiscParams params = new MiscParams();
		Matcher matcher = Pattern.compile("(?:[^\\s\"]|\"[^\"]*\"?)+").matcher(text == null ? "" : text);
		while (matcher.find()) {
			params.tokens.add(matcher.group());
		}
		return params;
	}

	/** The token after name, "" when another option or nothing follows, null when name is absent. */
	public String getValue(String name) {
		int index = tokens.indexOf(name);
		if (index < 0) {
			return null;
		}
		return index + 1 < tokens.size() && !tokens.get(index + 1).startsWith("-") ? tokens.get(index + 1) : "";
	}
}
