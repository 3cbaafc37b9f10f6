/*
 * Plain holder for an image path, a title and an inventory value, all strings that stay null until
 * set.
 */
package com.torleza.uliaobao.Bean;

public class InspirationDetailBean{
    private String imagePaths;		//图片地址
    private String fabricTitle;	//图片名称
    /**
     * Inventory is text, so any numeric use must parse it first.
     */
    private String inventory;	//库存

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }
}
