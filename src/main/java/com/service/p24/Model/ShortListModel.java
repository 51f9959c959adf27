package com.service.p24.Model;

/**
 * One sort or filter choice, shown by name.
 */
public class ShortListModel {

    /**
     * The name is fixed at construction; priceing_name has no setter.
     */
    private String priceing_name;

    public ShortListModel(String priceing_name) {
        this.priceing_name = priceing_name;
    }

    public String getPriceing_name() {
        return priceing_name;
    }
}
