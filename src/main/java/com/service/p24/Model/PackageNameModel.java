package com.service.p24.Model;

/**
 * Package name from the ASSIGN_PACKAGE_SELECTE_DATE "main_array", filled by Gson.
 */
public class PackageNameModel {

    /**
     * The only field read from each array element; other keys in the element are ignored by Gson.
     */
    private String name;

    public PackageNameModel() {
    }

    public String getName() {
        return name;
    }
}
