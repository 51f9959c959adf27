// Stand-in for the app's backend server: DTH package booking (package list by user type, booking
// paid from the main wallet) and the DTH booking report. Packages and past bookings are seeded.
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;
import static com.service.p24.backend.Store.amount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Dth {

    static class DthPackage {
        String packageId, operatorName, packageName, details;
        double packageAmount;
        Map<String, Double> payAmount;                    // user type -> what that user pays
    }

    public static class Booking {
        public String txnNo, userId, customerName, customerMobile, customerAddress;
        public String packageId, operatorName, packageName, details, bookDate, note, status;   // "Approve" / "On Process" / "Reject"
        public double packageAmount, payAmount;
    }

    static class Seed {
        DthPackage[] packages;
        Booking[] bookings;
    }

    /** Every booking, oldest first (one backend runs per JVM; register() reseeds it). */
    public static final List<Booking> bookings = new ArrayList<>();

    static void register(Backend b) {
        Store s = b.store();
        Seed seed = s.seed("dth", Seed.class);
        List<DthPackage> packages = Arrays.asList(seed.packages);
        bookings.clear();
        bookings.addAll(Arrays.asList(seed.bookings));

        b.on("dth_booking_list", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (DthPackage pk : packages) {
                Double pay = pk.payAmount.get(p.get("UserType"));
                if (pay != null) {
                    list.add(json("packageId", pk.packageId, "operatorName", pk.operatorName, "packageName", pk.packageName,
                            "details", pk.details, "packageAmount", amount(pk.packageAmount), "payAmount", amount(pay)));
                }
            }
            return json("status", "success", "main_array", list);
        });

        b.on("dth_booking_confirm", true, (p, u) -> {
            DthPackage pk = null;
            for (DthPackage each : packages) {
                if (each.packageId.equals(p.get("packageId"))) pk = each;
            }
            if (pk == null || pk.payAmount.get(u.userType) == null) {
                return json("status", "error", "statusMsg", "Package not available");
            }
            synchronized (s) {
                double pay = pk.payAmount.get(u.userType);
                Store.Ledger l = s.move(u, Store.MAIN, -pay, "DTH Booking",
                        "DTH Booking " + pk.operatorName + " " + pk.packageName + " for " + p.get("mobile"));
                if (l == null) {
                    return json("status", "error", "statusMsg", "Insufficient balance in main wallet");
                }
                Booking bk = new Booking();
                bk.txnNo = l.txnNo;
                bk.userId = u.id;
                bk.customerName = p.get("yourName");
                bk.customerMobile = p.get("mobile");
                bk.customerAddress = p.get("address") + ", " + p.get("pincode");
                bk.packageId = pk.packageId;
                bk.operatorName = pk.operatorName;
                bk.packageName = pk.packageName;
                bk.details = pk.details;
                bk.packageAmount = pk.packageAmount;
                bk.payAmount = pay;
                bk.bookDate = l.time;
                bk.note = "";
                bk.status = "On Process";
                bookings.add(bk);
                return json("status", "success", "txnNo", l.txnNo);
            }
        });

        b.on("view_dth_booking_report", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                for (int i = bookings.size() - 1; i >= 0; i--) {
                    Booking bk = bookings.get(i);
                    if (bk.userId.equals(u.id)) {
                        list.add(json("txn_no", bk.txnNo, "user", u.name, "customer_name", bk.customerName,
                                "customer_mobile", bk.customerMobile, "customer_address", bk.customerAddress,
                                "package_id", bk.packageId, "operator_name", bk.operatorName, "package_name", bk.packageName,
                                "package_details", bk.details, "package_amount", amount(bk.packageAmount),
                                "pay_amount", amount(bk.payAmount), "book_date", bk.bookDate, "note", bk.note, "status", bk.status));
                    }
                }
            }
            return json("status", "success", "main_array", list);
        });
    }
}
