// Stand-in server: a dealer's data statistics, counted from the records that the server keeps of what happened to each
// fabric (table "fabricRecords": fabricId, type scan|cart|order|pay|collect, accountId, and time, or daysAgo + hour for
// seeded rows, so that the seed stays recent). Periods: "time" (one day, by hour) or dateStart days back with dateRange
// days (one day by hour, more days by day).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

public class Stats {

    /** The chart's type ids: 1 scan persons, 2 scans, 3 cart persons, 4 collects, 5 orders, 6 payments. */
    static final String[] TYPES = {"", "scan", "scan", "cart", "collect", "order", "pay"};
    static final boolean[] PERSONS = {false, true, false, true, false, false, false};

    public static void register(StubServer s) {
        State st = s.state;
        s.on("/v2/fabric/getQrcodeRecordCountByType", req -> {
            List<Map<String, Object>> rs = records(st, req);
            if (rs == null) return fail("请先登录");
            return ok(map("scanCodeCount", count(rs, 2), "scanCodePersonCount", count(rs, 1), "buyCarCount", count(rs, 3),
                    "orderCount", count(rs, 5), "payCount", count(rs, 6), "collectCount", count(rs, 4)));
        });
        s.on("/v2/fabric/qrcodes", req -> {
            Map<String, Object> shop = Release.myShop(st, req);
            List<Map<String, Object>> rs = records(st, req);
            if (shop == null || rs == null) return fail("请先登录");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : st.where("fabrics", "iShopId", shop.get("iShopId"))) {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> r : rs) if (Catalog.s(r.get("fabricId")).equals(Catalog.s(f.get("iFabricID")))) mine.add(r);
                rows.add(map("fabricId", Catalog.n(f.get("iFabricID")), "fabricTitle", Catalog.s(f.get("sTitle")),
                        "imagePath", Catalog.firstImage(f), "price", Catalog.s(f.get("samplePrice")),
                        "scanNum", count(mine, 2), "orderNum", count(mine, 5)));
            }
            String field = "orderNum".equals(req.p("orderField")) ? "orderNum" : "scanNum";
            rows.sort((a, b) -> Long.compare((Integer) b.get(field), (Integer) a.get(field)));
            int start = Math.max(0, req.i("start", 0)), limit = Math.max(1, req.i("limit", 10));
            return ok(rows.subList(Math.min(start, rows.size()), Math.min(rows.size(), start + limit)));
        });
        s.on("/v2/fabric/qrcode/dataPoint", req -> {
            List<Map<String, Object>> rs = records(st, req);
            if (rs == null) return fail("请先登录");
            int type = req.i("type", 2);
            if (type < 1 || type > 6) return fail("统计类型不存在");
            Calendar[] period = period(req);
            boolean hourly = days(period) == 1;
            List<Object> points = new ArrayList<>();
            Calendar c = (Calendar) period[0].clone();
            while (c.before(period[1])) {
                Calendar next = (Calendar) c.clone();
                next.add(hourly ? Calendar.HOUR_OF_DAY : Calendar.DAY_OF_MONTH, 1);
                List<Map<String, Object>> in = new ArrayList<>();
                for (Map<String, Object> r : rs) if (!when(r).before(c.getTime()) && when(r).before(next.getTime())) in.add(r);
                Map<String, Integer> point = new LinkedHashMap<>();
                point.put(new SimpleDateFormat(hourly ? "HH:00" : "MM-dd").format(c.getTime()), count(in, type));
                points.add(point);
                c = next;
            }
            return ok(points);
        });
    }

    /** Writes what happened to a fabric (other areas call this when a fabric is scanned, carted, ordered, paid or collected). */
    public static void record(State st, Object fabricId, String type, Object accountId) {
        st.insert("fabricRecords", map("fabricId", Catalog.s(fabricId), "type", type, "accountId", Catalog.s(accountId),
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    /** The caller's shop's records in the asked period (one fabric when productId names one of them), or null. */
    static List<Map<String, Object>> records(State st, StubServer.Req req) {
        Map<String, Object> shop = Release.myShop(st, req);
        if (shop == null) return null;
        Set<String> fabrics = new HashSet<>();
        for (Map<String, Object> f : st.where("fabrics", "iShopId", shop.get("iShopId"))) fabrics.add(Catalog.s(f.get("iFabricID")));
        String product = req.p("productId", "");
        Calendar[] period = period(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : st.table("fabricRecords")) {
            String f = Catalog.s(r.get("fabricId"));
            if (!fabrics.contains(f) || (!product.isEmpty() && !product.equals("-1") && !product.equals(f))) continue;
            if (!when(r).before(period[0].getTime()) && when(r).before(period[1].getTime())) out.add(r);
        }
        return out;
    }

    /** [from, to) of the asked period. */
    static Calendar[] period(StubServer.Req req) {
        Calendar from = Calendar.getInstance();
        String time = req.p("time", "");
        int range = Math.max(1, req.i("dateRange", 1));
        try {
            if (!time.isEmpty()) {
                from.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
                range = 1;
            } else {
                from.add(Calendar.DAY_OF_MONTH, -req.i("dateStart", 0) - range + 1);
            }
        } catch (java.text.ParseException e) {
            range = 1;
        }
        for (int f : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) from.set(f, 0);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, range);
        return new Calendar[]{from, to};
    }

    static int days(Calendar[] period) {
        return (int) Math.round((period[1].getTimeInMillis() - period[0].getTimeInMillis()) / 86400000.0);
    }

    static Date when(Map<String, Object> r) {
        try {
            if (r.get("time") != null) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Catalog.s(r.get("time")));
        } catch (java.text.ParseException ignored) {
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -(int) Catalog.n(r.get("daysAgo")));
        c.set(Calendar.HOUR_OF_DAY, (int) Catalog.n(r.get("hour")));
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }

    /** A type's number in these records: events, or distinct persons for the person types. */
    static int count(List<Map<String, Object>> rs, int type) {
        Set<String> persons = new HashSet<>();
        int n = 0;
        for (Map<String, Object> r : rs) {
            if (!TYPES[type].equals(Catalog.s(r.get("type")))) continue;
            n++;
            persons.add(Catalog.s(r.get("accountId")));
        }
        return PERSONS[type] ? persons.size() : n;
    }
}
