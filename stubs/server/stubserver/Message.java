// Stand-in server: messages and chat contacts. Each account's messages (table "messages", the types of "messageTypes":
// "0" orders and demands, "1" fabrics, "2"/"3" assets in and out) are listed by type, newest first, and a page that is
// listed is read; the chat side gives the account's own chat sign-in, its recent contacts (table "imContacts") and
// both sides' CRM ids.
package stubserver;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

public class Message {

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** The chat sign-in name of an account. */
    static String imName(Object accountId) {
        return "ulb" + s(accountId);
    }

    /** The name an account shows in chat: a dealer's shop name, else the nick name. */
    static String chatName(State st, Map<String, Object> a) {
        Map<String, Object> shop = st.find("shops", "iAccountID", a.get("iAccountID"));
        if (shop != null) return s(shop.get("sShopName"));
        return s(a.get("sNickName")).isEmpty() ? s(a.get("sUserName")) : s(a.get("sNickName"));
    }

    public static void register(StubServer s) {
        State st = s.state;
        s.on("/v2/version/getSystemInfoNew", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            String type = req.p("type", "0");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : st.where("messages", "iAccountID", a.get("iAccountID"))) {
                String t = s(m.get("type"));
                if (t.equals(type) || ("2".equals(type) && "3".equals(t))) mine.add(m);
            }
            mine.sort((x, y) -> s(y.get("createTime")).compareTo(s(x.get("createTime"))));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> m : State.page(mine, req.i("pageNum", 1), req.i("pageSize", 10))) {
                m.put("read", "1");
                rows.add(map("type", s(m.get("type")), "jumpType", s(m.get("jumpType")), "title", s(m.get("title")),
                        "content", s(m.get("content")), "expressInfo", s(m.get("expressInfo")), "imgPath", s(m.get("imgPath")),
                        "createTime", s(m.get("createTime")), "findId", s(m.get("findId")), "spuId", s(m.get("spuId"))));
            }
            Map<String, Object> out = ok(rows);
            out.put("count", mine.size());
            return out;
        });
        s.on("/v2/imchat/imUserInfo", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            Map<String, Object> shop = st.find("shops", "iAccountID", a.get("iAccountID"));
            int id = Integer.parseInt(s(a.get("iAccountID")));
            return ok(map("imUserId", id, "accountId", id, "imLoginName", imName(id), "imPwd", "im" + a.get("customerId"),
                    "nickName", chatName(st, a), "accoutPic", s(a.get("sAvatar")), "shopName", shop == null ? "" : s(shop.get("sShopName"))));
        });
        s.on("/v2/imchat/getRecentContacts", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            List<Map<String, Object>> mine = st.where("imContacts", "iAccountID", a.get("iAccountID"));
            mine.sort((x, y) -> s(y.get("lastContactTime")).compareTo(s(x.get("lastContactTime"))));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : mine) {
                Map<String, Object> other = st.find("accounts", "iAccountID", c.get("contactUid"));
                if (other == null) continue;
                rows.add(map("contactUid", s(c.get("contactUid")), "contactId", Integer.parseInt(s(c.get("contactUid"))),
                        "imContactName", imName(c.get("contactUid")), "nickName", chatName(st, other), "accountPic", s(other.get("sAvatar")),
                        "lastContactMessage", URLEncoder.encode(s(c.get("lastContactMessage")), "UTF-8"),
                        "lastContactTime", s(c.get("lastContactTime")), "msgMarkCountRead", c.get("msgMarkCountRead")));
            }
            return ok(rows);
        });
        s.on("/v2/imchat/delRecentContacts/", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            for (Map<String, Object> c : st.where("imContacts", "iAccountID", a.get("iAccountID"))) {
                if (imName(c.get("contactUid")).equals(name)) {
                    st.table("imContacts").remove(c);
                    return ok(null);
                }
            }
            return fail("没有该联系人");
        });
        s.on("/v2/imchat/getCrmId", req -> {
            Map<String, Object> a = st.account(req);
            if (a == null) return fail("请先登录");
            Map<String, Object> other = st.find("accounts", "iAccountID", req.p("receiverUid"));
            if (other == null) return fail("没有该用户");
            return ok(map("initiatorCrmId", s(a.get("customerId")), "receiverCrmId", s(other.get("customerId"))));
        });
    }
}
