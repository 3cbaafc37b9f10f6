/*
 * Holds six strings for a login step: a login number, a name, a registration flag and three
 * verification values for forgotten password, login and registration. None is initialized, so each
 * is null until set. isRegister is a String, not a boolean.
 */
package com.torleza.uliaobao.Bean;

public class LoginFirstBean {
	private String forgetPwdVerifyNum;
	private String loginVerifyNum;
	private String isRegister;
	private String name;
	private String loginNum;
	
	public String getLoginNum() {
		return loginNum;
	}
	public void setLoginNum(String loginNum) {
		this.loginNum = loginNum;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIsRegister() {
		return isRegister;
	}
	public void setIsRegister(String isRegister) {
		this.isRegister = isRegister;
	}
	public String getLoginVerifyNum() {
		return loginVerifyNum;
	}
	public void setLoginVerifyNum(String loginVerifyNum) {
		this.loginVerifyNum = loginVerifyNum;
	}
	public String getForgetPwdVerifyNum() {
		return forgetPwdVerifyNum;
	}
	public void setForgetPwdVerifyNum(String forgetPwdVerifyNum) {
		this.forgetPwdVerifyNum = forgetPwdVerifyNum;
	}
	public String getRegisterVerifyNum() {
		return registerVerifyNum;
	}
	public void setRegisterVerifyNum(String registerVerifyNum) {
		this.registerVerifyNum = registerVerifyNum;
	}
	/**
	 * Declared after its accessors, which Java allows because field order does not affect access
	 * from methods.
	 */
	private String registerVerifyNum;

}
