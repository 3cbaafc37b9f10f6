/*
 * Holds one FittingFrabic reference, which is null until setBean is called.
 */
package com.torleza.uliaobao.Bean;

public class AppObjectBean {

    private FittingFrabic bean;

    public FittingFrabic getBean() {
        return bean;
    }

    public void setBean(FittingFrabic bean) {
        this.bean = bean;
    }
}
