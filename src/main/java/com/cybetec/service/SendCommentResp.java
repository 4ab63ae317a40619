/*
 * Distinct response type that adds nothing to BaseResponse.
 */
package com.cybetec.service;

import com.cjtx.framework.net.volley.BaseResponse;

public class SendCommentResp extends BaseResponse{

	
	
	
}
