/*
 * Serializable, read-only triple of title, content and pic strings. With no setters or
 * constructor, nothing in the class assigns them.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ShareShopZiDingYiPicBean implements Serializable {

    private String title;
    private String content;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }
}
