/*
 * Serializable, read-only home page ad entry: a numeric id, ad type and target id, plus a title,
 * image, link and share flag.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class DeHomePageADBean implements Serializable {

    private int id;
    /**
     * adType and targetId are plain ints that default to 0 when not set, so a real 0 cannot be
     * told apart from a missing value.
     */
    private int adType;
    private int targetId;
    private String title;
    private String image;
    private String link;
    private boolean share;

    public int getId() {
        return id;
    }

    public int getAdType() {
        return adType;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public boolean isShare() {
        return share;
    }
}
