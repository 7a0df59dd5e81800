/*
 * Wraps android.util.Log for one tag and prefixes each message with the thread id, file and line
 * of the code that called the logger. Each one-letter public method forwards only when isDebug is
 * true. The matching private method then logs only if logLevel is at or below that priority, so
 * with the default VERBOSE every level passes. p writes to standard output instead of Log, and e
 * has an Exception overload that appends one line per stack frame.
 */
package com.mc.utils.Log;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class LogUtils {
	private String tag = "McLog";
	/**
	 * Compared against Log priority constants; raising it to Log.WARN, for example, drops verbose,
	 * debug and info output as well as p.
	 */
	private int logLevel = Log.VERBOSE;
	private boolean isDebug = false;
	private boolean isDebug2file = false;
	private String Debug_String = " ";

	public LogUtils() {
	}

	public LogUtils(String tag) {
		this.tag = tag;
	}

	private void setTag(String tag) {
		this.tag = tag;
	}

	/** Thread id, file and line of the first caller outside this class */
	private String getFunctionName() {
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();
		if (sts == null) {
			return null;
		}

		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}

			// Native frames and the frame of Thread.getStackTrace itself are skipped.
			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}

			// Frames of this logger's own methods are skipped too, so the first remaining frame is
			// the code that called i, v, w, e, d or p.
			if (st.getClassName().equals(this.getClass().getName())) {
				continue;
			}

			return "[MC" + Thread.currentThread().getId() + ": "
					+ st.getFileName() + ":" + st.getLineNumber() + "]";
		}

		return null;
	}

	private void info(Object str) {
		if (logLevel <= Log.INFO) {
			String name = getFunctionName();
			String temp = "";
			if (name == null) {
				temp = str.toString();
			} else {
				temp = name + " - " + str;
			}

			Log.i(tag, temp);
		}
	}

	public void i(Object str) {
		if (isDebug) {
			info(str);
		}
	}

	private void verbose(Object str) {
		if (logLevel <= Log.VERBOSE) {
			String name = getFunctionName();
			String temp = "";
			if (name == null) {
				temp = str.toString();
			} else {
				temp = name + " - " + str;
			}

			Log.v(tag, temp);
		}
	}

	public void v(Object str) {
		if (isDebug) {
			verbose(str);
		}
	}

	private void warn(Object str) {
		if (logLevel <= Log.WARN) {
			String name = getFunctionName();
			String temp = "";
			if (name == null) {
				temp = str.toString();
			} else {
				temp = name + " - " + str;
			}

			Log.w(tag, temp);
		}
	}

	public void w(Object str) {
		if (isDebug) {
			warn(str);
		}
	}

	private void error(Object str) {
		if (logLevel <= Log.ERROR) {
			String name = getFunctionName();
			String temp = "";
			if (name == null) {
				temp = str.toString();
			} else {
				temp = name + " - " + str;
			}

			Log.e(tag, temp);
		}
	}

	private void error(Exception e) {
		if (logLevel <= Log.ERROR) {
			// The message starts with the exception's toString, then adds each non-null frame of
			// its own stack trace as "[ file:line ]", with every line ended by CRLF.
			StringBuffer sb = new StringBuffer();
			String name = getFunctionName();
			StackTraceElement[] sts = e.getStackTrace();

			if (name != null) {
				sb.append(name + " - " + e + "\r\n");
			} else {
				sb.append(e + "\r\n");
			}
			if (sts != null && sts.length > 0) {
				for (StackTraceElement st : sts) {
					if (st != null) {
						sb.append("[ " + st.getFileName() + ":"
								+ st.getLineNumber() + " ]\r\n");
					}
				}
			}

			Log.e(tag, sb.toString());
		}
	}

	public void e(Object str) {
		if (isDebug) {
			error(str);
		}
	}

	/**
	 * The overload is chosen by static type, so an Exception held in an Object variable goes to
	 * e(Object) and loses its frame list.
	 */
	public void e(Exception e) {
		if (isDebug) {
			error(e);
		}
	}

	private void debug(Object str) {
		if (logLevel <= Log.DEBUG) {
			String name = getFunctionName();
			String temp = "";
			if (name == null) {
				temp = str.toString();
			} else {
				temp = name + " - " + str;
			}

			Log.d(tag, temp);
		}
	}

	public void d(Object str) {
		if (isDebug) {
			debug(str);
		}
	}

	private void println(Object str) {
		if (logLevel <= Log.INFO) {
			String name = getFunctionName();
			String temp = "";
			if (name == null) {
				temp = str.toString();
			} else {
				temp = name + " - " + str;
			}

			System.out.println(temp);
		}
	}

	public void p(Object str) {
		if (isDebug) {
			println(str);
		}
	}

	/**
	 * Appends to the file, creating it if needed, in the default charset; any failure while
	 * opening, writing or closing is ignored.
	 */
	private void writeString2File(String fileName, String conent) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(fileName, true)));
			out.write(conent);
		} catch (Exception e) {
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

	public void d2file(String str) {
	}
}
