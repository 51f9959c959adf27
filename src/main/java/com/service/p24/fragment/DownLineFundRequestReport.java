package com.service.p24.fragment;

import com.service.p24.Config;

/**
 * The balance requests of the user's downline: FundRequestHistory's list from another endpoint.
 */
public class DownLineFundRequestReport extends FundRequestHistory {

    public DownLineFundRequestReport() {
        // Runs after FundRequestHistory's constructor, so these replace its url and title.
        url = Config.DOWNLINE_FUND_REQUEST_REPORT;
        title = "Balance Request Report(Down line)";
    }
}
