/*
 * Holds four String values for one entry as a Serializable bean; none has an initializer, so each
 * starts as null, unlike the beans here that default to "".
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ExpressCompanyBean implements Serializable {
    
    private String iDemandID;
    private String iExpressCompanyID;
    private String companyName;
    /**
     * Stored exactly as given with no check or normalising, so callers loading from it must handle
     * null and empty values.
     */
    private String logopath;

    public String getiDemandID() {
        return iDemandID;
    }

    public void setiDemandID(String iDemandID) {
        this.iDemandID = iDemandID;
    }

    public String getiExpressCompanyID() {
        return iExpressCompanyID;
    }

    public void setiExpressCompanyID(String iExpressCompanyID) {
        this.iExpressCompanyID = iExpressCompanyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogopath() {
        return logopath;
    }

    public void setLogopath(String logopath) {
        this.logopath = logopath;
    }
}
