package MITI;

/** Stand-in for the host's library: the exception its bridges throw. */
public class MIRException extends Exception {

	public MIRException(String message) {
		super(message);
	}

	public MIRException(String message, Throwable cause) {
		super(message, cause);
	}

	public MIRException(Throwable cause) {
		super(cause);
	}
}
