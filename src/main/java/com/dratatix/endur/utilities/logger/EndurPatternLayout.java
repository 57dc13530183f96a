package com.dratatix.endur.utilities.logger;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.PatternParser;

/**
 * Extension of standard PatternLayout, but overriding the parser & converter to deal with custom arguments
 */
public final class EndurPatternLayout extends PatternLayout {
    /**
     * Constructor
     */
    public EndurPatternLayout() {
		super();
    }

    /**
     * Called by the super class (i.e. init())
     */
    @Override
    protected final PatternParser createPatternParser(final String conversionPattern) {
		// Swapping in EndurPatternParser is what makes letters such as %c, %w and %u resolve
		// through EndurPatternConverter.
		return new EndurPatternParser(conversionPattern);
    }
    
    /**
     * Returns false since Throwables are handled by this layout
     */
    @Override
    public final boolean ignoresThrowable() {
    	// Returning false tells log4j appenders that this layout prints the throwable itself,
    	// through %w.
    	return false;
    }	
}
