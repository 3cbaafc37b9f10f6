/*
 * Serializable, read-only record of one trade. It holds the trade number, type name and type code,
 * fee and fee unit, pay type, pay time, account name, current status, and the ids and numbers of
 * its orders.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class TradeMingXiBean implements Serializable {

    private String tradeNo;
    private String tradeType;
    private String tradeTypeCode;
    /**
     * The fee, the pay time and the status are all strings, so any arithmetic or date handling
     * needs parsing by the caller.
     */
    private String tradeFee;
    private String tradeFeeUnit;
    private String payType;
    private String payTime;
    private String payAccName;
    private String curStatus;
    /**
     * orderIds and orderNos both start as empty lists. Nothing in the class keeps them the same
     * length or in matching order.
     */
    private LinkedList<String> orderIds = new LinkedList<String>();
    private LinkedList<String> orderNos = new LinkedList<String>();

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTradeTypeCode() {
        return tradeTypeCode;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public String getTradeFeeUnit() {
        return tradeFeeUnit;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayAccName() {
        return payAccName;
    }

    public String getCurStatus() {
        return curStatus;
    }

    public LinkedList<String> getOrderIds() {
        return orderIds;
    }

    public LinkedList<String> getOrderNos() {
        return orderNos;
    }
}
