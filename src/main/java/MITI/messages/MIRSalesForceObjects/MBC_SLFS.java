/*
 * Defines the SalesForce Objects bridge's parameters and message literals as public static final
 * constants, built once at class load and read elsewhere by field name. Each BridgeOptionLiteral
 * joins a display label and an option type with a name, description and default taken from
 * SalesForceObjectsLiterals. Each MessageLiteral joins an id, its text from the same literals
 * class and a MessageLevel. The only method, prefix, hands back the class's fixed prefix string.
 */
package MITI.messages.MIRSalesForceObjects;

import MITI.literals.SalesForceObjectsLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Every member is static, so the class is used without creating an instance.
 */
public class MBC_SLFS {
	
	/**
	 * Kept private and read only through prefix, which returns it unchanged.
	 */
	private static final String PREFIX="SalesForceObjects";
	public static  String prefix(){
		return PREFIX;
	}
	
	/**
	 * Bridge parameters
	 */

	public static final BridgeOptionLiteral SLFS_INSTANCE_URL    = new BridgeOptionLiteral("Instance/My Domain URL",BridgeOptionType.STRING, SalesForceObjectsLiterals.BP_INSTANCE_URL_NAME, SalesForceObjectsLiterals.BP_INSTANCE_URL_DESC,  SalesForceObjectsLiterals.BP_INSTANCE_URL_DEFAULT);
	/**
	 * Of the seven options, only this Password option and Consumer Secret use the PASSWORD type;
	 * the rest are STRING except Objects.
	 */
	public static final BridgeOptionLiteral SLFS_USER            = new BridgeOptionLiteral("User",BridgeOptionType.STRING, SalesForceObjectsLiterals.BP_USER_NAME, SalesForceObjectsLiterals.BP_USER_DESC,  SalesForceObjectsLiterals.BP_USER_DEFAULT);
	public static final BridgeOptionLiteral SLFS_PASSWORD        = new BridgeOptionLiteral("Password",BridgeOptionType.PASSWORD, SalesForceObjectsLiterals.BP_PASSWORD_NAME, SalesForceObjectsLiterals.BP_PASSWORD_DESC,  SalesForceObjectsLiterals.BP_PASSWORD_DEFAULT);
	public static final BridgeOptionLiteral SLFS_CONSUMER_KEY    = new BridgeOptionLiteral("Consumer Key",BridgeOptionType.STRING, SalesForceObjectsLiterals.BP_CONSUMER_KEY_NAME, SalesForceObjectsLiterals.BP_CONSUMER_KEY_DESC,  SalesForceObjectsLiterals.BP_CONSUMER_KEY_DEFAULT);
	/**
	 * Takes PASSWORD type like Password, while the Consumer Key option just above it is STRING.
	 */
	public static final BridgeOptionLiteral SLFS_CONSUMER_SECRET = new BridgeOptionLiteral("Consumer Secret",BridgeOptionType.PASSWORD, SalesForceObjectsLiterals.BP_CONSUMER_SECRET_NAME, SalesForceObjectsLiterals.BP_CONSUMER_SECRET_DESC,  SalesForceObjectsLiterals.BP_CONSUMER_SECRET_DEFAULT);
	/**
	 * The only option typed REPOSITORY_SUBSET; the other six are STRING or PASSWORD.
	 */
	public static final BridgeOptionLiteral SLFS_OBJECTS         = new BridgeOptionLiteral("Objects",BridgeOptionType.REPOSITORY_SUBSET, SalesForceObjectsLiterals.BP_OBJECTS_NAME, SalesForceObjectsLiterals.BP_OBJECTS_DESC,  SalesForceObjectsLiterals.BP_OBJECTS_DEFAULT);
	/**
	 * As with every option here, its default is not written in this class but comes from
	 * SalesForceObjectsLiterals.
	 */
	public static final BridgeOptionLiteral SLFS_MISCELLANEOUS   = new BridgeOptionLiteral("Miscellaneous",BridgeOptionType.STRING, SalesForceObjectsLiterals.BP_MISCELLANEOUS_NAME, SalesForceObjectsLiterals.BP_MISCELLANEOUS_DESC,  SalesForceObjectsLiterals.BP_MISCELLANEOUS_DEFAULT);
	
