package com.dratatix.endur.utilities.logger.example;

import com.dratatix.endur.utilities.logger.LogCategory;
import com.dratatix.endur.utilities.logger.LogLevel;
import com.dratatix.endur.utilities.logger.Logger;

/**
 * Plays a script run by the host: it sets nothing up and only calls the Logger, which configures
 * itself from Logger.properties. Not packaged with the library.
 */
public final class ExampleScript {
	/**
	 * Runs the script
	 * @param args not used
	 */
	public static void main(final String[] args) {
		final ExampleScript script = new ExampleScript();

		Logger.log(LogLevel.DEBUG, LogCategory.Trading, ExampleScript.class, "Checking deal 1001");
		Logger.log(LogLevel.INFO, LogCategory.Trading, ExampleScript.class, "Deal booked");
		Logger.log(LogLevel.WARNING, LogCategory.Risk, script, "Limit at 95%");
		Logger.log(LogLevel.ERROR, LogCategory.Risk, script, "Valuation failed",
				new IllegalStateException("No price for curve"));
		Logger.log(LogLevel.FATAL, LogCategory.Settlements, script, "Settlement run stopped");

		// Let debug through to the console for a while, then restore its threshold.
		final int consoleLevel = Logger.enableDebug("console");
		Logger.log(LogLevel.DEBUG, LogCategory.Trading, script, "Debug enabled on the console");
		Logger.setThreshold("console", consoleLevel);
		Logger.log(LogLevel.DEBUG, LogCategory.Trading, script, "Console threshold restored");
	}
}
