package com.dratatix.endur.utilities.logger;

/**
 * Specifies different log fields 
 */
public enum LogField {
	/**
	 * Letters are case sensitive: t and T, and i and I, are different fields.
	 */
	TASK_ID ('t'),
	TASK_NAME ('T'),
	USER_ID ('u'),
	PROCESS_ID ('i'),
	HOST_NAME ('I'),
	CATEGORY ('c'),
	STACK_TRACE ('w'),
	CLASS_NAME ('a');
	
	/**
	 * Constructor of LogField
	 * @param character single letter identifier
	 */
	private LogField(final char character) {
		this.escapeChar = character;
	}
	
	private final char escapeChar;
	
	/**
	 * Gets the field escape character
	 * @return escape character
	 */
	public char getEscapeChar() {
		return escapeChar;
	}
	
	/**
	 * Gets the field given an escape character
	 * @param escapeChar escape character
	 * @return associated log field
	 */
	public static LogField getField(final char escapeChar) {
		// An unknown letter returns null, and the parser then falls back to the standard log4j
		// conversion.
		for (final LogField field : LogField.values()) {
			if (field.getEscapeChar() == escapeChar) {
				return field;
			}
		}
		return null;
	}
}
