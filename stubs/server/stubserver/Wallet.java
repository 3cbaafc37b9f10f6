// Stand-in server: the wallet. Each account's balance (accounts[].sBalance), its trade records (table "walletRecords"),
// its bank cards (table "bankCards"), the bank names list, withdrawals to a card, and the account's coupons (table
// "coupons").
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

public class Wallet {

    /** Trade type codes that the record screens know (TradeMingXiAdapter, PayVoucher). */
    public static final String PAY = "1", RECHARGE = "4", WITHDRAW = "5", REFUND = "6", RECEIPT = "7";

    static String s(Object o) {
        return Catalog.s(o);
    }

    static BigDecimal money(Object o) {
        try { return new BigDecimal(s(o).trim()).setScale(2, RoundingMode.HALF_UP); } catch (Exception e) { return null; }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Adds a trade record for an account, newest first in its list (the row shape TradeMingXiBean reads). The type
     * code picks the title and labels: {@link #PAY} "1" (balance payment of orders), "4" recharge, {@link #WITHDRAW}
     * "5", "6" refund, "7" receipt. orderNos / orderIds may be empty lists; payType is e.g. "余额支付".
     */
    public static Map<String, Object> record(State st, Map<String, Object> account, String typeCode, String tradeType,
                                             double amount, String payType, List<String> orderNos, List<String> orderIds) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("iRecordId", st.nextId("walletRecords", "iRecordId"));
        r.put("iAccountID", s(account.get("iAccountID")));
        r.put("tradeNo", "T" + System.currentTimeMillis() + st.code(4));
        r.put("tradeType", tradeType);
        r.put("tradeTypeCode", typeCode);
        r.put("tradeFee", BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        r.put("tradeFeeUnit", "元");
        r.put("payType", payType);
        r.put("payTime", now());
        r.put("payAccName", s(account.get("sNickName")).isEmpty() ? s(account.get("sCellPhone")) : s(account.get("sNickName")));
        r.put("curStatus", "交易成功");
        r.put("orderNos", new ArrayList<>(orderNos));
        r.put("orderIds", new ArrayList<>(orderIds));
        return st.insert("walletRecords", r);
    }

    /** Newest first. */
    static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String timeKey) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort((a, b) -> s(b.get(timeKey)).compareTo(s(a.get(timeKey))));
        return out;
    }

    static Map<String, Object> card(Map<String, Object> c) {
        return map("iBankCardId", s(c.get("iBankCardId")), "iBankCardNo", s(c.get("iBankCardNo")), "iDefault", s(c.get("iDefault")),
                "iBankAccountChinese", s(c.get("iBankAccountChinese")), "iBankAccount", s(c.get("iBankAccount")),
                "sBranchBank", s(c.get("sBranchBank")), "sBankAccountName", s(c.get("sBankAccountName")));
    }

    static String bankName(State st, String id) {
        Object dict = st.config.get("dictionary");
        Object banks = dict instanceof Map ? ((Map<?, ?>) dict).get("bankname") : null;
        if (banks instanceof List) {
            for (Object b : (List<?>) banks) {
                if (b instanceof Map && s(((Map<?, ?>) b).get("id")).equals(id)) return s(((Map<?, ?>) b).get("value"));
            }
        }
        return null;
    }

    public static void register(StubServer s) {
        State st = s.state;

        // Balance, and the amounts that the account's open orders are still to receive (as seller) or to pay (as buyer).
        s.on("/v2/wallet/getInfo", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            BigDecimal income = BigDecimal.ZERO, outlay = BigDecimal.ZERO;
            for (Map<String, Object> o : st.table("orders")) {
                String status = s(o.get("status")), me = s(a.get("iAccountID"));
                BigDecimal fee = money(o.get("sTotalFee"));
                if (fee == null) continue;
                if ("10".equals(status) && me.equals(s(o.get("buyerId")))) outlay = outlay.add(fee);
                if (("1".equals(status) || "2".equals(status)) && me.equals(s(o.get("sellerId")))) income = income.add(fee);
            }
            BigDecimal balance = money(a.get("sBalance"));
            return ok(map("balance", (balance == null ? BigDecimal.ZERO.setScale(2) : balance).toPlainString(),
                    "income", income.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "outlay", outlay.setScale(2, RoundingMode.HALF_UP).toPlainString()));
        });

