/*
 * Holds one family member's id, nickname, longitude and latitude as strings, last location time
 * and avatar URL; every field is private and has only a getter, so nothing in this class sets
 * them.
 */
package com.cybetec.activity;

import java.io.Serializable;

/**
 * 家庭成员信息
 */
public class WXFriendInfoBean implements Serializable {

	private static final long serialVersionUID = 2466376470718385371L;

	private String assetId;   //用户ID
	private String nickName;  //昵称
	private String longitude; //经度
	private String latitude;  //纬度
	private String time;      //最近定位时间
	private String imgeUrl;   //头像

	public String getAssetId() {
		return assetId;
	}
	public String getNickName() {
		return nickName;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getTime() {
		return time;
	}
	public String getImgeUrl() {
		return imgeUrl;
	}
}
