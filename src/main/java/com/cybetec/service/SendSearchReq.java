/*
 * Builds a search request to the adder2 path under ServerConfig.SERVER that describes a wanted
 * person by name, sex, province, city, county, features, wish, nickname and line number. It
 * expects a LoginResp reply. All nine criteria are optional strings that are not validated, so any
 * left unset stay null. Instances are built only through getRequest.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.GsonRequest;
import com.cjtx.framework.net.volley.Response;

public class SendSearchReq extends GsonRequest<LoginResp> {

	/**
	 * Location is split into province, city and county, each set separately, and nothing here
	 * checks that the three agree.
	 */
	public static class RequestParams extends AuthBean {
		// 姓名
		private String name;
		// 性別
		private String sex;
		// 省
		private String province;
		// 市
		private String city;
		// 县/区
		private String county;
		// 个人特征
		private String feature;
		// 需求（找人）
		private String likeWho;
		// 昵称
		private String nickName;
		// 线号
		private String lineNumber;

		public String getName() {
			return name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String value) {
			this.sex = value;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String value) {
			this.province = value;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String value) {
			this.city = value;
		}

		public String getCounty() {
			return county;
		}

		public void setCounty(String value) {
			this.county = value;
		}

		public String getFeature() {
			return feature;
		}

		public void setFeature(String value) {
			this.feature = value;
		}

		public String getLikeWho() {
			return likeWho;
		}

		public void setLikeWho(String value) {
			this.likeWho = value;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String value) {
			this.nickName = value;
		}

		public String getLineNumber() {
			return lineNumber;
		}

		public void setLineNumber(String value) {
			this.lineNumber = value;
		}

	}

	/**
	 * Private, so the URL and the LoginResp reply type always come from getRequest.
	 */
	private SendSearchReq(String url, Object params, Class<LoginResp> clazz,
			Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// Because of the raw Listener cast, a listener typed for something other than LoginResp
		// still compiles.
		super(url, params, clazz, (Response.Listener) listener, errorListener);
	}

	public static SendSearchReq getRequest(RequestParams params,
			Response.Listener<?> listener, Response.ErrorListener errorListener) {
		// A null params throws a RuntimeException here, before any request object exists.
		if (params == null) {
			throw new RuntimeException("RequestParams is null");
		}
		return new SendSearchReq(ServerConfig.SERVER + "/helloapp/adder2",
				params, LoginResp.class, (Response.Listener) listener,
				errorListener);

	}

}
