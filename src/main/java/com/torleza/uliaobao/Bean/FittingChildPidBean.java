/*
 * Serializable entry with a pid, a picture and a cloth style, all read-only, plus an isCilck flag
 * that starts false and changes only through setIsCilck.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class FittingChildPidBean implements Serializable {

    private String pid;
    private String pic;
    private String clothStyle;
    private boolean isCilck;

    public String getPid() {
        return pid;
    }

    public String getPic() {
        return pic;
    }

    public String getClothStyle() {
        return clothStyle;
    }

    public boolean isCilck() {
        return isCilck;
    }

    public void setIsCilck(boolean isCilck) {
        this.isCilck = isCilck;
    }
}
