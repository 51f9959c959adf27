package com.service.p24.Model;

/**
 * Circle from the MPLAN_CIRCLE_FILTER "main_array", filled by Gson; name is the spinner label.
 */
public class CircleModel {

    /**
     * value and value2 are carried unchanged; only name is displayed.
     */
    private String value,value2,name;

    public CircleModel() {
    }

    public String getValue() {
        return value;
    }

    public String getValue2() {
        return value2;
    }

    public String getName() {
        return name;
    }
}
