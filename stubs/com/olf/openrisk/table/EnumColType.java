/*
 * Stand-in for the host's Java API, which the host hands to its scripts at run time and no
 * registry serves. It holds only the members the logger calls. Not packaged with the library.
 */
package com.olf.openrisk.table;

/**
 * Stand-in for the column types of a host table.
 */
public enum EnumColType {
	Date,
	DateTime,
	String,
	Double,
	Int
}
