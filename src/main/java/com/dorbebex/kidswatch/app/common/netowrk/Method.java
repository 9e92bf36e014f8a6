/*
 * Int codes for HTTP request methods: GET 0, POST 1, PUT 2.
 */
package com.dorbebex.kidswatch.app.common.netowrk;

public class Method {
	/**
	* GET方法
	*/
	public static final int GET = 0x0;

	/**
	* POST方法
	*/
	public static final int POST = 0x1;

	/**
	* PUT方法
	*/
	public static final int PUT = 0x2;
}
