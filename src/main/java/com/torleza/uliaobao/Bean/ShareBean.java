/*
 * Serializable, write-only carrier of a share title, text, image URL and page URL. It has setters
 * but no getters, so the values can be read only by code that reaches the fields directly, such as
 * Java serialization.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ShareBean implements Serializable {

    private String shareTitle;
    private String shareText;
    private String shareImageUrl;
    private String shareUrl;

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
