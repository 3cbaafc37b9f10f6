// Stand-in server: a dealer's own shop: whether it is complete, its info as the edit screen reads and writes it
// (name, region, address, contact, business scope, memo, signage picture: a template or an upload), the shop link for
// its QR code, and the share settings (title, text, picture) with the shares made.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Catalog.ids;
import static stubserver.Catalog.s;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

public class Dealer {

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The shop that an account runs, or null. */
    static Map<String, Object> shopOf(State st, Map<String, Object> account) {
        if (account == null) return null;
        Map<String, Object> shop = s(account.get("iShopId")).isEmpty() ? null : st.find("shops", "iShopId", account.get("iShopId"));
        return shop != null ? shop : st.find("shops", "iAccountID", account.get("iAccountID"));
    }

    /** A shop is complete when the fields that the edit screen requires are all set. */
    static boolean complete(Map<String, Object> shop) {
        if (shop == null || ids(shop.get("businessScope")).isEmpty()) return false;
        for (String k : new String[]{"sShopName", "sCity", "sAddress", "sContactPhone"}) if (s(shop.get(k)).trim().isEmpty()) return false;
        return true;
    }

    static String scopeNames(State st, Object scope) {
        List<String> names = new ArrayList<>();
        for (String id : new java.util.TreeSet<>(ids(scope))) names.add(Catalog.categoryName(st, id));
        return String.join(" ", names);
    }

    /** The shop as ShopDetailBean reads it (no signage picture: null); an account without a shop gets an empty one to fill in. */
    static Map<String, Object> detail(State st, Map<String, Object> account, Map<String, Object> shop) {
        Map<String, Object> sh = shop == null ? new LinkedHashMap<>() : shop;
        long type = Catalog.n(sh.get("iSignagePicType"));
        List<Object> templates = new ArrayList<>();
        for (Map<String, Object> t : st.table("signageTemplates")) {
            templates.add(map("configId", Catalog.n(t.get("configId")), "configValue", s(t.get("configValue")),
                    "isDef", type > 0 && type == Catalog.n(t.get("configId")) ? 1 : 0));
        }
        Map<String, Object> m = map("iShopId", s(sh.get("iShopId")), "sShopName", s(sh.get("sShopName")),
                "sSignagePic", s(sh.get("sSignagePic")).isEmpty() ? null : s(sh.get("sSignagePic")), "iSignagePicType", type, "signageTemplates", templates,
                "sProvince", s(sh.get("sProvince")), "sCity", s(sh.get("sCity")), "sDistrict", s(sh.get("sDistrict")),
                "sAddress", s(sh.get("sAddress")), "sContactInfo", s(sh.get("sContactPhone")), "sMemo", s(sh.get("sMemo")),
                "sBusinessScope", String.join(",", new java.util.TreeSet<>(ids(sh.get("businessScope")))),
                "sBusinessScopeChinese", scopeNames(st, sh.get("businessScope")), "iVerify", s(sh.get("iVerify")),
                "iAccountId", s(account.get("iAccountID")), "sUserName", s(account.get("sUserName")),
                "sAvatar", s(account.get("sAvatar")), "isMine", 1);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> share(Map<String, Object> shop) {
        Object o = shop.get("share");
        if (!(o instanceof Map)) {
            o = map("title", "", "content", "", "pic", "");
            shop.put("share", o);
        }
        return (Map<String, Object>) o;
    }

    /** "换一换": the next of the standard words after the one the shop was shown last. */
    @SuppressWarnings("unchecked")
    static String nextWord(State st, Map<String, Object> shop, String kind) {
        List<Object> words = (List<Object>) ((Map<String, Object>) st.config.get("shareWords")).get(kind);
        int at = (int) Catalog.n(shop.get(kind + "At"));
        shop.put(kind + "At", (at + 1) % words.size());
        return s(words.get((at + 1) % words.size()));
    }

    public static void register(StubServer s) {
        State st = s.state;

        s.on("/v2/shop/isCompleteShop", req -> {
            Map<String, Object> a = st.account(req);
            return a == null ? fail("请先登录") : ok(complete(shopOf(st, a)) ? "1" : "0");
        });

        s.on("/v2/shop/shareMyShop", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            Map<String, Object> shop = shopOf(st, a);
            if (!complete(shop)) return fail("请先完善店铺信息");
            return ok(map("shopId", s(shop.get("iShopId")), "sShopName", s(shop.get("sShopName")),
                    "sMemo", s(shop.get("sMemo")), "sSignagePic", s(shop.get("sSignagePic"))));
        });

        // The edit screen asks with iUid alone (its own shop, flat); a request with iShopId is the shop page's.
        StubServer.Route shopPage = s.routes.get("/v2/shop/getShopDetail");
        s.on("/v2/shop/getShopDetail", req -> {
            if (!req.p("iShopId", "").isEmpty()) return shopPage == null ? fail("未知接口 " + req.path) : shopPage.handle(req);
            Map<String, Object> a = st.find("accounts", "iAccountID", req.p("iUid", req.token));
            if (a == null) return fail("请先登录");
            return ok(detail(st, a, shopOf(st, a)));
        });

        s.on("/v2/shop/setShopInfo", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            if (!"2".equals(s(a.get("iRole")))) return fail("只有面料商可以开店");
            String[][] need = {{"sShopName", "请输入店名称"}, {"sCity", "请选择所在地区"}, {"sAddress", "请输入详细地址"},
                    {"sContactInfo", "请输入联系方式"}, {"sBusinessScope", "请选择主营范围"}};
            for (String[] n : need) if (req.p(n[0], "").trim().isEmpty()) return fail(n[1]);
            List<Long> scope = new ArrayList<>();
            for (String id : new java.util.TreeSet<>(ids(req.p("sBusinessScope")))) {
                if (Catalog.categoryName(st, id).isEmpty()) return fail("主营范围不存在");
                scope.add(Long.parseLong(id));
            }
            Map<String, Object> shop = shopOf(st, a);
            if (shop == null) {
                String id = String.valueOf(st.nextId("shops", "iShopId"));
                shop = st.insert("shops", map("iShopId", id, "iAccountID", s(a.get("iAccountID")), "sAvatar", s(a.get("sAvatar")),
                        "sSignagePic", "", "sBackgroundPath", "", "sContactName", s(a.get("sUserName")), "iVerify", "0", "iSign", "0",
                        "recommend", "0", "visits", 0L, "iSignagePicType", 0L, "dCreateTime", now()));
                a.put("iShopId", id);
            }
            long type = req.i("iSignagePicType", (int) Catalog.n(shop.get("iSignagePicType")));
            String upload = req.p("imgTempPath", "");
            if (type > 0) {
                Map<String, Object> t = st.find("signageTemplates", "configId", type);
                if (t == null) return fail("店铺图片模板不存在");
                shop.put("sSignagePic", s(t.get("configValue")));
            } else if (type < 0 && !upload.isEmpty()) {
                shop.put("sSignagePic", upload.startsWith("/") ? Files.HOST + upload : upload);
            }
            shop.put("iSignagePicType", type);
            shop.put("sShopName", req.p("sShopName").trim());
            shop.put("sProvince", req.p("sProvince", ""));
            shop.put("sCity", req.p("sCity"));
            shop.put("sDistrict", req.p("sDistrict", ""));
            shop.put("sAddress", req.p("sAddress").trim());
            shop.put("sContactPhone", req.p("sContactInfo").trim());
            shop.put("sMemo", req.p("sMemo", ""));
            shop.put("businessScope", scope);
            return ok(null);
        });

