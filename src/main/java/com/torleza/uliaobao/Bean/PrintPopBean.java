/*
 * Serializable, read-only set of three picture fields: smallPic, bigPic and aiPicName.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class PrintPopBean implements Serializable {

    private String smallPic;
    private String bigPic;
    private String aiPicName;

    public String getSmallPic() {
        return smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getAiPicName() {
        return aiPicName;
    }
}
