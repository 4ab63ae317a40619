/*
 * Response shared by ListMessageReq and AddToFriendReq: the BaseResponse fields plus a data object
 * that carries a list of PersonMessageBean entries and a PageResponseBean. The accessors only
 * store and return references, so missing parts stay null.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ListMessageResp extends BaseResponse{

	private static final long serialVersionUID = -763932521367210265L;
	
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing ListMessageResp.
	 */
	public class Data implements Serializable{
		private static final long serialVersionUID = -506905794452001399L;
		private List<PersonMessageBean> list; 
		private PageResponseBean page;
		
		
		public List<PersonMessageBean> getList() {
			return list;
		}
		public void setList(List<PersonMessageBean> list) {
			this.list = list;
		}
		public PageResponseBean getPage() {
			return page;
		}
		public void setPage(PageResponseBean page) {
			this.page = page;
		}
		
	}
	
	
}
