/*
 * Builds Gson-parsed Volley requests for the wxmyfriend endpoint under ServerConfig.SERVER,
 * sending a RequestParams object that carries an asset id and version and parsing the reply into
 * TvLoginResp.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

public class TvLoginReq extends GsonRequest<TvLoginResp> {

	private TvLoginReq(String url, Object params, Class<TvLoginResp> clazz,
			Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, params, clazz, listener, errorListener);
	}

	/**
	 * Null params throw at once. The listener goes through an unchecked cast to Listener<Object>,
	 * the type the private constructor takes.
	 */
	public static TvLoginReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {

		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		String url = ServerConfig.SERVER + "/helloapp/wxmyfriend" ;
		return new TvLoginReq(url, requestParams, TvLoginResp.class,
				(Response.Listener<Object>) listener, errorListener);

	}

	public static class RequestParams extends AuthBean {

		private String assetId;
		private String version;

		public String getAssetId() {
			return assetId;
		}

		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}
		public String getVersion() {
			return version;
		}

		/**
		 * The parameter is named assetId but fills the version field.
		 */
		public void setVersion(String assetId) {
			this.version = assetId;
		}

	}

}
