/*
 * Holds eleven String values for one record: the creation time, several IDs, a level, a score, a
 * status and a memo. Each value starts as null and changes only through its own setter. Nothing is
 * validated, parsed or converted, so numeric-looking values stay text. Unlike the sibling beans,
 * this class does not implement Serializable, so it cannot be passed where a Serializable is
 * required.
 */
package com.torleza.uliaobao.Bean;

public class AskForCommandBean {

    /**
     * The value is kept as the exact text handed to the setter; no date format is parsed or
     * checked.
     */
    private String dCreateTime;
    private String iAccountID;
    private String iDemandID;
    private String iEvaluateID;
    private String iFabricID;
    private String iLevel;
    private String iPopAccountID;
    private String iRelationID;
    /**
     * This is a String, so callers must parse it before doing arithmetic; null means it was never
     * set.
     */
    private String iScore;
    private String iStatus;
    private String sMemo;

    public String getdCreateTime() {
        return dCreateTime;
    }

    public String getiAccountID() {
        return iAccountID;
    }

    public String getiDemandID() {
        return iDemandID;
    }

    public String getiEvaluateID() {
        return iEvaluateID;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public String getiLevel() {
        return iLevel;
    }

    public String getiPopAccountID() {
        return iPopAccountID;
    }

    public String getiRelationID() {
        return iRelationID;
    }

    public String getiScore() {
        return iScore;
    }

    public String getiStatus() {
        return iStatus;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }

    public void setiAccountID(String iAccountID) {
        this.iAccountID = iAccountID;
    }

    public void setiDemandID(String iDemandID) {
        this.iDemandID = iDemandID;
    }

    public void setiEvaluateID(String iEvaluateID) {
        this.iEvaluateID = iEvaluateID;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public void setiLevel(String iLevel) {
        this.iLevel = iLevel;
    }

    public void setiPopAccountID(String iPopAccountID) {
        this.iPopAccountID = iPopAccountID;
    }

    public void setiRelationID(String iRelationID) {
        this.iRelationID = iRelationID;
    }

    public void setiScore(String iScore) {
        this.iScore = iScore;
    }

    public void setiStatus(String iStatus) {
        this.iStatus = iStatus;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }
}
