/*
 * Attaches a named WriterAppender to the log4j root logger before each test and removes it after
 * each one. The tests then check the text that Logger.log, enableDebug and setThreshold produce.
 * The capture pattern puts every field between bars, so one assertion fixes both each field's
 * value and its position.
 */
package com.dratatix.endur.utilities.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.olf.openrisk.application.Application;
import com.olf.openrisk.application.Session;

import java.io.StringWriter;
import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.WriterAppender;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Logging through the bundled Logger.properties, seen by an appender attached from code.
 */
public class LoggerTest {
	private final StringWriter out = new StringWriter();
	private WriterAppender capture;

	@Before
	public void attachCapture() {
		final EndurPatternLayout layout = new EndurPatternLayout();
		layout.setConversionPattern("%p|%c|%a|%u|%I|%i|%T|%t|%m|%w%n");
		capture = new WriterAppender(layout, out);
		// enableDebug and setThreshold find the appender by this name.
		capture.setName("capture");
		Logger.addAppenders(capture);
	}

	@After
	public void detachCapture() {
		org.apache.log4j.Logger.getRootLogger().removeAppender(capture);
	}

	@Test
	public void eachLevelReachesLog4jWithCategoryCallerAndSessionFields() {
		// Session and User read these properties on every call, so they must be set before the
		// first log call; LogLevel.WARNING reaches log4j as WARN.
		System.setProperty("openrisk.task_name", "EOD");
		System.setProperty("openrisk.user_id", "42");
		Logger.log(LogLevel.DEBUG, LogCategory.Risk, LoggerTest.class, "d");
		Logger.log(LogLevel.INFO, LogCategory.Risk, this, "i");
		Logger.log(LogLevel.WARNING, LogCategory.Risk, this, "w");
		Logger.log(LogLevel.ERROR, LogCategory.Risk, this, "e");
		Logger.log(LogLevel.FATAL, LogCategory.Risk, this, "f");

		final Session session = Application.getInstance().getCurrentSession();
		final String fields = "|Risk|" + LoggerTest.class.getName() + "|42|" + session.getHostName() + "|"
				+ session.getProcessId() + "|EOD|0|";
		assertEquals("DEBUG" + fields + "d|\nINFO" + fields + "i|\nWARN" + fields + "w|\nERROR" + fields + "e|\nFATAL"
				+ fields + "f|\n", out.toString());

		// A Class caller logs under its own name, so a level set for it applies.
		org.apache.log4j.Logger.getLogger(LoggerTest.class).setLevel(Level.WARN);
		Logger.log(LogLevel.INFO, LogCategory.Risk, LoggerTest.class, "quiet");
		// Resetting to null makes the logger inherit again; doing it before the assertion means a
		// failure cannot leave WARN set for later tests.
		org.apache.log4j.Logger.getLogger(LoggerTest.class).setLevel(null);
		assertFalse(out.toString().contains("|quiet|"));
	}

	@Test
	public void stackTraceIsPrintedAndCutAt4000Characters() {
		final char[] longText = new char[5000];
		Arrays.fill(longText, 'x');
		Logger.log(LogLevel.ERROR, LogCategory.General, this, "failed", new IllegalStateException(new String(longText)));

		final String line = out.toString();
		// The slice starts after the message field and drops the newline from %n, so it holds only
		// the %w text: a 5000-character message gives a trace cut to exactly 4000 characters.
		final String trace = line.substring(line.indexOf("|failed|") + "|failed|".length(), line.length() - 1);
		assertEquals(4000, trace.length());
		assertTrue(trace.startsWith("java.lang.IllegalStateException: xxx"));
	}

	@Test
	public void enableDebugLetsDebugThroughUntilTheThresholdIsRestored() {
		// An appender with no threshold lets everything through, and gets that back.
		final int unset = Logger.enableDebug("capture");
		assertEquals(Level.ALL_INT, unset);
		Logger.setThreshold("capture", unset);
		Logger.log(LogLevel.DEBUG, LogCategory.General, this, "unset");

		capture.setThreshold(Level.INFO);
		final int info = Logger.enableDebug("capture");
		assertEquals(Level.INFO_INT, info);
		Logger.log(LogLevel.DEBUG, LogCategory.General, this, "enabled");
		Logger.setThreshold("capture", info);
		Logger.log(LogLevel.DEBUG, LogCategory.General, this, "restored");
		// -1 leaves the threshold as it was, INFO, so this DEBUG event is dropped too.
		Logger.setThreshold("capture", -1);
		Logger.log(LogLevel.DEBUG, LogCategory.General, this, "unchanged");

		assertTrue(out.toString().contains("|unset|"));
		assertTrue(out.toString().contains("|enabled|"));
		assertFalse(out.toString().contains("|restored|"));
		assertFalse(out.toString().contains("|unchanged|"));
		assertEquals(-1, Logger.enableDebug("missing"));
	}

	@Test
	public void plainMessagePrintsItsTextInPlaceOfEndurFields() {
		// The event is built directly with a plain String message: all eight conversions from %c
		// to %m print that text, and %w prints nothing.
		final LoggingEvent event = new LoggingEvent(null, org.apache.log4j.Logger.getLogger("plain"), Level.WARN, "text", null);
		assertEquals("WARN|text|text|text|text|text|text|text|text|\n", capture.getLayout().format(event));
	}
}
