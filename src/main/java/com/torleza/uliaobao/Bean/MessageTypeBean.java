/*
 * Serializable, read-only pair of a message type and infoCnt, both stored as Strings.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class MessageTypeBean implements Serializable {

    private String type;
    private String infoCnt;

    public String getType() {
        return type;
    }

    public String getInfoCnt() {
        return infoCnt;
    }
}
