package com.service.p24.Model;

/**
 * One offer from MOBILIE_MPLAN_ROFFER: its price and description.
 */
public class OfferModel {

    /**
     * rs is the price as text, so it is shown as sent; setters allow filling by hand.
     */
    private String rs,desc;

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
