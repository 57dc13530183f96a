package com.dratatix.endur.utilities.logger;

/**
 * Message to pass to the log4j logging framework
 */
public class LogMessage {
	/**
	 * All fields are set only in the constructor and never change afterwards.
	 */
	private String message;
	private SessionInfo sessionInfo;
	private LogCategory category;
	private LogLevel level;
	private String callingClassName;
	
	/**
	 * Gets the logging level associated with this message
	 */
	public LogLevel getLevel() {
		return this.level;
	}
	
	/**
	 * Constructor
	 * @param message Other string to include in the final logging message
	 * @param level logging level of message
	 * @param category category of message
	 * @param sessionInfo session info object loaded
	 * @param className name of the class calling this
	 */
	public LogMessage(final String message, final LogLevel level, final LogCategory category, final SessionInfo sessionInfo, final String className) {
		this.message = message;
		this.sessionInfo = sessionInfo;
		this.category = category;
		this.level = level;
		// className fills the %a field.
		this.callingClassName = className;
	}
	
	/**
	 * Get the category associated with this message
	 * @return logging category associated 
	 */
	public LogCategory getCategory() {
		return this.category;
	}
	
	/**
	 * Gets the actual message
	 * @return message log to loggers
	 */
	public String getMessage() {
		return this.message;
	}
	
	/**
	 * Gets the session information associated with this message
	 * @return session information loaded (could be empty)
	 */
	public SessionInfo getSessionInfo() {
		return this.sessionInfo;
	}
	
	/**
	 * Gets the log message
	 * @return the log message string (same as getMessage)
	 */
	@Override
	public String toString() {
		// Returns only the text, so %m, and the converter's fallback for non-LogMessage casts,
		// print the message without category or session fields.
		return this.message;
	}
	
	/**
	 * Gets the class name of the calling object
	 * @return the calling class name
	 */
	public String getCallingClassName() {
		return this.callingClassName;
	}
}
