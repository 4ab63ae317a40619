/*
 * Stand-in for the com.cjtx.framework.net.volley framework, which no registry serves.
 * Only what the app calls; the work is handed on to Volley (com.mcxiaoke.volley) and Gson.
 */
package com.cjtx.framework.net.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

/**
 * Volley's request queue; add(request) sends it.
 */
public class RequestQueue extends com.android.volley.RequestQueue {

	RequestQueue(Cache cache, Network network) {
		super(cache, network);
	}
}
