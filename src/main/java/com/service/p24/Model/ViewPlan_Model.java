package com.service.p24.Model;

/**
 * One plan from MOBILIE_MPLAN_VPLAN: price, description, validity and last update.
 */
public class ViewPlan_Model {

    private String rs,desc,validity,last_update;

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

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
