/*
 * Checks the message centre and chat from the homes of two accounts, a designer (account 1) and a
 * dealer (account 2), using seeded message and contact rows of the fake server. openMessageCentre
 * logs in and polls until a role home shows. It then dismisses the designer's first-use hint and
 * taps the header button. Tests compare unread badges, the app-wide MyApplication.flagN red-dot
 * flag and the message lists. The chat test changes user on one device by logging out and closing
 * the host, so each login sees what the other sent.
 */
package com.torleza.uliaobao;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.IMMessage.IMEaseChatActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Activity.User.MessageOrderActivity;
import com.torleza.uliaobao.Activity.Wallet.MyWalletActivity;
import com.torleza.uliaobao.Application.MyApplication;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Message centre (types, unread counts, lists, the red dot) and chat. */
public class MessageTest extends AppTestBase {

    /** Logs in with a seeded account, as the app does at start, and opens the message centre from the home's header. */
    /** The account's home, started logged in. */
    private void launchHome(String id, String phone) {
        // launchLoggedIn starts the app logged in; the loop below then waits for the role's home.
        launchLoggedIn(id, phone);
        // Polls every 200 ms for up to 30 s of wall-clock time until home() is true; a timeout
        // ends the loop without failing, so a slow start shows up later as a failed find or
        // assertTop.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !home(); ) host.waitMs(200);
    }

    private void openMessageCentre(String id, String phone, String button) {
        launchHome(id, phone);
        // Only the designer's home shows this hint here; iv_know dismisses it so the header button
        // can be tapped.
        if ("1".equals(id)) host.tap(host.find("iv_know"));                 // the designer home's first-use hint
        host.tap(host.find(button));
        assertTop(MessageCentreActivity.class);
    }

