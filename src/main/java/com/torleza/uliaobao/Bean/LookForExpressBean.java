/*
 * Holds the two text fields sExpressNo and sExpressCompanyName with plain getters and setters.
 * Both stay null until set, and the class does not implement Serializable.
 */
package com.torleza.uliaobao.Bean;

public class LookForExpressBean {
    private  String  sExpressNo;
    private  String  sExpressCompanyName;

    public String getsExpressCompanyName() {
        return sExpressCompanyName;
    }

    public String getsExpressNo() {
        return sExpressNo;
    }

    public void setsExpressCompanyName(String sExpressCompanyName) {
        this.sExpressCompanyName = sExpressCompanyName;
    }

    public void setsExpressNo(String sExpressNo) {
        this.sExpressNo = sExpressNo;
    }
}
