/*
 * Keeps one catalogue item as five text values plus an int. All six are set together in the
 * constructor, then read or replaced one at a time.
 */
package com.service.p24.Model;

public class AllcategoryModel {

    /**
     * The three price fields are Strings, so no saving is computed here from price and actual
     * price. item_save_price holds only what the caller passed.
     */
    private String item_name,item_price,item_actual_price,item_save_price,item_description;
    /**
     * Stored and returned as a raw int with no range check.
     */
    private int img_all;

    /**
     * The argument order is name, price, actual price, save price, description, then the int. The
     * four price-like Strings can be swapped without any compile error.
     */
    public AllcategoryModel(String item_name, String item_price, String item_actual_price, String item_save_price, String item_description, int img_all) {
        this.item_name = item_name;
        this.item_price = item_price;
        this.item_actual_price = item_actual_price;
        this.item_save_price = item_save_price;
        this.item_description = item_description;
        this.img_all = img_all;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getItem_actual_price() {
        return item_actual_price;
    }

    public void setItem_actual_price(String item_actual_price) {
        this.item_actual_price = item_actual_price;
    }

    public String getItem_save_price() {
        return item_save_price;
    }

    public void setItem_save_price(String item_save_price) {
        this.item_save_price = item_save_price;
    }

    public String getItem_description() {
        return item_description;
    }

    public void setItem_description(String item_description) {
        this.item_description = item_description;
    }

    public int getImg_all() {
        return img_all;
    }

    public void setImg_all(int img_all) {
        this.img_all = img_all;
    }
}
