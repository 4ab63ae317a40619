/*
 * Carries a server response whose payload is a Data object holding a list of WXFriendInfoBean
 * entries and a PageResponseBean. Callers read both through getData(), alongside whatever
 * BaseResponse itself provides.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.BaseResponse;
import com.cybetec.activity.WXFriendInfoBean;

import java.io.Serializable;
import java.util.List;

public class TvLoginResp extends BaseResponse {

	private static final long serialVersionUID = 6201733684683629638L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Data is an inner class rather than a static one, so code that creates one with new needs an
	 * enclosing TvLoginResp instance.
	 */
	public class Data implements Serializable{

		private static final long serialVersionUID = -345349814104123400L;

		private List<WXFriendInfoBean> list;
		private PageResponseBean page;

		public List<WXFriendInfoBean> getList() {
			return list;
		}

		public void setList(List<WXFriendInfoBean> list) {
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
