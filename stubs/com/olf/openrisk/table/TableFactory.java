/*
 * Stand-in for the host's Java API, which the host hands to its scripts at run time and no
 * registry serves. It holds only the members the logger calls. Not packaged with the library.
 */
package com.olf.openrisk.table;

/**
 * Stand-in for the host's table factory.
 */
public final class TableFactory {
	/**
	 * Creates an empty table
	 * @param name name of the table
	 * @return a table with no columns and no rows
	 */
	public Table createTable(final String name) {
		return new Table();
	}
}
