/*
 * Builds a request to the sendTalk path under ServerConfig.SERVER that carries an asset id and the
 * talk content. It gives SendTalkResp to GsonRequest as the reply type, and the private
 * constructor leaves getRequest as the only factory.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

public class SendTalkReq extends GsonRequest<SendTalkResp> {

	/**
	 * Has the same asset id and content fields as PersonTalkBean, without its nickname.
	 */
	public static class RequestParams extends AuthBean {

		// 对话子产品id（格式：手机号子产品ID组成）
		private String assetId;
		// 对话内容
		private String content;

		public String getAssetId() {
			return assetId;
		}

		public void setAssetId(String value) {
			this.assetId = value;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String value) {
			this.content = value;
		}

	}

	private SendTalkReq(String url, Object params, Class<SendTalkResp> clazz,
			Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(url, params, clazz, (Response.Listener) listener, errorListener);
	}

	public static SendTalkReq getRequest(RequestParams params,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {
		// Null params fails fast with a RuntimeException, while the listeners are passed through
		// unchecked.
		if (params == null) {
			throw new RuntimeException("RequestParams is null");
		}
		return new SendTalkReq(ServerConfig.SERVER + "/helloapp/sendTalk",
				params, SendTalkResp.class, (Response.Listener) listener,
				errorListener);

	}

}
