// Stand-in server: the user centre. Feedback is kept (table "feedback"); the profile form saves the account's names,
// gender, company, position, address, memo, role and the uploaded avatar and background into its account row.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

public class User {

    public static void register(StubServer s) {
        State st = s.state;
        s.on("/v2/feedback/add", req -> {
            String memo = req.p("sMemo", "").trim();
            if (memo.isEmpty()) return fail("反馈意见不能为空");
            Map<String, Object> a = st.account(req);
            st.insert("feedback", map("id", st.nextId("feedback", "id"), "iAccountID", a == null ? "" : a.get("iAccountID"),
                    "sMemo", memo, "contact", req.p("contact", a == null ? "" : String.valueOf(a.get("sCellPhone"))),
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return ok(null);
        });
        s.on("/v2/account/saveAccount", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            if (req.p("iUid") != null && !req.p("iUid").equals(String.valueOf(a.get("iAccountID")))) return fail("无权修改该账号");
            if (req.p("f_sNickName", "").trim().isEmpty()) return fail("请填写昵称");
            String[][] fields = {{"f_sNickName", "sNickName"}, {"f_sUserName", "sUserName"}, {"f_sGender", "sGender"},
                    {"f_sCompanyName", "sCompanyName"}, {"f_sPositionName", "sPositionName"}, {"f_sAddress", "sAddress"}, {"f_sMemo", "sMemo"}};
            for (String[] f : fields) {
                if (req.p(f[0]) != null) a.put(f[1], req.p(f[0]).trim());
            }
            String role = req.p("f_iRole", "");
            if ("1".equals(role) || "2".equals(role)) a.put("iRole", role);
            if (!req.p("avatarTempPath", "").isEmpty()) a.put("sAvatar", req.p("avatarTempPath"));
            if (!req.p("backGroundTempPath", "").isEmpty()) a.put("sBackgroundPath", req.p("backGroundTempPath"));
            a.put("iInfoPrefect", "1");
            return ok(null);
        });
    }
}
