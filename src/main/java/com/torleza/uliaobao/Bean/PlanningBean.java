/*
 * Holds one plan entry: topic ID, title, cover picture and creation time, all Strings that start
 * as the empty string rather than null. It shares iTopicId, sTitle and dCreateTime with
 * PlanChangeBean and adds sCoverPic, and its getters return null only if a setter was given null.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class PlanningBean implements Serializable {


    private String iTopicId = "";//流行策划ID
    private String sTitle = "";//流行策划标题
    private String sCoverPic = "";//流行策划封面图
    private String dCreateTime = "";//策划创建时间

    public String getiTopicId() {
        return iTopicId;
    }

    public void setiTopicId(String iTopicId) {
        this.iTopicId = iTopicId;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsCoverPic() {
        return sCoverPic;
    }

    public void setsCoverPic(String sCoverPic) {
        this.sCoverPic = sCoverPic;
    }

    public String getdCreateTime() {
        return dCreateTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }
}
