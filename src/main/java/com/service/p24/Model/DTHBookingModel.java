/*
 * Holds one package option as six text fields with plain getters and setters. Instances come from
 * the implicit no-argument constructor, so each field is null until it is set.
 */
package com.service.p24.Model;

public class DTHBookingModel {

    /**
     * packageAmount and payAmount are separate Strings, and neither is computed from the other.
     * They can differ, and both must be set.
     */
    private String packageId,operatorName,packageName,details,packageAmount,payAmount;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPackageAmount() {
        return packageAmount;
    }

    public void setPackageAmount(String packageAmount) {
        this.packageAmount = packageAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
