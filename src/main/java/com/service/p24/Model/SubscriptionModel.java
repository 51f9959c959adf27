/*
 * Plain bean that starts empty and is filled through setters. Selected starts false, so a new plan
 * is unticked until setSelected(true).
 */
package com.service.p24.Model;

/**
 * Registration subscription plan: duration, amount and whether it is ticked.
 */
public class SubscriptionModel {

    /**
     * The amount is text, so totals or comparisons need parsing first.
     */
    private String duration,amount_subscription;
    private boolean selected;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAmount_subscription() {
        return amount_subscription;
    }

    public void setAmount_subscription(String amount_subscription) {
        this.amount_subscription = amount_subscription;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
