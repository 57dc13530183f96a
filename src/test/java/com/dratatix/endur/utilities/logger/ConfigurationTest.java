/*
 * Checks which Logger.properties the logger loads by running ExampleScript in a child JVM and
 * reading what it prints. runExample builds that JVM's environment, and writeProperties drops
 * configuration files into the temporary folder that the directory variables point at. Files
 * written earlier in a test stay in place for its later runs, so the order of steps inside a test
 * matters.
 */
package com.dratatix.endur.utilities.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratatix.endur.utilities.logger.example.ExampleScript;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Where Logger.properties is read from. Logger configures itself once per JVM, so each case runs
 * the example script in a JVM of its own.
 */
public class ConfigurationTest {
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The child uses the running JVM's own java binary and class path, so it sees the same classes
	 * and bundled resources. Standard error is merged into the output, so the logger's error
	 * reports appear in the returned text.
	 */
	private String runExample(final boolean withDirectories) throws Exception {
		final ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), ExampleScript.class.getName()).redirectErrorStream(true);
		// The inherited variables are removed first so the parent's environment cannot pick a
		// file; with withDirectories false the child starts with none of the three set.
		builder.environment().remove("AB_SYSDIR");
		builder.environment().remove("AB_OUTDIR");
		builder.environment().remove("AB_USERDIR");
		if (withDirectories) {
			builder.environment().put("AB_SYSDIR", folder.getRoot() + "/sys");
			builder.environment().put("AB_OUTDIR", folder.getRoot() + "/out");
			builder.environment().put("AB_USERDIR", folder.getRoot() + "/users");
		}
		final Process process = builder.start();
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		final InputStream input = process.getInputStream();
		final byte[] buffer = new byte[4096];
		// Output is drained before waitFor so the child cannot block on a full pipe; read returns
		// -1 at end of stream, which ends the loop.
		for (int read; (read = input.read(buffer)) > 0;) {
			output.write(buffer, 0, read);
		}
		process.waitFor();
		return output.toString();
	}

	/**
	 * Writes a Logger.properties whose console prints the given pattern. The code joins folders
	 * with a backslash, so on Linux the name holds backslashes.
	 */
	private void writeProperties(final String name, final String pattern) throws Exception {
		final OutputStream stream = new FileOutputStream(new File(folder.getRoot(), name));
		stream.write(("log4j.rootLogger=INFO, console\n"
				+ "log4j.appender.console=com.dratatix.endur.utilities.logger.appenders.OConsoleAppender\n"
				+ "log4j.appender.console.layout=com.dratatix.endur.utilities.logger.EndurPatternLayout\n"
				+ "log4j.appender.console.layout.ConversionPattern=" + pattern + "\n").getBytes("UTF-8"));
		stream.close();
	}

	@Test
	public void userFileWinsOverSystemFileWhichWinsOverBundledOne() throws Exception {
		final String bundled = runExample(true);
		assertTrue(bundled, bundled.contains("|INFO|Trading|" + ExampleScript.class.getName() + "|UserId:0|"));
		assertFalse(bundled, bundled.contains("Unable"));

		// The sys file stays on disk when the user file is added below, so the third run shows the
		// user file taking precedence over it.
		writeProperties("sys\\Logger.properties", "system %m");
		assertTrue(runExample(true).contains("system Deal booked"));

		final String user = System.getProperty("user.name");
		writeProperties("users\\" + user + "\\Logger.properties", "user {@sys_dir} {@out_dir} {@user_dir} {@user_name} %m");
		final String root = folder.getRoot().toString();
		final String fromUser = runExample(true);
		assertTrue(fromUser, fromUser.contains("user " + root + "/sys " + root + "/out " + root + "/users\\" + user + " "
				+ user + " Deal booked"));
	}

	@Test
	public void withoutEnvironmentTheErrorIsPrintedAndLoggingStillWorks() throws Exception {
		final String output = runExample(false);
		assertTrue(output, output.contains("|ERROR|General|UserId:0|"));
		assertTrue(output, output.contains("\"Unable to retrieve environment directory info.\""));
		assertTrue(output, output.contains("\"Deal booked\""));
	}
}
