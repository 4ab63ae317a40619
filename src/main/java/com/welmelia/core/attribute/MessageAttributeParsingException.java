package com.welmelia.core.attribute;

/**
* MessageAttributeParsingException exception thrown for a MessageAttribute of a particular
* parsing instance if that Attribute was not encoded correctly;
* structure of a MessageAttribute assumed here:
*   0						16						32
*	-----------------------------------------------
*	| MessageAttributeType	| MessageAttributeLength|
*	-----------------------------------------------
*	|  MessageAttributeValue						|
*	|												|
*	-----------------------------------------------
*
*
* @see 		java.lang.Exception
* @see		java.lang.String
*/
public class MessageAttributeParsingException extends MessageAttributeException {

	/**
	 * Serial UID 
	 */
	private static final long serialVersionUID = 3258409534426263605L;

	/**
	 * Constructs a new exception with the specified detail message.  
	 * The cause is not initialized, and may subsequently be initialized
	 * by a call to {@link #initCause}.
	 * 
	 * @param	mesg						the detail message 
	 */
	public MessageAttributeParsingException(String mesg) {
		super(mesg);
	}	
}
