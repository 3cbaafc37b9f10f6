// Stand-in server: purchase demands. The designer releases (submitFind), lists (getMyFindList), edits, finishes or
// deletes (myFindDeal) own demands and sees the dealers' matches (getFabricsByFindId); the dealer opens a demand
// (getMyFindDetail), lists the own shop's fabrics (getOwnFaric), matches one to it (submitRelation), lists the own
// matches by review state (fabricStyleRelationLists) and deletes one (delmatch). Tables: "demands" (shared with the
// dealer home's demand list in Catalog), "matches", "findServices" (the two find services that can be ordered).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Catalog.counted;
import static stubserver.Catalog.s;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

public class Demand {

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static List<Object> images(Map<String, Object> d) {
        Object l = d.get("images");
        return l instanceof List ? (List<Object>) l : new ArrayList<>();
    }

    static String image(Map<String, Object> d, int i) {
        List<Object> l = images(d);
        return i < l.size() ? s(l.get(i)) : "";
    }

    static String categoryName(State st, Map<String, Object> d) {
        String text = s(d.get("category_text"));
        return text.isEmpty() ? Catalog.categoryName(st, d.get("iCategoryId")) : text;
    }

    static Map<String, Object> live(State st, Object findId) {
        Map<String, Object> d = st.find("demands", "iFindID", findId);
        return d == null || "1".equals(s(d.get("deleted"))) ? null : d;
    }

    /** The review state (the seed rows spell it as the list bean does, "iConfrimStatus"). */
    static String confirm(Map<String, Object> d) {
        return s(d.get("iConfirmStatus")).isEmpty() ? s(d.get("iConfrimStatus")) : s(d.get("iConfirmStatus"));
    }

    static boolean owns(Map<String, Object> me, Map<String, Object> row) {
        return me != null && s(me.get("iAccountID")).equals(s(row.get("iAccountID")));
    }

    /** One demand as the detail screens read it (BuyDetailBean, FrabicBianjiBean, MyBuyStateTopBean). */
    static Map<String, Object> detail(State st, Map<String, Object> d, Map<String, Object> me) {
        Map<String, Object> m = map("iFindID", s(d.get("iFindID")), "sFindTitle", s(d.get("sFindTitle")),
                "fFindNum", s(d.get("fFindNum")), "sFindUnit", s(d.get("sFindUnit")), "sMemo", s(d.get("sMemo")),
                "sContactName", s(d.get("sContactName")), "sCompanyName", s(d.get("sCompanyName")),
                "sCellPhone", s(d.get("sCellPhone")), "dFindTime", s(d.get("dFindTime")),
                "iProcessStatus", s(d.get("iProcessStatus")), "iConfirmStatus", confirm(d),
                "iFromSource", s(d.get("iFromSource")).isEmpty() ? "1" : s(d.get("iFromSource")),
                "sAudioPath", s(d.get("sAudioPath")), "iAudioTimeLength", s(d.get("iAudioTimeLength")).isEmpty() ? "0" : s(d.get("iAudioTimeLength")),
                "classifyId", s(d.get("iCategoryId")), "classifyName", categoryName(st, d),
                "smallImage", image(d, 0), "bigImageUrl", image(d, 0), "isMine", owns(me, d) ? 1 : 0,
                "fabricMatchNum", matchesOf(st, d).size(), "demandMatchNum", String.valueOf(matchesOf(st, d).size()));
        for (int i = 0; i < 4; i++) m.put("sImgPath" + (i + 1), image(d, i));
        Map<String, Object> owner = st.find("accounts", "iAccountID", d.get("iAccountID"));
        m.put("sAvatar", owner == null ? "" : s(owner.get("sAvatar")));
        m.put("sUserName", owner == null ? "" : s(owner.get("sUserName")));
        return m;
    }

