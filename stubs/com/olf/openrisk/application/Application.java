/*
 * Stand-in for the host's Java API, which the host hands to its scripts at run time and no
 * registry serves. It holds only the members the logger calls. Not packaged with the library.
 */
package com.olf.openrisk.application;

/**
 * Stand-in for the host application: one instance, whose session is this process.
 */
public final class Application {
	private static final Application INSTANCE = new Application();

	private final Session session = new Session();

	private Application() {
	}

	/**
	 * Gets the application
	 * @return the one instance
	 */
	public static Application getInstance() {
		return INSTANCE;
	}

	/**
	 * Gets the session of this process
	 * @return current session
	 */
	public Session getCurrentSession() {
		return this.session;
	}
}
