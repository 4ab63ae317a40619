/*
 * Builds a Gson-backed request for "/helloapp/greet" under ServerConfig.SERVER, sending assetId
 * and password. The reply is parsed as GetNviDataResp, which holds a page of NviDataBean records.
 * getRequest checks the params for null and then passes them as the body together with both
 * listeners.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

/**
 * 获取nvi 日志信息
 * 
 *
 */
public class GetNviDataReq extends GsonRequest<GetNviDataResp>{ 
	
	private GetNviDataReq(String url, Object requestBody, Class<GetNviDataResp> classOfT, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, requestBody, classOfT, listener, errorListener);
	}
	
	public static GetNviDataReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener,
			Response.ErrorListener errorListener){
		// A null params object throws a RuntimeException to the caller instead of building a
		// request.
		if(requestParams == null)
			throw new RuntimeException("RequestParams is null");
		
		// The listener cast is unchecked, so its type is not matched against GetNviDataResp at
		// compile time.
		return new GetNviDataReq(ServerConfig.SERVER + "/helloapp/greet", requestParams, GetNviDataResp.class, (Response.Listener<Object>) listener, errorListener);
	}
	
	public static class RequestParams extends AuthBean{
		private String assetId;
		private String password;
		public String getAssetId() {
			return assetId;
		}
		public void setAssetId(String arg) {
			this.assetId = arg;
		}
		public String getPassword() {
			return password;
		}
		public void setPassword(String arg) {
			this.password = arg;
		}
		
	}

	
}
