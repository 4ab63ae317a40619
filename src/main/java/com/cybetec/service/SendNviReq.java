/*
 * Builds a request to the dirtester path under ServerConfig.SERVER that carries an asset id,
 * longitude, latitude and time, all as strings. It expects a PraiseResp reply, the same response
 * type PraiseReq uses. Only getRequest can create instances, because the constructor is private.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

public class SendNviReq extends GsonRequest<PraiseResp> {

	public static class RequestParams extends AuthBean {
		// 设备id
		private String assetId;
		// 经度
		private String longtitude;
		// 纬度
		private String latitude;
		// 时间
		private String time;

		public String getAssetId() {
			return assetId;
		}

		public void setAssetId(String value) {
			this.assetId = value;
		}

		public String getLongtitude() {
			return longtitude;
		}

		public void setLongtitude(String value) {
			this.longtitude = value;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String value) {
			this.latitude = value;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String value) {
			this.time = value;
		}

	}

	private SendNviReq(String url, Object params, Class<PraiseResp> clazz,
			Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The raw cast drops the listener's type argument, so a mismatch with PraiseResp is not
		// caught at compile time.
		super(url, params, clazz, (Response.Listener) listener, errorListener);
	}

	public static SendNviReq getRequest(RequestParams params,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {
		// Null params throws before construction, while the listeners are not checked.
		if (params == null) {
			throw new RuntimeException("RequestParams is null");
		}
		return new SendNviReq(ServerConfig.SERVER + "/helloapp/dirtester",
				params, PraiseResp.class, (Response.Listener) listener,
				errorListener);

	}

}