        // The account's trade records, newest first, a page at a time.
        s.on("/v2/pay/getTradeRecord", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            List<Map<String, Object>> all = newest(st.where("walletRecords", "iAccountID", a.get("iAccountID")), "payTime");
            return Catalog.counted(State.page(all, Catalog.pageNum(req), Catalog.pageSize(req, 10)), all.size());
        });

        // The account's bank cards, the default first.
        s.on("/v2/bankCard/getList", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.where("bankCards", "iAccountID", a.get("iAccountID"))) {
                if ("1".equals(s(c.get("iDefault")))) out.add(0, card(c)); else out.add(card(c));
            }
            return ok(out);
        });

        // Add a card, or change one that the account holds (iBankCardId).
        s.on("/v2/bankCard/set", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            String bank = bankName(st, req.p("iBankAccount", ""));
            String no = req.p("iBankCardNo", "").replace(" ", "");
            if (bank == null) return fail("请选择银行");
            if (req.p("sBankAccountName", "").trim().isEmpty()) return fail("请填写开户人或开户名称");
            if (!no.matches("\\d{12,19}")) return fail("银行卡号格式不正确");
            List<Map<String, Object>> mine = st.where("bankCards", "iAccountID", a.get("iAccountID"));
            Map<String, Object> c = null;
            String id = req.p("iBankCardId", "");
            if (!id.isEmpty()) {
                for (Map<String, Object> m : mine) if (s(m.get("iBankCardId")).equals(id)) c = m;
                if (c == null) return fail("银行卡不存在");
            } else {
                for (Map<String, Object> m : mine) if (s(m.get("iBankCardNo")).equals(no)) return fail("该银行卡已绑定");
                c = st.insert("bankCards", map("iBankCardId", String.valueOf(st.nextId("bankCards", "iBankCardId")),
                        "iAccountID", s(a.get("iAccountID")), "iDefault", mine.isEmpty() ? "1" : "0"));
            }
            c.put("iBankAccount", req.p("iBankAccount"));
            c.put("iBankAccountChinese", bank);
            c.put("iBankCardNo", no);
            c.put("sBranchBank", req.p("sBranchBank", ""));
            c.put("sBankAccountName", req.p("sBankAccountName").trim());
            return ok(card(c));
        });

        // iBind "1": unbind the card (a remaining card becomes the default).
        s.on("/v2/bankCard/operate", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            Map<String, Object> c = null;
            for (Map<String, Object> m : st.where("bankCards", "iAccountID", a.get("iAccountID"))) {
                if (s(m.get("iBankCardId")).equals(req.p("iBankCardId", ""))) c = m;
            }
            if (c == null) return fail("银行卡不存在");
            if (!"1".equals(req.p("iBind"))) return fail("不支持的操作");
            st.table("bankCards").remove(c);
            List<Map<String, Object>> left = st.where("bankCards", "iAccountID", a.get("iAccountID"));
            if ("1".equals(s(c.get("iDefault"))) && !left.isEmpty()) left.get(0).put("iDefault", "1");
            return ok(null);
        });

        // Withdraw from the balance to one of the account's cards: the balance drops and a record is added.
        s.on("/v2/pay/balanceCashWithdrawal", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            Map<String, Object> c = null;
            for (Map<String, Object> m : st.where("bankCards", "iAccountID", a.get("iAccountID"))) {
                if (s(m.get("iBankCardId")).equals(req.p("iBankCardId", ""))) c = m;
            }
            if (c == null) return fail("请选择银行卡");
            BigDecimal fee = money(req.p("sTradeFee")), balance = money(a.get("sBalance"));
            if (fee == null || fee.signum() <= 0) return fail("请输入提现金额");
            if (balance == null || fee.compareTo(balance) > 0) return fail("提现金额不能超过余额");
            a.put("sBalance", balance.subtract(fee).toPlainString());
            String no = s(c.get("iBankCardNo"));
            record(st, a, WITHDRAW, "提现", fee.doubleValue(),
                    s(c.get("iBankAccountChinese")) + "(尾号" + no.substring(Math.max(0, no.length() - 4)) + ")",
                    new ArrayList<>(), new ArrayList<>());
            return ok(map("balance", a.get("sBalance")));
        });

        // The account's coupons that are unused and not expired; with sTotal (an order total), those it reaches.
        s.on("/v2/couponIssue/getList", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            BigDecimal total = money(req.p("sTotal"));
            String now = now();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.where("coupons", "iAccountID", a.get("iAccountID"))) {
                if ("1".equals(s(c.get("iUsed"))) || s(c.get("dEndTime")).compareTo(now) < 0) continue;
                BigDecimal least = money(c.get("sTotalAmount"));
                if (total != null && least != null && least.compareTo(total) > 0) continue;
                out.add(c);
            }
            return Catalog.counted(State.page(out, Catalog.pageNum(req), Catalog.pageSize(req, 10)), out.size());
        });
    }
}
