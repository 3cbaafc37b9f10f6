// Stand-in server: a dealer's own fabrics: release (a fabric with its SKUs), my fabrics by audit state, the detail that
// the edit screen opens, changes to the fabric and to its SKUs, on/off shelf and delete. Fabrics are kept in the shared
// "fabrics" rows (the home, the fabric detail and the shop read them); the release adds the form's own fields to a row.
// verify is the audit state (1 passed, 0 waiting, 2 not passed); the stand-in has no auditor, so a release is passed.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

public class Release {

    static final String[] SPU_IDS = {"categoryId", "classificationId", "subClassificationId", "fabricWeightUnit",
            "fabricWidthUnit", "thicknessId", "elasticityId", "flexibilityId", "breathabilityId", "originPlaceId", "logisticsFee"};
    static final String[] SKU_FIELDS = {"skuCode", "fabricTitle", "samplePrice", "samplePriceUnit", "price", "priceUnit",
            "supplyStatus", "colorSeriesId", "pringtingStyleId", "simpleCard", "deviceNum"};

    public static void register(StubServer s) {
        State st = s.state;
        s.on("/v2/fabric/create", req -> {
            Map<String, Object> shop = myShop(st, req);
            if (shop == null) return fail("请先登录");
            JsonElement skus = req.body.get("productFabricSKUs");
            if (skus == null || !skus.isJsonArray() || skus.getAsJsonArray().size() == 0) return fail("请至少添加一条面料款式");
            if (req.i("categoryId", 0) == 0) return fail("请选择分类");
            Map<String, Object> f = map("iFabricID", String.valueOf(st.nextId("fabrics", "iFabricID")), "iShopId", Catalog.s(shop.get("iShopId")),
                    "status", "1", "verify", "1", "boutique", "0", "labels", new ArrayList<>(), "views", 0L, "dCreateTime", now(),
                    "skus", new ArrayList<>());
            putSpu(st, f, req.body);
            long skuId = nextSku(st);                                    // the new row is not in the table yet
            for (JsonElement k : skus.getAsJsonArray()) skusOf(f).add(putSku(st, map("skuId", skuId++, "online", "1"), k.getAsJsonObject()));
            summarise(st, f);
            st.insert("fabrics", f);
            return ok(map("fabricId", f.get("iFabricID")));
        });
        s.on("/v2/inquiry/getMySPU", req -> {
            Map<String, Object> shop = myShop(st, req);
            if (shop == null) return fail("请先登录");
            String status = req.p("status", "all"), keyword = req.p("keyword", "");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : st.where("fabrics", "iShopId", shop.get("iShopId"))) {
                if (!"all".equals(status) && !status.equals(Catalog.s(f.get("verify")))) continue;
                if (!keyword.isEmpty() && !(Catalog.s(f.get("sTitle")) + " " + Catalog.s(f.get("sGoodNum"))).contains(keyword)) continue;
                mine.add(f);
            }
            mine.sort(Comparator.comparing((Map<String, Object> f) -> Catalog.s(f.get("dCreateTime"))).reversed());
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> f : State.page(mine, Catalog.pageNum(req), Catalog.pageSize(req, 10))) data.add(spu(st, f, shop));
            return Catalog.counted(data, mine.size());
        });
        s.on("/v2/fabric/getMyFabricDetail/", req -> {
            Map<String, Object> f = owned(st, req, req.path.substring(req.path.lastIndexOf('/') + 1));
            if (f == null) return fail("面料不存在");
            List<Object> skus = new ArrayList<>();
            for (Map<String, Object> k : skusOf(f)) skus.add(sku(st, f, k));
            return ok(map("spu", List.of(spu(st, f, myShop(st, req))), "sku", skus));
        });
        s.on("/v2/fabric/update", req -> {
            Map<String, Object> f = owned(st, req, req.p("fabricId"));
            if (f == null) return fail("面料不存在");
            putSpu(st, f, req.body);
            summarise(st, f);
            return ok(null);
        });
        s.on("/v2/fabric/delete", req -> {
            Map<String, Object> f = owned(st, req, req.p("id"));
            if (f == null) return fail("面料不存在");
            st.table("fabrics").remove(f);
            return ok(null);
        });
        s.on("/v2/fabric/sku/create", req -> {
            Map<String, Object> f = owned(st, req, req.p("fabricId"));
            if (f == null) return fail("面料不存在");
            Map<String, Object> k = putSku(st, map("skuId", nextSku(st), "online", "1"), req.body);
            skusOf(f).add(k);
            summarise(st, f);
            return ok(map("skuId", k.get("skuId")));
        });
        s.on("/v2/fabric/sku/update", req -> {
            Map<String, Object> f = Trade.fabricOfSku(st, req.p("skuId"));
            if (f == null || owned(st, req, f.get("iFabricID")) == null) return fail("款式不存在");
            putSku(st, Trade.sku(f, req.p("skuId")), req.body);
            summarise(st, f);
            return ok(null);
        });
        s.on("/v2/fabric/sku/delete", req -> {
            Map<String, Object> f = Trade.fabricOfSku(st, req.p("id"));
            if (f == null || owned(st, req, f.get("iFabricID")) == null) return fail("款式不存在");
            skusOf(f).remove(Trade.sku(f, req.p("id")));
            if (skusOf(f).isEmpty()) st.table("fabrics").remove(f);     // a fabric without styles is gone
            else summarise(st, f);
            return ok(null);
        });
        s.on("/v2/fabric/sku/online", req -> {
            Map<String, Object> f = Trade.fabricOfSku(st, req.p("skuId"));
            if (f == null || owned(st, req, f.get("iFabricID")) == null) return fail("款式不存在");
            Trade.sku(f, req.p("skuId")).put("online", "1".equals(req.p("type")) ? "1" : "0");
            return ok(null);
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The shop of the account that the request's token names, or null. */
    static Map<String, Object> myShop(State st, StubServer.Req req) {
        Map<String, Object> a = st.account(req);
        return a == null ? null : st.find("shops", "iAccountID", a.get("iAccountID"));
    }

    /** The fabric with that id when it belongs to the caller's shop, else null. */
    static Map<String, Object> owned(State st, StubServer.Req req, Object id) {
        Map<String, Object> shop = myShop(st, req), f = st.find("fabrics", "iFabricID", id);
        return shop == null || f == null || !Catalog.s(f.get("iShopId")).equals(Catalog.s(shop.get("iShopId"))) ? null : f;
    }

    static List<Map<String, Object>> skusOf(Map<String, Object> f) {
        if (!(f.get("skus") instanceof List)) f.put("skus", new ArrayList<>());
        return (List<Map<String, Object>>) f.get("skus");
    }

    static long nextSku(State st) {
        long max = 0;
        for (Map<String, Object> f : st.table("fabrics")) for (Map<String, Object> k : skusOf(f)) max = Math.max(max, Catalog.n(k.get("skuId")));
        return max + 1;
    }

    static Object value(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return e.getAsJsonPrimitive().isNumber() ? (Object) e.getAsLong() : e.getAsString();
        return StubServer.GSON.fromJson(e, Object.class);
    }

    /** The form's SPU fields onto a fabric row (create and update send the same names), under the names the shared rows use. */
    static void putSpu(State st, Map<String, Object> f, JsonObject b) {
        for (String k : SPU_IDS) if (b.has(k)) f.put(k, Catalog.n(value(b.get(k))));
        String[][] lists = {{"seasonId", "seasons"}, {"suitableCrowdId", "crowd"}, {"fabricTechnology", "technologies"}, {"suitableStyle", "styles"}};
        for (String[] k : lists) if (b.has(k[0]) && b.get(k[0]).isJsonArray()) f.put(k[1], longs(new ArrayList<>(Catalog.ids(b.get(k[0]).toString()))));
        for (String k : new String[]{"fabricWeight", "fabricWidth"}) if (b.has(k)) f.put(k, Catalog.s(value(b.get(k))));
        if (b.has("memo")) f.put("sMemo", Catalog.s(value(b.get("memo"))));
        if (b.has("isColorCard")) f.put("isColorCard", Catalog.s(value(b.get("isColorCard"))));
        if (b.has("colorChartParamVo") && b.get("colorChartParamVo").isJsonObject() && b.getAsJsonObject("colorChartParamVo").has("price"))
            f.put("cardPrice", Catalog.s(value(b.getAsJsonObject("colorChartParamVo").get("price"))));
        if (b.has("ingredient") && b.get("ingredient").isJsonArray()) {
            List<Object> in = new ArrayList<>(), ids = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("ingredient")) {
                JsonObject o = e.getAsJsonObject();
                in.add(map("id", Catalog.n(value(o.get("id"))), "value", Catalog.n(value(o.get("value")))));
                ids.add(Catalog.n(value(o.get("id"))));
            }
            f.put("ingredient", in);
            f.put("ingredients", ids);
        }
        if (f.get("originPlaceId") != null) f.put("origin", new ArrayList<>(List.of(f.get("originPlaceId"))));
        if (f.get("logisticsFee") != null) f.put("logisticsFeeName", dictName(st, "logistics_fee", f.get("logisticsFee")));
        if (b.has("fabricTitle") && !Catalog.s(value(b.get("fabricTitle"))).isEmpty()) f.put("sTitle", Catalog.s(value(b.get("fabricTitle"))));
        long leaf = Catalog.n(f.get("subClassificationId")) > 0 ? Catalog.n(f.get("subClassificationId")) : Catalog.n(f.get("classificationId"));
        if (leaf > 0) f.put("iCategoryId", leaf);
    }

    static List<Object> longs(List<?> ids) {
        List<Object> out = new ArrayList<>();
        for (Object o : ids) out.add(Catalog.n(o));
        return out;
    }

    /** The form's SKU fields onto a sku row, with the fields that the shared rows read (color, image, price). */
    static Map<String, Object> putSku(State st, Map<String, Object> k, JsonObject b) {
        for (String n : SKU_FIELDS) if (b.has(n)) k.put(n, Catalog.s(value(b.get(n))));
        if (b.has("imagePaths") && b.get("imagePaths").isJsonArray()) {
            List<Object> paths = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("imagePaths")) paths.add(e.getAsString());
            k.put("imagePaths", paths);
            if (!paths.isEmpty()) k.put("image", paths.get(0));
        }
        String style = "0".equals(Catalog.s(k.get("colorSeriesId"))) || k.get("colorSeriesId") == null
                ? dictName(st, "printstyle", k.get("pringtingStyleId")) : dictName(st, "color_series", k.get("colorSeriesId"));
        if (!style.isEmpty()) k.put("color", style);
        if (k.containsKey("price")) k.put("price", Catalog.s(k.get("price")));
        return k;
    }

    /** The fabric-level fields that lists and the detail read, taken from its first sku. */
    static void summarise(State st, Map<String, Object> f) {
        if (skusOf(f).isEmpty()) return;
        Map<String, Object> k = skusOf(f).get(0);
        if (k.get("fabricTitle") != null && !Catalog.s(k.get("fabricTitle")).isEmpty()) f.put("sTitle", k.get("fabricTitle"));
        if (k.get("skuCode") != null) f.put("sGoodNum", k.get("skuCode"));
        f.put("sPrice", Catalog.s(k.get("price")));
        if (k.get("samplePrice") != null) f.put("samplePrice", k.get("samplePrice"));
        if (k.get("priceUnit") != null) f.put("sPriceUnit", dictName(st, "price_unit", k.get("priceUnit")));
        if (k.get("imagePaths") instanceof List) f.put("images", new ArrayList<>((List<?>) k.get("imagePaths")));
        List<Object> colors = new ArrayList<>(), prints = new ArrayList<>();
        for (Map<String, Object> x : skusOf(f)) {
            if (Catalog.n(x.get("colorSeriesId")) > 0) colors.add(Catalog.n(x.get("colorSeriesId")));
            if (Catalog.n(x.get("pringtingStyleId")) > 0) prints.add(Catalog.n(x.get("pringtingStyleId")));
        }
        if (!colors.isEmpty() || !prints.isEmpty()) { f.put("colorSeries", colors); f.put("printStyles", prints); }
    }

    static List<?> dict(State st, String name) {
        Object d = st.config.get("dictionary");
        Object l = d instanceof Map ? ((Map<?, ?>) d).get(name) : null;
        return l instanceof List ? (List<?>) l : new ArrayList<>();
    }

    static String dictName(State st, String name, Object id) {
        for (Object o : dict(st, name)) if (Catalog.s(((Map<?, ?>) o).get("id")).equals(Catalog.s(id))) return Catalog.s(((Map<?, ?>) o).get("value"));
        return "";
    }

    static long dictId(State st, String name, Object value) {
        for (Object o : dict(st, name)) if (Catalog.s(((Map<?, ?>) o).get("value")).equals(Catalog.s(value))) return Catalog.n(((Map<?, ?>) o).get("id"));
        return 0;
    }

    /** The category path (level 1, 2, 3 entries) down to an id of the classification tree. */
    static List<Map<?, ?>> path(List<?> level, long id) {
        for (Object o : level) {
            Map<?, ?> c = (Map<?, ?>) o;
            if (Catalog.n(c.get("id")) == id) return new ArrayList<>(List.of(c));
            if (c.get("children") instanceof List) {
                List<Map<?, ?>> p = path((List<?>) c.get("children"), id);
                if (!p.isEmpty()) { p.add(0, c); return p; }
            }
        }
        return new ArrayList<>();
    }

    static List<Object> named(State st, String dictName, Object ids) {
        List<Object> out = new ArrayList<>();
        if (ids instanceof List) for (Object id : (List<?>) ids) out.add(map("id", Catalog.n(id), "name", dictName(st, dictName, id), "value", 0));
        return out;
    }

    /** A fabric as MyFabricListBean reads it (my fabrics rows, the edit screen's spu). */
    static Map<String, Object> spu(State st, Map<String, Object> f, Map<String, Object> shop) {
        List<Map<?, ?>> cat = path(dict(st, "classification"), Catalog.n(f.get("iCategoryId")));
        long[] ids = new long[3];
        String[] names = {"", "", ""};
        for (int i = 0; i < cat.size() && i < 3; i++) { ids[i] = Catalog.n(cat.get(i).get("id")); names[i] = Catalog.s(cat.get(i).get("value")); }
        List<Object> ingredients = new ArrayList<>();
        if (f.get("ingredient") instanceof List) for (Object o : (List<?>) f.get("ingredient")) {
            Map<?, ?> m = (Map<?, ?>) o;
            ingredients.add(map("id", Catalog.n(m.get("id")), "name", dictName(st, "ingredient", m.get("id")), "value", Catalog.n(m.get("value"))));
        }
        java.util.Set<String> codes = new java.util.LinkedHashSet<>();
        long stock = 0;
        for (Map<String, Object> k : skusOf(f)) { codes.add(Catalog.s(k.get("skuCode") == null ? f.get("sGoodNum") : k.get("skuCode"))); stock += Catalog.n(k.get("inventory")); }
        Map<String, Object> m = map("fabricId", Catalog.n(f.get("iFabricID")), "storeId", Catalog.n(f.get("iShopId")),
                "storeName", shop == null ? "" : Catalog.s(shop.get("sShopName")), "fabricTitle", Catalog.s(f.get("sTitle")),
                "spuCode", Catalog.s(f.get("sGoodNum")), "skuCodes", String.join(",", codes), "inventory", String.valueOf(stock),
                "categoryId", ids[0], "classificationId", ids[1], "subClassificationId", ids[2],
                "categoryName", names[0], "classificationName", names[1], "subClassificationName", names[2],
                "fabricWeight", Catalog.n(f.get("fabricWeight")), "fabricWidth", Catalog.n(f.get("fabricWidth")),
                "status", Catalog.n(f.get("verify")), "isBoutique", "1".equals(Catalog.s(f.get("boutique"))),
                "imagePaths", f.get("images") instanceof List ? String.join(",", (List<String>) f.get("images")) : "",
                "memo", Catalog.s(f.get("sMemo")), "isColorCard", Catalog.s(f.get("isColorCard")),
                "colorChartVo", map("price", Catalog.s(f.get("cardPrice"))),
                "ingredients", ingredients, "seasons", named(st, "season", f.get("seasons")),
                "suitableCrowds", named(st, "suitable_crowd", f.get("crowd")), "fabricTechnologies", named(st, "fabric_technology", f.get("technologies")),
                "suitableStyles", named(st, "clothstyle", f.get("styles")));

        String[][] idNames = {{"fabricWeightUnit", "weight_unit"}, {"fabricWidthUnit", "width_unit"}, {"thicknessId", "thickness"},
                {"elasticityId", "elasticity"}, {"flexibilityId", "flexibility"}, {"breathabilityId", "breathability"},
                {"originPlaceId", "origin_place"}, {"logisticsFee", "logistics_fee"}};
        for (String[] p : idNames) {
            Object id = f.get(p[0]);
            if (id == null && p[0].equals("originPlaceId") && f.get("origin") instanceof List && !((List<?>) f.get("origin")).isEmpty()) id = ((List<?>) f.get("origin")).get(0);
            if (id == null && p[0].equals("logisticsFee")) id = dictId(st, "logistics_fee", f.get("logisticsFeeName"));
            m.put(p[0], Catalog.n(id));
            m.put(p[0].replace("Id", "") + "Name", dictName(st, p[1], id));
        }
        return m;
    }

    /** A sku as FabricStyleListBean reads it: status 4 on the shelf, 3 off it. */
    static Map<String, Object> sku(State st, Map<String, Object> f, Map<String, Object> k) {
        long priceUnit = k.get("priceUnit") != null ? Catalog.n(k.get("priceUnit")) : dictId(st, "price_unit", f.get("sPriceUnit"));
        long sampleUnit = k.get("samplePriceUnit") != null ? Catalog.n(k.get("samplePriceUnit")) : priceUnit;
        List<Object> images = new ArrayList<>();
        if (k.get("imagePaths") instanceof List) images.addAll((List<?>) k.get("imagePaths"));
        else if (k.get("image") != null) images.add(k.get("image"));
        return map("skuId", Catalog.n(k.get("skuId")), "fabricId", Catalog.n(f.get("iFabricID")), "skuNo", Catalog.s(k.get("skuId")),
                "skuCode", Catalog.s(k.get("skuCode") == null ? f.get("sGoodNum") : k.get("skuCode")),
                "fabricTitle", Catalog.s(k.get("fabricTitle") == null ? f.get("sTitle") : k.get("fabricTitle")),
                "colorSeriesId", k.get("colorSeriesId") == null ? dictId(st, "color_series", k.get("color")) : Catalog.n(k.get("colorSeriesId")),
                "pringtingStyleId", Catalog.n(k.get("pringtingStyleId")), "colorSeriesName", Catalog.s(k.get("color")),
                "pringtingStyleName", dictName(st, "printstyle", k.get("pringtingStyleId")),
                "samplePrice", Catalog.s(k.get("samplePrice") == null ? f.get("samplePrice") : k.get("samplePrice")),
                "samplePriceUnit", sampleUnit, "samplePriceUnitName", "元/" + dictName(st, "price_unit", sampleUnit),
                "price", Catalog.s(k.get("price")), "priceUnit", priceUnit, "priceUnitName", "元/" + dictName(st, "price_unit", priceUnit),
                "supplyStatus", Catalog.n(k.get("supplyStatus")), "supplyStatusName", dictName(st, "supply_status", k.get("supplyStatus")),
                "simpleCard", Catalog.s(k.get("simpleCard")), "inventory", Catalog.s(k.get("inventory")),
                "status", "0".equals(Catalog.s(k.get("online"))) ? 3 : 4, "imagePaths", images,
                "createdTime", Catalog.s(f.get("dCreateTime")), "updatedTime", Catalog.s(f.get("dCreateTime")));
    }
}
