package com.dratatix.endur.utilities.logger.appenders;

import com.olf.openrisk.application.Application;
import com.olf.openrisk.table.EnumColType;
import com.olf.openrisk.table.Table;
import com.dratatix.endur.utilities.logger.LogCategory;
import com.dratatix.endur.utilities.logger.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Class to take log message and write to a user table column list as specified
 * through the Logger.properties appender object. 
 */
public final class UserTableAppender extends AppenderSkeleton {
	/**
	 * Strings are stored at most 3999 characters long, one under this limit.
	 */
	private static final int STRING_SIZE_LIMIT = 4000;
	
	/**
	 * Values are matched to columns by position, so this order must match the order of the
	 * |-separated fields the layout produces.
	 */
	private String tableColumns = "T(log_timestamp) S(log_priority) S(log_category) I(user_id) S(host_name) I(process_id) S(task_name) I(task_id) S(message) S(stack_trace)";
	private String tableName;
	 
	/**
	 * Getters
	 */
	public String getTableColumns() {
		return this.tableColumns;
	}
	
	/**
	 * Setters
	 */
	public void setTableColumns(final String tableColumns) {
		this.tableColumns = tableColumns;
	}
	public String getTableName() {
		return this.tableName;
	}
	
	/**
	 * Setters
	 */
	public void setTableName(final String tableName) {
		this.tableName = tableName;
	}
	
	/**
	 * Writes to a user table
	 * @param event Event as passed by the log4j framework
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected final void append(final LoggingEvent event) {
		Table t = null;
		try {
			// A fresh one-row table is built for every event, then inserted into the user table of
			// the same name. It is disposed of whether or not the insert succeeds.
			t = Application.getInstance().getCurrentSession().getTableFactory().createTable(tableName);
			t.addColumns(tableColumns);
			
			t.addRow();
			// A | inside any field, such as the message, shifts every later value one column to
			// the right.
			final String[] columnValues = layout.format(event).split("\\|");

			// The first layout field is written to column index 1.
			int i = 1; 
			for (String columnValue : columnValues) {
				final EnumColType colType = t.getColumnType(i);
				
				try {
					switch (colType) {
					  	case Date:
					  	case DateTime:
					  		// Convert the given datetime to a format endur understands
					  		//  for the time
					  		final Calendar cal = Calendar.getInstance();
					  		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
	
					  		// The timestamp must be in yyyyMMdd HH:mm:ss form. Anything else
					  		// throws ParseException, which abandons the whole event in the outer
					  		// handler.
					  		cal.setTime(sdf.parse(columnValue));
					  		
					  		t.setDate(i, 1, cal.getTime());
					  		
					  		break;
					  	
						case String:
							// For example, a 5000-character stack trace is stored as its first
							// 3999 characters.
							if(columnValue.length() >= STRING_SIZE_LIMIT) {
								// Removes information that is too long!
								columnValue = columnValue.substring(0, STRING_SIZE_LIMIT - 1);
							}
							
							t.setString(i,1, columnValue);
							break;
						case Double:
							t.setDouble(i,1, Double.parseDouble(columnValue));
							break;
						case Int:
							// Non-numeric text in an Int or Double column is reported and that
							// cell left unset. The row is still inserted.
							t.setInt(i,1, Integer.parseInt(columnValue));
							break;
						default:
							// An unsupported column type is reported but does not stop the
							// remaining columns.
							reportError("Error occured in the UserTableAppender, Unsupported column type " + colType, null);
					}
				} 
				catch (final NumberFormatException nfe) {
					reportError("Exception occured in the UserTableAppender, Unable to convert " + columnValue + " to type " + colType, nfe);
				}
				
				i++;
			}

			// The row is inserted only after every field has been processed, with whatever cells
			// were set.
			Application.getInstance().getCurrentSession().getIOFactory().getUserTable(tableName).insertRows(t);
		} 
		catch (final Exception e) {
			reportError("Exception occured in the UserTableAppender", e);
		}
		finally {
			if (t != null) {
				t.dispose();
			}
		}

	}
	
	/**
	 * Logs an error of this appender through the Logger. The appender is turned off first, so the
	 * report cannot recurse into another table write. Its threshold is restored afterwards, and it
	 * keeps its place among the root logger's appenders.
	 * @param message text of the error
	 * @param throwable cause of the error, or null
	 */
	private void reportError(final String message, final Throwable throwable) {
		final Priority threshold = getThreshold();
		setThreshold(Level.OFF);
		com.dratatix.endur.utilities.logger.Logger.log(LogLevel.ERROR, LogCategory.General, this, message, throwable);
		setThreshold(threshold);
	}
	
	/**
	 * Empty definition, this definition of appender does not need to be closed
	 */
	@Override
	public void close() {
		//not required as we don't cache the writer
	}

	/**
	 * True indicator as layout is used for formatting by this object
	 */
	@Override
	public final boolean requiresLayout() {
	    return true;
	}
}
