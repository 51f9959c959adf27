/*
 * Pairs a fixed name with a tick state. The name is set only in the constructor, while selected
 * can be flipped later through setSelected.
 */
package com.service.p24.Model;

/**
 * Sub preference with its tick state.
 */
public class SubPrefModel {

    private boolean selected;
    private String sub_pref_name;

    public SubPrefModel(boolean selected, String sub_pref_name) {
        this.selected = selected;
        this.sub_pref_name = sub_pref_name;
    }

    public String getSub_pref_name() {
        return sub_pref_name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
