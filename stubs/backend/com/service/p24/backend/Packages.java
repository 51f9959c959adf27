// Stand-in for the app's backend server: commission packages. A user's own package rows, a
// distributor's packages (details, delete) and the packages assigned to its downline users.
package com.service.p24.backend;

import static com.service.p24.backend.Backend.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Packages {

    static void register(Backend b) {
        Store s = b.store();
        // when a package was last assigned, by user id + "/" + service type (else the package's date)
        Map<String, String> assigned = new HashMap<>();

        b.on("my_package", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                for (String type : u.packages.keySet()) {
                    Store.Package pk = s.packageOf(u, type);
                    if (pk == null) continue;
                    for (Store.PackageRow r : pk.rows) {
                        list.add(row(r));
                    }
                }
            }
            return json("status", "success", "main_array", list);
        });

        b.on("package_management_list", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                for (Store.Package pk : s.packages.values()) {
                    if (pk.ownerId.equals(u.id)) {
                        // the store has one key per package: the row label, the details and the delete all use it
                        list.add(json("id", pk.id, "package_id", pk.id, "service_type", pk.serviceType,
                                "package_name", pk.name, "date_time", pk.date));
                    }
                }
            }
            return json("status", "success", "main_array", list);
        });

        b.on("edit_package_management_details_view", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                Store.Package pk = s.packages.get(p.get("packageId"));
                if (pk == null || !pk.ownerId.equals(u.id)) return json("status", "error", "statusMsg", "Package not found");
                for (Store.PackageRow r : pk.rows) {
                    list.add(row(r));
                }
            }
            return json("status", "success", "main_array", list);
        });

        // The app deletes without asking and shows no refusal, so users who have the package lose it.
        b.on("package_delete", true, (p, u) -> {
            synchronized (s) {
                Store.Package pk = s.packages.get(p.get("packId"));
                if (pk == null || !pk.ownerId.equals(u.id)) return json("status", "error", "statusMsg", "Package not found");
                s.packages.remove(pk.id);
                for (Store.User user : s.users.values()) {
                    if (user.packages.remove(pk.serviceType, pk.id)) assigned.remove(user.id + "/" + pk.serviceType);
                }
            }
            return json("status", "success", "statusMsg", "Package deleted");
        });

        b.on("assign_package_details", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                Set<String> ownTypes = new LinkedHashSet<>();
                for (Store.Package pk : s.packages.values()) {
                    if (pk.ownerId.equals(u.id)) ownTypes.add(pk.serviceType);
                }
                for (Store.User d : s.downline(u.id)) {
                    Set<String> types = new LinkedHashSet<>(ownTypes);
                    types.addAll(d.packages.keySet());
                    for (String type : types) {
                        Store.Package pk = s.packageOf(d, type);
                        String date = assigned.get(d.id + "/" + type);
                        list.add(json("name", d.name, "user_id", d.id, "role_id", d.userType, "service_type", type,
                                "package_name", pk == null ? "" : pk.name,
                                "date_name", date != null ? date : pk == null ? "" : pk.date));
                    }
                }
            }
            return json("status", "success", "main_array", list);
        });

        b.on("assign_package_selecte_date", true, (p, u) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                Store.User d = s.user(p.get("qeyIdV"));
                if (d == null || !u.id.equals(d.uplineId)) return json("status", "error", "statusMsg", "User not found");
                for (Store.Package pk : s.packages.values()) {
                    if (pk.ownerId.equals(u.id) && pk.serviceType.equals(p.get("qeyIdV2"))) list.add(json("name", pk.name));
                }
            }
            if (list.isEmpty()) return json("status", "error", "statusMsg", "No package for this service");
            return json("status", "success", "main_array", list);
        });

        // The app sends the user id and the chosen package's name; the package sets its own service type.
        b.on("edit_assign_package", true, (p, u) -> {
            synchronized (s) {
                Store.User d = s.user(p.get("UserProfileId"));
                if (d == null || !u.id.equals(d.uplineId)) return json("status", "error", "statusMsg", "User not found");
                for (Store.Package pk : s.packages.values()) {
                    if (pk.ownerId.equals(u.id) && pk.name.equals(p.get("PackageName"))) {
                        d.packages.put(pk.serviceType, pk.id);
                        assigned.put(d.id + "/" + pk.serviceType, s.now());
                        return json("status", "success", "statusMsg", "Package assigned");
                    }
                }
            }
            return json("status", "error", "statusMsg", "Package not found");
        });
    }

    private static Map<String, Object> row(Store.PackageRow r) {
        return json("service", r.service, "serviceProvider", r.serviceProvider,
                "commission", r.commission, "commissionType", r.commissionType);
    }
}
