package com.service.p24.Model;

/**
 * One plan from MOBILIE_MPLAN_VPLAN: an offer's price and description, with validity and last update.
 */
public class ViewPlan_Model extends OfferModel {

    /**
     * Gson also fills rs and desc inherited from OfferModel; the setters allow building a plan by
     * hand.
     */
    private String validity,last_update;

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
