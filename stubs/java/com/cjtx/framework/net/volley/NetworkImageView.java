/*
 * Stand-in for the com.cjtx.framework.net.volley framework, which no registry serves.
 * Only what the app calls; the work is handed on to Volley (com.mcxiaoke.volley) and Gson.
 */
package com.cjtx.framework.net.volley;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Volley's NetworkImageView, as the layouts place it.
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
