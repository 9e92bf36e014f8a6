/*
 * Describes one feature entry in a list by its type code, display name, icon, subtitle, sort order
 * and enabled flag. The fields are public and most also have a getter and a setter.
 */
package com.hihonor.magichome.app_api.parent.bean;

import java.util.Arrays;
import java.util.List;

public class FunctionItemBean {
    public int type;
    public String name;
    public String icon;
    public String subtitle;
    public int order;
    /**
     * Starts as true under every constructor, so an item counts as enabled until setEnabled(false)
     * is called. It has no getter, so readers use the public field.
     */
    public boolean enabled = true;

    /**
     * Leaves icon and subtitle null.
     */
    public FunctionItemBean(String name, int type, int order) {
        this.order = order;
        this.name = name;
        this.type = type;
    }

    /**
     * Takes type before name, unlike the other constructor. Icon stays null.
     */
    public FunctionItemBean(int type, String name, int order, String subtitle) {
        this.subtitle = subtitle;
        this.type = type;
        this.name = name;
        this.order = order;
    }

    public FunctionItemBean() {
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getOrder() {
        return order;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public static class FunctionWatch {
        /**
         * Arrays.asList gives a fixed-size list, so add or remove throws
         * UnsupportedOperationException.
         */
        public static final List<Integer> watchCodes = Arrays.asList(2000, 2001, 2002, 2003);
    }
}
