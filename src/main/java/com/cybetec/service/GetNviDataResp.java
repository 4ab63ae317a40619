/*
 * Response for GetNviDataReq: the BaseResponse fields plus a data object that carries a list of
 * NviDataBean records and a PageResponseBean. The getters return the stored references as they
 * are, so data, list or page stay null when Gson finds no value for them.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetNviDataResp extends BaseResponse{

	private static final long serialVersionUID = -763932521367210265L;
	
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each Data keeps an implicit reference to the response that
	 * encloses it.
	 */
	public class Data implements Serializable{

		private static final long serialVersionUID = -506905794452001399L;
		private List<NviDataBean> list; 
		private PageResponseBean page;
		
		public List<NviDataBean> getList() {
			return list;
		}
		public void setList(List<NviDataBean> list) {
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
