// Stand-in for the app's backend server: recharges and bill payments (operators, circles, mplan
// plans and offers, submit) and the paid activation of the NSDL, UTI and DMT services.
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;
import static com.service.p24.backend.Store.amount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Recharges {

    static class Operator {
        String service, value, name, mplan;           // service: the app's Service value, as Store.Recharge.service
    }

    static class Circle {
        String value, value2, name;
    }

    static class Plan {
        String operator, circle, plan, rs, desc, validity;   // operator: mplan code; circle "All" or a circle value
    }

    static class Offer {
        String operator, rs, desc;
    }

    static class Seed {
        List<Operator> operators;
        List<Circle> circles;
        List<Plan> plans;
        List<Offer> offers;
    }

    static void register(Backend b) {
        Store s = b.store();
        Seed seed = s.seed("recharge", Seed.class);

        b.on("mobile_prepaid_recharge_operator", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Operator op : seed.operators) {
                if (op.service.equals(p.get("Service"))) list.add(json("value", op.value, "name", op.name));
            }
            return list.isEmpty() ? json("status", "error", "statusMsg", "No operator")
                    : json("status", "success", "main_array", list);
        });

        b.on("mplan_circle_filter", true, (p, u) -> json("status", "success", "main_array", seed.circles));

        b.on("mplan_opreator", false, (p, none) -> {
            Operator op = operator(seed, "Mobile", p.get("operator"));
            return json("mplan", op == null || op.mplan == null ? "" : op.mplan);
        });

        b.on("mobilie_mplan_vplan", false, (p, none) -> {
            if (!hasPlanCode(seed, p.get("operator"))) return json("status", "error", "msg", "Invalid operator");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Plan pl : seed.plans) {
                if (pl.operator.equals(p.get("operator")) && pl.plan.equals(p.get("plan"))
                        && (pl.circle.equals("All") || pl.circle.equals(p.get("circle")))) {
                    list.add(json("rs", pl.rs, "desc", pl.desc, "validity", pl.validity));
                }
            }
            return json("status", "success", "main_array", list);
        });

        b.on("mobilie_mplan_roffer", false, (p, none) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String mobile = p.getOrDefault("Mobile", "");
            for (Offer o : seed.offers) {
                if (mobile.matches("[0-9]{10}") && o.operator.equals(p.get("operator"))) {
                    list.add(json("desc", o.desc, "rs", o.rs));
                }
            }
            return list.isEmpty() ? json("status", "error", "msg", "No offer for this number")
                    : json("status", "success", "main_array", list);
        });

        b.on("mobile_prepaid_recharge_submit", true, (p, u) -> {
            String service = p.get("Service");
            Operator op = operator(seed, service, p.get("operator"));
            String number = p.getOrDefault("Mobile", "").trim();
            double amt = Store.number(p.get("Amount"));
            if (op == null) return json("status", "Error", "statusMsg", "Select an operator");
            if (number.isEmpty()) return json("status", "Error", "statusMsg", "Enter the number");
            if (amt <= 0) return json("status", "Error", "statusMsg", "Enter a valid amount");
            synchronized (s) {
                Store.Recharge r = new Store.Recharge();
                r.txnNo = s.nextTxnNo();
                r.userId = u.id;
                r.service = service;
                r.operator = op.name;
                r.number = number;
                r.circle = p.get("mCircle");
                r.amount = amt;
                r.time = s.now();
                s.recharges.add(r);
                Store.Ledger debit = s.move(u, Store.MAIN, -amt, "Recharge", service + " " + op.name + " " + number + " (" + r.txnNo + ")");
                if (debit == null) {
                    r.status = "Failed";
                    return json("status", "Failed", "statusMsg", "Failed: insufficient balance in main wallet (" + r.txnNo + ")");
                }
                debit.related = r.txnNo;
                r.status = "Success";
                r.operatorRef = "OP" + r.txnNo.substring(3);
                r.commission = s.commission(u, "Recharge", service, op.name, amt);
                if (r.commission > 0) {
                    s.move(u, Store.MAIN, r.commission, "Commission", "Commission on recharge " + r.txnNo).related = r.txnNo;
                }
                return json("status", "Success", "statusMsg", "Success: " + op.name + " " + number
                        + " Rs " + amount(amt) + " (" + r.txnNo + ")");
            }
        });

        b.on("add_activation_status", true, (p, u) -> {
            String name = p.getOrDefault("sActval", "");
            synchronized (s) {
                Store.Service sv = u.services.get(name.toLowerCase());
                if (sv == null || !"1".equals(sv.pack)) return json("status", "error", "statusMsg", "Package invalid");
                if ("1".equals(sv.status)) return json("status", "already");
                if (sv.rate > 0 && s.move(u, Store.MAIN, -sv.rate, "Activation", name + " service activation") == null) {
                    return json("status", "wallet");
                }
                sv.status = "1";
                return json("status", "success");
            }
        });
    }

    private static Operator operator(Seed seed, String service, String value) {
        for (Operator op : seed.operators) {
            if (op.service.equals(service) && op.value.equals(value)) return op;
        }
        return null;
    }

    private static boolean hasPlanCode(Seed seed, String mplan) {
        for (Operator op : seed.operators) {
            if (mplan != null && mplan.equals(op.mplan)) return true;
        }
        return false;
    }
}
