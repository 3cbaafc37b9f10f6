/*
 * Serializable holder for two ClassificationBean collections; the setters store the given
 * references and the getters return those same objects, so later edits to a list show through the
 * bean.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PinMingBean implements Serializable{
    
    private ArrayList<ClassificationBean> pinName;
    /**
     * Each list element maps a key to a second map, whose keys lead to a ClassificationBean list,
     * giving two levels of keyed grouping.
     */
    private ArrayList<HashMap<String, HashMap<String, ArrayList<ClassificationBean>>>> pinming;


    public ArrayList<ClassificationBean> getPinName() {
        return pinName;
    }

    public ArrayList<HashMap<String, HashMap<String, ArrayList<ClassificationBean>>>> getPinming() {
        return pinming;
    }

    public void setPinName(ArrayList<ClassificationBean> pinName) {
        this.pinName = pinName;
    }

    public void setPinming(ArrayList<HashMap<String, HashMap<String, ArrayList<ClassificationBean>>>> pinming) {
        this.pinming = pinming;
    }

}
