// Stand-in for the app's backend server: its database. An in-memory store seeded from
// stubs/backend/seed.json; every wallet movement is written to the ledger that reports read.
package com.service.p24.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    // Wallet names used as keys of User.wallets and Ledger.wallet.
    public static final String MAIN = "main";
    public static final String AEPS = "aeps";
    public static final String MICROATM = "microatm";
    public static final String SETTLEMENT = "settlement";
    public static final String AADHARPAY = "aadharpay";
    public static final String LOCK = "lock";             // held amount, not moved through the ledger

    public static class User {
        public String id, password, loginCode;
        public String userType;                           // "1" admin, "2" distributor, "3" retailer
        public String name, loginName, uplineId, mobile, email, businessName;
        public String address, state, city, pin;
        public String status;                             // "Active" / "Block"
        public String permitionRecharge;                  // "1" / "0"
        public Map<String, Double> wallets = new LinkedHashMap<>();
        public double settlementEligible;
        public Map<String, Service> services = new LinkedHashMap<>();   // nsdl, uti, aeps, dmt
        public Map<String, String> packages = new LinkedHashMap<>();    // service type -> assigned package id

        public double wallet(String name) {
            Double v = wallets.get(name);
            return v == null ? 0 : v;
        }
    }

    public static class Service {
        public String pack, status;                       // pack "1" = in the user's package; status "1" = active
        public double rate;                               // activation charge
    }

    public static class Banner {
        public String name, img;
    }

    public static class Ledger {
        public String txnNo, userId, wallet, type;
        public double amount;                             // signed: + credit, - debit
        public double previousBalance, newBalance;
        public String remarks, time, status;
        public String related;                            // related txn no or details, set by the caller
    }

    /** A recharge or bill payment, kept for the reports and complaints. */
    public static class Recharge {
        public String txnNo, userId, service, operator, number, circle, status, time, operatorRef;
        public double amount, commission;
    }

    /** A commission package: made by its owner (admin or distributor) for one service type, assigned to users. */
    public static class Package {
        public String id, name, serviceType, ownerId, date;
        public List<PackageRow> rows = new ArrayList<>();
    }

    public static class PackageRow {
        public String service, serviceProvider, commission, commissionType;   // serviceProvider "All" or an operator; type "Percent" / "Flat"
    }

    private static class Seed {
        String news;
        List<Banner> banners;
        List<User> users;
        List<Package> packages;
    }

    private static final Gson GSON = new Gson();

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Ledger> ledger = new ArrayList<>();
    public final Map<String, String> otps = new HashMap<>();
    public final List<Recharge> recharges = new ArrayList<>();
    public final Map<String, Package> packages = new LinkedHashMap<>();
    public String news;
    public List<Banner> banners;
    private final JsonObject seed;
    private final Random random = new Random();
    private int txnCounter = 100000;

    public static Store load(Path file) {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Store(GSON.fromJson(r, JsonObject.class));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read backend seed " + file.toAbsolutePath(), e);
        }
    }

    private Store(JsonObject json) {
        seed = json;
        Seed s = GSON.fromJson(json, Seed.class);
        news = s.news;
        banners = s.banners;
        for (Package pk : s.packages) {
            packages.put(pk.id, pk);
        }
        for (User u : s.users) {
            users.put(u.id, u);
            // Opening balances enter the ledger, so reports add up to the wallets.
            for (Map.Entry<String, Double> w : u.wallets.entrySet()) {
                if (!w.getKey().equals(LOCK) && w.getValue() != 0) {
                    ledger.add(entry(u, w.getKey(), w.getValue(), 0, "Credit", "Opening balance"));
                }
            }
        }
    }

    /** A section of seed.json that an area reads for itself, e.g. seed("operators", Operator[].class). */
    public synchronized <T> T seed(String key, Class<T> type) {
        JsonElement e = seed.get(key);
        return e == null ? null : GSON.fromJson(e, type);
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The user whose current LoginCode this is, or null. */
    public synchronized User loggedIn(String id, String loginCode) {
        User u = user(id);
        return u != null && u.loginCode != null && u.loginCode.equals(loginCode) ? u : null;
    }

    public synchronized String issueLoginCode(User u) {
        u.loginCode = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        return u.loginCode;
    }

    /** The package assigned to the user for this service type, or null. */
    public synchronized Package packageOf(User u, String serviceType) {
        String id = u.packages.get(serviceType);
        return id == null ? null : packages.get(id);
    }

    /** Commission the user earns on amount of this service and provider, from the assigned package (0 without one). */
    public synchronized double commission(User u, String serviceType, String service, String provider, double amount) {
        Package pk = packageOf(u, serviceType);
        if (pk == null) return 0;
        for (PackageRow r : pk.rows) {
            if (r.service.equalsIgnoreCase(service) && (r.serviceProvider.equals("All") || r.serviceProvider.equalsIgnoreCase(provider))) {
                double c = Double.parseDouble(r.commission);
                return round(r.commissionType.equals("Percent") ? amount * c / 100 : c);
            }
        }
        return 0;
    }

    public synchronized List<User> downline(String uplineId) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (uplineId.equals(u.uplineId)) list.add(u);
        }
        return list;
    }

    /**
     * Moves signedAmount into (+) or out of (-) the user's wallet and records it in the ledger.
     * Returns null, changing nothing, when a debit is above the balance.
     */
    public synchronized Ledger move(User u, String wallet, double signedAmount, String type, String remarks) {
        double before = u.wallet(wallet);
        if (signedAmount < 0 && round(before + signedAmount) < 0) return null;
        Ledger l = entry(u, wallet, signedAmount, before, type, remarks);
        u.wallets.put(wallet, l.newBalance);
        ledger.add(l);
        return l;
    }

    private Ledger entry(User u, String wallet, double amount, double before, String type, String remarks) {
        Ledger l = new Ledger();
        l.txnNo = nextTxnNo();
        l.userId = u.id;
        l.wallet = wallet;
        l.type = type;
        l.amount = round(amount);
        l.previousBalance = round(before);
        l.newBalance = round(before + amount);
        l.remarks = remarks;
        l.time = now();
        l.status = "Success";
        return l;
    }

    public synchronized List<Ledger> ledgerOf(String userId) {
        List<Ledger> list = new ArrayList<>();
        for (Ledger l : ledger) {
            if (l.userId.equals(userId)) list.add(l);
        }
        return list;
    }

    public synchronized String nextTxnNo() {
        return "TXN" + (++txnCounter);
    }

    public String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Makes a new one-time code for this mobile, prints it (as an SMS would arrive) and keeps it. */
    public synchronized String newOtp(String mobile) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        otps.put(mobile, code);
        System.out.println("OTP for " + mobile + ": " + code);
        return code;
    }

    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    /** Amount as the app reads it: "5000.00". */
    public static String amount(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** An amount the app sent, rounded to paise; 0 when it is missing or not a number. */
    public static double number(String v) {
        try {
            return round(Double.parseDouble(v));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
