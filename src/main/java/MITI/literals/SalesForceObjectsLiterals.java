/*
 * Holds constant strings only; nothing here is computed. Each bridge option has a name, a
 * description and a default, and each SLFC_ text is a message pattern whose numbered placeholders
 * the caller fills in order. The doubled single quotes follow MessageFormat syntax, where ''
 * prints one quote, so ''{0}'' shows the value between quotes.
 */
package MITI.literals;

/**
 * The texts of the SalesForceObjects bridge: option names, descriptions and defaults, and the
 * message texts, with {0}-style placeholders for the arguments their callers pass.
 */
public class SalesForceObjectsLiterals {

	/**
	 * Bridge parameters. The defaults are empty: the bridge falls back itself when a value is empty.
	 */
	public static final String BP_INSTANCE_URL_NAME = "Instance/My Domain URL";
	public static final String BP_INSTANCE_URL_DESC = "URL of the org's instance or My Domain, for example https://mycompany.my.salesforce.com; when empty, the login goes to https://login.salesforce.com.";
	public static final String BP_INSTANCE_URL_DEFAULT = "";
	public static final String BP_USER_NAME = "User";
	/**
	 * The option keys quoted in these descriptions must stay the same as the keys listed in the
	 * Miscellaneous description.
	 */
	public static final String BP_USER_DESC = "User name to log in with (not needed when -access_token is given in Miscellaneous).";
	public static final String BP_USER_DEFAULT = "";
	public static final String BP_PASSWORD_NAME = "Password";
	/**
	 * The password and security token are given as one value, which login sends as the single
	 * password field.
	 */
	public static final String BP_PASSWORD_DESC = "Password of the user, followed by the user's security token when the org asks for one.";
	public static final String BP_PASSWORD_DEFAULT = "";
	public static final String BP_CONSUMER_KEY_NAME = "Consumer Key";
	public static final String BP_CONSUMER_KEY_DESC = "Consumer key (client id) of the connected app used for the OAuth2 login.";
	public static final String BP_CONSUMER_KEY_DEFAULT = "";
	public static final String BP_CONSUMER_SECRET_NAME = "Consumer Secret";
	public static final String BP_CONSUMER_SECRET_DESC = "Consumer secret (client secret) of the connected app used for the OAuth2 login.";
	public static final String BP_CONSUMER_SECRET_DEFAULT = "";
	public static final String BP_OBJECTS_NAME = "Objects";
	/**
	 * In the tests, "acc*;Cont?ct" keeps Account and Contact, because matching ignores case and ?
	 * stands for one character.
	 */
	public static final String BP_OBJECTS_DESC = "Objects to import, as case-insensitive patterns with * and ? separated by ';', for example Account;Contact;My*__c; when empty, all objects are imported.";
	public static final String BP_OBJECTS_DEFAULT = "";
	public static final String BP_MISCELLANEOUS_NAME = "Miscellaneous";
	/**
	 * The access token must be given URL-encoded, so a "!" in it is written as "%21". In the
	 * tests, "-api.version 99.0" makes requests go to "/services/data/v99.0/sobjects/", and
	 * "-backup" writes numbered files such as "00001-Sobjects" and "00002-Describe-User".
	 */
	public static final String BP_MISCELLANEOUS_DESC = "Further options: -access_token <token> uses this (URL-encoded) access token instead of a login; -api.version <version> uses this API version, e.g. 52.0, instead of the highest one the org offers; -backup <directory> writes every request and response under <directory>/backup/SalesForceObjects; -data.sampling <rows> samples up to this many rows of each object into the model.";
	public static final String BP_MISCELLANEOUS_DEFAULT = "";

	/**
	 * Messages
	 */
	public static final String DBG_MSG = "{0}";
	public static final String SLFC_USE_ACCESS_TOKEN = "Using access token ''{0}'' with instance URL ''{1}''.";
	public static final String SLFC_ACCESS_TOKEN_IS_EMPTY = "No access token given: logging in to retrieve one.";
	public static final String SLFC_USER_IS_EMPTY = "The user is empty.";
	public static final String SLFC_RETRIVIE_ACCESS_TOKEN = "Retrieved access token ''{0}'' for instance URL ''{1}''.";
	/**
	 * Takes no arguments. In the tests, a wrong password ends the run with exactly this message.
	 */
	public static final String SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN = "Can not retrieve an access token: check the instance URL, user, password, consumer key and consumer secret.";
	public static final String SLFC_FOUND_ACCESS_TOKEN = "Found access token ''{0}''.";
	public static final String SLFC_INSTANCE_URL_NOT_FOUND = "Instance URL not found.";
	public static final String SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL = "Found access token ''{0}'' for instance URL ''{1}''.";
	public static final String SLFC_CONNECTING = "Connecting to Salesforce.";
	public static final String SLFC_RETRIEVING_OBJECTS = "Retrieving objects.";
	public static final String SLFC_CANT_RETRIEVE_API_VERSION = "Can not retrieve a valid API version from the response: {0}";
	/**
	 * {0} is the raw version list, and {1} to {3} are the version, url and label of the highest
	 * version for which ApiVersion.isValid holds, compared on the major number, then the minor.
	 */
	public static final String SLFC_RETRIEVED_API_VERSION = "Retrieved API versions: {0}\nHighest valid version ''{1}'', url ''{2}'', label ''{3}''.";
	public static final String SLFC_DETECTED_API_VERSION = "Detected API version ''{0}''.";
	public static final String SLFC_USE_API_VERSION = "Using API version ''{0}''.";
	/**
	 * SalesForceRestClient.send fills in the response code, the full URL and the body. A test
	 * relies on the URL showing in the message, for example ".../services/data/v99.0/sobjects/".
	 */
	public static final String SLFC_ERR_HTTP_RESPONSE_CODE = "HTTP response code {0} for ''{1}'': {2}";
}
