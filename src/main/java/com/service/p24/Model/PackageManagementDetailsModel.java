package com.service.p24.Model;

/**
 * Package detail row from EDIT_PACKAGE_MANAGEMENT_DETAILS_VIEW "main_array", filled by Gson.
 */
public class PackageManagementDetailsModel {

    private String service,serviceProvider,commission,commissionType;

    public PackageManagementDetailsModel() {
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
