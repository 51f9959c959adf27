/*
 * Holds one cart line as an int and six Strings, filled in the constructor and exposed through
 * plain getter and setter pairs. No value here is derived from another. Changing the quantity
 * through its setter leaves the price and discount fields exactly as they were.
 */
package com.service.p24.Model;

public class CartModel {

    /**
     * Kept as an int with no check on its value.
     */
    private int item_img;
    /**
     * The quantity is text, not a number. Incrementing it means parsing, changing and setting a
     * new String outside this class.
     */
    private String cart_product_quantity_tv;
    private String product_item_name;
    private String item_offer_price;
    private String actual_price;
    private String discount_offer;
    private String offer_applied;


    /**
     * The int comes first, then six Strings: quantity, name, offer price, actual price, discount,
     * offer applied. Swapping two of those Strings compiles silently.
     */
    public CartModel(int item_img, String cart_product_quantity_tv, String product_item_name, String item_offer_price, String actual_price, String discount_offer, String offer_applied) {
        this.item_img = item_img;
        this.cart_product_quantity_tv = cart_product_quantity_tv;
        this.product_item_name = product_item_name;
        this.item_offer_price = item_offer_price;
        this.actual_price = actual_price;
        this.discount_offer = discount_offer;
        this.offer_applied = offer_applied;
    }

    public int getItem_img() {
        return item_img;
    }

    public void setItem_img(int item_img) {
        this.item_img = item_img;
    }

    public String getCart_product_quantity_tv() {
        return cart_product_quantity_tv;
    }

    public void setCart_product_quantity_tv(String cart_product_quantity_tv) {
        this.cart_product_quantity_tv = cart_product_quantity_tv;
    }

    public String getProduct_item_name() {
        return product_item_name;
    }

    public void setProduct_item_name(String product_item_name) {
        this.product_item_name = product_item_name;
    }

    public String getItem_offer_price() {
        return item_offer_price;
    }

    public void setItem_offer_price(String item_offer_price) {
        this.item_offer_price = item_offer_price;
    }

    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getDiscount_offer() {
        return discount_offer;
    }

    public void setDiscount_offer(String discount_offer) {
        this.discount_offer = discount_offer;
    }

    public String getOffer_applied() {
        return offer_applied;
    }

    public void setOffer_applied(String offer_applied) {
        this.offer_applied = offer_applied;
    }
}
