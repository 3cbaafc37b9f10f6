/*
 * Serializable city record that Gson fills from the JSON keys named in the SerializedName
 * annotations, including a nested list of districts.
 */
package com.torleza.uliaobao.Bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class CitiesBean implements Serializable {

    /**
     * The JSON key id maps to cId, which can be set here but has no getter.
     */
    @SerializedName("id")
    private String cId;
    @SerializedName("value")
    private String cValue;
    /**
     * The capital-D key Districts must match the JSON exactly; the list starts empty, so
     * getDisList() is non-null until setDisList replaces it, possibly with null.
     */
    @SerializedName("Districts")
    private ArrayList<DistrictsBean> disList = new ArrayList<DistrictsBean>();

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcValue() {
        return cValue;
    }

    public void setcValue(String cValue) {
        this.cValue = cValue;
    }

    public ArrayList<DistrictsBean> getDisList() {
        return disList;
    }

    public void setDisList(ArrayList<DistrictsBean> disList) {
        this.disList = disList;
    }
}
