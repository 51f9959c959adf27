// Stand-in for the app's backend server: micro ATM (MPOS) transactions. The customers' bank
// accounts are seeded under "microatm_accounts", keyed by the masked card number the card reader
// reports; a cash withdrawal is paid by the customer's bank into the retailer's micro ATM wallet.
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;
import static com.service.p24.backend.Store.amount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

class MicroAtm {

    static class Account {
        String card, bank;
        double balance;
    }

    static void register(Backend b) {
        Store s = b.store();
        Map<String, Account> accounts = new HashMap<>();
        for (Account a : s.seed("microatm_accounts", Account[].class)) {
            accounts.put(a.card, a);
        }
        List<String> owners = new ArrayList<>();            // user id of each row, in step with rows
        List<Map<String, Object>> rows = new ArrayList<>(); // report rows, in the keys MicroAtmModel reads

        b.on("micro_atm_transaction", true, (p, u) -> {
            String type = p.get("txnType");
            boolean withdrawal = "Cash Withdrawal".equals(type);
            if (!withdrawal && !"Balance Enquiry".equals(type)) {
                return json("status", "Failed", "statusMsg", "Invalid transaction type");
            }
            double amt = 0;
            if (withdrawal) {
                amt = Store.number(p.get("Amount"));
                if (!(amt > 0)) return json("status", "Failed", "statusMsg", "Invalid amount");
            }
            synchronized (s) {
                Account a = accounts.get(p.get("cardNo"));
                double before = u.wallet(Store.MICROATM);
                String status = "Failed", code = "14", remarks, request = "NA";
                if (a == null) {
                    remarks = "Card not linked to any bank account";
                } else if (withdrawal && a.balance < amt) {
                    code = "51";
                    remarks = "Insufficient funds in customer account";
                } else {
                    if (withdrawal) {
                        a.balance = Store.round(a.balance - amt);
                        request = s.move(u, Store.MICROATM, amt, "Micro ATM",
                                "Cash withdrawal, card " + a.card + ", customer " + p.get("Mobile")).txnNo;
                    }
                    status = "Success";
                    code = "00";
                    remarks = "Approved by " + a.bank;
                }
                ThreadLocalRandom r = ThreadLocalRandom.current();
                Map<String, Object> row = json("invoicenumber", s.nextTxnNo(), "userName", u.name, "txnTypes", type,
                        "txnAmount", amount(amt), "walletP", amount(u.wallet(Store.MAIN)), "wallet", amount(u.wallet(Store.MAIN)),
                        "microatmwalletP", amount(before), "microatmwallet", amount(u.wallet(Store.MICROATM)),
                        "txnDateTime", s.now(), "requesttxn", request, "bankremarks", remarks,
                        "refstan", String.format(Locale.US, "%06d", r.nextInt(1000000)), "cardno", p.get("cardNo"),
                        "amount", amount(a == null ? 0 : a.balance), "mid", "P24M" + u.id, "tid", "P24T" + u.id,
                        "clientrefid", "P24" + System.currentTimeMillis(), "vendorid", "P24MATM",
                        "rrn", String.format(Locale.US, "%012d", r.nextLong(1000000000000L)), "respCode", code,
                        "adminStatus", status);
                owners.add(u.id);
                rows.add(row);
                if (status.equals("Failed")) return json("status", "Failed", "statusMsg", remarks);
                String balance = "Customer Balance : ₹" + amount(a.balance);
                return json("status", "Success", "statusMsg",
                        withdrawal ? "Cash Withdrawal of ₹" + amount(amt) + " successful. " + balance : balance);
            }
        });

        b.on("micro_atm_report", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (owners.get(i).equals(u.id)) list.add(rows.get(i));
                }
            }
            return json("status", "success", "main_array", list);
        });
    }
}
