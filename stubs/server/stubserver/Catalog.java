// Stand-in server: the catalogue that the two home tabs show: ads by position, trend topics and their labels, the home
// fabric picks, shop lists (quality shops, popular shops) and the designers' purchase demands.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

public class Catalog {

    static String s(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? "" : String.valueOf(o);
    }

    static long n(Object o) {
        try { return (long) Double.parseDouble(s(o).trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The ids in a parameter that came as a JSON array, a list or a comma list. */
    static Set<String> ids(Object o) {
        Set<String> out = new HashSet<>();
        if (o == null) return out;
        Matcher m = Pattern.compile("\\d+").matcher(o instanceof List ? o.toString() : s(o));
        while (m.find()) out.add(String.valueOf(Long.parseLong(m.group())));
        return out;
    }

    static boolean meets(Set<String> wanted, Object have) {
        if (wanted.isEmpty()) return true;
        for (String id : ids(have)) if (wanted.contains(id)) return true;
        return false;
    }

    /** An answer with the list's total beside it (the list beans read "count"). */
    static Map<String, Object> counted(List<?> data, int count) {
        Map<String, Object> m = ok(data);
        m.put("count", count);
        return m;
    }

    static int pageSize(StubServer.Req req, int dflt) {
        int size = req.i("size", req.i("pageSize", req.i("PageSize", dflt)));
        return size > 0 ? size : dflt;
    }

    static int pageNum(StubServer.Req req) {
        return Math.max(1, req.i("pageNum", req.i("PageNum", 1)));
    }

    static String firstImage(Map<String, Object> row) {
        Object l = row.get("images");
        return l instanceof List && !((List<?>) l).isEmpty() ? s(((List<?>) l).get(0)) : "";
    }

    static String categoryName(State st, Object id) {
        Object dict = st.config.get("dictionary");
        if (!(dict instanceof Map)) return "";
        List<Object> todo = new ArrayList<>();
        Object cls = ((Map<?, ?>) dict).get("classification");
        if (cls instanceof List) todo.addAll((List<?>) cls);
        while (!todo.isEmpty()) {
            Object o = todo.remove(0);
            if (!(o instanceof Map)) continue;
            Map<?, ?> c = (Map<?, ?>) o;
            if (s(c.get("id")).equals(s(id))) return s(c.get("value"));
            if (c.get("children") instanceof List) todo.addAll((List<?>) c.get("children"));
        }
        return "";
    }

    static boolean onSale(Map<String, Object> fabric) {
        return "1".equals(s(fabric.get("status"))) && "1".equals(s(fabric.get("verify")));
    }

    static long stock(Map<String, Object> fabric) {
        long total = 0;
        Object skus = fabric.get("skus");
        if (skus instanceof List) for (Object k : (List<?>) skus) total += n(((Map<?, ?>) k).get("inventory"));
        return total;
    }

    static String firstSku(Map<String, Object> fabric) {
        Object skus = fabric.get("skus");
        return skus instanceof List && !((List<?>) skus).isEmpty() ? s(((Map<?, ?>) ((List<?>) skus).get(0)).get("skuId")) : "";
    }

    /** A fabric as the list beans (SelectFrabicResultBean) read it. */
    static Map<String, Object> fabricItem(State st, Map<String, Object> f, Map<String, Object> account) {
        Map<String, Object> shop = st.find("shops", "iShopId", f.get("iShopId"));
        String unit = "元/" + s(f.get("sPriceUnit"));
        boolean mine = account != null && shop != null && s(account.get("iAccountID")).equals(s(shop.get("iAccountID")));
        return map("fabricId", s(f.get("iFabricID")), "skuId", firstSku(f), "storeId", s(f.get("iShopId")),
                "storeName", shop == null ? "" : s(shop.get("sShopName")), "fabricTitle", s(f.get("sTitle")),
                "imagePaths", firstImage(f), "inventory", stock(f) > 0 ? "1" : "0", "isBoutique", s(f.get("boutique")),
                "isMine", mine ? "1" : "0", "labels", f.get("labels") == null ? new ArrayList<>() : f.get("labels"),
                "priceUnitName", unit, "samplePrice", s(f.get("samplePrice")), "samplePriceUnitName", unit,
                "sign", shop == null ? "0" : s(shop.get("iSign")), "status", s(f.get("status")), "verify", s(f.get("verify")));
    }

    static List<Map<String, Object>> shopFabrics(State st, Object shopId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : st.where("fabrics", "iShopId", shopId)) if (onSale(f)) out.add(f);
        out.sort(Comparator.comparing((Map<String, Object> f) -> s(f.get("dCreateTime"))).reversed());
        return out;
    }

    /** A few of a shop's fabrics on sale: sku id and picture, as the shop rows show them. */
    static List<Object> fabricStrip(State st, Object shopId, int max) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : shopFabrics(st, shopId)) {
            if (out.size() == max) break;
            out.add(map("skuId", firstSku(f), "imagePaths", firstImage(f)));
        }
        return out;
    }

