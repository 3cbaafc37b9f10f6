// Stand-in server: trade. The designer's cart (table "cart"), delivery addresses ("addresses"), orders ("orders": created
// from the cart or from "buy now", listed by status, changed by buyer and seller, shipped, re-priced) and paying them
// by wallet balance (accounts[].sBalance) or WeChat pay (which, as the SDK stand-in, leaves the order unpaid).
package stubserver;

import java.math.BigDecimal;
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

public class Trade {

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static BigDecimal dec(Object o) {
        try { return new BigDecimal(s(o).trim()); } catch (Exception e) { return BigDecimal.ZERO; }
    }

    /** The fabric that holds a sku, or null. */
    static Map<String, Object> fabricOfSku(State st, Object skuId) {
        for (Map<String, Object> f : st.table("fabrics")) {
            Object skus = f.get("skus");
            if (skus instanceof List) for (Object k : (List<?>) skus) if (s(((Map<?, ?>) k).get("skuId")).equals(s(skuId))) return f;
        }
        return null;
    }

    static Map<String, Object> sku(Map<String, Object> fabric, Object skuId) {
        Object skus = fabric == null ? null : fabric.get("skus");
        if (skus instanceof List) for (Object k : (List<?>) skus) if (s(((Map<?, ?>) k).get("skuId")).equals(s(skuId))) return (Map<String, Object>) k;
        return null;
    }

    /** A sku is on the shelf ("4") while its fabric is on sale and it has stock; else off the shelf ("5"). */
    static String skuStatus(Map<String, Object> fabric, Map<String, Object> sku) {
        return fabric != null && sku != null && Catalog.onSale(fabric) && n(sku.get("inventory")) > 0 ? "4" : "5";
    }

    /** One cart line as ShoppingCartGoodBean reads it (the app takes productId for the sku: it orders and edits by it). */
    static Map<String, Object> cartLine(State st, Map<String, Object> c) {
        Map<String, Object> f = fabricOfSku(st, c.get("skuId"));
        Map<String, Object> k = sku(f, c.get("skuId"));
        Map<String, Object> shop = f == null ? null : st.find("shops", "iShopId", f.get("iShopId"));
        String unit = f == null ? "" : s(f.get("sPriceUnit"));
        return map("carId", s(c.get("carId")), "productId", s(c.get("skuId")), "skuId", s(c.get("skuId")),
                "fabricTitle", f == null ? "" : s(f.get("sTitle")), "logisticsFeeName", f == null ? "" : s(f.get("logisticsFeeName")),
                "price", k == null ? "" : s(k.get("price")), "samplePrice", f == null ? "" : s(f.get("samplePrice")),
                "priceUnit", unit, "priceUnitName", unit, "samplePriceUnit", unit, "samplePriceUnitName", unit,
                "num", s(c.get("num")), "imagePath", k == null ? "" : s(k.get("image")), "productType", s(c.get("productType")),
                "status", skuStatus(f, k), "inventory", k == null ? "0" : s(k.get("inventory")),
                "colorSeriesName", k == null ? "" : s(k.get("color")), "shopId", shop == null ? "" : s(shop.get("iShopId")),
                "shopName", shop == null ? "" : s(shop.get("sShopName")), "sellAccountId", shop == null ? "" : s(shop.get("iAccountID")),
                "imName", shop == null ? "" : s(shop.get("iAccountID")));
    }

