// Stand-in server: start-up (boot ad, version check, data dictionary, message counts) and accounts (phone check,
// picture and SMS codes, log in by password or SMS, register, reset and change password, role, profile).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

public class Account {
    /**
     * Keys copied into every profile answer, in this order; the stored password and loginNum are
     * never among them.
     */
    static final String[] PROFILE = {"iAccountID", "sAccountName", "sCellPhone", "iRole", "sAvatar", "sUserName", "sNickName",
            "sCompanyName", "sPositionName", "sBackgroundPath", "iShopId", "customerId", "sOpenId", "sGender", "sBalance", "iInfoPrefect",
            "sAddress", "sMemo"};

    /** Mainland numbers may come with or without +86 and spaces; other numbers keep their country code. */
    static String phone(String raw) {
        // Strips spaces and plus signs, URL-decodes, then strips them again, so an encoded "%2B86"
        // gives the same result as "+86". A decoding failure keeps the stripped text, and null
        // gives "". Example: "+86 138 0013 8000" becomes "8613800138000", which has 13 characters,
        // so the "86" is cut and "13800138000" is left.
        if (raw == null) return "";
        String p = raw.replace(" ", "").replace("+", "");
        try { p = java.net.URLDecoder.decode(p, "UTF-8").replace("+", "").replace(" ", ""); } catch (Exception ignored) { }
        if (p.startsWith("86") && p.length() == 13) p = p.substring(2);
        return p;
    }

