/*
 * Stand-in for the com.cjtx.framework.net.volley framework, which no registry serves.
 * Only what the app calls; the work is handed on to Volley (com.mcxiaoke.volley) and Gson.
 */
package com.cjtx.framework.net.volley;

import android.content.Context;
import android.os.Environment;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches a URL there and then, on the calling thread.
 */
public class HttpClientSync {

	public HttpClientSync(Context context) {
	}

	/**
	 * Saves what url serves as &lt;external storage&gt;/&lt;name&gt;.png.
	 */
	public void downloadImage(String url, String name) throws com.android.volley.VolleyError, IOException {
		NetworkResponse response = new BasicNetwork(new HurlStack())
				.performRequest(new StringRequest(url, null, null));
		FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name + ".png"));
		try {
			out.write(response.data);
		} finally {
			out.close();
		}
	}
}
