/*
 * Serializable profile record used as the element type of LoginResp's list. Every field is a
 * String, including the counts and the last-login time, so no parsing or validation happens here.
 * Each getter returns its field directly and each setter assigns exactly one field, even where the
 * setter's parameter name points elsewhere.
 */
package com.cybetec.service;

import java.io.Serializable;

public class PersonInfoBean implements Serializable{

	private String assetId;   //用户ID
	private String likeWho;  //给谁点赞
	private String praiseCounts;  //赞数量
	private String commentCounts;  //点评数量
	private String online;			//最近登录时间
	private String name;
	private String province;
	private String city;
	private String county;
	private String sex;
	private String feature;  //个人风采
	private String videoUrl; //视频
	private String imgeUrl; //图片
	private String nickName; //昵称
	
	public String getAssetId() {
		return assetId;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public String getLikeWho() {
		return likeWho;
	}
	public void setLikeWho(String arg) {
		this.likeWho = arg;
	}
	/**
	 * Counts come back as the raw strings that were received; callers must parse them before doing
	 * arithmetic.
	 */
	public String getPraiseCounts() {
		return praiseCounts;
	}
	/**
	 * The parameter name has nothing to do with the field; the setter assigns praiseCounts and
	 * nothing else.
	 */
	public void setPraiseCounts(String productCode) {
		this.praiseCounts = productCode;
	}
	public String getCommentCounts() {
		return commentCounts;
	}
	/**
	 * Despite its parameter name, this assigns only commentCounts.
	 */
	public void setCommentCounts(String actors) {
		this.commentCounts = actors;
	}
	public String getOnline() {
		return online;
	}
	/**
	 * Despite its parameter name, this assigns only online.
	 */
	public void setOnline(String director) {
		this.online = director;
	}
	public String getName() {
		return name;
	}
	public void setName(String arg) {
		this.name = arg;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String arg) {
		this.province = arg;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String arg) {
		this.city = arg;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String arg) {
		this.county = arg;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String arg) {
		this.sex = arg;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String arg) {
		this.feature = arg;
	}
	/**
	 * Media locations are stored as given, with no URL validation in this class.
	 */
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String arg) {
		this.videoUrl = arg;
	}
	public String getImgeUrl() {
		return imgeUrl;
	}
	public void setImgeUrl(String arg) {
		this.imgeUrl = arg;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String arg) {
		this.nickName = arg;
	}
	
	
	
	
}
