/*
 * Holds four String fields for one request: a user id, a suitable style, sPinName and a suitable
 * crowd id. All four are null until set.
 */
package com.torleza.uliaobao.Bean;

public class SendSubscripbean {
    private String iUid;
    private String suitable_style;
    private String sPinName;
    /**
     * suitable_crowd_id and suitable_style each hold a single String, and the setters store it
     * without parsing or checks.
     */
    private String suitable_crowd_id;

    public String getsPinName() {
        return sPinName;
    }

    public void setsPinName(String sPinName) {
        this.sPinName = sPinName;
    }

    public String getSuitable_crowd_id() {
        return suitable_crowd_id;
    }

    public void setSuitable_crowd_id(String suitable_crowd_id) {
        this.suitable_crowd_id = suitable_crowd_id;
    }

    public String getSuitable_style() {
        return suitable_style;
    }

    public void setSuitable_style(String suitable_style) {
        this.suitable_style = suitable_style;
    }

    public String getiUid() {
        return iUid;

    }

    public void setiUid(String iUid) {
        this.iUid = iUid;
    }

}