    /** The matches of a demand that the designer sees (all but those refused in review). */
    static List<Map<String, Object>> matchesOf(State st, Map<String, Object> d) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : st.where("matches", "iFindID", d.get("iFindID"))) if (!"2".equals(s(r.get("iConfirmStatus")))) out.add(r);
        return out;
    }

    static boolean isNumber(String v) {
        try { return Double.parseDouble(v) > 0; } catch (NumberFormatException e) { return false; }
    }

    public static void register(StubServer s) {
        State st = s.state;

        // Whether the account's own information is complete ("1"): the gate before releasing a demand or a fabric.
        s.on("/v2/account/checkInfoPrefect", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            return ok("1".equals(s(me.get("iInfoPrefect"))) ? "1" : "0");
        });

        // The find service that a demand can be released with: serverType 2 the platform's service, 0 the paid "help me find".
        s.on("/v2/inquiry/getFindServerInfo", req -> {
            Map<String, Object> svc = st.find("findServices", "serverType", req.p("serverType", "2"));
            return svc == null ? fail("服务不存在") : ok(svc);
        });

        // Release a demand, or save an edit of one's own (findID given). Image slots: a path sets it, "-1" or "" clears
        // it, leaving it out keeps it; audio: a path sets it, "-1" removes it.
        s.on("/v2/inquiry/submitFind", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            String title = req.p("findTitle", "").trim(), number = req.p("findNumber", "").trim();
            if (title.isEmpty()) return fail("请填写求购名称");
            if (!isNumber(number)) return fail("请填写求购数量");
            if (req.p("classifyId", "").trim().isEmpty()) return fail("请选择分类");
            Map<String, Object> d;
            String id = req.p("findID", "");
            if (!id.isEmpty()) {
                d = live(st, id);
                if (d == null || !owns(me, d)) return fail("求购不存在");
            } else {
                d = map("iFindID", String.valueOf(st.nextId("demands", "iFindID")), "iAccountID", s(me.get("iAccountID")),
                        "sContactName", s(me.get("sUserName")), "sCellPhone", s(me.get("sCellPhone")), "sCompanyName", s(me.get("sCompanyName")),
                        "images", new ArrayList<>(), "sAudioPath", "", "iAudioTimeLength", "0", "iProcessStatus", "0", "iFromSource", "1",
                        "dCreateTime", now());
            }
            List<Object> imgs = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                String p = req.p("imgPath" + (i + 1));
                String v = p == null ? image(d, i) : "-1".equals(p) ? "" : p;
                if (!v.isEmpty()) imgs.add(v);
            }
            if (imgs.isEmpty()) return fail("请上传一张封面图片");
            String audio = req.p("audio");
            if ("-1".equals(audio)) {
                d.put("sAudioPath", "");
                d.put("iAudioTimeLength", "0");
            } else if (audio != null && !audio.isEmpty()) {
                d.put("sAudioPath", audio);
                d.put("iAudioTimeLength", req.p("AudioTimeLength", "0"));
            }
            d.put("images", imgs);
            d.put("sFindTitle", title);
            d.put("fFindNum", number);
            d.put("sFindUnit", req.p("findUnit", "米"));
            d.put("sMemo", req.p("memo", "").trim());
            d.put("iCategoryId", req.p("classifyId").trim());
            d.put("category_text", "");
            d.put("iConfirmStatus", "0");
            d.put("iConfrimStatus", "0");
            d.put("dFindTime", now());
            if (id.isEmpty()) st.insert("demands", d);
            return ok(map("findID", s(d.get("iFindID"))));
        });

        // One demand (dealer's detail, designer's own header and edit form).
        s.on("/v2/inquiry/getMyFindDetail", req -> {
            Map<String, Object> d = live(st, req.p("FindID"));
            return d == null ? fail("求购不存在") : ok(detail(st, d, st.account(req)));
        });

        // The designer's own demands, newest first: ProcessStatus picks reviewed ones in that process state, ConfirmStatus
        // the review state.
        s.on("/v2/fabric/getMyFindList", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            String process = req.p("ProcessStatus", ""), confirm = req.p("ConfirmStatus", ""), keywords = req.p("keywords", "").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : st.where("demands", "iAccountID", me.get("iAccountID"))) {
                if ("1".equals(s(d.get("deleted")))) continue;
                if (!process.isEmpty() && !("1".equals(confirm(d)) && process.equals(s(d.get("iProcessStatus"))))) continue;
                if (!confirm.isEmpty() && !confirm.equals(confirm(d))) continue;
                if (!keywords.isEmpty() && !s(d.get("sFindTitle")).contains(keywords)) continue;
                rows.add(d);
            }
            rows.sort(Comparator.comparing((Map<String, Object> d) -> s(d.get("dFindTime"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : State.page(rows, Catalog.pageNum(req), Catalog.pageSize(req, 10))) {
                out.add(map("iFindID", s(d.get("iFindID")), "sFindTitle", s(d.get("sFindTitle")), "sImgPath1", image(d, 0),
                        "dFindTime", s(d.get("dFindTime")), "iProcessStatus", s(d.get("iProcessStatus")),
                        "iConfirmStatus", confirm(d), "fabricMatchNum", matchesOf(st, d).size()));
            }
            return counted(out, rows.size());
        });

        // The fabrics that dealers matched to a demand, newest first.
        s.on("/v2/inquiry/getFabricsByFindId", req -> {
            Map<String, Object> d = live(st, req.p("findId"));
            if (d == null) return fail("求购不存在");
            List<Map<String, Object>> rows = matchesOf(st, d);
            rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("dCreateTime"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : State.page(rows, Catalog.pageNum(req), Catalog.pageSize(req, 10))) {
                Map<String, Object> f = st.find("fabrics", "iFabricID", r.get("iFabricID"));
                out.add(map("fabricId", s(r.get("iFabricID")), "fabricTitle", f == null ? "" : s(f.get("sTitle")),
                        "imagePaths", f == null ? "" : Catalog.firstImage(f), "createdTime", s(r.get("dCreateTime")),
                        "iStatus", s(r.get("iConfirmStatus")), "categoryId", f == null ? "" : s(f.get("iCategoryId")),
                        "categoryName", f == null ? "" : Catalog.categoryName(st, f.get("iCategoryId"))));
            }
            return counted(out, rows.size());
        });

        // The designer closes an own demand: Flag 1 marks it done, 2 deletes it.
        s.on("/v2/inquiry/myFindDeal", req -> {
            Map<String, Object> d = live(st, req.p("FindID"));
            if (d == null || !owns(st.account(req), d)) return fail("求购不存在");
            if ("1".equals(req.p("Flag"))) d.put("iProcessStatus", "1");
            else if ("2".equals(req.p("Flag"))) d.put("deleted", "1");
            else return fail("操作类型不正确");
            return ok(null);
        });

        // The dealer's own shop fabrics that can be matched to a demand (Memo: a keyword in the title).
        s.on("/v2/inquiry/getOwnFaric", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            String keyword = req.p("Memo", "").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : st.where("fabrics", "iShopId", me.get("iShopId"))) {
                if (s(me.get("iShopId")).isEmpty() || "1".equals(s(f.get("deleted")))) continue;
                if (!keyword.isEmpty() && !s(f.get("sTitle")).contains(keyword)) continue;
                rows.add(f);
            }
            rows.sort(Comparator.comparing((Map<String, Object> f) -> s(f.get("dCreateTime"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : State.page(rows, Catalog.pageNum(req), Catalog.pageSize(req, 10))) {
                Object skus = f.get("skus");
                out.add(map("fabricId", s(f.get("iFabricID")), "fabricTitle", s(f.get("sTitle")), "imagePaths", Catalog.firstImage(f),
                        "createdTime", s(f.get("dCreateTime")), "samplePrice", s(f.get("samplePrice")), "price", s(f.get("sPrice")),
                        "skuId", skus instanceof List && !((List<?>) skus).isEmpty() ? s(((Map<?, ?>) ((List<?>) skus).get(0)).get("skuId")) : "",
                        "findMatchNum", String.valueOf(st.where("matches", "iFabricID", f.get("iFabricID")).size())));
            }
            return counted(out, rows.size());
        });

        // The dealer matches one of the own shop's fabrics to a designer's open demand; it waits for review.
        s.on("/v2/inquiry/submitRelation", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            String fabricId = req.p("FabricID", "").trim();
            if (fabricId.isEmpty()) return fail("请选择要匹配的面料");
            Map<String, Object> d = live(st, req.p("FindID"));
            if (d == null) return fail("求购不存在");
            if ("1".equals(s(d.get("iProcessStatus")))) return fail("该求购已完成");
            if (owns(me, d)) return fail("不能匹配自己的求购");
            Map<String, Object> f = st.find("fabrics", "iFabricID", fabricId);
            if (f == null || s(me.get("iShopId")).isEmpty() || !s(me.get("iShopId")).equals(s(f.get("iShopId")))) return fail("只能匹配本店的面料");
            for (Map<String, Object> r : st.where("matches", "iFindID", d.get("iFindID"))) {
                if (fabricId.equals(s(r.get("iFabricID")))) return fail("该面料已匹配过此求购");
            }
            String time = now();
            st.insert("matches", map("iRelationID", String.valueOf(st.nextId("matches", "iRelationID")), "iFindID", s(d.get("iFindID")),
                    "iFabricID", fabricId, "iAccountID", s(me.get("iAccountID")), "iConfirmStatus", "0", "dCreateTime", time, "dRefreshTime", time));
            return ok(null);
        });

        // The dealer's own matches by review state (0 waiting, 1 passed, 2 refused; empty: all), newest first.
        s.on("/v2/search/fabricStyleRelationLists", req -> {
            Map<String, Object> me = st.account(req);
            if (me == null) return fail("请先登录");
            String status = req.p("iConfirmStatus", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : st.where("matches", "iAccountID", me.get("iAccountID"))) {
                if (status.isEmpty() || status.equals(s(r.get("iConfirmStatus")))) rows.add(r);
            }
            rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("dCreateTime"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : State.page(rows, Catalog.pageNum(req), Catalog.pageSize(req, 10))) {
                Map<String, Object> d = st.find("demands", "iFindID", r.get("iFindID"));
                Map<String, Object> f = st.find("fabrics", "iFabricID", r.get("iFabricID"));
                out.add(map("iRelationID", s(r.get("iRelationID")), "iAccountID", s(r.get("iAccountID")), "iFindID", s(r.get("iFindID")),
                        "iFabricID", s(r.get("iFabricID")), "iConfirmStatus", s(r.get("iConfirmStatus")),
                        "dCreateTime", s(r.get("dCreateTime")), "dRefreshTime", s(r.get("dRefreshTime")), "dConfirmTime", s(r.get("dConfirmTime")),
                        "sImgPath1", d == null ? "" : image(d, 0), "sStyleDetailImgPath", f == null ? "" : Catalog.firstImage(f),
                        "category_text", d == null ? "" : categoryName(st, d)));
            }
            return counted(out, rows.size());
        });

        // The dealer deletes (or, once passed, unbinds) an own match.
        s.on("/v2/inquiry/delmatch", req -> {
            Map<String, Object> r = st.find("matches", "iRelationID", req.p("RelationID"));
            if (r == null || !owns(st.account(req), r)) return fail("匹配不存在");
            st.table("matches").remove(r);
            return ok(null);
        });
    }
}
