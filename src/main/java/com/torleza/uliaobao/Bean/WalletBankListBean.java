/*
 * Pairs a string code with a list of WalletBankBean that starts empty; getData returns the list
 * itself.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class WalletBankListBean {

    private String code;
    private LinkedList<WalletBankBean> data = new LinkedList<WalletBankBean>();

    public String getCode() {
        return code;
    }

    public LinkedList<WalletBankBean> getData() {
        return data;
    }
}