    private String count(String id) {
        TextView v = (TextView) host.find(id);
        // A hidden badge reads as "", so "" means no unread count, whatever text the view still
        // holds.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    @Test
    public void readingEachTypeClearsItsCountAndThenTheRedDot() {
        openMessageCentre("1", "13800000001", "deshome_message");
        assertEquals("1", count("tv_order_count"));
        assertEquals("1", count("tv_asset_count"));
        // flagN stays true in these tests while some message type is still unread.
        assertTrue(MyApplication.flagN);
        // The designer's centre hides the fabric-message row.
        assertEquals(View.GONE, host.find("rl_msg_fabric").getVisibility());   // fabric messages are the dealer's

        host.tap(host.find("rl_msg_order"));
        assertTop(MessageOrderActivity.class);
        assertTrue(host.texts().contains("欢迎使用面料商城"));
        host.back();
        // Opening the order messages and coming back clears that badge.
        assertEquals("", count("tv_order_count"));
        assertTrue(MyApplication.flagN);                                        // the asset message is still unread

        host.tap(host.find("rl_msg_asset"));
        // An asset message opens the wallet; the two backs return through the asset list to the
        // centre.
        host.tap(host.findText("退款到账"));
        assertTop(MyWalletActivity.class);
        host.back();
        host.back();
        assertTop(MessageCentreActivity.class);
        assertEquals("", count("tv_asset_count"));
        assertFalse(MyApplication.flagN);
        // Once nothing is unread, the stored preference under key "0" is "0" too.
        assertEquals("0", prefs().getString("0", ""));
    }

    @Test
    public void aDealersOrderMessageOpensTheSellersOrderList() {
        openMessageCentre("2", "13800000002", "frabichome_message");
        assertEquals("1", count("tv_fabric_count"));
        host.tap(host.find("rl_msg_order"));
        host.tap(host.findText("新订单"));
        assertTop(MyTeadeListviewActivity.class);
        // The order message passes jumpType and FabicDel as string extras; FabicDel "2" is what
        // OrderTest passes to open the seller's list.
        assertEquals("1", host.activity().getIntent().getStringExtra("jumpType"));
        assertEquals("2", host.activity().getIntent().getStringExtra("FabicDel"));
    }

    @Test
    public void aTypeWithNoMessagesShowsTheEmptyPage() {
        // Drops all of account 1's messages before launch; String.valueOf matches the ID whether
        // it is stored as a number or a string.
        server.state.table("messages").removeIf(m -> "1".equals(String.valueOf(m.get("iAccountID"))));
        openMessageCentre("1", "13800000001", "deshome_message");
        assertFalse(MyApplication.flagN);
        host.tap(host.find("rl_msg_order"));
        // With no messages the empty layout shows and news_gengxing is hidden.
        assertEquals(View.VISIBLE, host.find("no_message_order_lin").getVisibility());
        assertEquals(View.GONE, host.find("news_gengxing").getVisibility());
    }

    @Test
    public void chatWithAShopReachesTheShopAndItsAnswerComesBack() {
        openMessageCentre("1", "13800000001", "deshome_message");
        assertTrue(host.texts().contains("这款面料有现货"));
        host.tap(host.findText("陈记纺织"));
        assertTop(IMEaseChatActivity.class);
        assertTrue(host.texts().contains("陈记纺织"));
        ListView chat = (ListView) host.find("lv_chat");
        int before = chat.getAdapter().getCount();
        host.tap(host.find("tv_send"));                                       // nothing typed: nothing sent
        // Sending with an empty field adds no item to the chat adapter.
        assertEquals(before, chat.getAdapter().getCount());
        host.type("et_chat", "你好，想要样布");
        host.tap(host.find("tv_send"));
        assertEquals(before + 1, chat.getAdapter().getCount());
        assertEquals(Gravity.RIGHT, side("你好，想要样布"));                     // sent
        // The input field is cleared after a successful send.
        assertEquals("", ((TextView) host.find("et_chat")).getText().toString());

        // Two backs leave the chat and the centre, then the designer logs out from settings.
        host.back();                                                          // the designer logs out
        host.back();
        host.tap(host.findText("我的"));
        host.tap(host.findText("设置"));
        host.tap(host.findText("退出登录"));
        // close ends this session on the device before the dealer logs in.
        host.close();
        openMessageCentre("2", "13800000002", "frabichome_message");           // the dealer opens the designer's chat
        host.tap(host.findText("林设计"));
        assertTop(IMEaseChatActivity.class);
        // The designer's text now stands on the left, as a received message on the dealer's
        // screen.
        assertEquals(Gravity.LEFT, side("你好，想要样布"));                      // received
        host.type("et_chat", "有现货，明天寄样");
        host.tap(host.find("tv_send"));
        assertEquals(Gravity.RIGHT, side("有现货，明天寄样"));

        // Closing the dealer's session and relaunching as the designer reloads the chat history
        // from scratch.
        host.close();                                                         // the designer sees both, in order
        launchHome("1", "13800000001");
        host.tap(host.find("deshome_message"));                               // (the first-use hint was seen before)
        host.tap(host.findText("陈记纺织"));
        // Exactly two items: both messages came back once each, none duplicated.
        assertEquals(2, ((ListView) host.find("lv_chat")).getAdapter().getCount());
        assertEquals(Gravity.RIGHT, side("你好，想要样布"));
        assertEquals(Gravity.LEFT, side("有现货，明天寄样"));
        // host.texts() keeps screen order, so the earlier index shows the sent message is listed
        // before the reply.
        assertTrue(host.texts().indexOf("你好，想要样布") < host.texts().indexOf("有现货，明天寄样"));
    }

    /** Which side of the chat a message stands on: right as sent, left as received. */
    private int side(String message) {
        // Masking with HORIZONTAL_GRAVITY_MASK drops vertical bits, so a text with vertical
        // centring plus RIGHT still compares equal to Gravity.RIGHT.
        return ((TextView) host.findText(message)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void deletingAContactRemovesItOnTheServerAndInTheList() {
        openMessageCentre("1", "13800000001", "deshome_message");
        ((View) host.findText("陈记纺织").getParent()).performLongClick();
        // The long press goes to the name's parent view; settle lets the menu appear before 删除 is
        // looked up.
        host.settle();
        host.tap(host.findText("删除"));
        // The check needs no contact rows left at all for account 1 on the server.
        assertTrue(server.state.where("imContacts", "iAccountID", "1").isEmpty());
        host.back();
        // Reopening the centre reloads the contacts, where the deleted one is gone.
        host.tap(host.find("deshome_message"));
        assertFalse(host.texts().contains("陈记纺织"));
    }

    /** The role's home is open (on a slow machine the start's requests may take a while). */
    private boolean home() {
        // String.matches needs the whole simple class name to equal one of the two home
        // activities.
        return host.activity() != null && host.activity().getClass().getSimpleName().matches("FristImageShow|FabricDealerHomeActivity");
    }
}
