package MITI.util.text;

import java.text.MessageFormat;

/** Stand-in for the host's library: a message with an id and a level, logged to stderr. */
public class MessageLiteral {

	public enum MessageLevel {
		DEBUG, INFO, STATUS, ERROR
	}

	private final String id, text;
	private final MessageLevel level;

	public MessageLiteral(String id, String text, MessageLevel level) {
		this.id = id;
		this.text = text;
		this.level = level;
	}

	public String getMessage(Object... args) {
		return MessageFormat.format(text, args);
	}

	/** DEBUG messages only show when the JVM runs with -Dlog.debug=true. */
	public void log(Object... args) {
		if (level != MessageLevel.DEBUG || Boolean.getBoolean("log.debug")) {
			System.err.println(level + " " + id + " " + getMessage(args));
		}
	}
}
