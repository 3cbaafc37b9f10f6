/*
 * Groups three request strings, an API, a method and an argument, behind plain accessors.
 */
package com.torleza.uliaobao.Bean;

/**
 *
 * @Description: 网络请求参数bean
 */
public class HttpBean {
	
	//接口
	private String Api;
	private String Method;
	private String Arg;

	public String getApi() {
		return Api;
	}
	/**
	 * Capitalized field names mean the parameter never shadows the field, so no this prefix is
	 * needed.
	 */
	public void setApi(String api) {
		Api = api;
	}
	public String getMethod() {
		return Method;
	}
	public void setMethod(String method) {
		Method = method;
	}
	public String getArg() {
		return Arg;
	}
	public void setArg(String arg) {
		Arg = arg;
	}

}
