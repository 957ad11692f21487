package MITI.bridges.profiles;

/** Stand-in for the host's library: the profiles of imported models. */
public class ProfileIds {

	public static final String RDBMS_RELATIONAL_DATABASE__DATABASE = "RDBMS/RelationalDatabase/Database";
	public static final String RDBMS_RELATIONAL_DATABASE__BROWSING = "RDBMS/RelationalDatabase/Browsing";
}
