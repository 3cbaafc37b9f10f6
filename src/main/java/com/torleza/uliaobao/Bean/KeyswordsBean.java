/*
 * Holds one selectable category entry, with an id, a name and a checked flag, that can be copied
 * through clone().
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class KeyswordsBean implements Serializable,Cloneable{
    private String iCategoryID;
    private String sCategoryName;
    private boolean isChecked = false;
    @Override
    public KeyswordsBean clone() {
        // super.clone() copies all three fields, so toggling isChecked on the copy leaves the
        // original's flag as it was.
        try {
            return (KeyswordsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable, and wrapping the checked exception
            // means callers need no try block.
            throw new RuntimeException(e);
        }
    }
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
    public String getiCategoryID() {
        return iCategoryID;
    }

    public String getsCategoryName() {
        return sCategoryName;
    }

    public void setiCategoryID(String iCategoryID) {
        this.iCategoryID = iCategoryID;
    }

    public void setsCategoryName(String sCategoryName) {
        this.sCategoryName = sCategoryName;
    }
}
