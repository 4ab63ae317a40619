package com.welmelia.core.header;

/**
* Generic <code>MessageHeaderInterface</code>
* Provides the possible types a <code>MessageHeader</code>  
* can have and its Constant Values.
*/
public interface MessageHeaderInterface {	
	
	// enumerate the possible MessageHeader types
	/**
	 * Enum type constants not using the default values
	 */	
	static enum MessageHeaderType {
		BindingRequest,
		BindingResponse,
		BindingErrorResponse,
		SharedSecretRequest,
		SharedSecretResponse,
		SharedSecretErrorResponse
	};	
	
	/**
	 * Constant value representing <code>BindingRequest</code>.
	 */	
	int BINDINGREQUEST = 0x0001;  
	
	/**
	 * Constant value representing <code>BindingResponse</code>.
	 */
	int BINDINGRESPONSE = 0x0101;
	
	/**
	 * Constant value representing <code>BindingErrorResponse</code>.
	 */
	int BINDINGERRORRESPONSE = 0x0111;	
	
	/**
	 * Constant value representing <code>SharedSecretRequest</code>.
	 */
	int SHAREDSECRETREQUEST = 0x0002;
	
	/**
	 * Constant value representing <code>SharedSecretResponse</code>.
	 */
	int SHAREDSECRETRESPONSE = 0x0102;
	
	/**
	 * Constant value representing <code>SharedSecretErrorResponse</code>.
	 */
	int SHAREDSECRETERRORRESPONSE = 0x0112;
}
