package com.service.p24.Model;

/**
 * Bank of the DMT bank list; the id arrives as a JSON number and is kept as a double.
 */
public class SpinnerBankDmtModel {

    private String bankname;
    /**
     * Kept as a double, so String.valueOf(getBankid()) for bank 12 gives "12.0", not "12".
     */
    private double bankid;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public double getBankid() {
        return bankid;
    }

    public void setBankid(double bankid) {
        this.bankid = bankid;
    }
}
