/*
 * Carries a status, three verify counts and a minimum time, all as strings. None of them has an
 * initial value, so each getter returns null until its setter runs. Unlike several neighbouring
 * beans, it is not Serializable.
 */
package com.torleza.uliaobao.Bean;

public class SmsBean {
    private String status;
    private String loginVerifyNum;
    private String forgetPwdVerifyNum;
    private String registerVerifyNum;
    /**
     * Stored as raw text, like the three counts above. Nothing here parses it, so a caller needing
     * a number must convert it and handle null or non-numeric text.
     */
    private String minTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMinTime() {
        return minTime;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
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
}
