// Stand-in for the app's backend server: money transfer (DMT). Customers (by mobile) with their
// beneficiaries, one-time codes for registration and beneficiary checks, the charge rule, transfers
// from the main wallet against each customer's monthly limit, and the DMT report.
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;
import static com.service.p24.backend.Store.amount;
import static com.service.p24.backend.Store.number;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Dmt {

    static class Seed {
        double monthlyLimit, chargePercent, minCharge;
        List<Bank> banks;
        List<Map<String, String>> states;
    }

    public static class Bank {
        public int bankid;
        public String bankname, logo;
    }

    public static class Customer {
        public String mobile, firstName, lastName, dob, address, pincode, stateCode;
        public List<Bene> benes = new ArrayList<>();
    }

    public static class Bene {
        public String id, name, accountNo, mobile, ifsc, status;
        public Bank bank;
    }

    public static class Transfer {
        public String txnNo, userId, userName, tranId, rrn, customerName, customerMobile, time;
        public Bene bene;
        public double amount, charge, comm, before, after;
    }

    // Records of the one running stand-in; tests read them as the server's database.
    public static final List<Customer> customers = new ArrayList<>();
    public static final List<Transfer> transfers = new ArrayList<>();
    private final Store s;
    private final Seed seed;
    private int beneCounter = 500;

    private Dmt(Store s) {
        this.s = s;
        this.seed = s.seed("dmt", Seed.class);
    }

    static void register(Backend b) {
        Dmt d = new Dmt(b.store());
        Store s = b.store();

        b.on("dmt_state", true, (p, u) -> d.seed.states);

        b.on("dmt_get_beneficiary_bank_list", false, (p, none) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Bank bank : d.seed.banks) {
                list.add(json("bankname", bank.bankname, "bankid", bank.bankid));
            }
            return list;
        });

        b.on("airtel_otp_customer_verification", true, (p, u) -> {
            String mobile = p.getOrDefault("mobileNumber", "");
            if (!mobile.matches("\\d{10}")) {
                return json("status", "failed", "RESP_MSG", "Enter a valid 10 digit mobile number");
            }
            s.newOtp(mobile);
            return json("status", "success", "RESP_MSG", "OTP sent to " + mobile);
        });

        b.on("dmt_custpmer_registration", true, (p, u) -> {
            synchronized (s) {
                String mobile = p.get("mobileNumber");
                if (d.customer(mobile) != null) {
                    return json("status", "failed", "RESP_MSG", "Customer " + mobile + " is already registered");
                }
                if (!d.takeOtp(mobile, p.get("otp"))) {
                    return json("status", "failed", "RESP_MSG", "Invalid OTP");
                }
                Customer c = new Customer();
                c.mobile = mobile;
                c.firstName = p.get("cust_f_name");
                c.lastName = p.get("cust_l_name");
                c.dob = p.get("Dob");
                c.address = p.get("Address");
                c.pincode = p.get("pincode");
                c.stateCode = p.get("StateCode");
                customers.add(c);
                return json("status", "success", "RESP_MSG", "Customer registered successfully. Add a beneficiary to send money.");
            }
        });

        b.on("dmt_get_beneficiary_details", true, (p, u) -> {
            synchronized (s) {
                Customer c = d.customer(p.get("mobileNumber"));
                if (c == null) {
                    return json("statuscode", "002", "message", "Customer not registered. Please register the customer first.");
                }
                Map<String, Object> reply = json("statuscode", c.benes.isEmpty() ? "003" : "001",
                        "custfirstname", c.firstName, "custlastname", c.lastName, "custmobile", c.mobile,
                        "total_limit", amount(d.seed.monthlyLimit), "used_limit", amount(d.used(c)));
                if (c.benes.isEmpty()) {
                    reply.put("message", "No beneficiary added yet. Please add a beneficiary.");
                    return reply;
                }
                List<Map<String, Object>> data = new ArrayList<>();
                for (Bene e : c.benes) {
                    data.add(json("id", e.id, "benename", e.name, "beneaccno", e.accountNo, "benemobile", e.mobile,
                            "bankname", e.bank.bankname, "bankid", String.valueOf(e.bank.bankid), "ifsc", e.ifsc,
                            "status", e.status, "url", b.baseUrl() + "images/" + e.bank.logo));
                }
                reply.put("Data", data);
                return reply;
            }
        });

        b.on("dmt_new_add_beneficiary", true, (p, u) -> {
            synchronized (s) {
                Customer c = d.customer(p.get("mobileNumber"));
                if (c == null) {
                    return json("statuscode", "002", "message", "Customer not registered");
                }
                Bank bank = null;
                for (Bank k : d.seed.banks) {
                    if (String.valueOf(k.bankid).equals(p.get("bankname"))) bank = k;
                }
                if (bank == null) {
                    return json("statuscode", "002", "message", "Please select a bank");
                }
                for (Bene e : c.benes) {
                    if (e.accountNo.equals(p.get("beneaccno"))) {
                        return json("statuscode", "002", "message", "Beneficiary with this account is already added");
                    }
                }
                Bene e = new Bene();
                e.id = String.valueOf(++d.beneCounter);
                e.name = p.get("benename");
                e.accountNo = p.get("beneaccno");
                e.mobile = p.get("benemobile");
                e.ifsc = p.get("ifsc");
                e.bank = bank;
                e.status = "NV";
                c.benes.add(e);
                return json("statuscode", "001", "message", "Beneficiary added successfully");
            }
        });

        b.on("dmt_bene_verify_otp", true, (p, u) -> {
            synchronized (s) {
                Customer c = d.customer(p.get("mobileNumber"));
                Bene e = c == null ? null : d.bene(c, p.get("beneaccno"));
                if (e == null) {
                    return json("StatusCode", "002", "Message", "Beneficiary not found");
                }
                if (!d.takeOtp(c.mobile, p.get("otp"))) {
                    return json("StatusCode", "002", "Message", "Invalid OTP");
                }
                e.status = "V";
                return json("StatusCode", "001", "Message", "Beneficiary verified successfully");
            }
        });

        b.on("dmr_charge_check", true, (p, u) -> {
            double amt = number(p.get("dmtAmt"));
            if (amt <= 0) {
                return json("status", "failed", "dmtCharge", "", "dmtTotalAmt", "");
            }
            double charge = d.charge(amt);
            return json("status", "success", "dmtCharge", amount(charge), "dmtTotalAmt", amount(amt + charge));
        });

        b.on("dmt_money_transfer", true, (p, u) -> {
            synchronized (s) {
                Customer c = d.customer(p.get("mobileNumber"));
                Bene e = null;
                for (Bene k : c == null ? new ArrayList<Bene>() : c.benes) {
                    if (k.id.equals(p.get("beneid"))) e = k;
                }
                double amt = number(p.get("amount"));
                if (e == null) {
                    return json("statuscode", "002", "message", "Customer or beneficiary not found");
                }
                if (amt <= 0) {
                    return json("statuscode", "002", "message", "Enter a valid amount");
                }
                if (d.used(c) + amt > d.seed.monthlyLimit) {
                    return json("statuscode", "002", "message", "Monthly limit exceeded. Available limit: "
                            + amount(d.seed.monthlyLimit - d.used(c)));
                }
                Transfer t = new Transfer();
                t.charge = d.charge(amt);
                t.before = u.wallet(Store.MAIN);
                Store.Ledger l = s.move(u, Store.MAIN, -(amt + t.charge), "DMT",
                        "DMT " + amount(amt) + " + charge " + amount(t.charge) + " to " + e.name + " A/C " + e.accountNo);
                if (l == null) {
                    return json("statuscode", "002", "message", "Insufficient wallet balance");
                }
                t.comm = s.commission(u, "DMT", "DMT", e.bank.bankname, amt);
                if (t.comm > 0) {
                    s.move(u, Store.MAIN, t.comm, "Commission", "DMT commission on " + l.txnNo).related = l.txnNo;
                }
                t.txnNo = l.txnNo;
                t.userId = u.id;
                t.userName = u.name;
                t.tranId = "DMT" + l.txnNo.substring(3);
                t.rrn = String.valueOf(600000000000L + Long.parseLong(l.txnNo.substring(3)));
                t.customerName = c.firstName + " " + c.lastName;
                t.customerMobile = c.mobile;
                t.bene = e;
                t.amount = amt;
                t.after = u.wallet(Store.MAIN);
                t.time = l.time;
                transfers.add(t);
                List<Map<String, Object>> data = new ArrayList<>();
                data.add(json("messagetext", "Success", "benename", e.name, "tranid", t.tranId, "rrn", t.rrn,
                        "externalrefno", t.txnNo, "amount", amount(amt), "responsetimestamp", t.time));
                return json("statuscode", "001", "message", "Transaction successful", "Data", data);
            }
        });

        b.on("view_dmt_report", true, (p, u) -> {
            LocalDate from = date(p.get("fromDate")), to = date(p.get("toDate"));
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s) {
                for (Transfer t : transfers) {
                    LocalDate day = LocalDate.parse(t.time.substring(0, 10));
                    if (!t.userId.equals(u.id) || from == null || to == null || day.isBefore(from) || day.isAfter(to)) continue;
                    rows.add(json("txnNo", t.txnNo, "userName", t.userName, "TransferId", t.tranId,
                            "TransferToName", t.bene.name, "TransferToAcccountNo", t.bene.accountNo,
                            "TransferToBankName", t.bene.bank.bankname, "TransferToIfsc", t.bene.ifsc,
                            "TransferFromName", t.customerName, "TransferFromMobile", t.customerMobile,
                            "walletP", amount(t.before), "amount", amount(t.amount), "comm", amount(t.comm),
                            "afterwallet", amount(t.after), "adminStatus", "Success", "source", "App",
                            "txnDateTime", t.time));
                }
            }
            return json("status", "success", "main_array", rows);
        });
    }

    Customer customer(String mobile) {
        for (Customer c : customers) {
            if (c.mobile.equals(mobile)) return c;
        }
        return null;
    }

    Bene bene(Customer c, String accountNo) {
        for (Bene e : c.benes) {
            if (e.accountNo.equals(accountNo)) return e;
        }
        return null;
    }

    /** True (and the code is used up) when code is the last one sent to mobile. */
    boolean takeOtp(String mobile, String code) {
        String sent = s.lastOtp(mobile);
        if (sent == null || !sent.equals(code)) return false;
        s.otps.remove(mobile);
        return true;
    }

    /** Amount sent by the customer this month. */
    double used(Customer c) {
        String month = s.now().substring(0, 7);
        double sum = 0;
        for (Transfer t : transfers) {
            if (t.customerMobile.equals(c.mobile) && t.time.startsWith(month)) sum += t.amount;
        }
        return Store.round(sum);
    }

    double charge(double amt) {
        return Store.round(Math.max(seed.minCharge, amt * seed.chargePercent / 100));
    }

    /** yyyy-MM-dd, with or without zero padding (the date pickers send "2024-3-5"). */
    static LocalDate date(String v) {
        try {
            return LocalDate.parse(v, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
