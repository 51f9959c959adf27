// Stand-in for the app's backend server: the settlement wallet, AEPS settlement to wallet or bank,
// and the user's settlement bank accounts.
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;
import static com.service.p24.backend.Store.amount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Settlement {

    /** A settlement bank account; its fields are the keys API_AEPS_DTAILS_BANK answers with. */
    static class Bank {
        String id, userId, account_holder, account_no, branch_name, bank_name, ifsc, Mobile, Email, txnDateTime;
    }

    private static class Seed {
        double bankCharge;                                // flat charge of a settlement to bank
        List<Bank> banks;
    }

    private final Store s;
    private final double bankCharge;
    private final List<Bank> banks = new ArrayList<>();
    private int bankCounter;

    private Settlement(Store s) {
        this.s = s;
        Seed seed = s.seed("settlement", Seed.class);
        bankCharge = seed.bankCharge;
        banks.addAll(seed.banks);
        bankCounter = banks.size();
    }

    static void register(Backend b) {
        Settlement settlement = new Settlement(b.store());
        Store s = b.store();

        // Moves the whole AEPS / micro ATM / Aadhaar Pay balance into the settlement wallet.
        b.on("add_transfer_balance_settlement_wallet", true, (p, u) -> {
            synchronized (s) {
                String from = p.get("val");
                if (!Store.AEPS.equals(from) && !Store.MICROATM.equals(from) && !Store.AADHARPAY.equals(from)) {
                    return json("status", "error", "statusMsg", "Unknown wallet");
                }
                double all = u.wallet(from);
                if (all <= 0) {
                    return json("status", "error", "statusMsg", "No balance to move");
                }
                Store.Ledger l = s.move(u, from, -all, "Debit", "Moved to settlement wallet");
                s.move(u, Store.SETTLEMENT, all, "Credit", "From " + from + " wallet").related = l.txnNo;
                return json("status", "success", "statusMsg", "Moved " + amount(all));
            }
        });

        b.on("aeps_settel_charge", true, (p, u) -> {
            synchronized (s) {
                double amt = Store.number(p.get("SettlementAmount")), charge = settlement.charge(p);
                if (amt <= 0) return json("status", "error", "statusMsg", "Enter a valid amount");
                if (charge < 0) return json("status", "error", "statusMsg", "Select Bank or Wallet");
                if (amt + charge > u.wallet(Store.SETTLEMENT)) {
                    return json("status", "error", "statusMsg", "Insufficient settlement wallet balance");
                }
                return json("status", "success", "SettlementCharge", amount(charge), "SettlementTotalAmount", amount(amt + charge));
            }
        });

        // Settles from the settlement wallet to the main wallet or to the last bank account.
        // The bank path's failure text is custAlt; the wallet path's is status itself.
        b.on("balance_transfer_wallet_to_wallet", true, (p, u) -> {
            synchronized (s) {
                double amt = Store.number(p.get("SettlementAmount")), charge = settlement.charge(p);
                boolean bank = "Settle to Bank".equals(p.get("SettlementType"));
                String fail = null;
                Bank to = bank ? settlement.last(u) : null;
                if (amt <= 0 || charge < 0) fail = "Invalid settlement request";
                else if (bank && to == null) fail = "Add your settlement bank account first";
                else if (bank && amt < u.settlementEligible) fail = "Minimum eligible amount Rs." + (long) u.settlementEligible;
                if (fail == null) {
                    String remarks = bank ? "Settled to bank A/C " + to.account_no + " (" + to.ifsc + "), charge " + amount(charge)
                            : "Settled to main wallet";
                    Store.Ledger l = s.move(u, Store.SETTLEMENT, -(amt + charge), "Settlement", remarks);
                    if (l == null) fail = "Insufficient Settlement Wallet Balance";
                    else if (!bank) s.move(u, Store.MAIN, amt, "Credit", "From settlement wallet").related = l.txnNo;
                }
                if (fail != null) return bank ? json("status", "failed", "custAlt", fail) : json("status", fail);
                return json("status", "success");
            }
        });

        b.on("api_aeps_dtails_bank", true, (p, u) -> {
            synchronized (s) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Bank k : settlement.banks) {
                    if (k.userId.equals(u.id)) {
                        rows.add(json("id", k.id, "account_holder", k.account_holder, "account_no", k.account_no,
                                "branch_name", k.branch_name, "bank_name", k.bank_name, "ifsc", k.ifsc,
                                "Mobile", k.Mobile, "Email", k.Email, "txnDateTime", k.txnDateTime));
                    }
                }
                return json("status", "success", "main_array", rows);
            }
        });

        b.on("api_aeps_insert_bank", true, (p, u) -> {
            synchronized (s) {
                if (missing(p)) return json("status", "error", "statusMsg", "All fields are required");
                Bank k = new Bank();
                k.id = "SB" + (++settlement.bankCounter);
                k.userId = u.id;
                k.txnDateTime = s.now();
                fill(k, p);
                settlement.banks.add(k);
                return json("status", "success", "statusMsg", "Bank Details Added");
            }
        });

        // The settlement screen's update dialog and the bank list's edit dialog change the same accounts.
        Backend.Endpoint update = (p, u) -> {
            synchronized (s) {
                for (Bank k : settlement.banks) {
                    if (k.userId.equals(u.id) && k.id.equals(p.get("editId"))) {
                        if (missing(p)) return json("status", "All fields are required");
                        fill(k, p);
                        return json("status", "success");
                    }
                }
                return json("status", "Bank account not found");
            }
        };
        b.on("api_aeps_update_bank", true, update);
        b.on("own_bank_edit_details", true, update);
    }

    /** The stand-in's rule: a flat charge to bank, none to wallet; -1 for no type. */
    private double charge(Map<String, String> p) {
        String type = p.get("SettlementType");
        return "Settle to Bank".equals(type) ? bankCharge : "Settle to Wallet".equals(type) ? 0 : -1;
    }

    /** The account the settlement screen shows: the user's last one. */
    private Bank last(Store.User u) {
        Bank last = null;
        for (Bank k : banks) {
            if (k.userId.equals(u.id)) last = k;
        }
        return last;
    }

    private static boolean missing(Map<String, String> p) {
        for (String key : new String[] {"BankACNo", "BankACName", "IFSCCode", "BranchName", "BankName", "Mobile", "Email"}) {
            String v = p.get(key);
            if (v == null || v.trim().isEmpty()) return true;
        }
        return false;
    }

    private static void fill(Bank k, Map<String, String> p) {
        k.account_no = p.get("BankACNo");
        k.account_holder = p.get("BankACName");
        k.ifsc = p.get("IFSCCode");
        k.branch_name = p.get("BranchName");
        k.bank_name = p.get("BankName");
        k.Mobile = p.get("Mobile");
        k.Email = p.get("Email");
    }
}
