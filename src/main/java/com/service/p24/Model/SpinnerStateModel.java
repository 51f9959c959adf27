package com.service.p24.Model;

/**
 * State of the DMT_STATE list: its code and its name.
 */
public class SpinnerStateModel {

    private String stateid,statename;

    /**
     * Setters let the list be built by hand as well as by Gson, which sets fields directly.
     */
    public String getStateid() {
        return stateid;
    }

    public void setStateid(String stateid) {
        this.stateid = stateid;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }
}
