package com.service.p24.Model;

/**
 * Package commission row for PackageAdapter; fields are named like the JSON keys so Gson can fill
 * it.
 */
public class PackageModel {

    /**
     * Commission and its type stay as strings from the reply, so no number parsing happens here;
     * absent keys give null.
     */
    private String service,serviceProvider,commission,commissionType;

    public PackageModel() {
    }

    public String getService() {
        return service;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionType() {
        return commissionType;
    }
}
