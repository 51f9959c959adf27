/*
 * Immutable wrapper for one image address, set once in the constructor and only read afterwards.
 */
package com.service.p24.Model;

/**
 * URL of one product image.
 */
public class ProductImageModel {

    private String product_image;

    public ProductImageModel(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_image() {
        return product_image;
    }
}
