// Stand-in server: what a buyer sees of one fabric and one shop: the fabric detail, a shop's page (its fabric list is
// Catalog's /v2/fabric/skus with iShopId), favourites (collected fabrics and shops), the 3D fitting and the designer's subscriptions.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Catalog.ids;
import static stubserver.Catalog.n;
import static stubserver.Catalog.s;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

public class Shop {

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The fabric that an id names: a fabric id first, else the fabric that holds a sku of that id. */
    static Map<String, Object> fabricOf(State st, String id) {
        Map<String, Object> f = st.find("fabrics", "iFabricID", id);
        return f != null ? f : Trade.fabricOfSku(st, id);
    }

    static boolean favorite(State st, Object accountId, String type, Object targetId) {
        return favoriteRow(st, accountId, type, targetId) != null;
    }

    static Map<String, Object> favoriteRow(State st, Object accountId, String type, Object targetId) {
        for (Map<String, Object> r : st.where("favorites", "iAccountID", accountId)) {
            if (type.equals(s(r.get("iFavoriteType"))) && s(targetId).equals(s(r.get("iFavoriteTypeId")))) return r;
        }
        return null;
    }

    static int favoriteCount(State st, String type, Object targetId) {
        int c = 0;
        for (Map<String, Object> r : st.where("favorites", "iFavoriteType", type)) if (s(targetId).equals(s(r.get("iFavoriteTypeId")))) c++;
        return c;
    }

    /** The category ids of a fabric, its own (level 3) and those above it in the dictionary's tree. */
    static List<String> categoryPath(State st, Object id) {
        Object dict = st.config.get("dictionary");
        List<String> path = new ArrayList<>();
        if (dict instanceof Map) find(((Map<?, ?>) dict).get("classification"), s(id), path);
        return path;
    }

