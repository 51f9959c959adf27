package com.service.p24;

public class Config {

    // Every URL is built on this base; the setting p24.base_url points the app at its server.
    public static final String BASE_URL = System.getProperty("p24.base_url", "http://127.0.0.1:8080/");
    public static final String BASE_URL_IMAGE = BASE_URL + "images/";

    public static final String LOGIN = BASE_URL + "login";
    public static final String ACTIVATION_STATUS = BASE_URL + "activation_status";
    public static final String ADD_ACTIVATION_STATUS = BASE_URL + "add_activation_status";
    public static final String ADD_BALANCE_UPI = BASE_URL + "add_balance_upi";
    public static final String ADD_TRANSFER_BALANCE_SETTLEMENT_WALLET = BASE_URL + "add_transfer_balance_settlement_wallet";
    public static final String AEPS_SETTEL_CHARGE = BASE_URL + "aeps_settel_charge";
    public static final String ALL_COMPLAIN_FILTER = BASE_URL + "all_complain_filter";
    public static final String API_AEPS_DTAILS_BANK = BASE_URL + "api_aeps_dtails_bank";
    public static final String API_AEPS_UPDATE_BANK = BASE_URL + "api_aeps_update_bank";
    public static final String API_UPI_LIST = BASE_URL + "api_upi_list";
    public static final String ASSIGN_PACKAGE_SELECTE_DATE = BASE_URL + "assign_package_selecte_date";
    public static final String Airtel_OTP_Customer_Verification = BASE_URL + "airtel_otp_customer_verification";
    public static final String BALANCE_TRANSFER_WALLET_TO_WALLET = BASE_URL + "balance_transfer_wallet_to_wallet";
    public static final String COMPLAIN_SUBMIT = BASE_URL + "complain_submit";
    public static final String DMR_CHARGE_CHECK = BASE_URL + "dmr_charge_check";
    public static final String DMT_BENE_VERIFY_OTP = BASE_URL + "dmt_bene_verify_otp";
    public static final String DMT_CUSTPMER_REGISTRATION = BASE_URL + "dmt_custpmer_registration";
    public static final String DMT_GET_BENEFICIARY_BANK_LIST = BASE_URL + "dmt_get_beneficiary_bank_list";
    public static final String DMT_GET_BENEFICIARY_DETAILS = BASE_URL + "dmt_get_beneficiary_details";
    public static final String DMT_MONEY_TRANSFER = BASE_URL + "dmt_money_transfer";
    public static final String DMT_NEW_ADD_BENEFICIARY = BASE_URL + "dmt_new_add_beneficiary";
    public static final String DMT_STATE = BASE_URL + "dmt_state";
    public static final String DTH_BOOKING_CONFIRM = BASE_URL + "dth_booking_confirm";
    public static final String DTH_BOOKING_LIST = BASE_URL + "dth_booking_list";
    public static final String EDIT_ASSIGN_PACKAGE = BASE_URL + "edit_assign_package";
    public static final String EDIT_PACKAGE_MANAGEMENT_DETAILS_VIEW = BASE_URL + "edit_package_management_details_view";
    public static final String GET_FEAATURED_SLIDER_URL = BASE_URL + "get_feaatured_slider_url";
    public static final String MOBILE_PREPAID_RECHARGE_OPERATOR = BASE_URL + "mobile_prepaid_recharge_operator";
    public static final String MOBILE_PREPAID_RECHARGE_SUBMIT = BASE_URL + "mobile_prepaid_recharge_submit";
    public static final String MOBILIE_MPLAN_ROFFER = BASE_URL + "mobilie_mplan_roffer";
    public static final String MOBILIE_MPLAN_VPLAN = BASE_URL + "mobilie_mplan_vplan";
    public static final String MPLAN_CIRCLE_FILTER = BASE_URL + "mplan_circle_filter";
    public static final String MPLAN_OPREATOR = BASE_URL + "mplan_opreator";
    public static final String OWN_BANK_EDIT_DETAILS = BASE_URL + "own_bank_edit_details";
    public static final String PACKAGE_DELETE = BASE_URL + "package_delete";
    public static final String REGISTRATION_SUBSCRIPTION = BASE_URL + "registration_subscription";
    public static final String REPORT_COMPLAIN_DOWNLINE_UPDATE = BASE_URL + "report_complain_downline_update";
    public static final String SIGNUP = BASE_URL + "signup";
    public static final String VIEW_DMT_REPORT = BASE_URL + "view_dmt_report";
    public static final String VIEW_NEWS = BASE_URL + "view_news";
    public static final String VIEW_PROFILE = BASE_URL + "view_profile";
    public static final String WALLET_AMOUNT = BASE_URL + "wallet_amount";
    public static final String VIEW_COMPLAIN = BASE_URL + "view_complain";
    public static final String REPORT_COMPLAIN_DOWNLINE = BASE_URL + "report_complain_downline";
    public static final String VIEW_NOTIFICATION = BASE_URL + "view_notification";
}
