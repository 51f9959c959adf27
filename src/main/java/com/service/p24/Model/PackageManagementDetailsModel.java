package com.service.p24.Model;

/**
 * Package detail row from EDIT_PACKAGE_MANAGEMENT_DETAILS_VIEW "main_array", filled by Gson: the
 * same commission row as PackageModel.
 */
public class PackageManagementDetailsModel extends PackageModel {
}
