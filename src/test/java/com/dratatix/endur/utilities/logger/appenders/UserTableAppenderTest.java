/*
 * Redirects standard output, where UserTable prints each row it inserts, and checks the rows from
 * two table appenders: the one in the bundled configuration and one attached in code. Standard
 * output is restored after each test.
 */
package com.dratatix.endur.utilities.logger.appenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratatix.endur.utilities.logger.EndurPatternLayout;
import com.dratatix.endur.utilities.logger.LogCategory;
import com.dratatix.endur.utilities.logger.LogLevel;
import com.dratatix.endur.utilities.logger.Logger;
import com.olf.openrisk.application.Application;
import com.olf.openrisk.application.Session;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.apache.log4j.PatternLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Rows written by the UserTableAppender, as the host stand-in prints them on standard output.
 */
public class UserTableAppenderTest {
	private final PrintStream standardOut = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void captureStandardOut() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreStandardOut() {
		System.setOut(standardOut);
	}

	@Test
	public void warnEventBecomesOneTypedRowOfTheBundledTable() {
		System.setProperty("openrisk.task_name", "EOD");
		System.setProperty("openrisk.user_id", "42");
		Logger.log(LogLevel.INFO, LogCategory.Credit, this, "not stored");
		Logger.log(LogLevel.WARNING, LogCategory.Credit, this, "limit");

		final Session session = Application.getInstance().getCurrentSession();
		// Drops every line not starting with the table prefix, such as console output, so the
		// match below proves only the WARN event was stored and the INFO one was not.
		final String rows = out.toString().replaceAll("(?m)^(?!USER_log: ).*\n", "");
		// The timestamp appears in Date.toString form, with day and month names and then the time;
		// the trailing .* absorbs the zone and year.
		assertTrue(rows, rows.matches("USER_log: log_timestamp=\\w{3} \\w{3} \\d\\d \\d\\d:\\d\\d:\\d\\d .*, log_priority=WARN, "
				+ "log_category=Credit, user_id=42, host_name=" + session.getHostName() + ", process_id="
				+ session.getProcessId() + ", task_name=EOD, task_id=0, message=limit, stack_trace=\n"));
	}

	@Test
	public void badNumberIsReportedAndLongStringCutWhileTheRowIsStillInserted() {
		final UserTableAppender appender = new UserTableAppender();
		appender.setTableName("USER_test");
		appender.setTableColumns("I(count) S(message)");
		final EndurPatternLayout layout = new EndurPatternLayout();
		// With two %m fields and two columns, both columns receive the message. The test expects
		// count to fail conversion and stay empty, while message is cut to 3999 characters.
		layout.setConversionPattern("%m|%m");
		appender.setLayout(layout);
		// An appender after it still gets the event, and the row is inserted once.
		final OConsoleAppender after = new OConsoleAppender();
		after.setLayout(new PatternLayout("after %p%n"));
		Logger.addAppenders(appender, after);
		final char[] longText = new char[5000];
		Arrays.fill(longText, 'x');
		try {
			Logger.log(LogLevel.INFO, LogCategory.General, this, new String(longText));
		}
		finally {
			// Removing the appenders in finally means a throwing log call cannot leave either one
			// on the root logger for later tests.
			org.apache.log4j.Logger.getRootLogger().removeAppender(appender);
			org.apache.log4j.Logger.getRootLogger().removeAppender(after);
		}

		final String output = out.toString();
		assertTrue(output.contains("Unable to convert xxx"));
		final String row = "USER_test: count=, message=" + new String(longText, 0, 3999) + "\n";
		// Equal first and last positions, together with the contains check below, mean the row was
		// printed exactly once.
		assertEquals(output.indexOf(row), output.lastIndexOf(row));
		assertTrue(output.contains(row));
		assertTrue(output.contains("after INFO\n"));
	}
}
