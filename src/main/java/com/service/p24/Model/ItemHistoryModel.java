/*
 * Pairs an int with an item name string, set together in the constructor and then read or replaced
 * one at a time. Nothing is validated.
 */
package com.service.p24.Model;

public class ItemHistoryModel {

    private int image_item;
    private String item_name;

    public ItemHistoryModel(int image_item, String item_name) {
        this.image_item = image_item;
        this.item_name = item_name;
    }

    public int getImage_item() {
        return image_item;
    }

    public void setImage_item(int image_item) {
        this.image_item = image_item;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
}
