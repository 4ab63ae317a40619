/*
 * Stand-in for the com.cjtx.framework.net.volley framework, which no registry serves.
 * Only what the app calls; the work is handed on to Volley (com.mcxiaoke.volley) and Gson.
 */
package com.cjtx.framework.net.volley;

/**
 * The error handed to a Response.ErrorListener: Volley's own error, as it came.
 */
public class VolleyError extends com.android.volley.VolleyError {

	private static final long serialVersionUID = 5391624710312049475L;

	public VolleyError(com.android.volley.VolleyError cause) {
		super(cause.networkResponse);
		initCause(cause);
	}
}
