/*
 * Serializable, read-only record of one consignee address: its id, default marker, consignee name,
 * cell phone, and the province, city, district and street parts.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ConsigneeInfoBean implements Serializable {

    private String iAddressId;
    /**
     * iDefault is a String rather than a boolean, so any test for the default address compares
     * text.
     */
    private String iDefault;
    private String sConsignee;
    private String sCellPhone;
    private String sProvince;
    private String sCity;
    private String sDistrict;
    private String sAddress;

    public String getiAddressId() {
        return iAddressId;
    }

    public String getiDefault() {
        return iDefault;
    }

    public String getsConsignee() {
        return sConsignee;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public String getsProvince() {
        return sProvince;
    }

    public String getsCity() {
        return sCity;
    }

    public String getsDistrict() {
        return sDistrict;
    }

    public String getsAddress() {
        return sAddress;
    }
}
