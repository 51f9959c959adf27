package com.service.p24.Model;

/**
 * Assigned package row for AssignPackageDetailsAdapter; fields are named like the JSON keys so Gson
 * can fill it.
 */
public class AssignPackageDetailsModel {

    /**
     * Snake_case names must match the JSON keys exactly. Gson leaves a field null when its key is
     * absent.
     */
    private String name,user_id,role_id,service_type,package_name,date_name;

    public AssignPackageDetailsModel() {
    }

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getService_type() {
        return service_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getDate_name() {
        return date_name;
    }
}