    private static boolean find(Object nodes, String id, List<String> path) {
        if (!(nodes instanceof List)) return false;
        for (Object o : (List<?>) nodes) {
            Map<?, ?> c = (Map<?, ?>) o;
            path.add(s(c.get("id")));
            if (s(c.get("id")).equals(id) || find(c.get("children"), id, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** One fabric as FabricDetailBean reads it; skuId is the colour the caller asked for (or the first). */
    static Map<String, Object> fabricDetail(State st, Map<String, Object> f, String skuId, Map<String, Object> me) {
        Map<String, Object> shop = st.find("shops", "iShopId", f.get("iShopId"));
        Map<String, Object> owner = shop == null ? null : st.find("accounts", "iAccountID", shop.get("iAccountID"));
        String unit = "元/" + s(f.get("sPriceUnit"));
        List<Object> images = f.get("images") instanceof List ? (List<Object>) f.get("images") : new ArrayList<>();
        List<Object> skus = new ArrayList<>();
        Map<String, Object> chosen = null;
        for (Object o : (List<?>) f.get("skus")) {
            Map<String, Object> k = (Map<String, Object>) o;
            if (chosen == null || s(k.get("skuId")).equals(skuId)) chosen = k;
            skus.add(map("skuId", s(k.get("skuId")), "skuCode", s(k.get("skuId")), "colorSeriesName", s(k.get("color")),
                    "imagePath", s(k.get("image")), "status", Trade.skuStatus(f, k), "inventory", s(k.get("inventory")),
                    "price", Trade.money(Trade.unitPrice(f, k, 21, "0")), "samplePrice", Trade.money(Trade.unitPrice(f, k, 1, "0")),
                    "priceUnitName", unit, "samplePriceUnitName", unit, "fabricTitle", s(f.get("sTitle")),
                    "logisticsFeeName", logistics(f), "isDef", "0"));
        }
        List<String> cats = categoryPath(st, f.get("iCategoryId"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fabricId", s(f.get("iFabricID")));
        d.put("storeId", s(f.get("iShopId")));
        d.put("accountId", shop == null ? "" : s(shop.get("iAccountID")));
        d.put("fabricTitle", s(f.get("sTitle")));
        d.put("imagePaths", images);
        List<Object> big = new ArrayList<>();
        for (Object i : images) big.add(s(i).replace("_400", "_800"));
        d.put("imagePaths800", big);
        d.put("price", chosen == null ? s(f.get("sPrice")) : Trade.money(Trade.unitPrice(f, chosen, 21, "0")));
        d.put("samplePrice", chosen == null ? s(f.get("samplePrice")) : Trade.money(Trade.unitPrice(f, chosen, 1, "0")));
        d.put("priceUnitName", unit);
        d.put("samplePriceUnitName", unit);
        d.put("logisticsFeeName", logistics(f));
        d.put("labels", f.get("labels") instanceof List ? f.get("labels") : new ArrayList<>());
        d.put("skus", skus);
        d.put("skuId", chosen == null ? "" : s(chosen.get("skuId")));
        d.put("skuNo", s(f.get("sGoodNum")));
        d.put("colorSeriesName", chosen == null ? "" : s(chosen.get("color")));
        d.put("sku_status", chosen == null ? "5" : Trade.skuStatus(f, chosen));
        d.put("inventory", String.valueOf(Catalog.stock(f)));
        d.put("status", n(f.get("status")));
        d.put("verify", s(f.get("verify")));
        d.put("isBoutique", n(f.get("boutique")));
        d.put("categoryId", cats.size() > 1 ? n(cats.get(1)) : 0);
        d.put("classificationId", n(f.get("iCategoryId")));
        d.put("categoryName", cats.size() > 1 ? Catalog.categoryName(st, cats.get(1)) : "");
        d.put("classificationName", Catalog.categoryName(st, f.get("iCategoryId")));
        d.put("memo", s(f.get("sMemo")));
        d.put("onlineTime", s(f.get("dCreateTime")));
        d.put("isColorCard", "1".equals(s(f.get("isColorCard"))) ? "1" : "0");
        d.put("cardPrice", s(f.get("cardPrice")).isEmpty() ? "0" : s(f.get("cardPrice")));
        d.put("isFavorite", me != null && favorite(st, me.get("iAccountID"), "1", f.get("iFabricID")) ? 1 : 0);
        d.put("favoriteCnt", favoriteCount(st, "1", f.get("iFabricID")));
        d.put("isMine", me != null && shop != null && s(me.get("iAccountID")).equals(s(shop.get("iAccountID"))) ? "1" : "0");
        d.put("sCompanyName", shop == null ? "" : s(shop.get("sShopName")));
        d.put("sUserName", owner == null ? (shop == null ? "" : s(shop.get("sContactName"))) : s(owner.get("sUserName")));
        d.put("sAvatar", shop == null ? "" : s(shop.get("sAvatar")));
        d.put("sCellPhone", shop == null ? "" : s(shop.get("sContactPhone")));
        d.put("sign", shop == null ? "0" : s(shop.get("iSign")));
        d.put("sClothStyle", s(f.get("sClothStyle")));
        return d;
    }

    static String logistics(Map<String, Object> f) {
        return s(f.get("logisticsFeeName")).isEmpty() ? "包邮" : s(f.get("logisticsFeeName"));
    }

    /** The shop page's header: ShopDetialJavaBean's {shopInfo, accountInfo}. */
    static Map<String, Object> shopDetail(State st, Map<String, Object> shop, String uid) {
        Map<String, Object> owner = st.find("accounts", "iAccountID", shop.get("iAccountID"));
        List<String> names = new ArrayList<>();
        for (String id : new java.util.TreeSet<>(ids(shop.get("businessScope")))) names.add(Catalog.categoryName(st, id));
        Map<String, Object> info = map("iShopId", s(shop.get("iShopId")), "iAccountId", s(shop.get("iAccountID")),
                "sShopName", s(shop.get("sShopName")), "sSignagePic", s(shop.get("sSignagePic")),
                "sBusinessScope", String.join(",", new java.util.TreeSet<>(ids(shop.get("businessScope")))),
                "sBusinessScopeChinese", String.join(" ", names), "sContactInfo", s(shop.get("sContactPhone")),
                "sProvince", s(shop.get("sProvince")), "sCity", s(shop.get("sCity")), "sDistrict", s(shop.get("sDistrict")),
                "sAddress", s(shop.get("sAddress")), "sMemo", s(shop.get("sMemo")), "iVerify", s(shop.get("iVerify")),
                "sign", s(shop.get("iSign")), "favoriteCnt", favoriteCount(st, "2", shop.get("iShopId")),
                "isFavorite", uid != null && favorite(st, uid, "2", shop.get("iShopId")) ? 1 : 0,
                "isMine", uid != null && !uid.isEmpty() && uid.equals(s(shop.get("iAccountID"))) ? 1 : 0);
        Map<String, Object> account = map("sUserName", owner == null ? s(shop.get("sContactName")) : s(owner.get("sUserName")),
                "sAvatar", owner == null ? s(shop.get("sAvatar")) : s(owner.get("sAvatar")));
        return map("shopInfo", info, "accountInfo", account);
    }

    public static void register(StubServer s) {
        State st = s.state;

        // Fabric detail by fabric id or sku id. A scan (qr_source 1) is counted apart and gets a record id for the order.
        s.on("/v2/fabric/getFabricDetail", req -> {
            String id = req.p("fabricID", req.p("iFabricID", "")).trim();
            Map<String, Object> f = fabricOf(st, id);
            if (f == null) return fail("该面料不存在或已删除");
            Map<String, Object> me = st.account(req);
            if (me == null) me = st.find("accounts", "iAccountID", req.p("iUid", ""));
            f.put("views", n(f.get("views")) + 1);
            Map<String, Object> d = fabricDetail(st, f, id, me);
            if ("1".equals(req.p("qr_source", ""))) {
                long rid = st.nextId("qrcodeRecords", "qrcodeRecordId");
                st.insert("qrcodeRecords", map("qrcodeRecordId", String.valueOf(rid), "iFabricID", s(f.get("iFabricID")),
                        "device_num", req.p("device_num", ""), "iAccountID", me == null ? "" : s(me.get("iAccountID")), "dCreateTime", now()));
                d.put("qrcodeRecordId", String.valueOf(rid));
                Stats.record(st, f.get("iFabricID"), "scan", me == null ? "" : me.get("iAccountID"));
            }
            return ok(d);
        });

        // Collect a fabric (type 1) or a shop (type 2).
        s.on("/v2/favorite/add", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            String type = req.p("iFavoriteType", ""), target = req.p("iFavoriteTypeId", "").trim();
            if ("1".equals(type) ? st.find("fabrics", "iFabricID", target) == null
                    : !"2".equals(type) || st.find("shops", "iShopId", target) == null) return fail("收藏的对象不存在");
            if (favorite(st, me.get("iAccountID"), type, target)) return fail("已经收藏过了");
            long id = st.nextId("favorites", "iFavoriteId");
            st.insert("favorites", map("iFavoriteId", String.valueOf(id), "iAccountID", s(me.get("iAccountID")), "iFavoriteType", type,
                    "iFavoriteTypeId", target, "dCreateTime", now()));
            if ("1".equals(type)) Stats.record(st, target, "collect", me.get("iAccountID"));
            return ok(String.valueOf(id));
        });

        // Uncollect one or several (comma list of fabric or shop ids).
        s.on("/v2/favorite/cancelFavorite", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            String type = req.p("iFavoriteType", "");
            int removed = 0;
            for (String target : ids(req.p("iFavoriteTypeId"))) {
                Map<String, Object> r = favoriteRow(st, me.get("iAccountID"), type, target);
                if (r != null && st.table("favorites").remove(r)) removed++;
            }
            return removed == 0 ? fail("没有找到该收藏") : ok(removed);
        });

        // The user's collected fabrics (type 1: {count, data}) or shops (type 2), newest first, paged.
        s.on("/v2/favorite/getList", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            String type = req.p("iFavoriteType", "1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : st.where("favorites", "iAccountID", me.get("iAccountID"))) if (type.equals(s(r.get("iFavoriteType")))) rows.add(0, r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : State.page(rows, Catalog.pageNum(req), Catalog.pageSize(req, 30))) {
                if ("1".equals(type)) {
                    Map<String, Object> f = st.find("fabrics", "iFabricID", r.get("iFavoriteTypeId"));
                    if (f != null) out.add(map("fabricId", s(f.get("iFabricID")), "fabricTitle", s(f.get("sTitle")),
                            "imagePaths", Catalog.firstImage(f), "status", Catalog.onSale(f) && Catalog.stock(f) > 0 ? "4" : "5"));
                } else {
                    Map<String, Object> sh = st.find("shops", "iShopId", r.get("iFavoriteTypeId"));
                    if (sh != null) out.add(map("iFavoriteId", s(r.get("iFavoriteId")), "iShopId", s(sh.get("iShopId")),
                            "sShopName", s(sh.get("sShopName")), "sSignagePic", s(sh.get("sSignagePic")), "iVerify", s(sh.get("iVerify"))));
                }
            }
            return Catalog.counted(out, rows.size());
        });

        // A shop's page header (the form with iShopId; the dealer's own edit screen's form is Dealer's).
        s.on("/v2/shop/getShopDetail", req -> {
            Map<String, Object> shop = st.find("shops", "iShopId", req.p("iShopId", ""));
            if (shop == null) return fail("此店铺不存在!");
            Map<String, Object> me = st.account(req);
            String uid = me != null ? s(me.get("iAccountID")) : req.p("iUid", "");
            shop.put("visits", n(shop.get("visits")) + 1);
            return ok(shopDetail(st, shop, uid));
        });

        // The 3D fitting's garments, by category (FittingCategoryBean).
        s.on("/v2/fitting/getCategory", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.table("fittingCategories")) out.add(map("value", s(c.get("value")), "child", c.get("child")));
            return ok(out);
        });

        // One fabric on one garment: the picture's address (the picture itself is the image route's).
        s.on("/v2/fitting/getWebTex3DPic", req -> {
            Map<String, Object> f = fabricOf(st, req.p("iFabricId", ""));
            if (f == null) return fail("该面料不存在");
            String pid = req.p("iPid", "");
            boolean known = false;
            for (Map<String, Object> c : st.table("fittingCategories")) {
                for (Object g : (List<?>) c.get("child")) known |= s(((Map<?, ?>) g).get("pid")).equals(pid);
            }
            if (!known) return fail("请选择款式");
            return ok("http://fs.fabricapp.example/fitting/" + pid + "_" + s(f.get("iFabricID")) + ".png");
        });

        // The designer's subscription: categories (sPinName), cloth styles and wearers as comma lists.
        s.on("/v2/subscribe/mySubscribe", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            Map<String, Object> r = st.find("subscriptions", "iAccountID", me.get("iAccountID"));
            List<Object> out = new ArrayList<>();
            out.add(map("sPinName", r == null ? "" : s(r.get("sPinName")), "suitable_style", r == null ? "" : s(r.get("suitable_style")),
                    "suitable_crowd_id", r == null ? "" : s(r.get("suitable_crowd_id"))));
            return ok(out);
        });

        s.on("/v2/subscribe/setSubscribeInfo", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            Map<String, Object> r = st.find("subscriptions", "iAccountID", me.get("iAccountID"));
            if (r == null) r = st.insert("subscriptions", map("iAccountID", s(me.get("iAccountID"))));
            for (String k : new String[]{"sPinName", "suitable_style", "suitable_crowd_id"}) r.put(k, String.join(",", new java.util.TreeSet<>(ids(req.p(k)))));
            r.put("dUpdateTime", now());
            return ok(null);
        });
    }
}
