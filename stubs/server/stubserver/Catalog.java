// Stand-in server: the catalogue that the two home tabs show: ads by position, trend topics and their labels, the home
// fabric picks, shop lists (quality shops, popular shops) and the designers' purchase demands; and search: the filtered
// fabric list, hot, associate and split words, topic search and the photo search (by the uploaded picture's colour).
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

    /** Ids with their aliases: a dictionary row (dictionary[key]) may carry the "code" that the home page uses for it. */
    static Set<String> withCodes(State st, String key, Object values) {
        Set<String> out = ids(values);
        Object dict = st.config.get("dictionary");
        Object rows = dict instanceof Map ? ((Map<?, ?>) dict).get(key) : null;
        if (rows instanceof List) {
            for (Object o : (List<?>) rows) {
                Map<?, ?> r = (Map<?, ?>) o;
                if (r.get("code") != null && out.contains(s(r.get("id")))) out.add(s(r.get("code")));
            }
        }
        return out;
    }

    /** The price the result lists show (the sample price). */
    static double price(Map<String, Object> f) {
        try { return Double.parseDouble(s(f.get("samplePrice"))); } catch (NumberFormatException e) { return 0; }
    }

    /** What a keyword is looked for in: title, number, category, labels and shop name. */
    static String fabricText(State st, Map<String, Object> f) {
        Map<String, Object> shop = st.find("shops", "iShopId", f.get("iShopId"));
        return s(f.get("sTitle")) + " " + s(f.get("sGoodNum")) + " " + categoryName(st, f.get("iCategoryId")) + " " + s(f.get("labels"))
                + " " + s(f.get("sMemo")) + " " + (shop == null ? "" : s(shop.get("sShopName")));
    }

    static boolean matches(String text, String keyword) {
        for (String term : keyword.trim().split("\\s+")) if (!term.isEmpty() && !text.contains(term)) return false;
        return true;
    }

    /** The level-1 and level-2 classification ids above a level-3 category id. */
    static Set<String> parents(State st, Object categoryId) {
        Set<String> out = new HashSet<>();
        Object dict = st.config.get("dictionary");
        Object cls = dict instanceof Map ? ((Map<?, ?>) dict).get("classification") : null;
        if (cls instanceof List) for (Object top : (List<?>) cls) collectParents((Map<?, ?>) top, s(categoryId), new ArrayList<>(), out);
        return out;
    }

    static boolean collectParents(Map<?, ?> node, String id, List<String> path, Set<String> out) {
        if (s(node.get("id")).equals(id)) { out.addAll(path); return true; }
        if (!(node.get("children") instanceof List)) return false;
        path.add(s(node.get("id")));
        for (Object c : (List<?>) node.get("children")) if (collectParents((Map<?, ?>) c, id, path, out)) return true;
        path.remove(path.size() - 1);
        return false;
    }

    /** Hue (0-1) of a picture's average colour. */
    static float hue(byte[] png) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(png));
            if (img == null) return -1;
            long r = 0, g = 0, b = 0, n = 0;
            for (int y = 0; y < img.getHeight(); y += Math.max(1, img.getHeight() / 32)) {
                for (int x = 0; x < img.getWidth(); x += Math.max(1, img.getWidth() / 32)) {
                    int c = img.getRGB(x, y);
                    r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
            }
            return java.awt.Color.RGBtoHSB((int) (r / n), (int) (g / n), (int) (b / n), null)[0];
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    /** Fabrics on sale that look like an uploaded picture: nearest in hue to the fabric's own picture first. */
    static List<Map<String, Object>> lookAlikes(State st, String imgUrl) throws java.io.IOException {
        String path = imgUrl == null ? "" : imgUrl.replaceFirst("^https?://[^/]+", "");
        byte[] upload = Files.stored.get(path);
        if (upload == null) return null;
        float h = hue(upload);
        Map<Map<String, Object>, Double> distance = new java.util.HashMap<>();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : st.table("fabrics")) {
            if (!onSale(f)) continue;
            String pic = firstImage(f).replaceFirst("^https?://[^/]+", "");
            byte[] own = Files.stored.containsKey(pic) ? Files.stored.get(pic) : Files.picture(pic.hashCode(), null);
            double d = Math.abs(hue(own) - h);
            distance.put(f, Math.min(d, 1 - d));
            out.add(f);
        }
        out.sort(Comparator.comparingDouble(distance::get));
        return out;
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

        // The fabric list of the search results (and the recommended list): keyword, classification, filters, stock, sort, paged.
        s.on("/v2/fabric/skus", req -> {
            Map<String, Object> account = st.account(req);
            String keyword = req.p("keyword", req.p("keywords", "")).trim(), shopId = req.p("iShopId", "");
            String[][] lists = {{"suitable_crowd_id", "crowd", "suitable_crowd"}, {"suitableStyle_id", "styles", "clothstyle"},
                    {"origin_place_id", "origin", "origin_place"}, {"season_id", "seasons", "season"}, {"color_series_id", "colorSeries", "color_series"},
                    {"ingredient", "ingredients", "ingredient"}, {"pringting_style_id", "printStyles", "printstyle"}, {"fabricTechnology", "technologies", "fabric_technology"}};
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : st.table("fabrics")) {
                if (!onSale(f) || (!shopId.isEmpty() && !shopId.equals(s(f.get("iShopId"))))) continue;
                if (!keyword.isEmpty() && !matches(fabricText(st, f), keyword)) continue;
                Set<String> above = parents(st, f.get("iCategoryId"));
                if (req.p("categoryId") != null && !above.contains(req.p("categoryId"))) continue;
                if (req.p("classificationId") != null && !above.contains(req.p("classificationId")) && !req.p("classificationId").equals(s(f.get("iCategoryId")))) continue;
                if (req.p("sub_classificationId") != null && !req.p("sub_classificationId").equals(s(f.get("iCategoryId")))) continue;
                if (("1".equals(req.p("inventory", "")) || "4".equals(req.p("status", ""))) && stock(f) <= 0) continue;
                if ("1".equals(req.p("boutique", "")) && !"1".equals(s(f.get("boutique")))) continue;
                boolean all = true;
                for (String[] l : lists) {
                    Set<String> wanted = ids(req.p(l[0]));
                    if (!wanted.isEmpty() && java.util.Collections.disjoint(wanted, withCodes(st, l[2], f.get(l[1])))) all = false;
                }
                if (all) rows.add(f);
            }
            Comparator<Map<String, Object>> newest = Comparator.comparing((Map<String, Object> f) -> s(f.get("dCreateTime"))).reversed();
            switch (req.i("sortStyle", 0)) {
                case 1: rows.sort(newest); break;
                case 2: rows.sort(Comparator.comparingDouble(Catalog::price).reversed()); break;
                case 3: rows.sort(Comparator.comparingDouble(Catalog::price)); break;
                case 4: rows.sort(Comparator.comparingLong(Catalog::stock).reversed()); break;
                default: rows.sort(Comparator.comparingLong((Map<String, Object> f) -> n(f.get("boutique"))).reversed()
                        .thenComparing(Comparator.comparingLong((Map<String, Object> f) -> n(f.get("views"))).reversed()));
            }
            if (!keyword.isEmpty() && pageNum(req) == 1) {     // a searched word counts towards the hot words
                Map<String, Object> w = st.find("searchWords", "sContent", keyword);
                if (w == null) st.insert("searchWords", map("sContent", keyword, "times", 1L));
                else w.put("times", n(w.get("times")) + 1);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : State.page(rows, pageNum(req), pageSize(req, 20))) out.add(fabricItem(st, f, account));
            return counted(out, rows.size());
        });

        // Hot words: the most searched words.
        s.on("/v2/search/getKeyWord", req -> {
            List<Map<String, Object>> words = new ArrayList<>(st.table("searchWords"));
            words.sort(Comparator.comparingLong((Map<String, Object> w) -> n(w.get("times"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : State.page(words, 1, pageSize(req, 10))) out.add(map("sContent", s(w.get("sContent"))));
            return ok(out);
        });

        // Words that begin with or hold what is typed: searched words, fabric titles, category names.
        s.on("/v2/search/getAssociateWord", req -> {
            String keyword = req.p("keyword", "").trim();
            java.util.LinkedHashSet<String> words = new java.util.LinkedHashSet<>();
            if (!keyword.isEmpty()) {
                List<String> all = new ArrayList<>();
                for (Map<String, Object> w : st.table("searchWords")) all.add(s(w.get("sContent")));
                for (Map<String, Object> f : st.table("fabrics")) if (onSale(f)) all.add(s(f.get("sTitle")));
                for (Map<String, Object> f : st.table("fabrics")) all.add(categoryName(st, f.get("iCategoryId")));
                for (String w : all) if (w.startsWith(keyword)) words.add(w);
                for (String w : all) if (w.contains(keyword)) words.add(w);
            }
            return ok(State.page(new ArrayList<>(words), 1, pageSize(req, 10)));
        });

        // The known words (searched words, category names, labels) that a keyword holds.
        s.on("/v2/search/getParticiple", req -> {
            String keyword = req.p("keyword", "");
            java.util.LinkedHashSet<String> known = new java.util.LinkedHashSet<>();
            for (Map<String, Object> w : st.table("searchWords")) known.add(s(w.get("sContent")));
            for (Map<String, Object> f : st.table("fabrics")) {
                known.add(categoryName(st, f.get("iCategoryId")));
                if (f.get("labels") instanceof List) for (Object l : (List<?>) f.get("labels")) known.add(s(l));
            }
            List<String> out = new ArrayList<>();
            for (String w : known) if (!w.isEmpty() && !w.equals(keyword) && keyword.contains(w)) out.add(w);
            return ok(out);
        });

        // Trend topics by words of the title or the category name, newest first, paged (the suggestions read the first page).
        s.on("/v2/cms/trendTopic/search", req -> {
            String keyword = req.p("keyword", "").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : topicsNewestFirst(st)) {
                Map<String, Object> cat = st.find("trendCategories", "id", t.get("categoryId"));
                if (matches(s(t.get("title")) + " " + (cat == null ? "" : s(cat.get("name"))), keyword)) rows.add(t);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : State.page(rows, pageNum(req), pageSize(req, 10))) {
                Map<String, Object> item = topicItem(st, t);
                Map<String, Object> cat = st.find("trendCategories", "id", t.get("categoryId"));
                item.put("categoryName", cat == null ? "" : s(cat.get("name")));
                out.add(item);
            }
            return counted(out, rows.size());
        });

        // Topics offered when a search finds none: the promoted ones, newest first.
        s.on("/v2/cms/trendTopic/getRecommendList", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : topicsNewestFirst(st)) {
                if ("1".equals(s(t.get("promotion"))) && out.size() < pageSize(req, 10)) out.add(topicItem(st, t));
            }
            return counted(out, out.size());
        });

        // Photo search: the fabrics that look like the uploaded picture, by category when one is picked, 20 a page.
        s.on("/v2/search/searchByImg", req -> {
            List<Map<String, Object>> rows = lookAlikes(st, req.p("imgurl"));
            if (rows == null) return StubServer.fail("图片不存在,请重新上传");
            String classify = req.p("classifyId", "");
            if (!classify.isEmpty()) rows.removeIf(f -> !classify.equals(s(f.get("iCategoryId"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : State.page(rows, pageNum(req), 20)) out.add(fabricItem(st, f, st.account(req)));
            return counted(out, rows.size());
        });

        // The categories of the photo search's fabrics, with how many each.
        s.on("/v2/search/getSearchClassify", req -> {
            List<Map<String, Object>> rows = lookAlikes(st, req.p("imgurl"));
            if (rows == null) return StubServer.fail("图片不存在,请重新上传");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> f : rows) counts.merge(s(f.get("iCategoryId")), 1, Integer::sum);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                out.add(map("id", e.getKey(), "name", categoryName(st, e.getKey()), "num", String.valueOf(e.getValue())));
            }
            return counted(out, rows.size());
        });

        // One shop's place among the popular shops.
        s.on("/v2/shop/ppulrank", req -> {
            Map<String, Object> shop = st.find("shops", "iShopId", req.p("shopId"));
            if (shop == null) return StubServer.fail("店铺不存在");
            long mine = points(st, shop), rank = 1;
            for (Map<String, Object> other : st.table("shops")) if (points(st, other) > mine) rank++;
            return ok(map("shopId", s(shop.get("iShopId")), "shopName", s(shop.get("sShopName")), "totalPoint", String.valueOf(mine),
                    "rank", String.valueOf(rank)));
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
