package com.dratatix.endur.utilities.logger;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Class to interpret Endur specific log message stylings.
 *  Currently: stacktrace, category, calling class name and session fields
 */
public final class EndurPatternConverter extends PatternConverter {
    /**
     * Which placeholder this converter fills in. It is fixed per instance and chosen by
     * EndurPatternParser from the pattern letter.
     */
    private final LogField field;	
    
    /**
     * Constructor
     * @param field The variable Type eg: c: category, w: stacktrace
     */
    public EndurPatternConverter(LogField field) {
		this.field = field;			
    }

    /**
     * Called to replace the Endur specific placeholders eg: %c,%w with their pure values
     */
    protected final String convert(final LoggingEvent loggingEvent) {
		// Only events whose message is a LogMessage carry these fields. Any other message fails
		// the cast, and its plain text is printed in place of the field.
		try {
			if (field == LogField.CATEGORY) {
				return((LogMessage) loggingEvent.getMessage()).getCategory().toString();
			}
			else if (field == LogField.STACK_TRACE) {
			    try {
			    	// getThrowableInformation() is null when the event has no throwable. The
			    	// NullPointerException is caught below and the field prints as an empty
			    	// string.
			    	String toReturn = getStackTrace(loggingEvent.getThrowableInformation().getThrowable());
			    	
			    	// Traces are cut to 4000 characters. For example, a 6500-character trace keeps
			    	// only its first 4000.
			    	final int maxSize = 4000;
			    	
			    	if (toReturn.length() > maxSize)
			    	{
			    		toReturn = toReturn.substring(0, maxSize);
			    	}
			    	
					return toReturn;
			    }
			    catch (NullPointerException npe) {
			    	// If we get here then the throwable was null (i.e. no stacktrace to show)
			    }		    
			}
			else {
				if (field == LogField.CLASS_NAME) {
					 return((LogMessage) loggingEvent.getMessage()).getCallingClassName();
				}
				// Every other letter is a session field, turned into text by SessionInfo.getField.
				return((LogMessage) loggingEvent.getMessage()).getSessionInfo().getField(field);				
			}
		}
		catch (ClassCastException cce) {
			return loggingEvent.getMessage().toString(); // if cast fails return without replacing log fields
		}
		return "";
    }
    
    /**
     * Method for returning the stack trace from a throwable
     * @param toPrint Throwable to print
     * @return String representation of the stack trace
     */
	private static String getStackTrace(final Throwable toPrint) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw, true);
		toPrint.printStackTrace(pw);
		return sw.getBuffer().toString();
	}
}
