package com.dratatix.endur.utilities.logger;

import org.apache.log4j.helpers.PatternParser;

/**
 * Class for finalizing the variable conversions
 */
public final class EndurPatternParser extends PatternParser {
    /**
     * Constructor
     * @param pattern Pattern like "%h"
     */
    public EndurPatternParser(final String pattern) {
		super(pattern);
    }

    /**
     * Called to convert pattern placeholders into the correct variables
     * for example: %c and %w are handled by Endur specific converters, note this is case sensitive
     */
    @Override
    protected final void finalizeConverter(final char c) {
		// Letters known to LogField take priority over log4j's own meaning. So %c here prints the
		// Endur category, not the log4j logger name.
		final LogField field = LogField.getField(c);    	
    	
    	if (field != null) {
			// Drops the collected placeholder text so it is not also emitted as a literal.
			currentLiteral.setLength(0);
			addConverter(new EndurPatternConverter(field));			
		}
    	else {
    		super.finalizeConverter(c);    		
    	}
    }
}
