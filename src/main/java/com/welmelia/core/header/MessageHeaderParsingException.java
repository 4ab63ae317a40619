package com.welmelia.core.header;

/**
* MessageHeader parsing exception  
*
*
* @see 		java.lang.Exception
* @see		java.lang.String
*/
public class MessageHeaderParsingException extends MessageHeaderException {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 3544393617029607478L;

	/**
	 * Constructs a new exception with the specified detail message.
	 * 
	 * @param	mesg						the detail message 
	 */
	public MessageHeaderParsingException(String mesg) {
		super(mesg);
	}	
}
