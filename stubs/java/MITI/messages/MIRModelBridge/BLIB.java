package MITI.messages.MIRModelBridge;

import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/** Stand-in for the host's library: its shared bridge messages. */
public class BLIB {

	public static final MessageLiteral DBG_DEBUG = new MessageLiteral("BLIB_D0010", "{0}", MessageLevel.DEBUG);
}