    static Map<String, Object> profile(Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Every key is always present: a missing or null value becomes "", and any other value is
        // turned into text.
        for (String k : PROFILE) m.put(k, a.get(k) == null ? "" : String.valueOf(a.get(k)));
        return m;
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" is after "1.9". Missing parts
     * count as 0, which makes "1.2" equal "1.2.0". Non-digits become 0, so "2b" reads as 20. An
     * empty part, as in "1..2", or a part too long for an int throws NumberFormatException.
     */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /**
     * Every route reads and writes the server's shared State. Accounts are found by their
     * normalised phone number, so each handler passes the number through phone() before looking it
     * up.
     */
    static void register(StubServer s) {
        State st = s.state;
        s.on("/v2/cms/boot/ad", req -> ok(st.config.get("bootAd")));
        s.on("/v2/cms/boot/addAdLog", req -> {
            st.insert("adLogs", map("type", req.p("type"), "deviceNum", req.p("deviceNum")));
            return ok(null);
        });
        s.on("/v2/version/checkVersion", req -> {
            Map<String, Object> v = (Map<String, Object>) st.config.get("version");
            String mine = req.p("sVersion", "0");
            // Below minimum gives 1 and below latest gives 2; otherwise 0. Example: with minimum
            // 2.0 and latest 2.3, version 2.1 gives 2.
            int need = compare(mine, (String) v.get("minimum")) < 0 ? 1 : compare(mine, (String) v.get("latest")) < 0 ? 2 : 0;
            return ok(map("need_update", need, "sDownloadUrl", v.get("downloadUrl"), "sMemo", v.get("memo"), "sVersion", v.get("latest")));
        });
        s.on("/v2/basedata/getTableConfig", req -> ok(st.config.get("dictionary")));
        s.on("/v2/cms/getActivityLink", req -> ok(map("link", st.config.get("activityLink"))));
        s.on("/v2/version/getSystemInfoCnt", req -> {
            Map<String, Object> a = st.account(req);
            int order = 0, other = 0;
            // A caller who is not signed in gets an empty list, so every count is "0". A message
            // counts as unread unless its read value is "1". Unread order messages go into both
            // comfirmCnt and orderInfoCnt.
            for (Map<String, Object> m : a == null ? new ArrayList<Map<String, Object>>() : st.where("messages", "iAccountID", a.get("iAccountID"))) {
                if (!"1".equals(String.valueOf(m.get("read")))) {
                    if ("order".equals(m.get("kind"))) order++; else other++;
                }
            }
            return ok(map("comfirmCnt", String.valueOf(order), "orderInfoCnt", String.valueOf(order), "ulbCnt", String.valueOf(other)));
        });
        s.on("/v2/version/getSystemInfoCntNew", req -> {
            Map<String, Object> a = st.account(req);
            Map<String, Integer> counts = new LinkedHashMap<>();
            // Every type in messageTypes starts at 0, in table order. Unread messages of a type
            // not in that table are added after the others by merge.
            for (Map<String, Object> t : st.table("messageTypes")) counts.put(String.valueOf(t.get("type")), 0);
            if (a != null) {
                for (Map<String, Object> m : st.where("messages", "iAccountID", a.get("iAccountID"))) {
                    if (!"1".equals(String.valueOf(m.get("read")))) counts.merge(String.valueOf(m.get("type")), 1, Integer::sum);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) out.add(map("type", e.getKey(), "infoCnt", String.valueOf(e.getValue())));
            return ok(out);
        });
        s.on("/v2/login/getNameByPhone", req -> {
            String phone = phone(req.p("phoneNo"));
            if (phone.isEmpty()) return fail("请输入手机号");
            Map<String, Object> a = st.find("accounts", "sAccountName", phone);
            // The count of failed password logins is reported under both loginNum and
            // loginVerifyNum.
            String fails = a == null ? "0" : String.valueOf(a.getOrDefault("loginNum", "0"));
            return ok(map("isRegister", a == null ? "0" : "1", "name", a == null ? "" : a.get("sUserName"), "loginNum", fails,
                    "loginVerifyNum", fails, "forgetPwdVerifyNum", "0", "registerVerifyNum", "0"));
        });
        s.on("/v2/login/getVerifyImg", req -> {
            String code = st.code(4);
            // The code is stored under the phone, or under the device id if no phone is given. It
            // is also stored under "", so a later check whose number has no code of its own still
            // compares against the newest picture code.
            st.imgCodes.put(phone(req.p("phoneNo", req.p("deviceId", ""))), code);
            st.imgCodes.put("", code);
            return new StubServer.Raw("image/png", Files.picture(0, code));
        });
        s.on("/v2/login/getPhoneVerify", req -> {
            String phone = phone(req.p("phoneNo", req.p("sPhone")));
            String img = req.p("imgCode");
            String want = st.imgCodes.containsKey(phone) ? st.imgCodes.get(phone) : st.imgCodes.get("");
            Map<String, Object> a = st.find("accounts", "sAccountName", phone);
            String type = req.p("type", "1");
            // after three failed logins the app's slider check stands in for the picture code
            boolean slider = "1".equals(type) && a != null && Integer.parseInt(String.valueOf(a.getOrDefault("loginNum", "0"))) >= 3;
            // The check is skipped when imgCode is absent or no code was ever issued. The
            // comparison ignores case. With the slider in force, an empty imgCode passes.
            if (img != null && want != null && !img.equalsIgnoreCase(want) && !(slider && img.isEmpty())) return fail("图形验证码错误");
            // Type 3 needs an unregistered number, and types 1 and 2 need a registered one. Any
            // other type skips both checks.
            if ("3".equals(type) && a != null) return fail("该手机号已注册");
            if (("1".equals(type) || "2".equals(type)) && a == null) return fail("该手机号未注册");
            // Each new code replaces the earlier one for that number. It is only printed to
            // standard output.
            String code = st.code(6);
            st.smsCodes.put(phone, code);
            System.out.println("[SMS] " + phone + " 验证码 " + code);
            return ok(map("status", "1", "minTime", "60"));
        });
        s.on("/v2/login/getVoiceVerify", req -> {
            String phone = phone(req.p("phoneNo"));
            String code = st.code(6);
            st.smsCodes.put(phone, code);
            System.out.println("[VOICE] " + phone + " 验证码 " + code);
            return ok(map("status", "1", "minTime", "60"));
        });
        // A successful check does not remove the code, so the same code still works afterwards for
        // login, registration or a password reset.
        Route check = req -> {
            String phone = phone(req.p("accountName", req.p("sPhone")));
            String code = req.p("verify", req.p("sVerify"));
            return code != null && code.equals(st.smsCodes.get(phone)) ? ok(null) : fail("验证码错误");
        };
        s.on("/v2/login/verifyPhoneCode", check);
        s.on("/v2/login/validatePhoneVerify", check);
        s.on("/v2/login/user", req -> {
            String phone = phone(req.p("accountName"));
            Map<String, Object> a = st.find("accounts", "sAccountName", phone);
            if (a == null) return fail("该账号未注册");
            // Each wrong password raises loginNum by one. getNameByPhone reports this count, and
            // from three failures getPhoneVerify accepts the slider in place of the picture code.
            if (!String.valueOf(a.get("password")).equals(req.p("passWord"))) {
                a.put("loginNum", String.valueOf(Integer.parseInt(String.valueOf(a.getOrDefault("loginNum", "0"))) + 1));
                return fail("账号或密码错误");
            }
            a.put("loginNum", "0");
            return ok(profile(a));
        });
        s.on("/v2/login/smsUser", req -> {
            String phone = phone(req.p("accountName"));
            Map<String, Object> a = st.find("accounts", "sAccountName", phone);
            if (a == null) return fail("该账号未注册");
            if (!String.valueOf(req.p("verify")).equals(st.smsCodes.get(phone))) return fail("验证码错误");
            // The code is used up here, so a second SMS login needs a new code.
            st.smsCodes.remove(phone);
            a.put("loginNum", "0");
            return ok(profile(a));
        });
        s.on("/v2/account/register", req -> {
            String phone = phone(req.p("accountName"));
            if (st.find("accounts", "sAccountName", phone) != null) return fail("该手机号已注册");
            // The code is checked before the password length, and it is removed only once both
            // checks pass. A password that is too short therefore leaves the code usable for the
            // next try.
            if (!String.valueOf(req.p("verify")).equals(st.smsCodes.get(phone))) return fail("验证码错误");
            if (req.p("passWord", "").length() < 6) return fail("密码至少6位");
            st.smsCodes.remove(phone);
            // The id comes from nextId and also forms customerId, for example "c7". iRole stays
            // empty until setAccountRole sets it.
            String id = String.valueOf(st.nextId("accounts", "iAccountID"));
            st.insert("accounts", map("iAccountID", id, "sAccountName", phone, "sCellPhone", phone, "password", req.p("passWord"),
                    "iRole", "", "sUserName", "", "iShopId", "", "customerId", "c" + id, "sBalance", "0.00", "loginNum", "0"));
            return ok(null);
        });
        s.on("/v2/login/smsModifyPassword", req -> {
            String phone = phone(req.p("accountName"));
            Map<String, Object> a = st.find("accounts", "sAccountName", phone);
            if (a == null) return fail("该账号未注册");
            if (!String.valueOf(req.p("verify")).equals(st.smsCodes.get(phone))) return fail("验证码错误");
            if (req.p("newPassWord", "").length() < 6) return fail("密码至少6位");
            st.smsCodes.remove(phone);
            a.put("password", req.p("newPassWord"));
            return ok(null);
        });
        s.on("/v2/login/modifyPassword", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            // Takes the first of oldPassWord, sOldPassWord and passWord that is present.
            String old = req.p("oldPassWord", req.p("sOldPassWord", req.p("passWord")));
            if (!String.valueOf(a.get("password")).equals(old)) return fail("原密码错误");
            String nw = req.p("newPassWord", req.p("sNewPassWord"));
            if (nw == null || nw.length() < 6) return fail("新密码至少6位");
            a.put("password", nw);
            return ok(null);
        });
        s.on("/v2/account/getAccountInfo", req -> {
            Map<String, Object> a = st.account(req);
            return a == null ? fail("请先登录") : ok(profile(a));
        });
        s.on("/v2/account/setAccountRole", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            String role = req.p("iRole");
            // Only role "1" or "2" is accepted.
            if (!"1".equals(role) && !"2".equals(role)) return fail("角色错误");
            a.put("iRole", role);
            return ok(null);
        });
    }

    /**
     * A local name for StubServer.Route, which lets the shared check lambda be declared here; it
     * adds no methods.
     */
    interface Route extends StubServer.Route { }
}
