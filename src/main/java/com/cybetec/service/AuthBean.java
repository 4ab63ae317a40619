/*
 * Serializable type with no fields, carrying only its class identity.
 */
package com.cybetec.service;

import java.io.Serializable;

public class AuthBean implements Serializable {

	private static final long serialVersionUID = -1766436372370137437L;

}
