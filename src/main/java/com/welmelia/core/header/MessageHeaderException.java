package com.welmelia.core.header;

/**
* MessageHeader exception thrown for a MessageHeader of a particular
* parsing instance  
*
*
* @see 		java.lang.Exception
* @see		java.lang.String
*/
public class MessageHeaderException extends Exception {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 3689066248944103737L;

	/**
	 * Constructs a new exception with the specified detail message.  
	 * The cause is not initialized, and may subsequently be initialized
	 * by a call to {@link #initCause}.
	 * 
	 * @param	mesg						the detail message 
	 */
	public MessageHeaderException(String mesg) {
		super(mesg);
	}	
}
