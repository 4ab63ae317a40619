/*
 * Serializable holder for one person-to-person message: sender and receiver ids and nicknames,
 * message type, body and send time. All fields are plain strings with no checks, so any of them
 * stays null until its setter is called.
 */
package com.cybetec.service;

import java.io.Serializable;

public class PersonMessageBean implements Serializable {

	private String fromId;
	private String type;
	private String toId;
	private String contentBody;
	/**
	 * Send time is kept as an unparsed string; nothing here enforces a format, so writers and
	 * readers must agree on one.
	 */
	private String sendTime;
	private String fromNick;
	private String toNick;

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

	public String getFromNick() {
		return fromNick;
	}

	public void setFromNick(String value) {
		this.fromNick = value;
	}

	public String getToNick() {
		return toNick;
	}

	public void setToNick(String value) {
		this.toNick = value;
	}

}
