/*
 * Each URL is read from its system property once, when the class initializes, so changing a
 * property after that has no effect here.
 */
package com.cybetec.service;

/**
 * 服务器地址，可由系统属性 helloapp.server 和 helloapp.store 指定
 */
public class ServerConfig {

	public static final String SERVER = System.getProperty("helloapp.server", "http://203.0.113.10:8080");

	public static final String STORE = System.getProperty("helloapp.store", "http://203.0.113.1:8080");
}
