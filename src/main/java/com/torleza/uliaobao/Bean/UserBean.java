/*
 * Holds an account's id, account name, cell phone, role, iInfoPrefect value, avatar, background
 * path and balance as strings. No field is initialised, so each getter returns null until its
 * setter runs. It is not Serializable, unlike UserInfoBean and UserFirstBean.
 */
package com.torleza.uliaobao.Bean;

public class UserBean {

    private String iAccountID;
    private String sAccountName;
    private String sCellPhone;
    /**
     * The role is a String, so compare it with equals rather than ==, and guard against null when
     * it was never set.
     */
    private String iRole;
    private String iInfoPrefect;
    private String sAvatar;
    private String sBackgroundPath;

    /**
     * The balance is text; any money arithmetic needs parsing by the caller, and null means it was
     * never set.
     */
    private String sBalance;

    public String getsBalance() {
        return sBalance;
    }

    public void setsBalance(String sBalance) {
        this.sBalance = sBalance;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getiInfoPrefect() {
        return iInfoPrefect;
    }

    public void setiInfoPrefect(String iInfoPrefect) {
        this.iInfoPrefect = iInfoPrefect;
    }

    public String getsBackgroundPath() {
        return sBackgroundPath;
    }

    public void setsBackgroundPath(String sBackgroundPath) {
        this.sBackgroundPath = sBackgroundPath;
    }

    public String getsAccountName() {
        return sAccountName;
    }

    public void setsAccountName(String sAccountName) {
        this.sAccountName = sAccountName;
    }

    public String getiRole() {
        return iRole;
    }

    public void setiRole(String iRole) {
        this.iRole = iRole;
    }

    public String getiAccountID() {
        return iAccountID;
    }

    public void setiAccountID(String iAccountID) {
        this.iAccountID = iAccountID;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
    }
}
