/*
 * Stand-in for the host's Java API, which the host hands to its scripts at run time and no
 * registry serves. It holds only the members the logger calls. Not packaged with the library.
 */
package com.olf.openrisk.application;

/**
 * Stand-in for the user of a session: the operating system's user, with the id given by the
 * system property openrisk.user_id (0 when unset).
 */
public final class User {
	User() {
	}

	/**
	 * Gets the user's name
	 * @return the operating system's user name
	 */
	public String getName() {
		return System.getProperty("user.name");
	}

	/**
	 * Gets the user's id
	 * @return user id, 0 when not set
	 */
	public int getId() {
		return Integer.getInteger("openrisk.user_id", 0);
	}
}
