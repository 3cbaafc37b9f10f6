/*
 * Plain serializable record of ten String fields, each reached only through a public getter and
 * setter that read or overwrite it with no parsing, checking or defaults. Every value, including
 * the ids, the status and the time, is kept as text, so callers that compare, sort or count must
 * convert it themselves. A new instance has every field null until a setter fills it.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class NewMyFricbiabean implements Serializable{
    private String iDemandID;
    private String iPopAccountID;
    private String sCompanyName;
    private String sContactName;
    private String sCellPhone;
    private String dDemandTime;
    private String iProcessStatus;
    private String sAvatar;


    private String sFindUnit;
    private String sFindNumber;

    /**
     * Accessor names keep each field's lowercase first letter, e.g. getiDemandID and
     * setdDemandTime, so code that looks properties up by name must use these exact spellings.
     */
    public String getdDemandTime() {
        return dDemandTime;
    }

    public String getiDemandID() {
        return iDemandID;
    }

    public String getiPopAccountID() {
        return iPopAccountID;
    }

    public String getiProcessStatus() {
        return iProcessStatus;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public String getsContactName() {
        return sContactName;
    }

    public void setdDemandTime(String dDemandTime) {
        this.dDemandTime = dDemandTime;
    }

    public void setiDemandID(String iDemandID) {
        this.iDemandID = iDemandID;
    }

    public void setiPopAccountID(String iPopAccountID) {
        this.iPopAccountID = iPopAccountID;
    }

    public void setiProcessStatus(String iProcessStatus) {
        this.iProcessStatus = iProcessStatus;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
    }

    public void setsCompanyName(String sCompanyName) {
        this.sCompanyName = sCompanyName;
    }

    public void setsContactName(String sContactName) {
        this.sContactName = sContactName;
    }

    public String getsFindNumber() {
        return sFindNumber;
    }

    public String getsFindUnit() {
        return sFindUnit;
    }

    public void setsFindNumber(String sFindNumber) {
        this.sFindNumber = sFindNumber;
    }

    public void setsFindUnit(String sFindUnit) {
        this.sFindUnit = sFindUnit;
    }
}