    /** A shop's popularity: its own visits and the views of its fabrics. */
    static long points(State st, Map<String, Object> shop) {
        long p = n(shop.get("visits"));
        for (Map<String, Object> f : st.where("fabrics", "iShopId", shop.get("iShopId"))) p += n(f.get("views"));
        return p;
    }

    static Map<String, Object> shopItem(State st, Map<String, Object> shop) {
        List<String> names = new ArrayList<>();
        for (String id : new java.util.TreeSet<>(ids(shop.get("businessScope")))) names.add(categoryName(st, id));
        return map("iShopId", s(shop.get("iShopId")), "sShopName", s(shop.get("sShopName")), "sSignagePic", s(shop.get("sSignagePic")),
                "sAvatar", s(shop.get("sAvatar")), "iVerify", s(shop.get("iVerify")), "iSign", s(shop.get("iSign")),
                "sBusinessScope", String.join(",", new java.util.TreeSet<>(ids(shop.get("businessScope")))),
                "sBusinessScopeChinese", String.join(",", names), "sCity", s(shop.get("sCity")),
                "fabricList", fabricStrip(st, shop.get("iShopId"), 3));
    }

    static Map<String, Object> topicItem(State st, Map<String, Object> t) {
        List<Object> fabrics = new ArrayList<>();
        for (String id : ids(t.get("fabricIds"))) {
            Map<String, Object> f = st.find("fabrics", "iFabricID", id);
            if (f == null || !onSale(f)) continue;
            fabrics.add(map("skuId", n(firstSku(f)), "imagePaths", firstImage(f), "fabricTitle", s(f.get("sTitle")),
                    "inventory", stock(f) > 0 ? "1" : "0"));
        }
        return map("trendId", n(t.get("trendId")), "title", s(t.get("title")), "categoryId", n(t.get("categoryId")),
                "coverPic", s(t.get("coverPic")), "imagePaths", fabrics, "fabrics", fabrics);
    }

    static List<Map<String, Object>> topicsNewestFirst(State st) {
        List<Map<String, Object>> all = new ArrayList<>(st.table("trendTopics"));
        all.sort(Comparator.comparing((Map<String, Object> t) -> s(t.get("createTime"))).reversed());
        return all;
    }

    static final String[] FIND_FIELDS = {"iFindID", "sFindTitle", "sFindUnit", "fFindNum", "sContactName", "sCellPhone",
            "sCompanyName", "sMemo", "dFindTime", "dCreateTime", "iConfrimStatus", "iProcessStatus", "sAudioPath", "iFromSource"};

