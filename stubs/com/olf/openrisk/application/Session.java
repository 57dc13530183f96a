/*
 * Stand-in for the host's Java API, which the host hands to its scripts at run time and no
 * registry serves. It holds only the members the logger calls. Not packaged with the library.
 */
package com.olf.openrisk.application;

import com.olf.openrisk.io.IOFactory;
import com.olf.openrisk.table.TableFactory;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for a host session. Its values come from the running process: the task name from the
 * system property openrisk.task_name (empty when unset), the process id this JVM's, the host name
 * this machine's.
 */
public final class Session {
	private final User user = new User();
	private final TableFactory tableFactory = new TableFactory();
	private final IOFactory ioFactory = new IOFactory();

	Session() {
	}

	/**
	 * Gets the user running this session
	 * @return the user
	 */
	public User getUser() {
		return this.user;
	}

	/**
	 * Gets the name of the task this session runs
	 * @return task name, empty when not set
	 */
	public String getTaskName() {
		return System.getProperty("openrisk.task_name", "");
	}

	/**
	 * Gets the id of this process
	 * @return this JVM's process id
	 */
	public int getProcessId() {
		// The runtime's name has the form pid@host.
		final String runtimeName = ManagementFactory.getRuntimeMXBean().getName();
		return Integer.parseInt(runtimeName.substring(0, runtimeName.indexOf('@')));
	}

	/**
	 * Gets the name of this machine
	 * @return host name
	 */
	public String getHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		}
		catch (final UnknownHostException e) {
			throw new IllegalStateException("Unable to resolve the host name", e);
		}
	}

	/**
	 * Gets the factory that creates tables
	 * @return table factory
	 */
	public TableFactory getTableFactory() {
		return this.tableFactory;
	}

	/**
	 * Gets the factory that reaches the host's user tables
	 * @return IO factory
	 */
	public IOFactory getIOFactory() {
		return this.ioFactory;
	}
}
