/*
 * Builds a request to the image path under ServerConfig.SERVER that carries one message: sender
 * and receiver ids, type, body and send time, plus whatever AuthBean contributes. It passes
 * SendCommentResp.class to GsonRequest as the reply type. The constructor is private, so
 * getRequest is the only way to create one.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

public class SendCommentReq extends GsonRequest<SendCommentResp> {

	private SendCommentReq(String url, Object params,
			Class<SendCommentResp> clazz, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The raw Listener cast lets any Listener<?> through, so the compiler no longer checks
		// that the listener accepts a SendCommentResp.
		super(url, params, clazz, (Response.Listener) listener, errorListener);
	}

	public static SendCommentReq getRequest(RequestParams params,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {
		// Null params throws a RuntimeException before the request is built.
		if (params == null) {
			throw new RuntimeException("RequestParams is null");
		}
		return new SendCommentReq(ServerConfig.SERVER + "/helloapp/image",
				params, SendCommentResp.class, (Response.Listener) listener,
				errorListener);

	}

	/**
	 * Has the same fields as PersonMessageBean without its two nickname fields.
	 */
	public static class RequestParams extends AuthBean {
		// 发送者ID（格式：手机号子产品ID组成）
		private String fromId;
		// 消息类型
		private String type;
		// 接收方Id（格式：手机号子产品ID组成）
		private String toId;
		// 消息内容
		private String contentBody;
		// 发送时间
		private String sendTime;

		public String getFromId() {
			return fromId;
		}

		public void setFromId(String fromId) {
			this.fromId = fromId;
		}

		public String getType() {
			return type;
		}

		public void setType(String value) {
			this.type = value;
		}

		public String getToId() {
			return toId;
		}

		public void setToId(String value) {
			this.toId = value;
		}

		public String getContentBody() {
			return contentBody;
		}

		public void setContentBody(String value) {
			this.contentBody = value;
		}

		public String getSendTime() {
			return sendTime;
		}

		public void setSendTime(String value) {
			this.sendTime = value;
		}

	}
}
