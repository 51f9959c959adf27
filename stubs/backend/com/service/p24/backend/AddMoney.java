// Stand-in for the app's backend server: adding money (UPI, the payment gateway), balance requests
// to the upline or admin, and fund transfers from a distributor to its downline users.
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;
import static com.service.p24.backend.Store.amount;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddMoney {

    /** A balance request to the upline (or to the admin). */
    public static class FundRequest {
        public String txnNo, userId, userName, userType, requestTo, amount, paymentMode, referenceNo, remarks, status, txnDate;
    }

    /** A transfer from a distributor's main wallet to a downline user's. */
    public static class Transfer {
        public String fromId, txnNo, userName, txnTypeSub, trnsStatus, txnAmount, txnDateTime, relTxnNo;
    }

    private static class Seed {
        Map<String, String> upi;        // payee VPAs under the keys API_UPI_LIST answers
        Map<String, String> joined;     // user id -> date the account was opened
    }

    public static final List<FundRequest> requests = new ArrayList<>();
    public static final List<Transfer> transfers = new ArrayList<>();

    static void register(Backend b) {
        Store s = b.store();
        Seed seed = s.seed("addMoney", Seed.class);

        b.on("api_upi_list", true, (p, u) -> {
            Map<String, Object> reply = json("status", "success");
            reply.putAll(seed.upi);
            return reply;
        });

        // Remarks is the UPI app's response ("txnId=..&responseCode=..&Status=SUCCESS&txnRef=..").
        b.on("add_balance_upi", true, (p, u) -> {
            double amount = Store.number(p.get("AddBalance"));
            String upi = String.valueOf(p.get("Remarks"));
            if (amount <= 0 || !upi.toUpperCase(Locale.US).contains("STATUS=SUCCESS")) {
                return json("apiStatus", "FAILURE");
            }
            s.move(u, Store.MAIN, amount, "UPI Add", p.get("payThrough") + ": " + upi);
            return json("apiStatus", "SUCCESS");
        });

        b.on("add_balance_gateway", true, (p, u) -> {
            double amount = Store.number(p.get("AddBalance"));
            if (amount <= 0 || !"TXN_SUCCESS".equals(p.get("STATUS"))) {
                return json("status", "error", "statusMsg", "Payment not completed");
            }
            Store.Ledger l = s.move(u, Store.MAIN, amount, "Gateway Add",
                    "Paytm order " + p.get("ORDERID") + ", txn " + p.get("TXNID"));
            return json("status", "success", "statusMsg", "Fund Added", "txnNo", l.txnNo);
        });

        b.on("fund_request_submit", true, (p, u) -> {
            double amount = Store.number(p.get("amount"));
            if (amount <= 0) return json("status", "error", "statusMsg", "Invalid amount");
            FundRequest r = new FundRequest();
            r.txnNo = s.nextTxnNo();
            r.userId = u.id;
            r.userName = u.name;
            r.userType = typeName(u.userType);
            r.requestTo = "ADMIN".equals(p.get("requestTo")) || u.uplineId == null || u.uplineId.isEmpty() ? "ADMIN" : u.uplineId;
            r.amount = amount(amount);
            r.paymentMode = p.get("paymentMode");
            r.referenceNo = p.get("referenceNo");
            r.remarks = p.get("remarks");
            r.status = "Pending";
            r.txnDate = s.now();
            synchronized (requests) {
                requests.add(r);
            }
            return json("status", "success", "statusMsg", "Request Sent", "txnNo", r.txnNo);
        });

        b.on("fund_request_history", true, (p, u) -> requestsOf(s, u, false));
        b.on("downline_fund_request_report", true, (p, u) -> requestsOf(s, u, true));

        b.on("view_downline_user", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                for (Store.User d : s.downline(u.id)) {
                    list.add(json("status", d.status, "name", d.name, "mobile", d.mobile, "email", d.email,
                            "userType", typeName(d.userType), "mainWallet", amount(d.wallet(Store.MAIN)),
                            "shoppingWallet", amount(d.wallet(Store.AEPS)),
                            "address", d.address + ", " + d.city + ", " + d.state + " " + d.pin,
                            "uplineId", d.uplineId, "dateAndTime", seed.joined.getOrDefault(d.id, "")));
                }
            }
            return json("status", "success", "main_array", list);
        });

        b.on("fund_transfer_downline", true, (p, u) -> {
            Store.User to = null;
            for (Store.User d : s.downline(u.id)) {
                if (d.mobile.equals(p.get("mobile"))) to = d;
            }
            if (to == null) return json("status", "error", "statusMsg", "User not found in your downline");
            double amount = Store.number(p.get("amount"));
            if (amount <= 0) return json("status", "error", "statusMsg", "Invalid amount");
            String remarks = p.get("remarks");
            synchronized (s) {
                Store.Ledger debit = s.move(u, Store.MAIN, -amount, "Fund Transfer",
                        "To " + to.name + " (" + to.id + "): " + remarks);
                if (debit == null) return json("status", "error", "statusMsg", "Insufficient Balance In Wallet");
                Store.Ledger credit = s.move(to, Store.MAIN, amount, "Add Balance",
                        "From " + u.name + " (" + u.id + "): " + remarks);
                Transfer t = new Transfer();
                t.fromId = u.id;
                t.txnNo = debit.txnNo;
                t.userName = to.name + " (" + to.id + ")";
                t.txnTypeSub = "Fund Transfer";
                t.trnsStatus = debit.status;
                t.txnAmount = amount(amount);
                t.txnDateTime = debit.time;
                t.relTxnNo = credit.txnNo;
                synchronized (transfers) {
                    transfers.add(t);
                }
                return json("status", "success", "statusMsg", "Successfully Transfer", "txnNo", debit.txnNo);
            }
        });

        b.on("downline_fund_transfer_report", true, (p, u) -> {
            List<Transfer> list = new ArrayList<>();
            synchronized (transfers) {
                for (Transfer t : transfers) {
                    if (t.fromId.equals(u.id)) list.add(t);
                }
            }
            return json("status", "success", "main_array", list);
        });
    }

    /** The user's own requests, or (downline) the requests made to the user by its downline. */
    private static Map<String, Object> requestsOf(Store s, Store.User u, boolean downline) {
        List<FundRequest> list = new ArrayList<>();
        synchronized (requests) {
            for (FundRequest r : requests) {
                if (downline ? u.id.equals(s.user(r.userId).uplineId) : r.userId.equals(u.id)) list.add(r);
            }
        }
        return json("status", "success", "main_array", list);
    }

    private static String typeName(String userType) {
        return "1".equals(userType) ? "Admin" : "2".equals(userType) ? "Distributor" : "Retailer";
    }
}
