// Stand-in for the app's backend server: Google Play recharge (a redeem code paid from the main
// wallet) and its report.
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;
import static com.service.p24.backend.Store.amount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

class GooglePlay {

    static class Voucher {
        String txnNo, userId, mobile, redeemCode, time;
        double amount;
    }

    static void register(Backend b) {
        Store s = b.store();
        List<Voucher> vouchers = new ArrayList<>();

        b.on("google_play_recharge", true, (p, u) -> {
            double amt = Store.number(p.get("Amount"));
            if (!(amt > 0)) return json("status", "Failed", "statusMsg", "Invalid amount");
            synchronized (s) {
                Store.Ledger l = s.move(u, Store.MAIN, -amt, "Google Play", "Google Play recharge for " + p.get("Mobile"));
                if (l == null) {
                    return json("status", "Failed", "statusMsg", "Insufficient wallet balance");
                }
                Voucher v = new Voucher();
                v.txnNo = l.txnNo;
                v.userId = u.id;
                v.mobile = p.get("Mobile");
                v.amount = amt;
                v.redeemCode = redeemCode();
                v.time = l.time;
                vouchers.add(v);
                return json("status", "Success", "statusMsg", "Google Play recharge of ₹" + amount(amt) + " successful",
                        "redeemCode", v.redeemCode, "txnNo", v.txnNo);
            }
        });

        b.on("google_play_recharge_report", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                for (int i = vouchers.size() - 1; i >= 0; i--) {
                    Voucher v = vouchers.get(i);
                    if (v.userId.equals(u.id)) {
                        list.add(json("txnNo", v.txnNo, "mobile", v.mobile, "amount", amount(v.amount),
                                "redeemCode", v.redeemCode, "txnDateTime", v.time));
                    }
                }
            }
            return json("status", "success", "main_array", list);
        });
    }

    /** A 16-character code in groups of four, e.g. "K7QM-2XPA-9RTD-H4WN". */
    private static String redeemCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            if (i > 0 && i % 4 == 0) sb.append('-');
            sb.append(chars.charAt(ThreadLocalRandom.current().nextInt(chars.length())));
        }
        return sb.toString();
    }
}
