/*
 * Maps a JSON object with keys "id" and "value" onto two String fields, both null until set.
 */
package com.torleza.uliaobao.Bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DistrictsBean implements Serializable{

    /**
     * Gson reads and writes the "id" key into dId; without the annotation it would match a key
     * named "dId".
     */
    @SerializedName("id")
    private String dId;
    @SerializedName("value")
    private String dValue;


    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getdValue() {
        return dValue;
    }

    public void setdValue(String dValue) {
        this.dValue = dValue;
    }
}
