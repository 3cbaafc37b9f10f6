/*
 * Serializable two-level list: the outer data list holds DataBean groups, and each group has a
 * value string and a child list of FittingChildPidBean entries.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 3D试衣的服装分类：每类有名称和其下的款式
 */
public class FittingCategoryBean implements Serializable {
    private LinkedList<DataBean> data = new LinkedList<DataBean>();

    public LinkedList<DataBean> getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an outer FittingCategoryBean instance; both of
     * its lists start empty rather than null.
     */
    public static class DataBean implements Serializable {
        private String value;
        private LinkedList<FittingChildPidBean> child = new LinkedList<FittingChildPidBean>();

        public String getValue() {
            return value;
        }

        public LinkedList<FittingChildPidBean> getChild() {
            return child;
        }
    }
}
