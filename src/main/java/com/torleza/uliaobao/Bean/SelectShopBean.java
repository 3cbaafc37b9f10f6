/*
 * Holds two filter lists for a selection request: integer categories and String cities.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class SelectShopBean {
    private LinkedList<Integer> categories;

    public LinkedList<Integer> getCategories() {
        return categories;
    }

    public void setCategories(LinkedList<Integer> categories) {
        this.categories = categories;
    }

    public LinkedList<String> getCity() {
        return city;
    }

    public void setCity(LinkedList<String> city) {
        this.city = city;
    }

    private LinkedList<String> city;

    /**
     * Both lists start empty, not null. The setters store the caller's list object itself.
     */
    public SelectShopBean(){
        categories = new LinkedList<Integer>();
        city = new LinkedList<String>();
    }
}
