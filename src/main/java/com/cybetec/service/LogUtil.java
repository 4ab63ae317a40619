/*
 * Static front end that forwards each level call to one shared Logger, which writes to logcat and
 * queues a line for its log file. The Object overloads first derive a tag from the argument's
 * class name. printRequestXml splits a body into lines and logs each one at warn level.
 */
package com.cybetec.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class LogUtil{
	
	private static String LOG_TAG = LogUtil.class.getSimpleName();

	/**
	 * Created when LogUtil is initialized, so the first log call also creates the log folder,
	 * starts Logger's background thread and fixes the file name for the process.
	 */
	private static final Logger logger = new Logger();

	public static void v(String tag, String msg) {
		logger.v(tag, msg);
	}

	public static void v(Object obj, String msg) {
		String tag = getTag(obj);
		v(tag, msg);
	}

	public static void d(String tag, String msg) {
		logger.d(tag, msg);
	}

	public static void d(Object obj, String msg) {
		String tag = getTag(obj);
		d(tag, msg);
	}

	public static void i(String tag, String msg) {
		logger.i(tag, msg);
	}

	public static void i(Object obj, String msg) {
		String tag = getTag(obj);
		i(tag, msg);
	}

	public static void w(String tag, String msg) {
		logger.w(tag, msg);
	}

	public static void w(Object obj, String msg) {
		String tag = getTag(obj);
		w(tag, msg);
	}

	public static void e(String tag, String msg) {
		logger.e(tag, msg);
	}

	public static void e(Object obj, String msg) {
		String tag = getTag(obj);
		e(tag, msg);
	}

	// 非空类名时取完整类名最后一段，并去掉内部类部分
	private static String getTag(Object obj) {
		// Anonymous classes have an empty simple name, so their tag stays empty; a null obj throws
		// NullPointerException here.
		String tag = obj.getClass().getSimpleName();
		if (tag != null && !tag.equals("")) {
			// Example: for com.x.Outer$Inner the last dot segment is "Outer$Inner", and splitting
			// on $ leaves "Outer".
			String[] texts = obj.getClass().getName().split("\\.");
			tag = texts[texts.length - 1].split("\\$")[0];
		}
		return tag;
	}

	public static void printRequestXml(String requestBody) {
		BufferedReader br = null;
		try {
			// A null requestBody makes StringReader throw NullPointerException, and this method
			// does not catch it.
			br = new BufferedReader(new StringReader(requestBody));
			String line = "";
			while ((line = br.readLine()) != null) {
				// Each line becomes its own warn entry, so a multi-line body appears as many
				// consecutive entries.
				LogUtil.w("request xml:", "request xml:" + line);
			}
		} catch (IOException e) {
			LogUtil.e(LOG_TAG, e.toString());
		} finally {
			if (br != null) {
				try {
					// Close failures are swallowed; reading has already finished by this point.
					br.close();
				} catch (IOException e) {

				}
			}
		}
	}
}
