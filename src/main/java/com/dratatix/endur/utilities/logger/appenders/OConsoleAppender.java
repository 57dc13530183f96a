package com.dratatix.endur.utilities.logger.appenders;

import com.dratatix.endur.utilities.logger.LogCategory;
import com.dratatix.endur.utilities.logger.LogLevel;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Console appender based on AppenderSkeleton; this object will use the correct
 * Layout and avoids dependence upon a standard Console being available for
 * output
 */
public final class OConsoleAppender extends AppenderSkeleton {
	/**
	 * Constructor
	 */
	public OConsoleAppender() {
		super();
	}
	
	/**
	 * Function to append the message
	 */
	@Override
	protected final void append(final LoggingEvent loggingEvent) {
		try {
			// Writes to System.out, not a console stream. The layout comes from the configuration
			// or from Logger.internalLoggerError.
			System.out.println(layout.format(loggingEvent));
		} 
		catch (final Exception e) {
			final org.apache.log4j.Logger root = org.apache.log4j.Logger.getRootLogger();
			// This appender is detached while it reports its own failure, so the error event is
			// not routed back into it. It is reattached afterwards.
			root.removeAppender(this);
			com.dratatix.endur.utilities.logger.Logger.log(LogLevel.ERROR, LogCategory.General, this, "Exception occured in the OConsoleAppender", e);
			root.addAppender(this);
		}

	}

	/**
	 * Empty definition since this does not need to be closed
	 */
	@Override
	public void close() {
	}

	/**
	 *  Used to determine if layout is required (for parsing)
	 */
	@Override
	public final boolean requiresLayout() {
		return true;
	}
}
