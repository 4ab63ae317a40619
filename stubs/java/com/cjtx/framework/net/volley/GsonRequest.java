/*
 * Stand-in for the com.cjtx.framework.net.volley framework, which no registry serves.
 * Only what the app calls; the work is handed on to Volley (com.mcxiaoke.volley) and Gson.
 */
package com.cjtx.framework.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * POSTs its request body as JSON and hands the reply, parsed into clazz, to the listener.
 */
public class GsonRequest<T> extends Request<T> {

	private static final Gson GSON = new Gson();

	private final Object requestBody;
	private final Class<T> clazz;
	private final Response.Listener<Object> listener;
	private final Response.ErrorListener errorListener;

	public GsonRequest(String url, Object requestBody, Class<T> clazz,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, null);
		this.requestBody = requestBody;
		this.clazz = clazz;
		this.listener = listener;
		this.errorListener = errorListener;
		setShouldCache(false);
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() {
		try {
			return GSON.toJson(requestBody).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return com.android.volley.Response.success(GSON.fromJson(json, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return com.android.volley.Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return com.android.volley.Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	public void deliverError(com.android.volley.VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(new VolleyError(error));
		}
	}
}
