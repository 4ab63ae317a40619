/*
 * Builds a Gson-backed request for "/helloapp/getTalk" under ServerConfig.SERVER, sending assetId,
 * and parses the reply as ListTalkResp. Callers fill RequestParams and call getRequest, which
 * rejects null and forwards the body and listeners to GsonRequest.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

/**
 * 好友聊天
 * 
 *
 */
public class ListTalkReq extends GsonRequest<ListTalkResp>{ 
	
	private ListTalkReq(String url, Object requestBody, Class<ListTalkResp> classOfT, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, requestBody, classOfT, listener, errorListener);
	}
	
	public static ListTalkReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener,
			Response.ErrorListener errorListener){
		// Throws on null params before any request object exists.
		if(requestParams == null)
			throw new RuntimeException("RequestParams is null");
		
		// The listener cast is unchecked, so its type is not verified against ListTalkResp.
		return new ListTalkReq(ServerConfig.SERVER + "/helloapp/getTalk", requestParams, ListTalkResp.class, (Response.Listener<Object>) listener, errorListener);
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
