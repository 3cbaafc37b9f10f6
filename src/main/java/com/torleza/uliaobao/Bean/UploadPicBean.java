/*
 * Mutable holder for one picture to upload: a path, a decoded Bitmap, a File and an int tag that
 * the class does not interpret.
 */
package com.torleza.uliaobao.Bean;

import android.graphics.Bitmap;
import java.io.File;

public class UploadPicBean {

    private String path;
    /**
     * Holds a live Bitmap reference. The class does not implement Serializable, so it cannot be
     * passed as a Serializable extra.
     */
    private Bitmap bitmap;
    /**
     * Has a setter but no getter, so nothing in this class reads it back.
     */
    private File file;
    private int tag;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