    /** The account's cart grouped by shop (status "4"); lines off the shelf come apart in one group of status "5". */
    static List<Object> cartGroups(State st, Object accountId) {
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        Map<String, Object> off = null;
        List<Map<String, Object>> rows = st.where("cart", "accountId", accountId);
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> line = cartLine(st, rows.get(i));
            Map<String, Object> group;
            if ("4".equals(line.get("status"))) {
                group = shops.computeIfAbsent(s(line.get("shopId")), id -> map("shopId", id, "shopName", line.get("shopName"),
                        "sellAccountId", line.get("sellAccountId"), "imName", line.get("imName"), "status", "4",
                        "orderCarProductVos", new ArrayList<>()));
            } else {
                if (off == null) off = map("shopId", "", "shopName", "", "status", "5", "orderCarProductVos", new ArrayList<>());
                group = off;
            }
            ((List<Object>) group.get("orderCarProductVos")).add(line);
        }
        List<Object> out = new ArrayList<>(shops.values());
        if (off != null) out.add(off);
        return out;
    }

    /** Unit prices: a sku's own price/samplePrice if it has one, else the fabric's; a sample card costs the fabric's cardPrice. */
    static BigDecimal unitPrice(Map<String, Object> f, Map<String, Object> k, long count, String productType) {
        if ("1".equals(productType)) return dec(f.get("cardPrice"));
        if (count > 20) return dec(k.get("price") != null ? k.get("price") : f.get("sPrice"));
        return dec(k.get("samplePrice") != null ? k.get("samplePrice") : f.get("samplePrice"));
    }

    /** A paid find-fabric service (table "findServices", ordered from the demand flow) as a fabric of one sku with no shop. */
    static Map<String, Object> service(State st, Object skuId) {
        Map<String, Object> v = st.find("findServices", "skuId", skuId);
        if (v == null) return null;
        List<Object> skus = new ArrayList<>();
        skus.add(map("skuId", s(v.get("skuId")), "image", s(v.get("imagePath")), "price", s(v.get("price")),
                "samplePrice", s(v.get("samplePrice")), "inventory", Long.MAX_VALUE));
        return map("iFabricID", s(v.get("fabricId")), "iShopId", "", "sTitle", s(v.get("fabricTitle")), "sPriceUnit", s(v.get("samplePriceUnit")),
                "logisticsFeeName", s(v.get("logisticsFeeName")), "status", "1", "verify", "1", "skus", skus);
    }

    static final String[] STATUS_NAMES = {"", "已付款", "已发货", "退货中", "冻结中", "已取消", "已关闭", "已完成", "已退款", "已打款", "待支付"};

    static String statusName(Object status, boolean seller) {
        int i = (int) n(status);
        if (i == 1 && seller) return "待处理";
        return i >= 0 && i < STATUS_NAMES.length ? STATUS_NAMES[i] : "";
    }

    static void history(Map<String, Object> o, int status, String title, String memo) {
        ((List<Object>) o.get("history")).add(map("iOrderStatus", status, "title", title, "sMemo", memo == null ? "" : memo, "dCreateTime", now()));
    }

    static void setStatus(Map<String, Object> o, int status, String memo) {
        o.put("status", String.valueOf(status));
        history(o, status, statusName(status, false), memo);
    }

    /** An order as OrderListBean (list and detail) reads it, seen by the buyer (option 2) or the seller (option 1). */
    static Map<String, Object> orderItem(State st, Map<String, Object> o, boolean seller) {
        Map<String, Object> shop = st.find("shops", "iShopId", o.get("shopId"));
        Map<String, Object> other = st.find("accounts", "iAccountID", seller ? o.get("buyerId") : o.get("sellerId"));
        Map<String, Object> f = st.find("fabrics", "iFabricID", o.get("fabricId"));
        Map<String, Object> k = sku(f, o.get("skuId"));
        Map<String, Object> account = map("sCompanyName", other == null ? "" : s(other.get("sCompanyName")),
                "sAvatar", seller ? (other == null ? "" : s(other.get("sAvatar"))) : (shop == null ? "" : s(shop.get("sAvatar"))),
                "sUserName", other == null ? "" : s(other.get("sUserName")),
                "sCellPhone", other == null ? "" : s(other.get("sCellPhone")));
        String unit = s(o.get("unit"));
        Map<String, Object> snap = map("iSnapshootId", s(o.get("iOrderId")), "iFabricID", s(o.get("fabricId")), "sTitle", s(o.get("title")),
                "sGoodNum", f == null ? "" : s(f.get("sGoodNum")), "sFabricNum", f == null ? "" : s(f.get("sGoodNum")),
                "sImgPath1", s(o.get("image")), "iPriceFrom", s(o.get("unitPrice")), "iPriceUnit", unit, "sPriceUnit", "元/" + unit,
                "iLogisticsFee", s(o.get("logisticsFeeName")), "iLogisticsFeeId", "到付".equals(o.get("logisticsFeeName")) ? "19" : "20",
                "logisticsFeeNum", "0", "inventory", k == null ? "0" : s(k.get("inventory")),
                "productType", s(o.get("productType")), "iProductType", s(o.get("productType")));
        Map<String, Object> info = map("iOrderId", s(o.get("iOrderId")), "iEncodeOrderid", s(o.get("iOrderId")), "sOrderNum", s(o.get("sOrderNum")),
                "iOrderStatus", s(o.get("status")), "iOrderStatusChinese", statusName(o.get("status"), seller),
                "sShopName", shop == null ? "" : s(shop.get("sShopName")), "sTotalFee", s(o.get("sTotalFee")),
                "sOrderAmount", s(o.get("amount")), "iAmountUnit", "1".equals(o.get("productType")) ? "件" : unit,
                "iProductType", s(o.get("productType")), "productType", s(o.get("productType")), "dCreateTime", s(o.get("dCreateTime")),
                "sConsignee", s(o.get("consignee")), "sCellPhone", s(o.get("phone")), "sAddress", s(o.get("address")), "sMemo", s(o.get("memo")),
                "iTime", "7", "sUnit", "天", "sPayNo", s(o.get("payNum")),
                "sReturnOrderMemo", "5".equals(o.get("status")) ? s(o.get("statusMemo")) : "",
                "sReturnGoodMemo", "3".equals(o.get("status")) || "6".equals(o.get("status")) ? s(o.get("statusMemo")) : "",
                "sStatusMemo", s(o.get("statusMemo")), "sCouponsIssueTypeName", s(o.get("couponName")), "sCouponsIssueAmount", s(o.get("couponAmount")),
                "skuStatus", "4".equals(skuStatus(f, k)) || f == null && service(st, o.get("skuId")) != null ? "4" : "3", "printPop", map("smallPic", "", "bigPic", "", "aiPicName", ""));
        return map("accountInfo", account, "snapshootInfo", snap, "orderInfo", info);
    }

    /** The order with this id that the account may see as buyer (option 2) or seller (option 1), or null. */
    static Map<String, Object> myOrder(State st, Map<String, Object> me, Object orderId, boolean seller) {
        Map<String, Object> o = st.find("orders", "iOrderId", orderId);
        if (o == null || me == null) return null;
        return s(me.get("iAccountID")).equals(s(o.get(seller ? "sellerId" : "buyerId"))) ? o : null;
    }

    /** The unpaid orders that a pay number (or an order number) names, for this buyer. */
    static List<Map<String, Object>> toPay(State st, Map<String, Object> me, String num) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : st.table("orders")) {
            if (!s(o.get("buyerId")).equals(s(me.get("iAccountID"))) || !"10".equals(s(o.get("status")))) continue;
            if (num.equals(s(o.get("payNum"))) || num.equals(s(o.get("sOrderNum")))) out.add(o);
        }
        return out;
    }

    static String newNumber(State st, String prefix) {
        long n = st.nextId("numbers", "n");
        st.insert("numbers", map("n", String.valueOf(n)));
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", n);
    }

    /** A coupon of the account's that is unused, not expired and whose minimum the total reaches; else the reason. */
    static Object usableCoupon(State st, Map<String, Object> me, String id, BigDecimal total) {
        Map<String, Object> c = st.find("coupons", "iCouponsIssueId", id);
        if (c == null || !s(c.get("iAccountID")).equals(s(me.get("iAccountID")))) return "优惠券不存在";
        if ("1".equals(s(c.get("iUsed")))) return "优惠券已使用";
        if (!s(c.get("dEndTime")).isEmpty() && s(c.get("dEndTime")).compareTo(now()) < 0) return "优惠券已过期";
        if (total.compareTo(dec(c.get("sTotalAmount"))) < 0) return "未达到优惠券使用金额";
        return c;
    }

    static String[] list(String v) {
        return v == null || v.trim().isEmpty() ? new String[0] : v.split(",", -1);
    }

    static String at(String[] a, int i) {
        return i < a.length ? a[i].trim() : "";
    }

    public static void register(StubServer s) {
        State st = s.state;

        // Add to cart: productId is the sku, productCount, productType 0 bulk / 1 sample card. The same sku and type adds up.
        s.on("/v2/orderCar/add", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            String skuId = req.p("productId", "");
            Map<String, Object> f = fabricOfSku(st, skuId);
            Map<String, Object> k = sku(f, skuId);
            if (k == null) return fail("商品不存在");
            if (!"4".equals(skuStatus(f, k))) return fail("该商品已下架");
            long count = n(req.p("productCount", "1"));
            if (count <= 0) return fail("数量不正确");
            String type = "1".equals(req.p("productType")) ? "1" : "0";
            for (Map<String, Object> c : st.where("cart", "accountId", me.get("iAccountID"))) {
                if (s(c.get("skuId")).equals(skuId) && type.equals(s(c.get("productType")))) {
                    c.put("num", "1".equals(type) ? "1" : String.valueOf(n(c.get("num")) + count));
                    return ok(s(c.get("carId")));
                }
            }
            String id = String.valueOf(st.nextId("cart", "carId"));
            st.insert("cart", map("carId", id, "accountId", s(me.get("iAccountID")), "skuId", skuId,
                    "num", "1".equals(type) ? "1" : String.valueOf(count), "productType", type, "dCreateTime", now()));
            return ok(id);
        });

        s.on("/v2/orderCar/getListNew", req -> {
            Map<String, Object> me = st.account(req);
            return me == null ? fail("请先登录") : ok(cartGroups(st, me.get("iAccountID")));
        });

        // Change a line's count (productCount) or its sku (productId = the new sku of the same fabric).
        s.on("/v2/orderCar/update", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            Map<String, Object> c = st.find("cart", "carId", req.p("carId"));
            if (c == null || !s(c.get("accountId")).equals(s(me.get("iAccountID")))) return fail("购物车商品不存在");
            if (req.p("productCount") != null) {
                long count = n(req.p("productCount"));
                if (count <= 0) return fail("数量不正确");
                c.put("num", String.valueOf(count));
            }
            String skuId = req.p("productId", "");
            if (!skuId.isEmpty()) {
                Map<String, Object> f = fabricOfSku(st, skuId);
                if (f == null || f != fabricOfSku(st, c.get("skuId"))) return fail("商品不存在");
                if (!"4".equals(skuStatus(f, sku(f, skuId)))) return fail("该商品已下架");
                c.put("skuId", skuId);
            }
            return ok(s(c.get("carId")));
        });

        // Delete lines: carId "1,2,3".
        s.on("/v2/orderCar/delete", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            java.util.Set<String> ids = ids(req.p("carId"));
            if (ids.isEmpty()) return fail("请选择商品");
            st.table("cart").removeIf(c -> ids.contains(s(c.get("carId"))) && s(c.get("accountId")).equals(s(me.get("iAccountID"))));
            return ok(null);
        });

        // Before an order: the chosen lines (carIds array) grouped again, those sold out or off the shelf apart.
        s.on("/v2/orderCar/checkSellOut", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            java.util.Set<String> ids = ids(req.p("carIds"));
            List<Object> out = new ArrayList<>();
            for (Object g : cartGroups(st, me.get("iAccountID"))) {
                List<Object> lines = (List<Object>) ((Map<String, Object>) g).get("orderCarProductVos");
                lines.removeIf(l -> !ids.contains(s(((Map<?, ?>) l).get("carId"))));
                if (!lines.isEmpty()) out.add(g);
            }
            return ok(out);
        });

        // The colour options of a cart line's fabric; isDef marks the line's sku (productId).
        s.on("/v2/fabric/getSkusBySkuId", req -> {
            String skuId = req.p("productId", "");
            Map<String, Object> f = fabricOfSku(st, skuId);
            if (f == null) return fail("商品不存在");
            List<Object> out = new ArrayList<>();
            String unit = s(f.get("sPriceUnit"));
            for (Object o : (List<?>) f.get("skus")) {
                Map<String, Object> k = (Map<String, Object>) o;
                out.add(map("skuId", s(k.get("skuId")), "isDef", s(k.get("skuId")).equals(skuId) ? "1" : "0", "status", skuStatus(f, k),
                        "colorSeriesName", s(k.get("color")), "imagePath", s(k.get("image")), "fabricTitle", s(f.get("sTitle")),
                        "logisticsFeeName", s(f.get("logisticsFeeName")), "price", money(unitPrice(f, k, 21, "0")),
                        "samplePrice", money(unitPrice(f, k, 1, "0")), "priceUnitName", unit, "samplePriceUnitName", unit,
                        "inventory", s(k.get("inventory"))));
            }
            return ok(out);
        });

        // Addresses: the list, or with default=1 the default address alone (an object; empty when there is none).
        s.on("/v2/address/getList", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            List<Map<String, Object>> mine = st.where("addresses", "iAccountID", me.get("iAccountID"));
            if ("1".equals(req.p("default"))) {
                for (Map<String, Object> a : mine) if ("1".equals(s(a.get("iDefault")))) return ok(a);
                return ok("");
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : mine) if ("1".equals(s(a.get("iDefault")))) out.add(a);
            for (Map<String, Object> a : mine) if (!"1".equals(s(a.get("iDefault")))) out.add(a);
            return ok(out);
        });

        // Add (no iAddressId) or edit an address. The first address becomes the default.
        s.on("/v2/address/set", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            String name = req.p("sConsignee", "").trim(), phone = req.p("sCellPhone", "").trim(), addr = req.p("sAddress", "").trim();
            if (name.isEmpty()) return fail("请输入收货人姓名");
            if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
            if (req.p("sProvince", "").isEmpty() || addr.isEmpty()) return fail("请输入收货地址");
            Map<String, Object> a;
            String id = req.p("iAddressId", "");
            if (!id.isEmpty()) {
                a = st.find("addresses", "iAddressId", id);
                if (a == null || !s(a.get("iAccountID")).equals(s(me.get("iAccountID")))) return fail("地址不存在");
            } else {
                boolean first = st.where("addresses", "iAccountID", me.get("iAccountID")).isEmpty();
                a = st.insert("addresses", map("iAddressId", String.valueOf(st.nextId("addresses", "iAddressId")),
                        "iAccountID", s(me.get("iAccountID")), "iDefault", first ? "1" : "0"));
            }
            a.put("sConsignee", name);
            a.put("sCellPhone", phone);
            a.put("sProvince", req.p("sProvince", ""));
            a.put("sCity", req.p("sCity", ""));
            a.put("sDistrict", req.p("sDistrict", ""));
            a.put("sAddress", addr);
            return ok(s(a.get("iAddressId")));
        });

        // operate 1: delete (a deleted default passes to the next address); 2: make it the default.
        s.on("/v2/address/operate", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            Map<String, Object> a = st.find("addresses", "iAddressId", req.p("iAddressId"));
            if (a == null || !s(a.get("iAccountID")).equals(s(me.get("iAccountID")))) return fail("地址不存在");
            List<Map<String, Object>> mine = st.where("addresses", "iAccountID", me.get("iAccountID"));
            if ("1".equals(req.p("operate"))) {
                st.table("addresses").remove(a);
                mine.remove(a);
                if ("1".equals(s(a.get("iDefault"))) && !mine.isEmpty()) mine.get(0).put("iDefault", "1");
            } else if ("2".equals(req.p("operate"))) {
                for (Map<String, Object> x : mine) x.put("iDefault", x == a ? "1" : "0");
            } else {
                return fail("操作类型不正确");
            }
            return ok(null);
        });

        // Create orders: one per line (comma lists skuId, orderAmount, productType, carId, iCouponsIssueId; memo joined by
        // "###"), priced here from the fabrics; coupons are checked and used; the lines leave the cart. Answers the pay number
        // and the total to pay. Free sample cards (total 0) are paid at once.
        s.on("/v2/order/createOrder", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            Map<String, Object> addr = st.find("addresses", "iAddressId", req.p("addressId"));
            if (addr == null || !s(addr.get("iAccountID")).equals(s(me.get("iAccountID")))) return fail("请选择收货地址");
            String[] skus = list(req.p("skuId")), amounts = list(req.p("orderAmount")), types = list(req.p("productType"));
            String[] cars = list(req.p("carId")), coupons = list(req.p("iCouponsIssueId"));
            String[] memos = req.p("memo", "").split("###", -1);
            if (skus.length == 0) return fail("请选择商品");
            List<Map<String, Object>> made = new ArrayList<>();
            List<Object> usedCoupons = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < skus.length; i++) {
                Map<String, Object> f = fabricOfSku(st, at(skus, i));
                Map<String, Object> k = f == null ? null : sku(f, at(skus, i));
                if (k == null) f = service(st, at(skus, i));
                if (f == null) return fail("商品不存在");
                if (k == null) k = (Map<String, Object>) ((List<?>) f.get("skus")).get(0);
                String type = "1".equals(at(types, i)) ? "1" : "0";
                long count = "1".equals(type) ? 1 : n(at(amounts, i));
                if (count <= 0) return fail("数量不正确");
                if (!"4".equals(skuStatus(f, k)) || n(k.get("inventory")) < count) return fail("您选中的面料已被抢光");
                BigDecimal unit = unitPrice(f, k, count, type);
                BigDecimal fee = unit.multiply(BigDecimal.valueOf(count)).setScale(2, BigDecimal.ROUND_HALF_UP);
                String couponName = "", couponAmount = "";
                String cid = at(coupons, i);
                if (n(cid) > 0) {
                    Object c = usableCoupon(st, me, cid, fee);
                    if (c instanceof String) return fail((String) c);
                    Map<String, Object> coupon = (Map<String, Object>) c;
                    BigDecimal off = "2".equals(s(coupon.get("iType")))
                            ? fee.subtract(fee.multiply(dec(coupon.get("sDiscountAmount"))).setScale(2, BigDecimal.ROUND_HALF_UP))
                            : dec(coupon.get("sDiscountAmount")).min(fee);
                    fee = fee.subtract(off);
                    couponName = s(coupon.get("iTypeChinese")).isEmpty() ? s(coupon.get("sTitle")) : s(coupon.get("iTypeChinese"));
                    couponAmount = money(off);
                    usedCoupons.add(coupon);
                }
                Map<String, Object> shop = st.find("shops", "iShopId", f.get("iShopId"));
                Map<String, Object> o = map("iOrderId", "", "sOrderNum", "", "buyerId", s(me.get("iAccountID")),
                        "sellerId", shop == null ? "" : s(shop.get("iAccountID")), "shopId", s(f.get("iShopId")),
                        "fabricId", s(f.get("iFabricID")), "skuId", s(k.get("skuId")), "title", s(f.get("sTitle")), "image", s(k.get("image")),
                        "productType", type, "amount", String.valueOf(count), "unit", s(f.get("sPriceUnit")), "unitPrice", money(unit),
                        "sTotalFee", money(fee), "couponId", n(cid) > 0 ? cid : "", "couponName", couponName, "couponAmount", couponAmount,
                        "logisticsFeeName", s(f.get("logisticsFeeName")).isEmpty() ? "包邮" : s(f.get("logisticsFeeName")),
                        "memo", i < memos.length ? memos[i] : "", "tagId", req.p("tagId", ""), "carId", at(cars, i),
                        "consignee", s(addr.get("sConsignee")), "phone", s(addr.get("sCellPhone")),
                        "address", s(addr.get("sProvince")) + s(addr.get("sCity")) + s(addr.get("sDistrict")) + s(addr.get("sAddress")),
                        "status", "10", "statusMemo", "", "dCreateTime", now(), "history", new ArrayList<>());
                made.add(o);
                total = total.add(fee);
            }
            String payNum = newNumber(st, "P");
            for (Map<String, Object> o : made) {
                o.put("iOrderId", String.valueOf(st.nextId("orders", "iOrderId")));
                o.put("sOrderNum", newNumber(st, ""));
                o.put("payNum", payNum);
                history(o, 10, "订单已提交", "");
                st.insert("orders", o);
                Map<String, Object> k = sku(fabricOfSku(st, o.get("skuId")), o.get("skuId"));
                if (k != null) k.put("inventory", n(k.get("inventory")) - n(o.get("amount")));
                st.table("cart").removeIf(c -> s(c.get("carId")).equals(s(o.get("carId"))) && s(c.get("accountId")).equals(s(me.get("iAccountID"))));
            }
            for (Object c : usedCoupons) ((Map<String, Object>) c).put("iUsed", "1");
            if (total.signum() == 0) for (Map<String, Object> o : made) setStatus(o, 1, "样本卡免费索取");
            return ok(map("sOrderNum", payNum, "totalPaymoney", money(total), "orderIds", made.size() == 1 ? made.get(0).get("iOrderId") : ""));
        });

        // Orders of the account as seller (option 1) or buyer (option 2), by status (0 all), newest first, paged.
        s.on("/v2/order/list", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            boolean seller = "1".equals(req.p("option"));
            String status = req.p("orderStatus", "0");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : st.table("orders")) {
                if (!s(me.get("iAccountID")).equals(s(o.get(seller ? "sellerId" : "buyerId")))) continue;
                if (!"0".equals(status) && !status.equals(s(o.get("status")))) continue;
                rows.add(0, o);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : State.page(rows, Catalog.pageNum(req), Catalog.pageSize(req, 10))) out.add(orderItem(st, o, seller));
            return Catalog.counted(out, rows.size());
        });

        s.on("/v2/order/getInfo", req -> {
            boolean seller = "1".equals(req.p("option"));
            Map<String, Object> o = myOrder(st, st.account(req), req.p("orderId"), seller);
            if (o == null) return fail("订单不存在");
            List<Object> out = new ArrayList<>();
            out.add(orderItem(st, o, seller));
            return Catalog.counted(out, 1);
        });

        s.on("/v2/order/getOrderStatusList", req -> {
            boolean seller = "1".equals(req.p("option"));
            Map<String, Object> o = myOrder(st, st.account(req), req.p("orderId"), seller);
            if (o == null) return fail("订单不存在");
            List<Object> out = new ArrayList<>((List<?>) o.get("history"));
            java.util.Collections.reverse(out);
            return ok(out);
        });

        // Status changes the app asks for. Buyer: cancel an unpaid or paid order (5), apply for a return of a shipped one (3),
        // confirm receipt (7). Seller: cancel a paid order (5), refuse a return (back to 2) or agree to it (6).
        // A paid order that is cancelled or returned gives the buyer the money back.
        s.on("/v2/order/setOrderStatusById", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            Map<String, Object> o = st.find("orders", "iOrderId", req.p("orderId"));
            if (o == null) return fail("订单不存在");
            boolean buyer = s(me.get("iAccountID")).equals(s(o.get("buyerId")));
            boolean seller = s(me.get("iAccountID")).equals(s(o.get("sellerId")));
            String from = s(o.get("status")), to = req.p("newStatus", "");
            boolean allowed = buyer && ("5".equals(to) && ("10".equals(from) || "1".equals(from))
                    || "3".equals(to) && "2".equals(from) || "7".equals(to) && "2".equals(from))
                    || seller && ("5".equals(to) && "1".equals(from) || ("2".equals(to) || "6".equals(to)) && "3".equals(from));
            if (!allowed) return fail("当前订单状态为" + statusName(from, seller) + "，不能进行此操作");
            String memo = req.p("memo", "");
            if ("2".equals(to)) {
                setStatus(o, 2, "卖家拒绝退货");
            } else {
                if (!"7".equals(to)) o.put("statusMemo", memo);
                setStatus(o, Integer.parseInt(to), memo);
            }
            if (("5".equals(to) && "1".equals(from) || "6".equals(to)) && "balance".equals(o.get("paidBy"))) {
                Map<String, Object> b = st.find("accounts", "iAccountID", o.get("buyerId"));
                BigDecimal fee = dec(o.get("sTotalFee"));
                b.put("sBalance", money(dec(b.get("sBalance")).add(fee)));
                Wallet.record(st, b, Wallet.REFUND, "订单退款", fee.doubleValue(), "余额", java.util.Collections.singletonList(s(o.get("sOrderNum"))),
                        java.util.Collections.singletonList(s(o.get("iOrderId"))));
            }
            return ok(null);
        });

        // Re-pay an unpaid order: a new pay number for it.
        s.on("/v2/pay/rePayFabricOrder", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            List<Map<String, Object>> due = toPay(st, me, req.p("orderNum", ""));
            if (due.isEmpty()) return fail("订单不是待支付状态");
            String payNum = newNumber(st, "P");
            for (Map<String, Object> o : due) if (s(o.get("sOrderNum")).equals(req.p("orderNum"))) o.put("payNum", payNum);
            if (!payNum.equals(due.get(0).get("payNum"))) for (Map<String, Object> o : due) o.put("payNum", payNum);
            return ok(map("newOrderNum", payNum));
        });

        // Balance pay: the whole amount of the orders the number names comes off the buyer's balance, or it is refused.
        s.on("/v2/pay/balancePay", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            List<Map<String, Object>> due = toPay(st, me, req.p("sOrderNum", ""));
            if (due.isEmpty()) return fail("订单不存在或已支付");
            BigDecimal total = BigDecimal.ZERO;
            List<String> nos = new ArrayList<>(), ids = new ArrayList<>();
            for (Map<String, Object> o : due) {
                total = total.add(dec(o.get("sTotalFee")));
                nos.add(s(o.get("sOrderNum")));
                ids.add(s(o.get("iOrderId")));
            }
            BigDecimal balance = dec(me.get("sBalance"));
            if (balance.compareTo(total) < 0) return fail("余额不足");
            me.put("sBalance", money(balance.subtract(total)));
            for (Map<String, Object> o : due) {
                o.put("paidBy", "balance");
                setStatus(o, 1, "余额支付 ¥" + s(o.get("sTotalFee")));
            }
            if (total.signum() > 0) Wallet.record(st, me, Wallet.PAY, "订单支付", total.doubleValue(), "余额支付", nos, ids);
            return ok(map("balance", s(me.get("sBalance"))));
        });

        // WeChat pay: a prepay order for the WeChat SDK; the orders stay unpaid until WeChat (not here) says otherwise.
        s.on("/v2/pay/wxPay", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            List<Map<String, Object>> due = toPay(st, me, req.p("sOrderNum", ""));
            if (due.isEmpty()) return fail("订单不存在或已支付");
            String prepay = "wx" + st.code(16);
            for (Map<String, Object> o : due) o.put("prepayId", prepay);
            // The prepay id, nonce and sign returned here are random codes, with a fixed partner
            // id, and no request goes to WeChat. In WeChat Pay, the prepay id comes from WeChat's
            // unified order call. The sign there is computed from the other returned fields with
            // the merchant key.
            return ok(map("appid", "WEIXIN_APP_ID_PLACEHOLDER", "partnerid", "0", "prepayid", prepay, "package", "Sign=WXPay",
                    "noncestr", st.code(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", st.code(32)));
        });

        // Seller: a new price (payFee) and freight (logisticsFee 19 到付 / 20 包邮) for an unpaid order.
        s.on("/v2/pay/updateOrderFee", req -> {
            Map<String, Object> o = myOrder(st, st.account(req), req.p("orderId"), true);
            if (o == null) return fail("订单不存在");
            if (!"10".equals(s(o.get("status")))) return fail("只能修改待支付订单的价格");
            BigDecimal fee = dec(req.p("payFee"));
            if (fee.signum() <= 0) return fail("订单价格必须大于0");
            o.put("sTotalFee", money(fee));
            o.put("logisticsFeeName", "19".equals(req.p("logisticsFee")) ? "到付" : "包邮");
            history(o, 10, "卖家修改价格", "¥" + money(fee) + " " + o.get("logisticsFeeName"));
            return ok(null);
        });

        s.on("/v2/express/getList", req -> {
            Map<String, Object> m = ok(st.table("expressCompanies"));
            m.put("code", "0");
            return m;
        });

        // Seller ships a paid order: express company and waybill number.
        s.on("/v2/order/setOrderExpressInfo", req -> {
            Map<String, Object> o = myOrder(st, st.account(req), req.p("orderId"), true);
            if (o == null) return fail("订单不存在");
            String no = req.p("expressNo", "").trim(), company = req.p("expressCompanyName", "").trim();
            if (no.isEmpty()) return fail("请输入运单号");
            if (company.isEmpty()) {
                Map<String, Object> c = st.find("expressCompanies", "iExpressCompanyID", req.p("expressCompanyID"));
                company = c == null ? "" : s(c.get("companyName"));
            }
            if (company.isEmpty()) return fail("请选择快递公司");
            if (!"1".equals(s(o.get("status")))) return fail("当前订单状态为" + statusName(o.get("status"), true) + "，不能发货");
            o.put("expressCompanyName", company);
            o.put("expressNo", no);
            o.put("statusMemo", company + " " + no);
            setStatus(o, 2, company + " 运单号：" + no);
            return ok(null);
        });
    }
}
