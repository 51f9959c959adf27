// Stand-in for the app's backend server: the wallet reports (recharge history, commission, all
// transactions, add and revert balance), read from the store's recharges and ledger, newest first.
// Seed: the "reports" key of seed.json holds past balance credits and reversals, applied at start.
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;
import static com.service.p24.backend.Store.amount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Reports {

    static class BalanceMove {
        String userId, type, remarks;                  // type "Add Balance" (credit) / "Revert Balance" (debit)
        double amount;                                 // signed
    }

    static class Seed {
        List<BalanceMove> balanceMoves;
    }

    static void register(Backend b) {
        Store s = b.store();
        for (BalanceMove m : s.seed("reports", Seed.class).balanceMoves) {
            s.move(s.user(m.userId), Store.MAIN, m.amount, m.type, m.remarks);
        }

        b.on("recharge_history", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                List<Store.Ledger> ledger = s.ledgerOf(u.id);
                for (int i = s.recharges.size() - 1; i >= 0; i--) {
                    Store.Recharge r = s.recharges.get(i);
                    if (!r.userId.equals(u.id)) continue;
                    Store.Ledger debit = related(ledger, null, r.txnNo);
                    list.add(json("txnNo", r.txnNo, "userName", u.name, "userType", typeName(u), "MobileNo", r.number,
                            "operatorName", r.operator, "apiOprID", r.operatorRef == null ? "" : r.operatorRef,
                            "adminStatus", r.status, "source", r.service, "amount", amount(r.amount),
                            "txnAmount", amount(r.amount), "comm", amount(r.commission),
                            "walletP", debit == null ? "" : amount(debit.previousBalance),
                            "afterwallet", debit == null ? "" : amount(debit.newBalance), "txnDateTime", r.time));
                }
            }
            return json("status", "success", "main_array", list);
        });

        b.on("commission_report", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            List<Store.Ledger> ledger = s.ledgerOf(u.id);
            for (int i = ledger.size() - 1; i >= 0; i--) {
                Store.Ledger l = ledger.get(i);
                if (!l.type.equals("Commission")) continue;
                Store.Ledger rel = related(ledger, l, l.related);
                list.add(json("txnNo", l.txnNo, "userName", u.name, "userType", typeName(u),
                        "service_user", u.name + " (" + u.id + ")", "amount_com", amount(l.amount), "txnDateTime", l.time,
                        "relTxn", l.related == null ? "" : l.related, "relationDetails", rel == null ? l.remarks : rel.remarks));
            }
            return json("status", "success", "main_array", list);
        });

        b.on("all_transaction_report", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            List<Store.Ledger> ledger = s.ledgerOf(u.id);
            for (int i = ledger.size() - 1; i >= 0; i--) {
                Store.Ledger l = ledger.get(i);
                Store.Ledger rel = related(ledger, l, l.related);
                list.add(json("txnNo", l.txnNo, "userName", u.name, "userType", typeName(u), "txnType", l.type,
                        "TransferDetails", l.remarks, "walletP", amount(l.previousBalance), "txnAmount", amount(Math.abs(l.amount)),
                        "wallet", amount(l.newBalance), "adminStatus", l.status,
                        "source", l.wallet.substring(0, 1).toUpperCase() + l.wallet.substring(1) + " Wallet", "txnDateTime", l.time,
                        "relTxnNo", l.related == null ? "" : l.related, "relTxnDtl", rel == null ? "" : rel.remarks));
            }
            return json("status", "success", "main_array", list);
        });

        b.on("add_balance_report", true, (p, u) -> balanceMoves(s, u, "Add Balance"));
        b.on("revert_balance_report", true, (p, u) -> balanceMoves(s, u, "Revert Balance"));
    }

    private static Map<String, Object> balanceMoves(Store s, Store.User u, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Store.Ledger> ledger = s.ledgerOf(u.id);
        for (int i = ledger.size() - 1; i >= 0; i--) {
            Store.Ledger l = ledger.get(i);
            if (!l.type.equals(type)) continue;
            list.add(json("txnNo", l.txnNo, "userName", u.name, "userType", typeName(u),
                    "txnAmount", amount(Math.abs(l.amount)), "remarks", l.remarks, "txnDate", l.time));
        }
        return json("status", "success", "main_array", list);
    }

    /** The other ledger entry tied to txnNo: the one with that txn no, or one naming it as related. */
    private static Store.Ledger related(List<Store.Ledger> ledger, Store.Ledger self, String txnNo) {
        if (txnNo == null) return null;
        for (Store.Ledger l : ledger) {
            if (l != self && (txnNo.equals(l.txnNo) || txnNo.equals(l.related))) return l;
        }
        return null;
    }

    private static String typeName(Store.User u) {
        return "1".equals(u.userType) ? "Admin" : "2".equals(u.userType) ? "Distributor" : "Retailer";
    }
}
