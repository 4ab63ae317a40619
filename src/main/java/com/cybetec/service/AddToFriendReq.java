/*
 * Builds a Gson-backed request that sends a friend-add payload to the "/helloapp/check" path under
 * ServerConfig.SERVER and parses the reply as ListMessageResp. Callers fill a RequestParams with
 * assetId and friend, then call getRequest, which checks it and hands it to GsonRequest as the
 * request body along with both listeners.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

/**
 * 添加好友请求
 * 
 *
 */
public class AddToFriendReq extends GsonRequest<ListMessageResp>{ 
	
	/**
	 * Private, so every instance has to come through getRequest and its null check.
	 */
	private AddToFriendReq(String url, Object requestBody, Class<ListMessageResp> classOfT, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, requestBody, classOfT, listener, errorListener);
	}
	
	public static AddToFriendReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener,
			Response.ErrorListener errorListener){
		// A null body fails at once, before any request object exists.
		if(requestParams == null)
			throw new RuntimeException("RequestParams is null");
		
		// The wildcard listener is cast to Listener<Object> without a check, so the compiler does
		// not confirm that it accepts ListMessageResp.
		return new AddToFriendReq(ServerConfig.SERVER + "/helloapp/check", requestParams, ListMessageResp.class, (Response.Listener<Object>) listener, errorListener);
	}
	
	public static class RequestParams extends AuthBean{
		/**
		 * Pins the Java serialization identity of the params class.
		 */
		private static final long serialVersionUID = -2643516169204820705L;
		private String assetId;     //当前用户
		private String friend;//被添加人
		public String getAssetId() {
			return assetId;
		}
		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}
		public String getFriend() {
			return friend;
		}
		public void setFriend(String arg) {
			this.friend = arg;
		}
		
	}

	
}
