/*
 * Pairs an int with a category name string, set in the constructor and readable or replaceable
 * through getters and setters with no checks.
 */
package com.service.p24.Model;

public class CategoryModel {
    private int image_cat;
    private String cat_nmae;

    public CategoryModel(int image_cat, String cat_nmae) {
        this.image_cat = image_cat;
        this.cat_nmae = cat_nmae;
    }

    public int getImage_cat() {
        return image_cat;
    }

    public void setImage_cat(int image_cat) {
        this.image_cat = image_cat;
    }

    public String getCat_nmae() {
        return cat_nmae;
    }

    public void setCat_nmae(String cat_nmae) {
        this.cat_nmae = cat_nmae;
    }
}
