/*
 * Keeps an int and an item name string, both set in the constructor and exposed through plain
 * getters and setters with no checks.
 */
package com.service.p24.Model;

public class ItemListClass {

    private int image_item;
    private String item_name;

    public ItemListClass(int image_item, String item_name) {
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
