package MITI.util.text;

/** Stand-in for the host's library: one option that a bridge declares. */
public class BridgeOptionLiteral {

	public enum BridgeOptionType {
		STRING, PASSWORD, REPOSITORY_SUBSET
	}

	private final String id, name, description, defaultValue;
	private final BridgeOptionType type;

	public BridgeOptionLiteral(String id, BridgeOptionType type, String name, String description, String defaultValue) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.description = description;
		this.defaultValue = defaultValue;
	}

	public String getId() {
		return id;
	}

	public BridgeOptionType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
