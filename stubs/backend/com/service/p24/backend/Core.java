// Stand-in for the app's backend server: login and the dashboard's endpoints (news, banners,
// wallet balances, service activation status).
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;
import static com.service.p24.backend.Store.amount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Core {

    static void register(Backend b) {
        Store s = b.store();

        b.on("login", false, (p, none) -> {
            Store.User u = s.user(p.get("UserId"));
            if (u == null || !u.password.equals(p.get("Password"))) {
                return json("status", "error", "statusMsg", "Invalid user id or password");
            }
            if (!"Active".equals(u.status)) {
                return json("status", "error", "statusMsg", "Your account is blocked. Please contact to admin.");
            }
            return json("status", "success", "UserId", u.id, "LoginCode", s.issueLoginCode(u),
                    "UserType", u.userType, "UserName", u.name, "LoginName", u.loginName,
                    "PermitionRecharge", u.permitionRecharge);
        });

        b.on("wallet_amount", true, (p, u) -> {
            synchronized (s) {
                return json("status", "success",
                        "MainWallet", amount(u.wallet(Store.MAIN)),
                        // Home shows ShoppingWallet as its "AEPS Wallet": one AEPS wallet under both keys
                        "ShoppingWallet", amount(u.wallet(Store.AEPS)),
                        "LockAmount", amount(u.wallet(Store.LOCK)),
                        "MicroatmWallet", amount(u.wallet(Store.MICROATM)),
                        // read with getString and getInt: org.json's getInt takes "2500.00" as 2500
                        "SettlementWallet", amount(u.wallet(Store.SETTLEMENT)),
                        "AepsWallet", amount(u.wallet(Store.AEPS)),
                        // read with Integer.parseInt
                        "SettlementEligibleAmount", String.valueOf((long) u.settlementEligible),
                        "AadharpayWallet", amount(u.wallet(Store.AADHARPAY)));
            }
        });

        b.on("view_news", true, (p, u) -> json("msg", s.news));

        b.on("get_feaatured_slider_url", false, (p, none) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Banner banner : s.banners) {
                list.add(json("name", banner.name, "img", banner.img));
            }
            return json("status", "success", "main_array", list);
        });

        b.on("activation_status", true, (p, u) -> {
            synchronized (s) {
                Map<String, Object> reply = json("status", "success");
                for (String part : new String[] {"status", "rate", "pack"}) {
                    for (String service : new String[] {"nsdl", "uti", "aeps", "dmt"}) {
                        Store.Service sv = u.services.get(service);
                        String value = part.equals("status") ? sv.status : part.equals("pack") ? sv.pack : amount(sv.rate);
                        reply.put(service + "_" + part, value);
                    }
                }
                return reply;
            }
        });
    }
}
