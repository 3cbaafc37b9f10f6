/*
 * Serializable, read-only trend entry with a trend id, a title, a cover picture, and the category
 * it belongs to, given both as an int id and a name.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class InspirationWordBean implements Serializable {

    private String trendId;
    private String title;
    private String coverPic;
    /**
     * categoryId is an int, so an absent category reads as 0 while categoryName stays null.
     */
    private int categoryId;
    private String categoryName;

    public String getTrendId() {
        return trendId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
