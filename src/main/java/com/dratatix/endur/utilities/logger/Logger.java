package com.dratatix.endur.utilities.logger;

import com.olf.openrisk.application.Application;
import com.dratatix.endur.utilities.logger.appenders.OConsoleAppender;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.PropertyConfigurator;

/**
 * Single logging point of interaction. This class will load a "Logger.properties" 
 * file with all the required log4j configuration properties. It will then add in the defined
 * handlers required to write to its configured targets. 
 */
public final class Logger {	
	/**
	 * Looked up first in the user's folder, then in AB_SYSDIR, then beside this class on the
	 * classpath.
	 */
	private static final String PROPERTIES_FILE_NAME = "Logger.properties";
 	
	/**
	 * Static initializer
	 */
	static {		
		final Properties props = new Properties();

		try {
			String sysdir, outdir, userdir, userName;
			
			
			sysdir = System.getenv("AB_SYSDIR");
			outdir = System.getenv("AB_OUTDIR");
			// The per-user folder is AB_USERDIR and the session user's name joined with a
			// backslash, e.g. <AB_USERDIR>\<user name>.
			userdir = String.format("%s\\%s", System.getenv("AB_USERDIR"),
					Application.getInstance().getCurrentSession().getUser().getName());
			userName = Application.getInstance().getCurrentSession().getUser().getName();
			
			final File userFile = new File(String.format("%s\\%s", userdir,
					Logger.PROPERTIES_FILE_NAME));
			final File sysFile = new File(String.format("%s\\%s", sysdir,
					Logger.PROPERTIES_FILE_NAME));
			FileInputStream stream;

			// The first file found wins, so a user's file replaces the system one entirely. The
			// two are never merged.
			if (userFile.exists()) {
				stream = new FileInputStream(userFile);
				try {
					props.load(stream);
				} finally {
					stream.close();
				}
			}
			else if(sysFile.exists()) {
				stream = new FileInputStream(sysFile);
				try {
					props.load(stream);
				} finally {
					stream.close();
				}
			}
			else {
				// If this resource is also missing, load fails and the generic handler below
				// reports it.
				try (final InputStream resource = Logger.class.getResourceAsStream(
						Logger.PROPERTIES_FILE_NAME)) {
					props.load(resource);
				}
			}

			// Replace built in variables in the properties file
			for (final String propName: props.stringPropertyNames()) {
				// A null environment value makes replace throw. The generic handler then catches
				// it, and the remaining properties are left unsubstituted.
				String propValue = props.getProperty(propName);
				propValue = propValue.replace("{@sys_dir}", sysdir);
				propValue = propValue.replace("{@out_dir}", outdir);
				propValue = propValue.replace("{@user_dir}", userdir);
				propValue = propValue.replace("{@user_name}", userName);

				props.setProperty(propName, propValue);
			}
		} catch (final IOException e) {
			// Can't do much more than try to report the error to the console
			internalLoggerError("Logger didn't find properties file.", e);
		} catch (final Exception e) {
			// Any failure here, such as having no current session, still lets configure run with
			// whatever properties were loaded, possibly none.
			internalLoggerError("Unable to retrieve environment directory info.", e);
		}
		
		//Should throw warning if the property file has't been read correctly but can't
		//proceed with loading
		PropertyConfigurator.configure(props);
	}
	
	/**
	 * Attempt to report any errors to the console
	 * @param message A message describing the error, given by the specific instance
	 * @param e exception given by the specific instance
	 */
	private static void internalLoggerError(final String message, final Exception e) {
		// A console appender goes on the root logger so the error is visible without any
		// configuration. It stays attached afterwards.
		final OConsoleAppender appender = new OConsoleAppender();
		final EndurPatternLayout layout = new EndurPatternLayout();
		// Fields are user id, host:pid, and task name with task id in brackets.
		layout.setConversionPattern("%d{yyyy-MM-dd HH:mm:ss.SSS}|%p|%c|UserId:%u|%I:%i|%T(%t)|\"%m\"%n");
		appender.setLayout(layout);
		addAppenders(appender);
		// This runs during static initialisation. Calling log here works because the initialising
		// thread may use the class.
		log(LogLevel.ERROR, LogCategory.General, Logger.class, message, e);
	}
	