	/**
	 * Each id is MBC_SLFS_ followed by a letter and a four-digit number. The numbers rise by ten
	 * from 0010 to 0180, with 0050 and 0060 unused.
	 */
	public static final MessageLiteral DBG_MSG= new MessageLiteral("MBC_SLFS_D0010", SalesForceObjectsLiterals.DBG_MSG, MessageLevel.DEBUG);
	/**
	 * Ids 0020 to 0110 cover the access token, the user and the instance URL, and mix STATUS,
	 * DEBUG and ERROR levels.
	 */
	public static final MessageLiteral SLFC_USE_ACCESS_TOKEN = new MessageLiteral("MBC_SLFS_S0020", SalesForceObjectsLiterals.SLFC_USE_ACCESS_TOKEN, MessageLevel.STATUS);
	public static final MessageLiteral SLFC_ACCESS_TOKEN_IS_EMPTY = new MessageLiteral("MBC_SLFS_D0030", SalesForceObjectsLiterals.SLFC_ACCESS_TOKEN_IS_EMPTY, MessageLevel.DEBUG);
	public static final MessageLiteral SLFC_USER_IS_EMPTY = new MessageLiteral("MBC_SLFS_S0040", SalesForceObjectsLiterals.SLFC_USER_IS_EMPTY, MessageLevel.STATUS);
	public static final MessageLiteral SLFC_RETRIVIE_ACCESS_TOKEN = new MessageLiteral("MBC_SLFS_D0070", SalesForceObjectsLiterals.SLFC_RETRIVIE_ACCESS_TOKEN, MessageLevel.DEBUG);
	/**
	 * One of two ERROR messages among ids 0020 to 0110, with 0100 for the instance URL below.
	 */
	public static final MessageLiteral SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN = new MessageLiteral("MBC_SLFS_E0080", SalesForceObjectsLiterals.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN, MessageLevel.ERROR);
	public static final MessageLiteral SLFC_FOUND_ACCESS_TOKEN = new MessageLiteral("MBC_SLFS_D0090", SalesForceObjectsLiterals.SLFC_FOUND_ACCESS_TOKEN, MessageLevel.DEBUG);
	public static final MessageLiteral SLFC_INSTANCE_URL_NOT_FOUND = new MessageLiteral("MBC_SLFS_E0100", SalesForceObjectsLiterals.SLFC_INSTANCE_URL_NOT_FOUND, MessageLevel.ERROR);
	public static final MessageLiteral SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL = new MessageLiteral("MBC_SLFS_D0110", SalesForceObjectsLiterals.SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL, MessageLevel.DEBUG);
	/**
	 * STATUS messages for the connecting and object retrieval steps, ids 0120 and 0130.
	 */
	public static final MessageLiteral SLFC_CONNECTING = new MessageLiteral("MBC_SLFS_S0120", SalesForceObjectsLiterals.SLFC_CONNECTING, MessageLevel.STATUS);
	public static final MessageLiteral SLFC_RETRIEVING_OBJECTS = new MessageLiteral("MBC_SLFS_S0130", SalesForceObjectsLiterals.SLFC_RETRIEVING_OBJECTS, MessageLevel.STATUS);
	/**
	 * From 0120 on every id carries the letter S, while the levels vary: ERROR here and at 0180,
	 * INFO at 0160 and 0170. Any code that sorts messages by severity must read the MessageLevel,
	 * not the id letter.
	 */
	public static final MessageLiteral SLFC_CANT_RETRIEVE_API_VERSION = new MessageLiteral("MBC_SLFS_S0140", SalesForceObjectsLiterals.SLFC_CANT_RETRIEVE_API_VERSION, MessageLevel.ERROR);
	public static final MessageLiteral SLFC_RETRIEVED_API_VERSION = new MessageLiteral("MBC_SLFS_S0150", SalesForceObjectsLiterals.SLFC_RETRIEVED_API_VERSION, MessageLevel.STATUS);
	/**
	 * The two API version messages at INFO level, ids 0160 and 0170, sit between the STATUS
	 * message for 0150 and the ERROR message for 0180.
	 */
	public static final MessageLiteral SLFC_DETECTED_API_VERSION = new MessageLiteral("MBC_SLFS_S0160", SalesForceObjectsLiterals.SLFC_DETECTED_API_VERSION, MessageLevel.INFO);
	public static final MessageLiteral SLFC_USE_API_VERSION = new MessageLiteral("MBC_SLFS_S0170", SalesForceObjectsLiterals.SLFC_USE_API_VERSION, MessageLevel.INFO);
	/**
	 * The last message declared, id 0180, at ERROR level.
	 */
	public static final MessageLiteral SLFC_ERR_HTTP_RESPONSE_CODE = new MessageLiteral("MBC_SLFS_S0180", SalesForceObjectsLiterals.SLFC_ERR_HTTP_RESPONSE_CODE, MessageLevel.ERROR);
	
				
}