    static Map<String, Object> findItem(State st, Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : FIND_FIELDS) m.put(k, s(d.get(k)));
        String img = firstImage(d);
        String matches = String.valueOf(st.where("matches", "iFindID", d.get("iFindID")).size());
        String cat = s(d.get("category_text")).isEmpty() ? categoryName(st, d.get("iCategoryId")) : s(d.get("category_text"));
        m.put("findTime", m.remove("dFindTime"));
        m.put("sTitle", s(d.get("sFindTitle")));
        m.put("category_text", cat);
        m.put("sImgPath1", img);
        m.put("smallImage", img);
        m.put("bigImageUrl", img);
        m.put("matchNum", matches);
        m.put("findMatchNum", matches);
        m.put("iFindNumber", matches);
        return m;
    }

    public static void register(StubServer s) {
        State st = s.state;

        // Ads of one position (1 designer banner, 2 dealer banner, 3 trend ads, 6 marketing slots), in rank order.
        s.on("/v2/cms/advertizement/queryList", req -> {
            String position = req.p("position", ""), plateform = req.p("plateform", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : st.table("ads")) {
                if (!position.isEmpty() && !position.equals(s(a.get("position")))) continue;
                if (!plateform.isEmpty() && !plateform.equals(s(a.get("plateform")))) continue;
                rows.add(a);
            }
            rows.sort(Comparator.comparingLong((Map<String, Object> a) -> n(a.get("rank"))).thenComparingLong(a -> n(a.get("id"))));
            int size = req.i("size", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : size > 0 ? State.page(rows, req.i("pageNum", 1), size) : rows) {
                out.add(map("id", n(a.get("id")), "rank", s(a.get("rank")), "adType", n(a.get("adType")), "targetId", n(a.get("targetId")),
                        "title", s(a.get("title")), "image", s(a.get("image")), "link", s(a.get("link")),
                        "share", Boolean.TRUE.equals(a.get("share")), "memo", s(a.get("memo"))));
            }
            return counted(out, rows.size());
        });

        // The home inspiration strip: the newest promoted topic of each category.
        s.on("/v2/cms/trendTopic/queryPromotionList", req -> {
            Set<String> seen = new HashSet<>();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : topicsNewestFirst(st)) {
                if ("1".equals(s(t.get("promotion"))) && seen.add(s(t.get("categoryId")))) out.add(topicItem(st, t));
            }
            return counted(out, out.size());
        });

        // Trend topics of a category (none or 0: all), filtered by labels, newest first, paged.
        s.on("/v2/cms/trendTopic/queryList", req -> {
            long category = n(req.p("categoryId"));
            Set<String> suitable = ids(req.p("suitableStyleIds")), style = ids(req.p("styleIds")), season = ids(req.p("seasonIds"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : topicsNewestFirst(st)) {
                if (category > 0 && n(t.get("categoryId")) != category) continue;
                if (meets(suitable, t.get("suitableStyleIds")) && meets(style, t.get("styleIds")) && meets(season, t.get("seasonIds"))) rows.add(t);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : State.page(rows, pageNum(req), pageSize(req, 10))) out.add(topicItem(st, t));
            return counted(out, rows.size());
        });

        s.on("/v2/cms/trendTopic/getLabelList", req -> {
            List<Object> season = new ArrayList<>(), style = new ArrayList<>(), suitable = new ArrayList<>();
            for (Map<String, Object> l : st.table("trendLabels")) {
                String kind = s(l.get("kind"));
                Object id = n(l.get("id")), name = s(l.get("trendName"));
                if ("season".equals(kind)) season.add(map("id", id, "trendName", name, "isCheckSeason", 0));
                else if ("style".equals(kind)) style.add(map("id", id, "trendName", name, "isCheckStyle", 0));
                else if ("suitable".equals(kind)) suitable.add(map("id", id, "trendName", name, "isCheckSuitable", 0));
            }
            return ok(map("trendSeason", season, "trendStyle", style, "trendSuitableStyle", suitable));
        });

        // Home fabric picks by wearer (suitable_crowd 1 men, 2 women, 3 children): fabrics on sale, boutique and most viewed first.
        s.on("/v2/fabric/queryCustomIndexPromotionList", req -> {
            Map<String, Object> account = st.account(req);
            List<Map<String, Object>> sale = new ArrayList<>();
            for (Map<String, Object> f : st.table("fabrics")) if (onSale(f)) sale.add(f);
            sale.sort(Comparator.comparingLong((Map<String, Object> f) -> n(f.get("boutique"))).reversed()
                    .thenComparing(Comparator.comparingLong((Map<String, Object> f) -> n(f.get("views"))).reversed()));
            Map<String, Object> data = new LinkedHashMap<>();
            String[][] groups = {{"womenWear", "2"}, {"memWear", "1"}, {"chdWear", "3"}};
            for (String[] g : groups) {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> f : sale) {
                    if (list.size() < 6 && ids(f.get("crowd")).contains(g[1])) list.add(fabricItem(st, f, account));
                }
                data.put(g[0], list);
            }
            return ok(data);
        });

        // Popular shops: by popularity, paged.
        s.on("/v2/shop/ppulrtShop", req -> {
            List<Map<String, Object>> shops = new ArrayList<>(st.table("shops"));
            shops.sort(Comparator.comparingLong((Map<String, Object> sh) -> points(st, sh)).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> sh : State.page(shops, pageNum(req), pageSize(req, 10))) {
                List<Object> businesses = new ArrayList<>();
                for (String id : new java.util.TreeSet<>(ids(sh.get("businessScope")))) businesses.add(map("id", id, "name", categoryName(st, id)));
                Map<String, Object> item = shopItem(st, sh);
                out.add(map("shopId", s(sh.get("iShopId")), "shopName", s(sh.get("sShopName")), "contactInfo", s(sh.get("sContactPhone")),
                        "recommend", s(sh.get("recommend")), "businessScopeNew", item.get("sBusinessScopeChinese"),
                        "signagePic", s(sh.get("sSignagePic")), "totalPoint", String.valueOf(points(st, sh)),
                        "businesses", businesses, "fabricList", item.get("fabricList")));
            }
            return counted(out, shops.size());
        });

        // Shop list: recommend 1 = quality shops only (other values: all); keyword, business categories, city; paged.
        s.on("/v2/shop/getShopList", req -> {
            boolean quality = "1".equals(req.p("recommend", ""));
            String keyword = req.p("keyword", req.p("Keywords", "")).trim();
            String city = req.p("city", "").trim();
            Set<String> categories = ids(req.p("categories"));
            categories.addAll(ids(req.p("sBusinessScope")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> sh : st.table("shops")) {
                if (quality && !"1".equals(s(sh.get("recommend")))) continue;
                if (!keyword.isEmpty() && !s(sh.get("sShopName")).contains(keyword) && !s(sh.get("sMemo")).contains(keyword)) continue;
                if (!city.isEmpty() && !city.equals(s(sh.get("sCity"))) && !city.equals(s(sh.get("iCityId")))) continue;
                if (!categories.isEmpty()) {
                    boolean hit = meets(categories, sh.get("businessScope"));
                    for (Map<String, Object> f : shopFabrics(st, sh.get("iShopId"))) hit |= categories.contains(s(f.get("iCategoryId")));
                    if (!hit) continue;
                }
                rows.add(sh);
            }
            rows.sort(Comparator.comparingLong((Map<String, Object> sh) -> points(st, sh)).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> sh : State.page(rows, pageNum(req), pageSize(req, 10))) out.add(shopItem(st, sh));
            return counted(out, rows.size());
        });

        // The designers' purchase demands: keyword, status (0 open, 1 done), order (1 newest, 3 largest quantity), paged.
        s.on("/v2/inquiry/getFindList", req -> {
            String keyword = req.p("Keywords", "").trim();
            String status = req.p("Status", "");
            String order = req.p("Order", "1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : st.table("demands")) {
                if ("1".equals(s(d.get("deleted")))) continue;
                if (!status.isEmpty() && !status.equals(s(d.get("iProcessStatus")))) continue;
                if (!keyword.isEmpty() && !(s(d.get("sFindTitle")) + " " + s(d.get("sMemo")) + " " + categoryName(st, d.get("iCategoryId"))).contains(keyword)) continue;
                rows.add(d);
            }
            if ("3".equals(order)) {
                rows.sort(Comparator.comparingDouble((Map<String, Object> d) -> {
                    try { return Double.parseDouble(s(d.get("fFindNum"))); } catch (NumberFormatException e) { return 0; }
                }).reversed());
            } else {
                rows.sort(Comparator.comparing((Map<String, Object> d) -> s(d.get("dFindTime"))).reversed());
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : State.page(rows, pageNum(req), pageSize(req, 10))) out.add(findItem(st, d));
            return counted(out, rows.size());
        });
    }
}
