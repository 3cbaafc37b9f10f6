/*
 * Drives the address screens by taps and typing through the host, then checks both the stub
 * server's addresses table and the texts the top window shows. Every test begins in
 * designerLoggedIn, signed in as account 1, whose one stored address has id 1.
 */
package com.torleza.uliaobao;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Designer.AddConsigneeActivity;
import com.torleza.uliaobao.Activity.Designer.ConsigneeInfoManageActivity;
import com.torleza.uliaobao.Activity.Designer.VerifyOrderActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Delivery addresses: list, add with the region wheels, edit, delete, default; the checkout picks one. */
public class AddressTest extends AppTestBase {

    @Before
    public void designerLoggedIn() {
        // commit writes both flags synchronously, so they are stored before launchLoggedIn starts
        // the app below.
        prefs().edit().putString("shopcart_home_isfirst", "1").putString("shopcart_list_isfirst", "1").commit();
        launchLoggedIn("1", "13800000001");
    }

    /** A view in row n of the address list. */
    View inRow(int n, String idName) {
        // The child index skips the list's header views and counts from the first visible row:
        // with one header and the top row showing, row 1 is child 2. A row scrolled out of sight
        // has no child, so this lookup fails for it.
        ListView list = ((PullToRefreshListView) host.find("lv_consigneeinfo_manage")).getRefreshableView();
        return list.getChildAt(n + list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(AppHost.id(idName));
    }

    Map<String, Object> address(String id) {
        return server.state.find("addresses", "iAddressId", id);
    }

    void fill(String name, String phone, String address) {
        host.type("et_consignee", name);
        host.type("et_telephone", phone);
        host.type("et_address", address);
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        host.tap(host.findText("我的"));
        host.tap(host.findText("收货地址"));
        assertTop(ConsigneeInfoManageActivity.class);
        host.tap(host.find("rel_new_add"));
        fill("王小明", "13900000009", "人民路8号");
        host.tap(host.find("rl_city"));
        host.tap(host.findText("保存"));                      // the wheels' first province, city, district
        host.tap(host.find("rl_save"));
        assertTop(ConsigneeInfoManageActivity.class);
        // The new address follows the existing id 1, so the server gives it id 2; it is not the
        // default.
        Map<String, Object> added = address("2");
        assertEquals("北京市", added.get("sProvince"));
        assertEquals("0", added.get("iDefault"));
        // The list shows province, city, district and street joined with no separators.
        assertTrue(host.texts().contains("北京市北京市东城区人民路8号"));

        // Row 1 holds the new address, under address 1.
        host.tap(inRow(1, "rl_consignee_edit"));
        assertTop(AddConsigneeActivity.class);
        host.type("et_address", "人民路9号");
        host.tap(host.find("rl_save"));
        assertEquals("人民路9号", address("2").get("sAddress"));

        host.tap(inRow(1, "rl_set_default"));
        assertEquals("1", address("2").get("iDefault"));
        assertEquals("0", address("1").get("iDefault"));

        // Once address 2 is the default it shows in row 0, so this row deletes it.
        host.tap(inRow(0, "rl_consignee_delete"));
        host.tap(host.find("delete_true"));
        assertNull(address("2"));
        assertEquals("1", address("1").get("iDefault"));     // the default passes on
        assertFalse(host.texts().contains("北京市北京市东城区人民路9号"));
    }

    @Test
    public void aMissingFieldIsRefusedAndTheServerRefusesABadPhone() {
        start(AddConsigneeActivity.class);
        // With an empty phone the screen refuses on its own and sends no request to the server.
        fill("王小明", "", "人民路8号");
        host.tap(host.find("rl_save"));
        assertToast("请完善信息！");
        assertFalse(requested("/v2/address/set"));

        // A filled but wrong phone gets through the local check; the region check comes first, and
        // only after a region is chosen does the server's reply raise the phone toast.
        fill("王小明", "12345", "人民路8号");
        host.tap(host.find("rl_save"));
        assertToast("请选择所在地区");
        host.tap(host.find("rl_city"));
        host.tap(host.findText("保存"));
        host.tap(host.find("rl_save"));
        assertToast("请输入正确的手机号");
        assertTop(AddConsigneeActivity.class);
        // Nothing was saved, so the table still holds only the address the test started with.
        assertEquals(1, server.state.table("addresses").size());
    }

    @Test
    public void theCheckoutPicksAnotherAddress() {
        // The inserted address is not the default, so checkout first shows the default consignee.
        server.state.insert("addresses", stubserver.StubServer.map("iAddressId", "2", "iAccountID", "1", "iDefault", "0",
                "sConsignee", "王小明", "sCellPhone", "13900000009", "sProvince", "上海市", "sCity", "上海市", "sDistrict", "黄浦区", "sAddress", "南京路1号"));
        host.tap(host.find("rl_discover"));                   // the cart tab, all lines, checkout
        host.tap(host.find("iv_all_checked"));
        host.tap(host.findText("去结算"));
        assertTop(VerifyOrderActivity.class);
        assertTrue(host.texts().contains("收货人：林设计"));

        host.tap(host.find("rl_address_manage"));
        // Row 1 is the inserted address; tapping its info returns to checkout with it chosen.
        host.tap(inRow(1, "ll_consignee_info"));
        assertTop(VerifyOrderActivity.class);
        assertTrue(host.texts().contains("收货人：王小明"));
        assertEquals("收货地址：上海市上海市黄浦区南京路1号", ((TextView) host.find("tv_consignee_address")).getText().toString());
    }
}
