/*
 * Builds a GsonRequest to the server's /helloapp/output path that carries a RequestParams bean of
 * person-archive fields and parses the reply as PraiseResp. Callers fill RequestParams through its
 * setters, then pass it with the listeners to getRequest. The constructor is private, so
 * getRequest is the only way to build one.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

public class UpdatePersonArchiveReq extends
		GsonRequest<PraiseResp> {

	private UpdatePersonArchiveReq(String url,
			Object requestBean,
			Class<PraiseResp> resultClazz,
				Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(url, requestBean, resultClazz, listener, errorListener);
	}

	/**
	 * Rejects a null params object with a RuntimeException before any request exists. The listener
	 * is cast to Listener<Object> without a check, so the caller must supply one whose type
	 * accepts a PraiseResp, or the mismatch only surfaces when the response is delivered.
	 */
	public static UpdatePersonArchiveReq getRequest(
			RequestParams requestParams, Response.Listener<?> listener,
			Response.ErrorListener errorListener) {
		if (requestParams == null) {
			throw new RuntimeException("RequestParams is null");
		}

		UpdatePersonArchiveReq request = new UpdatePersonArchiveReq(
				ServerConfig.SERVER + "/helloapp/output", requestParams,
				PraiseResp.class, (Response.Listener<Object>) listener,
				errorListener);

		return request;
	}

	public static class RequestParams extends AuthBean {

		private static final long serialVersionUID = -5350156216424225924L;

		private String assetId;
		private String name; // 名字
		private String sex;
		private String province;
		private String city;
		private String county;
		private String wantFind;
		/**
		 * Held as a String like every other field here, so callers must format the count as text
		 * themselves.
		 */
		private String commentCounts;
		private String nickName;

		public String getAssetId() {
			return assetId;
		}

		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getCounty() {
			return county;
		}

		public void setCounty(String county) {
			this.county = county;
		}

		public String getWantFind() {
			return wantFind;
		}

		public void setWantFind(String wantFind) {
			this.wantFind = wantFind;
		}

		public String getCommentCounts() {
			return commentCounts;
		}

		public void setCommentCounts(String commentCounts) {
			this.commentCounts = commentCounts;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
	}
}
