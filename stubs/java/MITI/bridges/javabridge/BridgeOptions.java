package MITI.bridges.javabridge;

import MITI.util.text.BridgeOptionLiteral;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host's library: the option values the host was given. */
public class BridgeOptions {

	private final Map<BridgeOptionLiteral, String> values = new HashMap<>();

	public void setValue(BridgeOptionLiteral option, String value) {
		values.put(option, value);
	}

	/** The value given, else the option's default; never null. The flag is the host's own and unused here. */
	public String getValue(BridgeOptionLiteral option, boolean flag) {
		String value = values.get(option);
		return value != null ? value : option.getDefaultValue() != null ? option.getDefaultValue() : "";
	}
}
