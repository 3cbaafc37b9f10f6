/*
 * Holds an id, a title, image text, two flag strings and a boolean click marker, and each accessor
 * reads or writes exactly one field with no checks.
 */
package com.torleza.uliaobao.Bean;

public class FittingJingBean {
    private String fabricId;//面料ID
    private String fabricTitle;
    private String imagePaths;//图片1
    private String isBoutique;//是否是精品  1:是精品 0:不是精品
    private String isMine;//是否是自己的 1:是自己的
    /**
     * This is the only primitive field, so it can never be null; it stays false until
     * setIsClick(true) is called, while the String fields above start null.
     */
    private boolean isClick = false;//是否被点击过

    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getIsBoutique() {
        return isBoutique;
    }

    public void setIsBoutique(String isBoutique) {
        this.isBoutique = isBoutique;
    }

    public String getIsMine() {
        return isMine;
    }

    public void setIsMine(String isMine) {
        this.isMine = isMine;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setIsClick(boolean click) {
        isClick = click;
    }
}
