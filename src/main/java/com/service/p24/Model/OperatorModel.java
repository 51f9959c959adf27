package com.service.p24.Model;

/**
 * Operator (or complaint type) from a "main_array" reply, filled by Gson: value is sent, name is
 * shown.
 */
public class OperatorModel {

    /**
     * Both are strings; a missing key leaves its field null, and the spinner shows name.
     */
    private String value,name;

    public OperatorModel() {
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
