/*
 * Stand-in for the host's Java API, which the host hands to its scripts at run time and no
 * registry serves. It holds only the members the logger calls. Not packaged with the library.
 */
package com.olf.openrisk.table;

/**
 * Stand-in for a user table of the host's database. It stores nothing: each row inserted is
 * printed to standard output as "name: column=value, column=value, ...", so that a run shows what
 * the host would have stored.
 */
public final class UserTable {
	private final String name;

	public UserTable(final String name) {
		this.name = name;
	}

	/**
	 * Inserts the rows of a table
	 * @param table rows to insert, its columns named as this table's
	 */
	public void insertRows(final Table table) {
		for (int row = 1; row <= table.getRowCount(); row++) {
			final StringBuilder line = new StringBuilder(this.name).append(':');
			for (int column = 1; column <= table.getColumnCount(); column++) {
				final Object value = table.getValue(column, row);
				line.append(column == 1 ? " " : ", ").append(table.getColumnName(column)).append('=')
					.append(value == null ? "" : value);
			}
			System.out.println(line);
		}
	}
}
