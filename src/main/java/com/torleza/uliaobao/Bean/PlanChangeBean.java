/*
 * Holds a topic ID, title and creation time for a plan item. Unlike PlanningBean, these fields
 * have no initializer, so each getter returns null until its setter has run, and callers must
 * allow for null.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class PlanChangeBean implements Serializable{
    private String iTopicId;
    private String sTitle;
    private String dCreateTime;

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

    public String getdCreateTime() {
        return dCreateTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }
}
