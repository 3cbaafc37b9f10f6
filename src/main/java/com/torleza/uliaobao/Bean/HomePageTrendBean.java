/*
 * Carries one trend entry: an int id, a title, an int category id and a cover picture, plus two
 * lists of InspirationFabricBean items, one for images and one for fabrics. Fields start at 0,
 * empty strings and empty lists, so a fresh bean returns no null until a setter stores one.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class HomePageTrendBean
{
    private int trendId = 0;
    private String title     = "";
    private int    categoryId = 0;
    private String coverPic  = "";
    private LinkedList<InspirationFabricBean> imagePaths = new LinkedList<>();
    private LinkedList<InspirationFabricBean> fabrics    = new LinkedList<>();

    public int getTrendId()
    {
        return trendId;
    }

    public void setTrendId(int trendId)
    {
        this.trendId = trendId;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean's
     * contents.
     */
    public LinkedList<InspirationFabricBean> getFabrics()
    {
        return fabrics;
    }

    /**
     * Keeps the caller's list by reference; passing null replaces the empty default with null.
     */
    public void setFabrics(LinkedList<InspirationFabricBean> fabrics)
    {
        this.fabrics = fabrics;
    }

    public LinkedList<InspirationFabricBean> getImagePaths()
    {
        return imagePaths;
    }

    public void setImagePaths(LinkedList<InspirationFabricBean> imagePaths)
    {
        this.imagePaths = imagePaths;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(int categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getCoverPic()
    {
        return coverPic;
    }

    public void setCoverPic(String coverPic)
    {
        this.coverPic = coverPic;
    }
}
