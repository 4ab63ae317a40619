/*
 * Serializable holder for one page count, which is 0 until set.
 */
package com.cybetec.service;

import java.io.Serializable;

public class PageResponseBean implements Serializable {

	private static final long serialVersionUID = 4829163207645413257L;

	private int pagecount;

	public int getPagecount() {
		return pagecount;
	}
}
