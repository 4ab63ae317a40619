/*
 * Stand-in for the com.cjtx.framework.net.volley framework, which no registry serves.
 * Only what the app calls; the work is handed on to Volley (com.mcxiaoke.volley) and Gson.
 */
package com.cjtx.framework.net.volley;

import java.io.Serializable;

/**
 * The fields every reply of the server carries.
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = -5283960442397187367L;

	private int status;
	private String message;
	private String version;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getVersion() {
		return version;
	}
}
