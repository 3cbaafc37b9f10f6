/*
 * Address entry with its list of cities; the SerializedName keys map the JSON id, value and Cities
 * onto pId, pValue and cityList, and Serializable lets it be passed whole.
 */
package com.torleza.uliaobao.Bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class AddressInfoBean implements Serializable {

    @SerializedName("id")
    private String pId;
    @SerializedName("value")
    private String pValue;
    /**
     * Starts as an empty list, so getCityList is non-null until setCityList passes null.
     */
    @SerializedName("Cities")
    private ArrayList<CitiesBean> cityList = new ArrayList<CitiesBean>();

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getpValue() {
        return pValue;
    }

    public void setpValue(String pValue) {
        this.pValue = pValue;
    }

    public ArrayList<CitiesBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CitiesBean> cityList) {
        this.cityList = cityList;
    }
}
