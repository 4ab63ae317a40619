/*
 * Writes each log entry to Android logcat and appends a timestamped copy to a text file under
 * external storage. The constructor creates the folder, starts a HandlerThread and binds a
 * LogHandler to that thread's looper and a file for this instance. Each level method logs to
 * logcat and calls writeLog, which formats the line on the caller's thread and posts it.
 * LogHandler then handles posts one at a time on the background thread, so file I/O stays off the
 * callers' threads and lines are written in the order they were posted.
 */
package com.cybetec.service;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

	/**
	 * Computed once when the class loads; it is not final, so a change affects only Loggers
	 * constructed afterwards.
	 */
	public static String LOG_ROOT = Environment.getExternalStorageDirectory()
			+ "/log";
	/**
	 * Shared and not thread-safe, which is why getCurrentTime is synchronized.
	 */
	public static final SimpleDateFormat FORMAT_DATE_TIME = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private static final String TAG = "Logger";

	private static final String ERROR_UNKOWN = "unkown error";

	private Handler handler;

	public Logger() {
		File root = new File(LOG_ROOT);
		if (!root.exists())
			root.mkdirs();

		// getLooper waits until the started thread has prepared its looper, so start has to come
		// first.
		HandlerThread handlerThread = new HandlerThread(TAG);
		handlerThread.start();
		Looper looper = handlerThread.getLooper();
		// The name is "nvi" plus the construction time in yyyy-MM-dd-HH-mm-ss plus ".txt", so each
		// Logger writes to its own file.
		File file = new File(root, "nvi" + getCurrent("yyyy-MM-dd-HH-mm-ss")
				+ ".txt");
		handler = new LogHandler(looper, file);
	}

	private void writeLog(String tag, String level, String msg) {
		Message message = new Message();
		// The timestamp is taken when the line is queued, not when it is written; for example, tag
		// "Main", level "D" and msg "hi" give "<time>:  D/Main:  hi".
		message.obj = getCurrentTime() + ":  " + level + "/" + tag + ":  "
				+ msg;
		handler.sendMessage(message);
	}

	public void v(String tag, String msg) {
		Log.v(tag, msg);
		writeLog(tag, "V", msg);
	}

	public void d(String tag, String msg) {
		Log.d(tag, msg);
		writeLog(tag, "D", msg);
	}

	public void i(String tag, String msg) {
		Log.i(tag, msg);
		writeLog(tag, "I", msg);
	}

	/**
	 * Only w and e replace a null message with ERROR_UNKOWN; v, d and i pass msg through
	 * unchanged.
	 */
	public void w(String tag, String msg) {
		if (msg != null) {
			Log.w(tag, msg);
			writeLog(tag, "W", msg);
		} else {
			Log.w(tag, ERROR_UNKOWN);
			writeLog(tag, "W", ERROR_UNKOWN);
		}
	}

	public void e(String tag, String msg) {
		if (msg != null) {
			Log.e(tag, msg);
			writeLog(tag, "E", msg);
		} else {
			Log.e(tag, ERROR_UNKOWN);
			writeLog(tag, "E", ERROR_UNKOWN);
		}
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			// Routes back through LogUtil, so a failed close during a file write queues one more
			// line through LogUtil's Logger.
			LogUtil.i(TAG, ioe.toString());
		}
	}

	public static String getCurrent(String pattern) {
		// Builds a new format on each call, so no state is shared and no lock is needed, unlike
		// getCurrentTime.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(new Date());
	}

	public static synchronized String getCurrentTime() {
		return FORMAT_DATE_TIME.format(new Date());
	}

	static class LogHandler extends Handler {

		private File file;

		public LogHandler(Looper looper, File file) {
			super(looper);
			this.file = file;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// file is null only if a caller passes null; Logger's constructor always supplies one.
			if (file != null) {
				// writeLog always sets obj, so Logger's own messages never reach toString with
				// null.
				String content = msg.obj.toString();
				BufferedWriter bw = null;
				try {
					int bufLen = 1024; // 固定1k
					// The true flag opens the file in append mode; reopening it for each line
					// means every line is flushed on close and no handle stays open between
					// messages.
					bw = new BufferedWriter(new FileWriter(file, true), bufLen);
					bw.write(content);
					bw.newLine();
				} catch (IOException ioe) {
					// Reports only to logcat, so a write failure does not post another file
					// message.
					Log.e(TAG, ioe.toString());
				} finally {
					Logger.closeQuietly(bw);
				}
			}
		}
	}
}
