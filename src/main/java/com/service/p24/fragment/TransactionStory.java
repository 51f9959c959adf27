package com.service.p24.fragment;

import com.service.p24.Config;

/**
 * The balance reverted from the user's wallet: AddBalanceReport's list from another endpoint.
 */
public class TransactionStory extends AddBalanceReport {

    /**
     * Runs after AddBalanceReport's constructor, so these values replace its url and title.
     */
    public TransactionStory() {
        url = Config.REVERT_BALANCE_REPORT;
        title = "Revert Balance Report";
    }
}
