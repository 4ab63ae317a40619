/*
 * Adds no fields or methods to BaseResponse; only its type is distinct.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.BaseResponse;

public class ListAnyOneResp extends BaseResponse{

	
	
	
}
