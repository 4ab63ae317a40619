/*
 * Builds a request to the adder1 path under ServerConfig.SERVER that carries an asset id. It hands
 * PraiseResp.class to the GsonRequest base as the reply type, and instances come only from
 * getRequest.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

public class PraiseReq extends GsonRequest<PraiseResp> {

	public static class RequestParams extends AuthBean {
		private static final long serialVersionUID = -2643516169204820705L;
		// 对话子产品id（格式：手机号子产品ID组成）
		/**
		 * 对话子产品id（格式：手机号子产品ID组成）
		 */
		private String assetId;

		public String getAssetId() {
			return assetId;
		}

		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}

	}

	/**
	 * Private, so the URL and response class are always fixed by getRequest.
	 */
	private PraiseReq(String url, Object params, Class<PraiseResp> clazz,
			Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, params, clazz, (Response.Listener) listener, errorListener);
	}

	public static PraiseReq getRequest(RequestParams params,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {
		// A null params fails fast before any request exists, while the listeners are passed on
		// unchecked.
		if (params == null) {
			throw new RuntimeException("RequestParams is null");
		}
		return new PraiseReq(ServerConfig.SERVER + "/helloapp/adder1",
				params, PraiseResp.class, (Response.Listener) listener,
				errorListener);

	}

}
