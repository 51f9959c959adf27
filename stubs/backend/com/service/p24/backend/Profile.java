// Stand-in for the app's backend server: the profile, complaints (filed to the upline or admin,
// updated by the upline) and the users' notifications. Seed: the "profile" key of seed.json.
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Profile {

    static class ComplainType {
        String value, name;
    }

    public static class Complaint {
        public String txnNo, userId, toId, complainTo, complainType, complainSubject, complainNotes, txnDate;
        public String adminStatus = "Processing", complainAdminNotes = "", uplinenote = "";
    }

    public static class Notification {
        public String userId, notesTitle, notes, source, noteDateTime;
    }

    static class Seed {
        List<ComplainType> complainTypes;
        List<Complaint> complaints;
        List<Notification> notifications;
    }

    // One backend runs per JVM; guarded by the store's lock.
    public static final List<Complaint> complaints = new ArrayList<>();
    public static final List<Notification> notifications = new ArrayList<>();

    static void register(Backend b) {
        Store s = b.store();
        Seed seed = s.seed("profile", Seed.class);
        synchronized (s) {
            complaints.clear();
            complaints.addAll(seed.complaints);
            notifications.clear();
            notifications.addAll(seed.notifications);
        }

        b.on("view_profile", true, (p, u) -> json("status", "success", "YourName", u.name,
                "BusinessName", u.businessName, "MobileNumber", u.mobile, "Email", u.email,
                "Address", u.address, "State", u.state, "City", u.city, "PIN", u.pin));

        b.on("all_complain_filter", true, (p, u) -> json("status", "success", "main_array", seed.complainTypes));

        // complainType is "Recharge Complain" with the recharge's txn no as subject, or a listed type (or "").
        b.on("complain_submit", true, (p, u) -> {
            synchronized (s) {
                String to = p.getOrDefault("complainTo", "");
                String toId = to.equals("ADMIN") ? admin(s) : to.equals("UPLINE") ? u.uplineId : null;
                if (toId == null || toId.isEmpty() || blank(p.get("complainSubject")) || blank(p.get("complainNotes"))) {
                    return json("status", "error", "statusMsg", "Complain not registered");
                }
                Complaint c = new Complaint();
                c.txnNo = s.nextTxnNo();
                c.userId = u.id;
                c.toId = toId;
                c.complainTo = to;
                c.complainType = p.getOrDefault("complainType", "");
                c.complainSubject = p.get("complainSubject");
                c.complainNotes = p.get("complainNotes");
                c.txnDate = s.now();
                complaints.add(c);
                return json("status", "success", "txnNo", c.txnNo);
            }
        });

        b.on("view_complain", true, (p, u) -> {
            synchronized (s) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = complaints.size() - 1; i >= 0; i--) {
                    if (complaints.get(i).userId.equals(u.id)) list.add(row(s, complaints.get(i)));
                }
                return json("status", "success", "main_array", list);
            }
        });

        b.on("report_complain_downline", true, (p, u) -> {
            synchronized (s) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = complaints.size() - 1; i >= 0; i--) {
                    Complaint c = complaints.get(i);
                    if (c.complainTo.equals("UPLINE") && c.toId.equals(u.id)) list.add(row(s, c));
                }
                return json("status", "success", "main_array", list);
            }
        });

        // The upline sets the complaint's status and its note; the complainant is notified.
        b.on("report_complain_downline_update", true, (p, u) -> {
            synchronized (s) {
                String status = p.getOrDefault("uplineStatus", "");
                for (Complaint c : complaints) {
                    if (c.txnNo.equals(p.get("txnNo")) && c.complainTo.equals("UPLINE") && c.toId.equals(u.id)
                            && Arrays.asList("Processing", "Solved", "Reopen").contains(status)) {
                        c.adminStatus = status;
                        c.uplinenote = p.getOrDefault("uplineNotes", "");
                        Notification n = new Notification();
                        n.userId = c.userId;
                        n.notesTitle = "Complaint " + c.txnNo + ": " + status;
                        n.notes = c.uplinenote.isEmpty() ? "Your complaint \"" + c.complainSubject + "\" is " + status + "." : c.uplinenote;
                        n.source = u.name;
                        n.noteDateTime = s.now();
                        notifications.add(n);
                        return json("status", "success");
                    }
                }
                return json("status", "error", "statusMsg", "Complaint not found");
            }
        });

        b.on("view_notification", true, (p, u) -> {
            synchronized (s) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    Notification n = notifications.get(i);
                    if (n.userId.equals(u.id)) {
                        list.add(json("notesTitle", n.notesTitle, "notes", n.notes, "source", n.source, "noteDateTime", n.noteDateTime));
                    }
                }
                return json("status", "success", "main_array", list);
            }
        });
    }

    private static Map<String, Object> row(Store s, Complaint c) {
        Store.User by = s.user(c.userId);
        return json("txnNo", c.txnNo, "userName", by.name, "userType", TYPES[Integer.parseInt(by.userType)],
                "complain_to", c.complainTo, "complainType", c.complainType, "complainSubject", c.complainSubject,
                "complainNotes", c.complainNotes, "txnDate", c.txnDate, "adminStatus", c.adminStatus,
                "complainAdminNotes", c.complainAdminNotes, "uplinenote", c.uplinenote);
    }

    private static final String[] TYPES = {"", "Admin", "Distributor", "Retailer"};

    private static String admin(Store s) {
        for (Store.User x : s.users.values()) {
            if (x.userType.equals("1")) return x.id;
        }
        return null;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
