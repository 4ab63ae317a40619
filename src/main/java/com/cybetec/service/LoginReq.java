/*
 * Builds a Gson-backed request for "/helloapp/hello1" under ServerConfig.SERVER, the same path
 * ListAnyOneReq uses. It sends assetId with paging fields and parses the reply as LoginResp, a
 * page of PersonInfoBean entries. getRequest rejects null params and forwards them as the body
 * with both listeners.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

/**
 * 登录返回用户信息
 * 
 *
 */
public class LoginReq extends GsonRequest<LoginResp>{ 
	
	private LoginReq(String url, Object requestBody, Class<LoginResp> classOfT, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, requestBody, classOfT, listener, errorListener);
	}
	
	public static LoginReq getRequest(RequestParams requestParams,
			Response.Listener<?> listener,
			Response.ErrorListener errorListener){
		// A null params object throws at once, so no request is built without a body.
		if(requestParams == null)
			throw new RuntimeException("RequestParams is null");
		
		// The listener cast is unchecked, so its type is not matched against LoginResp at compile
		// time.
		return new LoginReq(ServerConfig.SERVER + "/helloapp/hello1", requestParams, LoginResp.class, (Response.Listener<Object>) listener, errorListener);
	}
	
	public static class RequestParams extends AuthBean{
		
		private String assetId;
		private String lineNumber;
		/**
		 * Paging values are kept as strings and go out as given, with no range check in this
		 * class.
		 */
		private String pageNo;
		public String getAssetId() {
			return assetId;
		}
		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}
		public String getPageNo() {
			return pageNo;
		}
		public void setPageNo(String arg) {
			this.pageNo = arg;
		}
		public String getLineNumber() {
			return lineNumber;
		}
		public void setLineNumber(String arg) {
			this.lineNumber = arg;
		}
		
	}

	
}