	/**
	 * Adds required appenders 
	 * @param appenders Appenders to be added.
	 */
	public static void addAppenders(final Appender ... appenders) {
		for (final Appender appender : appenders) {
			  org.apache.log4j.Logger.getRootLogger().addAppender(appender);
		}
	}
	
	/**
	 * Log a message at a specified level with no exception trace
	 * @param level logging level
	 * @param category logging category
	 * @param callingClass class (or object) calling this log function
	 * @param message message to log
	 */
	public static void log(final LogLevel level, final LogCategory category, final Object callingClass, final String message) {
		Logger.log(level, category, callingClass, message, null);
	}
	
	/**
	 * Log a message at a specified level with exception trace
	 * @param level logging level
	 * @param category logging category, i.e. section which should look at the log
	 * @param callingClass class calling this log function. If this is an instance of a class, the name of that object's class is used.
	 * @param message message to log
	 * @param throwable Exception to print
	 */
	public static void log(final LogLevel level, final LogCategory category, final Object callingClass, final String message, final Throwable throwable) {  
		final LogMessage lm;
		
		// A Class argument gives its own name. Any other object gives its runtime class, e.g.
		// passing this from class Foo gives Foo.
		if(callingClass instanceof Class) {
			// Session info is read on every call, so each line shows the session as it was at that
			// moment.
			lm = new LogMessage(message,level, category, SessionInfo.getSessionInfo(),((Class<?>)callingClass).getName()); 
		}
		else {
			lm = new LogMessage(message,level, category, SessionInfo.getSessionInfo(),callingClass.getClass().getName());
		}
		// The logger is named after the same class, so per-class configuration applies.
		final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(lm.getCallingClassName());
		
	 // Get the correct level enum
		switch(level) {
		case DEBUG:
			log.debug(lm, throwable);
			break;
		case WARNING:
			log.warn(lm, throwable);
			break;
		case ERROR:
			log.error(lm, throwable);
			break;
		case FATAL:
			log.fatal(lm, throwable);
			break;
		case INFO:
		// INFO and any level not listed above log at info.
		default:
			log.info(lm, throwable);
			break;
		}
	}
	
	/**
	 * This function is meant to provide a hook, so that the logging threshold of an appender
	 *  can be changed via java 
	 *  
	 * @param appenderName name of appender to update 
	 * @return current logging level, -1 if fails (Cannot find appender)
	 */
	public static int enableDebug(final String appenderName) {
		// Only appenders attached to the root logger are found by name. One that is not an
		// AppenderSkeleton fails this cast.
		final AppenderSkeleton appenderSkeleton = (AppenderSkeleton) org.apache.log4j.Logger.getRootLogger().getAppender(appenderName);
		
		if (appenderSkeleton == null) {
			return -1;
		}
		else {
			// This is log4j's int form, e.g. INFO is 20000. Keep it to pass back to setThreshold.
			// An appender with no threshold lets every level through, which is ALL.
			final int currentLevel = appenderSkeleton.getThreshold() == null ? Level.ALL_INT : appenderSkeleton.getThreshold().toInt();		
			appenderSkeleton.setThreshold(Level.DEBUG);
			return currentLevel;
		}
	}
	
	/**
	 * Function to set the current log level again
	 *  Specific use:
	 *  int tableLogLevel = Logger.enableDebug("tableLogger"); // get current
	 *  // make some updates to the table i.e.
	 *  trade.getField(0).setValue(5);
	 *  trade.save();
	 *  Logger.setThreshold("tableLogger", tableLogLevel); // reset
	 * @param appenderName name of appender to update
	 * @param thresholdLevel level to be updated
	 */
	public static void setThreshold(final String appenderName, final int thresholdLevel) {
		final AppenderSkeleton appenderSkeleton = (AppenderSkeleton) org.apache.log4j.Logger.getRootLogger().getAppender(appenderName);
	
		// -1 is enableDebug's failure value, so restoring after a failed enableDebug does nothing.
		if (appenderSkeleton == null || thresholdLevel == -1) {
			return;
		}
		else {
			// Level.toLevel maps an unrecognised int to DEBUG.
			appenderSkeleton.setThreshold(Level.toLevel(thresholdLevel));
		}
	}
}