        // infoType 1: all the share settings; 2 / 3: another standard title / text ("换一换").
        s.on("/v2/shop/defaultShareInfo", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            Map<String, Object> shop = req.p("shareShopId", "").isEmpty() ? shopOf(st, a) : st.find("shops", "iShopId", req.p("shareShopId"));
            if (shop == null) return fail("店铺不存在");
            String type = req.p("infoType", "1");
            if ("2".equals(type)) return ok(nextWord(st, shop, "titles"));
            if ("3".equals(type)) return ok(nextWord(st, shop, "contents"));
            Map<String, Object> words = (Map<String, Object>) st.config.get("shareWords");
            List<String> pics = new ArrayList<>();
            if (!s(shop.get("sSignagePic")).isEmpty()) pics.add(s(shop.get("sSignagePic")));
            for (Object f : Catalog.fabricStrip(st, shop.get("iShopId"), 4)) pics.add(s(((Map<?, ?>) f).get("imagePaths")));
            Map<String, Object> def = share(shop);
            return ok(map("shopName", s(shop.get("sShopName")), "sharePic", pics,
                    "shareTitle", s(((List<?>) words.get("titles")).get((int) Catalog.n(shop.get("titlesAt")))),
                    "shareContent", s(((List<?>) words.get("contents")).get((int) Catalog.n(shop.get("contentsAt")))),
                    "sharedefInfo", map("pic", def.get("pic"), "title", def.get("title"), "content", def.get("content"))));
        });

        // The shop's own share picture (type 1), title (2) or text (3).
        s.on("/v2/shop/saveShareDefInfo", req -> {
            Map<String, Object> shop = shopOf(st, st.account(req));
            if (shop == null) return fail(st.account(req) == null ? "请先登录" : "店铺不存在");
            String type = req.p("type", ""), value = req.p("defValue", "").trim();
            if (value.isEmpty()) return fail("保存内容不能为空");
            if ("2".equals(type) && value.length() > 20) return fail("标题不能超过20个字");
            if ("3".equals(type) && value.length() > 50) return fail("内容不能超过50个字");
            String key = "1".equals(type) ? "pic" : "2".equals(type) ? "title" : "3".equals(type) ? "content" : null;
            if (key == null) return fail("类型错误");
            share(shop).put(key, value);
            return ok(null);
        });

        // A share made (sharePosition 1 QQ, 2 WeChat, 3 Moments), kept with what was shared.
        s.on("/v2/shop/saveShareInfo", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            st.insert("shopShares", map("id", st.nextId("shopShares", "id"), "shopId", req.p("shopId", ""), "iAccountID", s(a.get("iAccountID")),
                    "sharePosition", req.p("sharePosition", ""), "shareTitle", req.p("shareTitle", ""),
                    "shareContent", req.p("shareContent", ""), "sharePic", req.p("sharePic", ""), "dCreateTime", now()));
            return ok(null);
        });
    }
}
