/*
 * Holder for one find record: an int id, a title, an image path, a find-time string, two int
 * statuses and an int match count, with plain getters and setters that store values without
 * checks. It declares several of the same field names and types as MyBuyStateTopBean but is a
 * separate type and does not implement Serializable.
 */
package com.torleza.uliaobao.Bean;

public class MyFindBean {

    /**
     * The int fields read 0 and the strings read null until set, so 0 cannot be told apart from
     * "never set".
     */
    private int iFindID;
    private String sFindTitle;
    private String sImgPath1;
    private String dFindTime;
    private int iProcessStatus;
    private int iConfirmStatus;
    /**
     * fabricMatchNum is an int count and defaults to 0.
     */
    private int fabricMatchNum;

    public int getFabricMatchNum() {
        return fabricMatchNum;
    }

    public void setFabricMatchNum(int fabricMatchNum) {
        this.fabricMatchNum = fabricMatchNum;
    }

    public String getsFindTitle() {
        return sFindTitle;
    }

    public void setsFindTitle(String sFindTitle) {
        this.sFindTitle = sFindTitle;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public String getdFindTime() {
        return dFindTime;
    }

    public void setdFindTime(String dFindTime) {
        this.dFindTime = dFindTime;
    }

    public int getiFindID() {
        return iFindID;
    }

    public void setiFindID(int iFindID) {
        this.iFindID = iFindID;
    }

    public int getiProcessStatus() {
        return iProcessStatus;
    }

    public void setiProcessStatus(int iProcessStatus) {
        this.iProcessStatus = iProcessStatus;
    }

    public int getiConfirmStatus() {
        return iConfirmStatus;
    }

    public void setiConfirmStatus(int iConfirmStatus) {
        this.iConfirmStatus = iConfirmStatus;
    }
}
