package MITI.sdk;

import java.util.Date;

/** Stand-in for the host's library: dates of models. */
public class MIRDate {

	public static Date getCurrentDate() {
		return new Date();
	}
}
