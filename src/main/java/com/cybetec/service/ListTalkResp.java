/*
 * Response with a nested payload: the talk entries are read as getData().getList(), and nothing
 * here initializes either level, so both stay null until filled in.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天大厅消息列表
 */
public class ListTalkResp extends BaseResponse{

	private static final long serialVersionUID = -3291753870366462913L;
	
	private Data data;

	public Data getData() {
		return data;
	}

	public class Data implements Serializable{
		private static final long serialVersionUID = -506905794452001399L;
		private List<PersonTalkBean> list; 
		
		public List<PersonTalkBean> getList() {
			return list;
		}
	}
}
