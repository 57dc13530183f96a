/*
 * Stand-in for the host's Java API, which the host hands to its scripts at run time and no
 * registry serves. It holds only the members the logger calls. Not packaged with the library.
 */
package com.olf.openrisk.table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for a host table held in memory. Columns and rows are numbered from 1; a column or
 * row past the last throws.
 */
public final class Table {
	private final List<String> columnNames = new ArrayList<String>();
	private final List<EnumColType> columnTypes = new ArrayList<EnumColType>();
	private final List<Object[]> rows = new ArrayList<Object[]>();

	/**
	 * Adds columns described as "T(name) S(name) I(name) ...": T DateTime, D Date, S String,
	 * F Double and I Int.
	 * @param columns the columns, separated by spaces
	 */
	public void addColumns(final String columns) {
		for (final String column : columns.trim().split("\\s+")) {
			// The letters follow the order of EnumColType's constants.
			final int type = "DTSFI".indexOf(column.charAt(0));
			if (type < 0 || !column.matches(".\\(.+\\)")) {
				throw new IllegalArgumentException("Unknown column: " + column);
			}
			this.columnTypes.add(EnumColType.values()[type]);
			this.columnNames.add(column.substring(2, column.length() - 1));
		}
	}

	/**
	 * Adds an empty row
	 * @return the number of the row added
	 */
	public int addRow() {
		this.rows.add(new Object[this.columnNames.size()]);
		return this.rows.size();
	}

	/**
	 * Gets the type of a column
	 * @param column column number, from 1
	 * @return its type
	 */
	public EnumColType getColumnType(final int column) {
		return this.columnTypes.get(column - 1);
	}

	/**
	 * Sets a date or date-time cell
	 */
	public void setDate(final int column, final int row, final Date value) {
		this.rows.get(row - 1)[column - 1] = value;
	}

	/**
	 * Sets a string cell
	 */
	public void setString(final int column, final int row, final String value) {
		this.rows.get(row - 1)[column - 1] = value;
	}

	/**
	 * Sets a double cell
	 */
	public void setDouble(final int column, final int row, final double value) {
		this.rows.get(row - 1)[column - 1] = value;
	}

	/**
	 * Sets an int cell
	 */
	public void setInt(final int column, final int row, final int value) {
		this.rows.get(row - 1)[column - 1] = value;
	}

	/**
	 * Frees the table's rows
	 */
	public void dispose() {
		this.rows.clear();
	}

	int getRowCount() {
		return this.rows.size();
	}

	int getColumnCount() {
		return this.columnNames.size();
	}

	String getColumnName(final int column) {
		return this.columnNames.get(column - 1);
	}

	Object getValue(final int column, final int row) {
		return this.rows.get(row - 1)[column - 1];
	}
}
