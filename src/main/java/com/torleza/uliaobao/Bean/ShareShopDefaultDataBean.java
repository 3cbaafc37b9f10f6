/*
 * Groups the default share content for a shop: a list of picture strings, a title, body text, the
 * shop name and a nested ShareShopZiDingYiPicBean. The constructor fills every field with an empty
 * string, an empty LinkedList or a new nested bean, so every getter returns a non-null value until
 * a setter passes null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class ShareShopDefaultDataBean {
    /**
     * getSharePic returns this same list, so adding to it changes the bean directly. setSharePic
     * replaces the list without copying it.
     */
    private LinkedList<String> sharePic;
    private String shareTitle;
    private ShareShopZiDingYiPicBean sharedefInfo;
    private String shareContent;
    private String shopName;

    public ShareShopDefaultDataBean() {
        sharePic = new LinkedList<>();
        shareTitle = "";
        sharedefInfo = new ShareShopZiDingYiPicBean();
        shareContent = "";
        shopName = "";
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public LinkedList<String> getSharePic() {
        return sharePic;
    }

    public void setSharePic(LinkedList<String> sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public ShareShopZiDingYiPicBean getSharedefInfo() {
        return sharedefInfo;
    }

    public void setSharedefInfo(ShareShopZiDingYiPicBean sharedefInfo) {
        this.sharedefInfo = sharedefInfo;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
