/*
 * Stand-in for the com.cjtx.framework.net.volley framework, which no registry serves.
 * Only what the app calls; the work is handed on to Volley (com.mcxiaoke.volley) and Gson.
 */
package com.cjtx.framework.net.volley;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * Holds the app's one started request queue.
 */
public class RequestManager {

	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		if (mRequestQueue == null) {
			mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
			mRequestQueue.start();
		}
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
}
