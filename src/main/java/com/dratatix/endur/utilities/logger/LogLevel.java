package com.dratatix.endur.utilities.logger;

/**
 * Class to keep track of the possible Logging Levels
 */
public enum LogLevel {
	/**
	 * Logger.log maps each value to the log4j method of matching severity, e.g. WARNING to warn.
	 */
	INFO,
	WARNING,
	DEBUG,
	ERROR,
	FATAL
}
