/*
 * Element type of GetNviDataResp's list. It holds assetId, longtitude, latitude and time as plain
 * strings, so no numeric or date parsing happens here; callers convert the values themselves.
 */
package com.cybetec.service;

import java.io.Serializable;

/**
 * 发送日志记录描述
 *
 *
 */
public class NviDataBean implements Serializable{

	private String assetId;
	private String longtitude;
	private String latitude;
	private String time;
	public String getAssetId() {
		return assetId;
	}
	public void setAssetId(String arg) {
		this.assetId = arg;
	}
	public String getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(String arg) {
		this.longtitude = arg;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String arg) {
		this.latitude = arg;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String arg) {
		this.time = arg;
	}
	
	
	
	
	
}
