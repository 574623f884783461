// Server replacement for the app's backend (not available here): its data, loaded from the seed file and kept in memory, and the answer to each POST /api request.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter SEEN = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
    static final Gson GSON = new Gson();
    /** Feed reqid -> screen whose transactions it lists. */
    static final Map<String, String> FEEDS = Map.of("201806020", "8", "201806021", "7", "201806022", "6",
            "201806023", "24", "201806024", "27", "201806025", "28");
    /** Columns of a transaction that feeds leave out. */
    static final Set<String> INTERNAL = Set.of("txnid", "userid", "custid", "txn_latid", "txn_longid");

    /** One synced row of a form screen (txn_<coid>_<scrid> on the device). */
    static class Txn {
        String scrid, txnid, userid, custid, key;
        LocalDate day;
        final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
    }

    String coid, brand, masterTables;
    List<Map<String, String>> users, customers, schedules, challengers, records, pings;
    final List<Map<String, String>> leaves = new ArrayList<>(), expenses = new ArrayList<>(),
            devices = new ArrayList<>(), updates = new ArrayList<>(), notes = new ArrayList<>();
    JsonArray mandatory;
    Map<String, List<Map<String, String>>> tables;
    List<Txn> txns;
    /** Every "files/..." name the seed refers to (placeholders are drawn for them). */
    final Set<String> seedFiles = new TreeSet<>();
    private int nextId;
    /** Whether an uploaded file of this name has arrived; a record naming one that has not is answered "-1" (retry later). */
    Predicate<String> received = name -> true;

    synchronized void load(Path seed) throws IOException {
        JsonObject s = GSON.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), JsonObject.class);
        LocalDate today = LocalDate.now();
        coid = str(s, "coid");
        brand = str(s, "brand");
        masterTables = str(s, "master_tables");
        users = rows(s.getAsJsonArray("users"));
        customers = rows(s.getAsJsonArray("customers"));
        challengers = rows(s.getAsJsonArray("challengers"));
        records = rows(s.getAsJsonArray("competitor_records"));
        schedules = rows(s.getAsJsonArray("schedules"));
        for (Map<String, String> r : schedules) {
            r.put("dos", today.plusDays(Long.parseLong(r.remove("day"))).format(DMY));
        }
        pings = rows(s.getAsJsonArray("pings"));
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (Map<String, String> p : pings) {
            long ago = Long.parseLong(p.remove("ago"));
            LocalDateTime ts = now.minusMinutes(ago);
            p.put("ts", (ago < 1440 && ts.isBefore(today.atStartOfDay()) ? today.atStartOfDay() : ts).toString());
        }
        mandatory = s.getAsJsonArray("mandatory");
        tables = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> t : s.getAsJsonObject("tables").entrySet()) {
            JsonArray cols = t.getValue().getAsJsonObject().getAsJsonArray("columns");
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonElement row : t.getValue().getAsJsonObject().getAsJsonArray("rows")) {
                Map<String, String> m = new LinkedHashMap<>();
                for (int i = 0; i < cols.size(); i++) {
                    m.put(cols.get(i).getAsString(), row.getAsJsonArray().get(i).getAsString());
                }
                list.add(m);
            }
            tables.put(t.getKey(), list);
        }
        txns = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("transactions")) {
            JsonObject o = e.getAsJsonObject();
            Txn t = new Txn();
            t.scrid = str(o, "scrid");
            t.txnid = str(o, "txnid");
            t.userid = str(o, "userid");
            t.day = today.plusDays(o.get("day").getAsLong());
            t.key = t.scrid + "|" + t.txnid + "|seed" + txns.size();
            JsonObject f = o.getAsJsonObject("fields");
            for (String c : columns(t.scrid)) {
                t.fields.put(c, c.equals("txnid") ? t.txnid : c.equals("userid") ? t.userid
                        : c.equals("txn_date") ? t.day.format(DMY) + " 10:30:00" : str(f, c));
            }
            t.custid = t.fields.get("custid");
            txns.add(t);
        }
        leaves.clear();
        expenses.clear();
        devices.clear();
        updates.clear();
        notes.clear();
        nextId = 1000;
        seedFiles.clear();
        collectFiles(s);
    }

    /** Answers one /api request: a status object, or a bare array for table downloads. */
    synchronized JsonElement handle(JsonObject q, String base) {
        String reqid = str(q, "reqid");
        if (reqid.isEmpty() && ("201806030".equals(str(q, "fcmid")) || q.has("scrid") && q.has("record"))) {
            return sync(q);
        }
        boolean table = tables.containsKey(reqid) || reqid.equals("201806047") || reqid.equals("201806008");
        if (!str(q, "coid").isEmpty() && !str(q, "coid").equals(coid)) {
            return table ? new JsonArray() : fail("Unknown company " + str(q, "coid"));
        }
        if (FEEDS.containsKey(reqid)) {
            return feed(q, FEEDS.get(reqid), base);
        }
        if (table) {
            return table(reqid, base);
        }
        String uid = str(q, "userid");
        Map<String, String> user = find(users, "userid", uid);
        switch (reqid) {
            case "201806002": return login(q, base);
            case "201806001": return ok("", arr(obj("data", masterTables)));
            case "201806040":
                if (user == null) return fail("Unknown user " + uid);
                user.put("fcmid", str(q, "fcmid"));
                return ok("Token stored", new JsonArray());
            case "201806045":
                devices.removeIf(d -> d.get("userid").equals(uid));
                devices.add(flat(q));
                return ok("Device info stored", new JsonArray());
            case "20170212339": return ping(q, user);
            case "201806013": return schedules(uid);
            case "201806018": return customerDetail(str(q, "custid"));
            case "201806042": return customerUpdate(q);
            case "201806034": return homeLocation(q, user);
            case "201806028": return reschedule(q);
            case "201806031": return challengerList(base);
            case "201806038": return competitorRecord(q);
            case "201806032": return pie(str(q, "custid"));
            case "201806039": return customersOf(uid);
            case "201806033": return team(str(q, "mgrid").isEmpty() ? uid : str(q, "mgrid"), base);
            case "201806048": return counts(uid);
            case "201806035": return route(q);
            case "20180120": return pastOrders(str(q, "custid"));
            case "201806026": return leave(q);
            case "201806027": return expense(q);
            default:
                if (q.has("record")) {
                    notes.add(flat(q));
                    return ok("Noted", new JsonArray());
                }
                return fail("Unknown request " + reqid);
        }
    }

    private JsonElement login(JsonObject q, String base) {
        Map<String, String> u = find(users, "loginid", str(q, "mobile_no").trim());
        if (u == null || !u.get("secret").equals(str(q, "token"))) {
            return fail("Invalid credentials");
        }
        JsonObject p = new JsonObject();
        for (String k : new String[]{"userid", "username", "loginid", "roleid", "photo", "fcmid", "mgrid", "geodata"}) {
            p.addProperty(k, k.equals("photo") ? abs(base, u.get(k)) : u.get(k));
        }
        JsonObject profile = obj("coid", coid);
        p.entrySet().forEach(e -> profile.add(e.getKey(), e.getValue()));
        return ok("Welcome " + u.get("username"), arr(profile));
    }

    private JsonElement ping(JsonObject q, Map<String, String> user) {
        if (user == null) return fail("Unknown user " + str(q, "userid"));
        if (num(str(q, "c_latid")) == 0 && num(str(q, "c_langid")) == 0) return ok("No location in the request", new JsonArray());
        Map<String, String> p = new LinkedHashMap<>();
        p.put("userid", user.get("userid"));
        p.put("lat", str(q, "c_latid"));
        p.put("lng", str(q, "c_langid"));
        p.put("battery", str(q, "battery_level"));
        p.put("network", str(q, "network"));
        p.put("version", str(q, "version_no"));
        p.put("ts", LocalDateTime.now().withNano(0).toString());
        pings.add(p);
        return ok("Location stored", new JsonArray());
    }

    private JsonElement schedules(String uid) {
        JsonArray data = new JsonArray();
        schedules.stream().filter(s -> s.get("userid").equals(uid))
                .sorted(Comparator.comparing(s -> LocalDate.parse(s.get("dos"), DMY))).forEach(s -> {
                    Map<String, String> c = find(customers, "custid", s.get("custid"));
                    JsonObject o = obj("scheuleid", s.get("scheduleid"));
                    o.addProperty("custid", s.get("custid"));
                    o.addProperty("userid", uid);
                    o.addProperty("dos", s.get("dos"));
                    o.addProperty("name", c == null ? "" : c.get("name"));
                    o.addProperty("contactperson", c == null ? "" : c.get("contact_person"));
                    o.addProperty("cpnumber", c == null ? "" : c.get("cp_number"));
                    o.addProperty("Address", c == null ? "" : address(c));
                    data.add(o);
                });
        return ok("", data);
    }

    private JsonElement customerDetail(String custid) {
        Map<String, String> c = find(customers, "custid", custid);
        if (c == null) return fail("Customer not found");
        JsonObject o = obj("customerId", c.get("custid"));
        o.addProperty("customerName", c.get("name"));
        o.addProperty("customerCode", c.get("code"));
        o.addProperty("contact_person", c.get("contact_person"));
        o.addProperty("Address", address(c));
        o.addProperty("cp_number", c.get("cp_number"));
        o.addProperty("cust_background", c.get("background"));
        o.addProperty("cp_assignto", userName(c.get("assignto_id")));
        o.addProperty("assignto_id", c.get("assignto_id"));
        return ok("", arr(o));
    }

    private JsonElement customerUpdate(JsonObject q) {
        Map<String, String> c = find(customers, "custid", str(q, "custid"));
        if (c == null) return fail("Customer not found");
        updates.add(flat(q));
        return ok("Update request for " + c.get("name") + " sent to the office", new JsonArray());
    }

    private JsonElement homeLocation(JsonObject q, Map<String, String> user) {
        if (user == null) return fail("Unknown user " + str(q, "userid"));
        String lat = str(q, "c_latid"), lng = str(q, "c_langid");
        if (num(lat) == 0 && num(lng) == 0) return fail("Location not available yet");
        user.put("geodata", lat + "," + lng);
        return ok("Home location updated", new JsonArray());
    }

    private JsonElement reschedule(JsonObject q) {
        String dos = str(q, "dos");
        if (parse(dos, DMY) == null) return fail("Invalid date " + dos);
        Map<String, String> s = find(schedules, "scheduleid", str(q, "scheduleid"));
        if (s != null) {
            s.put("dos", dos);
            return ok("Visit moved to " + dos, new JsonArray());
        }
        if (find(customers, "custid", str(q, "custid")) == null) return fail("Unknown schedule");
        Map<String, String> n = new LinkedHashMap<>();
        n.put("scheduleid", String.valueOf(++nextId));
        n.put("userid", str(q, "userid"));
        n.put("custid", str(q, "custid"));
        n.put("dos", dos);
        schedules.add(n);
        return ok("Visit planned on " + dos, new JsonArray());
    }

    private JsonElement feed(JsonObject q, String scrid, String base) {
        String custid = str(q, "custid");
        if (custid.isEmpty()) return fail("No customer given");
        JsonArray data = new JsonArray();
        for (int i = txns.size() - 1; i >= 0; i--) {
            Txn t = txns.get(i);
            if (!t.scrid.equals(scrid) || !custid.equals(t.custid)) continue;
            JsonObject o = new JsonObject();
            if (scrid.equals("24")) o.addProperty("order", t.txnid);
            for (Map.Entry<String, String> e : t.fields.entrySet()) {
                String k = e.getKey(), v = e.getValue();
                if (INTERNAL.contains(k) || v == null || v.isEmpty() || v.equals("null")) continue;
                if (k.equals("prodid")) {
                    Map<String, String> p = product(v);
                    o.addProperty("product", p == null ? v : p.get("col3"));
                } else {
                    o.addProperty(k, k.startsWith("imgurl") || k.equals("vdourl") ? base + "files/" + v : optionLabel(scrid, k, v));
                }
            }
            o.addProperty("by", userName(t.userid));
            data.add(o);
        }
        return ok("", data);
    }

    private JsonElement challengerList(String base) {
        JsonArray data = new JsonArray();
        for (Map<String, String> c : challengers) {
            JsonObject o = obj("challengerid", c.get("challengerid"));
            o.addProperty("challengername", c.get("challengername"));
            o.addProperty("logo_url", abs(base, c.get("logo_url")));
            data.add(o);
        }
        return ok("", data);
    }

    /** The app sends the product id in "qty" and the quantity in "prdid" (its argument order). */
    private JsonElement competitorRecord(JsonObject q) {
        if (str(q, "custid").isEmpty()) return fail("Select a customer first");
        String qty = str(q, "prdid").trim();
        if (!qty.matches("\\d+(\\.\\d+)?")) return fail("Enter a valid quantity");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("userid", str(q, "userid"));
        r.put("custid", str(q, "custid"));
        r.put("chlrid", str(q, "chlrid"));
        r.put("product", str(q, "qty"));
        r.put("qty", qty);
        records.add(r);
        return ok("Potential saved", new JsonArray());
    }

    private JsonElement pie(String custid) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (Map<String, String> r : records) {
            if (!r.get("custid").equals(custid)) continue;
            String name;
            if (r.get("chlrid").equals("-1")) {
                Map<String, String> p = product(r.get("product"));
                name = p == null ? brand : p.get("col15");
            } else {
                Map<String, String> c = find(challengers, "challengerid", r.get("chlrid"));
                name = c == null ? "Other" : c.get("challengername");
            }
            sums.merge(name, num(r.get("qty")), Double::sum);
        }
        JsonArray data = new JsonArray();
        sums.forEach((k, v) -> {
            JsonObject o = obj("brand", k);
            o.addProperty("qty", fmt(v));
            data.add(o);
        });
        return ok("", data);
    }

    private JsonElement customersOf(String uid) {
        Set<String> ids = new LinkedHashSet<>();
        customers.stream().filter(c -> c.get("assignto_id").equals(uid)).forEach(c -> ids.add(c.get("custid")));
        schedules.stream().filter(s -> s.get("userid").equals(uid)).forEach(s -> ids.add(s.get("custid")));
        JsonArray data = new JsonArray();
        for (String id : ids) {
            Map<String, String> c = find(customers, "custid", id);
            if (c == null) continue;
            JsonObject o = obj("Custid", id);
            o.addProperty("custname", c.get("name"));
            data.add(o);
        }
        return ok("", data);
    }

    /** Replies carry the latitude in latid and the longitude in langid. */
    private JsonElement team(String mgrid, String base) {
        String today = LocalDate.now().format(DMY);
        JsonArray data = new JsonArray();
        for (Map<String, String> u : users) {
            if (!u.get("mgrid").equals(mgrid) || mgrid.isEmpty()) continue;
            Map<String, String> p = pings.stream().filter(x -> x.get("userid").equals(u.get("userid")))
                    .reduce((a, b) -> b).orElse(null);
            String[] home = u.get("geodata").split(",", -1);
            JsonObject o = obj("userid", u.get("userid"));
            o.addProperty("username", u.get("username"));
            o.addProperty("photo", abs(base, u.get("photo")));
            o.addProperty("lstseen", p == null ? "" : LocalDateTime.parse(p.get("ts")).format(SEEN));
            o.addProperty("latid", p == null ? "" : p.get("lat"));
            o.addProperty("langid", p == null ? "" : p.get("lng"));
            o.addProperty("ulat", home.length == 2 ? home[0] : "");
            o.addProperty("ulan", home.length == 2 ? home[1] : "");
            o.addProperty("battery_level", p == null ? "0" : String.valueOf((int) num(p.get("battery"))));
            o.addProperty("sch_flg", String.valueOf(schedules.stream()
                    .filter(s -> s.get("userid").equals(u.get("userid")) && s.get("dos").equals(today)).count()));
            data.add(o);
        }
        return ok("", data);
    }

    /** Today's work of the user and the users reporting to him. */
    private JsonElement counts(String uid) {
        if (find(users, "userid", uid) == null) return fail("Unknown user " + uid);
        Set<String> team = users.stream().filter(u -> u.get("mgrid").equals(uid)).map(u -> u.get("userid"))
                .collect(Collectors.toSet());
        team.add(uid);
        List<Txn> today = txns.stream().filter(t -> team.contains(t.userid) && t.day.equals(LocalDate.now()))
                .collect(Collectors.toList());
        JsonObject o = obj("noofvisits", count(today, "8"));
        o.addProperty("noofnewcus", count(today, "5"));
        o.addProperty("noofordr", String.valueOf(today.stream().filter(t -> t.scrid.equals("24")).map(t -> t.txnid).distinct().count()));
        o.addProperty("noofsrvreq", count(today, "7"));
        return ok("", arr(o));
    }

    /** Pings (kept in arrival order) of one user between frdate and todate (yyyy-MM-dd, default today), latitude in lat and longitude in lang. */
    private JsonElement route(JsonObject q) {
        LocalDate from = parse(str(q, "frdate"), DateTimeFormatter.ISO_LOCAL_DATE);
        LocalDate start = from == null ? LocalDate.now() : from;
        LocalDate to = parse(str(q, "todate"), DateTimeFormatter.ISO_LOCAL_DATE);
        LocalDate end = to == null ? start : to;
        JsonArray data = new JsonArray();
        pings.stream().filter(p -> p.get("userid").equals(str(q, "userid")))
                .filter(p -> {
                    LocalDate d = LocalDateTime.parse(p.get("ts")).toLocalDate();
                    return !d.isBefore(start) && !d.isAfter(end);
                }).forEach(p -> {
                    JsonObject o = obj("lat", p.get("lat"));
                    o.addProperty("lang", p.get("lng"));
                    o.addProperty("lstseen", LocalDateTime.parse(p.get("ts")).format(SEEN));
                    data.add(o);
                });
        return data.size() == 0 ? fail("No locations on " + start.format(DMY)) : ok("", data);
    }

    /** Order lines (screen 24) for the customer, or placed by that user. */
    private JsonElement pastOrders(String custid) {
        JsonArray data = new JsonArray();
        for (Txn t : txns) {
            if (!t.scrid.equals("24") || !(custid.equals(t.custid) || custid.equals(t.userid))) continue;
            Map<String, String> p = product(t.fields.get("prodid"));
            Map<String, String> c = find(customers, "custid", t.custid);
            String rate = p == null ? "0" : p.get("col14"), qty = t.fields.get("qty");
            JsonObject o = obj("orderid", t.txnid);
            o.addProperty("distributor", c == null ? userName(t.userid)
                    : t.custid.equals(t.userid) ? userName(c.get("assignto_id")) : c.get("name"));
            o.addProperty("product", p == null ? t.fields.get("prodid") : p.get("col3"));
            o.addProperty("rate", rate);
            o.addProperty("qty", qty);
            o.addProperty("amount", fmt(num(rate) * num(qty)));
            o.addProperty("txndate", t.fields.get("txn_date"));
            data.add(o);
        }
        return ok("", data);
    }

    private JsonElement leave(JsonObject q) {
        LocalDate from = parse(str(q, "frdate"), DateTimeFormatter.ISO_LOCAL_DATE);
        LocalDate to = parse(str(q, "todate"), DateTimeFormatter.ISO_LOCAL_DATE);
        if (from == null || to == null) return fail("Select the leave dates");
        if (from.isAfter(to)) return fail("The leave ends before it starts");
        leaves.add(flat(q));
        return ok("Leave applied from " + from.format(DMY) + " to " + to.format(DMY), new JsonArray());
    }

    private JsonElement expense(JsonObject q) {
        if (parse(str(q, "todate"), DateTimeFormatter.ISO_LOCAL_DATE) == null) return fail("Select the expense date");
        if (!str(q, "qty").trim().matches("\\d+(\\.\\d+)?")) return fail("Enter a valid amount");
        expenses.add(flat(q));
        return ok("Expense of " + str(q, "qty").trim() + " saved", new JsonArray());
    }

    /** Form/order sync: one device row per request, mapped to names by the screen's control rows. */
    private JsonElement sync(JsonObject q) {
        String scrid = str(q, "scrid"), txnid = str(q, "txnid");
        JsonObject r = new JsonObject();
        List<String> names = columns(scrid);
        JsonArray rec = q.has("record") && q.get("record").isJsonArray() ? q.getAsJsonArray("record") : null;
        if (!str(q, "coid").equals(coid)) {
            r.addProperty("status", "2");
            r.addProperty("status_msg", "Unknown company " + str(q, "coid"));
        } else if (names.size() <= 4 || rec == null || txnid.isEmpty()) {
            r.addProperty("status", "2");
            r.addProperty("status_msg", "Unknown screen " + scrid + " or empty record");
        } else if (rec.size() != names.size()) {
            r.addProperty("status", "2");
            r.addProperty("status_msg", "Record has " + rec.size() + " values, screen " + scrid + " has " + names.size());
        } else if (names.stream().anyMatch(n -> (n.startsWith("imgurl") || n.equals("vdourl")) && !str(rec, names.indexOf(n)).isEmpty()
                && !received.test(str(rec, names.indexOf(n))))) {
            r.addProperty("status", "-1");
            r.addProperty("status_msg", "Attachments not received yet");
        } else {
            String key = scrid + "|" + txnid + "|" + rec;
            r.addProperty("status", "1");
            if (txns.stream().anyMatch(t -> t.key.equals(key))) {
                r.addProperty("status_msg", "Already stored");
            } else {
                Txn t = new Txn();
                t.scrid = scrid;
                t.txnid = txnid;
                t.key = key;
                for (int i = 0; i < names.size(); i++) {
                    t.fields.put(names.get(i), rec.get(i).isJsonNull() ? "" : rec.get(i).getAsString());
                }
                t.userid = t.fields.getOrDefault("userid", "").isEmpty() ? str(q, "userid") : t.fields.get("userid");
                t.custid = t.fields.getOrDefault("custid", "");
                String date = t.fields.get("txn_date");
                t.day = parse(date.length() >= 10 ? date.substring(0, 10) : "", DMY);
                t.day = t.day == null ? LocalDate.now() : t.day;
                txns.add(t);
                r.addProperty("status_msg", scrid.equals("5") ? "Customer " + addCustomer(t) + " added" : "Stored");
            }
        }
        r.addProperty("coid", str(q, "coid"));
        r.addProperty("scrid", scrid);
        r.addProperty("txnid", txnid);
        return r;
    }

    private String addCustomer(Txn t) {
        Map<String, String> f = t.fields;
        Map<String, String> city = find(tables.getOrDefault("201806019", List.of()), "scid", f.getOrDefault("city", ""));
        int id = customers.stream().mapToInt(c -> (int) num(c.get("custid"))).max().orElse(1000) + 1;
        Map<String, String> c = new LinkedHashMap<>();
        c.put("custid", String.valueOf(id));
        c.put("name", f.getOrDefault("custname", ""));
        c.put("code", "C" + id);
        c.put("contact_person", f.getOrDefault("contact_person", ""));
        c.put("cp_number", f.getOrDefault("cp_number", ""));
        c.put("address", f.getOrDefault("address", ""));
        c.put("city", city == null ? f.getOrDefault("city", "") : city.get("city"));
        c.put("state", city == null ? "" : city.get("state"));
        c.put("background", f.getOrDefault("cust_type", ""));
        c.put("assignto_id", t.userid);
        c.put("lead", "");
        c.put("created", t.day.toString());
        customers.add(c);
        return c.get("name") + " (" + id + ")";
    }

    private JsonElement table(String id, String base) {
        JsonArray out = new JsonArray();
        if (id.equals("201806047")) {
            return mandatory.deepCopy();
        }
        if (id.equals("201806008")) {
            for (Map<String, String> c : customers) {
                List<String> v = Arrays.asList(c.get("custid"), c.get("name"), c.get("code"), address(c),
                        c.get("contact_person"), c.get("cp_number"), c.get("city"),
                        String.join(" ", c.get("name"), c.get("code"), c.get("contact_person"), c.get("city")),
                        c.get("lead"), userName(c.get("assignto_id")), c.get("created"), c.get("city"));
                JsonObject o = new JsonObject();
                for (int i = 0; i < v.size(); i++) o.addProperty("col" + (i + 1), v.get(i));
                out.add(o);
            }
            return out;
        }
        for (Map<String, String> row : tables.get(id)) {
            JsonObject o = new JsonObject();
            row.forEach((k, v) -> o.addProperty(k, abs(base, v)));
            out.add(o);
        }
        return out;
    }

    /** Names of a screen's sync record: txnid, fields by fld_seq (Media left out), txn_latid, txn_longid, txn_date. */
    List<String> columns(String scrid) {
        List<String> names = new ArrayList<>(List.of("txnid"));
        tables.get("201806029").stream()
                .filter(r -> r.get("scrno").equals(scrid) && !r.get("fld_name").equalsIgnoreCase("media"))
                .sorted(Comparator.comparingInt(r -> Integer.parseInt(r.get("fld_seq"))))
                .forEach(r -> names.add(r.get("fld_name")));
        names.addAll(List.of("txn_latid", "txn_longid", "txn_date"));
        return names;
    }

    /** Spinner and autocomplete fields store the option key; feeds show its label. */
    private String optionLabel(String scrid, String field, String v) {
        Map<String, String> ctl = tables.get("201806029").stream()
                .filter(r -> r.get("scrno").equals(scrid) && r.get("fld_name").equals(field)).findFirst().orElse(null);
        List<Map<String, String>> opts = ctl == null ? null : tables.get(ctl.get("fld_dop_reqid"));
        if (opts == null) return v;
        Map<String, String> o = find(opts, opts.get(0).containsKey("key") ? "key" : "scid", v);
        return o == null ? v : o.containsKey("value") ? o.get("value") : o.get("city");
    }

    // ---- small helpers ----

    /** The user's photo keeps its file name, so the URL the app holds shows the new one; a first photo gets photo_<userid>.jpg. */
    String photoFile(String userid) {
        Map<String, String> u = find(users, "userid", userid);
        if (u == null) return null;
        if (u.getOrDefault("photo", "").isEmpty()) u.put("photo", "files/photo_" + userid + ".jpg");
        return u.get("photo").substring("files/".length());
    }

    private Map<String, String> product(String id) {
        return find(tables.get("201806003"), "col2", id);
    }

    private String userName(String id) {
        Map<String, String> u = find(users, "userid", id);
        return u == null ? "" : u.get("username");
    }

    private static String address(Map<String, String> c) {
        return c.get("address") + ", " + c.get("city");
    }

    private static String count(List<Txn> list, String scrid) {
        return String.valueOf(list.stream().filter(t -> t.scrid.equals(scrid)).count());
    }

    static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        return list.stream().filter(m -> m.get(key) != null && m.get(key).equals(value)).findFirst().orElse(null);
    }

    static String str(JsonArray a, int i) {
        return a.get(i).isJsonNull() ? "" : a.get(i).getAsString();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String abs(String base, String v) {
        return v != null && v.startsWith("files/") ? base + v : v;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static LocalDate parse(String s, DateTimeFormatter f) {
        try {
            return LocalDate.parse(s.trim(), f);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject ok(String msg, JsonArray data) {
        JsonObject o = obj("status", "0");
        o.addProperty("status_msg", msg);
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = obj("status", "1");
        o.addProperty("status_msg", msg);
        return o;
    }

    static JsonObject obj(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    static JsonArray arr(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static Map<String, String> flat(JsonObject q) {
        Map<String, String> m = new HashMap<>();
        q.keySet().forEach(k -> m.put(k, str(q, k)));
        return m;
    }

    private static List<Map<String, String>> rows(JsonArray a) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : a) {
            Map<String, String> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), x.getValue().getAsString()));
            list.add(m);
        }
        return list;
    }

    private void collectFiles(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> collectFiles(x.getValue()));
        else if (e.isJsonArray()) e.getAsJsonArray().forEach(this::collectFiles);
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("files/")) seedFiles.add(e.getAsString().substring(6));
    }
}
