/*
 * Holds one postal address record as eight text values and returns them unchanged through getter
 * and setter pairs. The constructor fills all eight at once, and any single value can be replaced
 * later through its setter. Nothing is checked, trimmed or combined, so the strings that go in are
 * exactly the strings that come out.
 */
package com.service.p24.Model;

public class AddressModel {

    /**
     * All eight fields are Strings, so the pincode keeps any leading zeros and is never parsed as
     * a number here. Any field can be null if null was passed in.
     */
    private String place_logo, customer_name, customer_address, customer_near_place, customer_city_name, customer_district, customer_state, customer_pincode;

    /**
     * Every parameter has the same type, so passing them in the wrong order still compiles and
     * silently puts, say, the city into the district field. The expected order is logo, name,
     * address, near place, city, district, state, pincode.
     */
    public AddressModel(String place_logo, String customer_name, String customer_address, String customer_near_place, String customer_city_name, String customer_district, String customer_state, String customer_pincode) {
        this.place_logo = place_logo;
        this.customer_name = customer_name;
        this.customer_address = customer_address;
        this.customer_near_place = customer_near_place;
        this.customer_city_name = customer_city_name;
        this.customer_district = customer_district;
        this.customer_state = customer_state;
        this.customer_pincode = customer_pincode;
    }

    public String getPlace_logo() {
        return place_logo;
    }

    public void setPlace_logo(String place_logo) {
        this.place_logo = place_logo;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getCustomer_near_place() {
        return customer_near_place;
    }

    public void setCustomer_near_place(String customer_near_place) {
        this.customer_near_place = customer_near_place;
    }

    public String getCustomer_city_name() {
        return customer_city_name;
    }

    public void setCustomer_city_name(String customer_city_name) {
        this.customer_city_name = customer_city_name;
    }

    public String getCustomer_district() {
        return customer_district;
    }

    public void setCustomer_district(String customer_district) {
        this.customer_district = customer_district;
    }

    public String getCustomer_state() {
        return customer_state;
    }

    public void setCustomer_state(String customer_state) {
        this.customer_state = customer_state;
    }

    public String getCustomer_pincode() {
        return customer_pincode;
    }

    public void setCustomer_pincode(String customer_pincode) {
        this.customer_pincode = customer_pincode;
    }
}
