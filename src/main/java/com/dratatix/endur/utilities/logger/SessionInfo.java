package com.dratatix.endur.utilities.logger;

import com.olf.openrisk.application.Application;
import com.olf.openrisk.application.Session;

/**
 * Class to keep track of this session info
 */
public final class SessionInfo {
 	private final static String TASK_ID_COL = "task_id";
 	private final static String TASK_NAME_COL = "task_name";
 	private final static String USER_ID_COL = "user_id";
 	private final static String PID_COL = "pid";
 	private final static String HOST_NAME_COL = "hostname";
  	
	/**
	 * These defaults remain when the session can't be read, so fields print as 0 or empty.
	 */
	private int taskId = 0;
	private String taskName = "";
	private int userId = 0;
	private int pid = 0;
	private String hostName = "";  
	
	/*
	 * Getter methods
	 */
	public int getTaskId() {
		return this.taskId;
	}
	
	public String getTaskName() {
		return this.taskName;
	}
	
	public int getUserId() {
		return this.userId;
	}
	
	public int getPid() {
		return this.pid;
	}
	
	public String getHostName() {
		return this.hostName;
	}
	
	/**
	 * Constructor
	 */
	private SessionInfo() {
	}
	
	/**
	 * Loads the info of the current session
	 * @return session info, with default values if the session can't be resolved
	 */
	public static SessionInfo getSessionInfo() {
		final SessionInfo si = new SessionInfo();
		
		// A failure part-way keeps the values already read. For example, the task name stays set
		// if getUser() then throws.
		try {
			final Session session = Application.getInstance().getCurrentSession();
			// The task id is always 0 here, so %t always prints 0.
			si.taskId = 0;
			si.taskName = session.getTaskName();
			si.userId = session.getUser().getId();
			si.pid = session.getProcessId();
			si.hostName = session.getHostName();
		}
		catch (final Exception e) {
			// Can't resolve the session so just report without using session info
		}
		
		return si;
	}
	
	/**
	 * Gets a specific field from the session as a String
	 * @param field the field to be loaded
	 * @return requested field as a string
	 */
	public String getField(final LogField field) {
		switch(field) {
			case TASK_ID:
				return Integer.toString(this.taskId);
			case TASK_NAME:
				return this.taskName;
			case USER_ID:
				return Integer.toString(this.userId);
			case PROCESS_ID:
				return Integer.toString(this.pid);
			case HOST_NAME:
				return this.hostName;
			default:
				// Reached for CATEGORY, STACK_TRACE and CLASS_NAME, which EndurPatternConverter
				// handles before ever calling here.
				return "INVALID FIELD TYPE";
		}
	}
}
