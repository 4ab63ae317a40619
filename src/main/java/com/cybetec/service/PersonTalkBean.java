/*
 * Serializable holder for one comment on an asset: asset id, comment text and nickname, all
 * strings with no validation.
 */
package com.cybetec.service;

import java.io.Serializable;

public class PersonTalkBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 6026612026141979688L;
	/**
	 * "子产品ID",
	 */
	private String assetId;
	/**
	 * "评论内容",
	 */
	private String content;
	/**
	 * 昵称",
	 */
	private String nick;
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
	public String getNick() {
		return nick;
	}
	public void setNick(String value) {
		this.nick = value;
	}
	
}
