// Stand-in for the app's backend server: sign-up of new distributors and retailers, with the
// subscription plans each user type may choose (seed key "signup_plans").
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Registration {

    static class Plan {
        String userType, chargeDetails, charge;
    }

    /** A sign-up request as received, kept for the admin to act on. */
    public static class Applicant {
        public String name, userType, businessName, mobile, email, address, pin, state, city, charge, chargeDetails, time;
    }

    public static final List<Applicant> applicants = new ArrayList<>();

    static void register(Backend b) {
        Store s = b.store();
        Plan[] plans = s.seed("signup_plans", Plan[].class);

        b.on("registration_subscription", false, (p, none) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Plan plan : plans) {
                if (plan.userType.equals(p.get("userType"))) {
                    list.add(json("chargeDetails", plan.chargeDetails, "charge", plan.charge));
                }
            }
            return json("status", "success", "main_array", list);
        });

        b.on("signup", false, (p, none) -> {
            synchronized (s) {
                String mobile = p.get("Mobile");
                for (Store.User u : s.users.values()) {
                    if (u.mobile.equals(mobile)) return json("status", "already");
                }
                for (Applicant a : applicants) {
                    if (a.mobile.equals(mobile)) return json("status", "already");
                }
                // The charge and its duration must be one of the plans of the chosen user type.
                boolean planFound = false;
                for (Plan plan : plans) {
                    planFound |= plan.userType.equals(p.get("UserType")) && plan.charge.equals(p.get("charge"))
                            && plan.chargeDetails.equals(p.get("chargeDetails"));
                }
                if (!planFound) return json("status", "error");
                Applicant a = new Applicant();
                a.name = p.get("YourName");
                a.userType = p.get("UserType");
                a.businessName = p.get("BusinessName");
                a.mobile = mobile;
                a.email = p.get("Email");
                a.address = p.get("Address");
                a.pin = p.get("PIN");
                a.state = p.get("State");
                a.city = p.get("City");
                a.charge = p.get("charge");
                a.chargeDetails = p.get("chargeDetails");
                a.time = s.now();
                applicants.add(a);
                return json("status", "success");
            }
        });
    }
}
