/*
 * Builds a Gson-backed request for "/helloapp/hello3" under ServerConfig.SERVER, sending assetId,
 * and parses the reply as ListMessageResp, a page of PersonMessageBean entries. getRequest is the
 * single factory: it rejects null params, then passes them as the body along with the success and
 * error listeners.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

/**
 * 最新信息接口
 * 
 *
 */
public class ListMessageReq extends GsonRequest<ListMessageResp>{ 
	
	private ListMessageReq(String url, Object requestBody, Class<ListMessageResp> classOfT, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, requestBody, classOfT, listener, errorListener);
	}
	
	public static ListMessageReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener,
			Response.ErrorListener errorListener){
		// A null params object throws here, so no request is created.
		if(requestParams == null)
			throw new RuntimeException("RequestParams is null");
		
		// Unchecked cast of the wildcard listener to Listener<Object> to fit the constructor.
		return new ListMessageReq(ServerConfig.SERVER + "/helloapp/hello3", requestParams, ListMessageResp.class, (Response.Listener<Object>) listener, errorListener);
	}
	
	public static class RequestParams extends AuthBean{
		private static final long serialVersionUID = -2643516169204820705L;
		private String assetId;
		

		public String getAssetId() {
			return assetId;
		}
		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}
		
	}

	
}
