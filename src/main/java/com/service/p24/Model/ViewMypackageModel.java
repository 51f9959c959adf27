package com.service.p24.Model;

/**
 * Package row for ViewMypackageAdapter; fields are named like the JSON keys so Gson can fill it.
 */
public class ViewMypackageModel {

    /**
     * Snake_case names are the JSON keys, so renaming one stops Gson filling it; package_id and id
     * are separate fields, and both stay strings.
     */
    private String package_id,service_type,package_name,date_time,id;

    public ViewMypackageModel() {
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getService_type() {
        return service_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getId() {
        return id;
    }
}
