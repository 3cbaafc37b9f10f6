/*
 * Serializable, read-only plan details: a title, a description and a cover picture, all Strings
 * that stay null until filled.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class PlanDetailsBean implements Serializable {

    private String sTitle;
    private String sDescription;
    private String sCoverPic;

    public String getsTitle() {
        return sTitle;
    }

    public String getsDescription() {
        return sDescription;
    }

    public String getsCoverPic() {
        return sCoverPic;
    }
}
