package com.welmelia.core.util;

/**
* Generic <code>UtilityException</code>
* Provides the possible types a <code>UtilityException</code> can be thrown 
*/

public class UtilityException extends Exception {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 3545800974716581680L;

	/**
	 * @param	mesg						the detail message 
	 */
	UtilityException(String mesg) {
		super(mesg);
	}	
}
