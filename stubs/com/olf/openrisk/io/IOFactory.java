/*
 * Stand-in for the host's Java API, which the host hands to its scripts at run time and no
 * registry serves. It holds only the members the logger calls. Not packaged with the library.
 */
package com.olf.openrisk.io;

import com.olf.openrisk.table.UserTable;

/**
 * Stand-in for the host's IO factory.
 */
public final class IOFactory {
	/**
	 * Gets a user table of the host's database
	 * @param name name of the user table
	 * @return the user table
	 */
	public UserTable getUserTable(final String name) {
		return new UserTable(name);
	}
}
