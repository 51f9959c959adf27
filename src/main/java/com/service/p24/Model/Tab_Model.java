package com.service.p24.Model;

/**
 * Title of one plan category tab.
 */
public class Tab_Model {

    /**
     * Set once in the constructor; the title cannot change afterwards.
     */
    private String tabTitle;

    public Tab_Model(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTabTitle() {
        return tabTitle;
    }
}
