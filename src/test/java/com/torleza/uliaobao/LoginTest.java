/*
 * Exercises password login, registration, SMS login and password reset against a test server that
 * holds accounts and the image and SMS codes the app's requests issue, keyed by phone number, so a
 * test reads a code back and types it like a user. Tests either walk from LoginFirstActivity
 * through the phone check, or start a later screen directly with the extras built by phoneStep.
 * press fails the test on a disabled button instead of tapping it, and slide drags a SeekBar to
 * its end and waits for a given view to appear. Outcomes are checked in shared preferences,
 * MyApplication statics, server account rows, recorded requests and the top activity.
 */
package com.torleza.uliaobao;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Main.ForgetSendMsgActivity;
import com.torleza.uliaobao.Activity.Main.IdentityActivity;
import com.torleza.uliaobao.Activity.Main.LoginActivity;
import com.torleza.uliaobao.Activity.Main.ResetPswActivity;
import com.torleza.uliaobao.Activity.login.ForgetPasswordActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Activity.login.LoginSencodActivity;
import com.torleza.uliaobao.Activity.login.RegisterNewActivity;
import com.torleza.uliaobao.Activity.login.SmsLoginActivity;
import com.torleza.uliaobao.Application.MyApplication;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in by password, register, log in by SMS, reset password. */
public class LoginTest extends AppTestBase {

    /** The extras that the phone check hands to the next login screen. */
    static Intent phoneStep(String phone, String fails) {
        // The phone is given in the spaced form the login screens display; both login failure
        // counters get the same value, so "0" means no failed attempts yet, while the
        // forgot-password counter is always "0".
        return new Intent().putExtra("countryName", "中国大陆").putExtra("countryCode", "+86").putExtra("phone", phone)
                .putExtra("loginNum", fails).putExtra("loginVerifyNum", fails).putExtra("forgetPwdVerifyNum", "0");
    }

    /** A tap that a user can make: the button must be enabled. */
    void press(String idName) {
        // The failure message names the disabled button.
        assertTrue(idName + " disabled", host.find(idName).isEnabled());
        host.tap(host.find(idName));
    }

    @Before
    public void hintsSeen() {
        // commit() is synchronous, so both flags are stored before the first screen starts.
        prefs().edit().putString("shopcart_home_isfirst", "1").putString("shopcart_list_isfirst", "1").commit();
    }

    /**
     * isShown() is false when the view or any ancestor is hidden.
     */
    boolean shown(String idName) {
        return host.find(idName).isShown();
    }

    /** Drags the slider all the way right and lets go, then waits for the screen to swap the slider out. */
    void slide(String seekBarId, String shownAfter) {
        // The finger goes down at x 1 on the bar's middle row, moves in 20 px steps up to the
        // width, and lifts at the width; for a 100 px bar it moves at 20, 40, 60, 80 and 100. The
        // wait then ends after 10 s or once the given view shows, without asserting, so callers
        // check afterwards.
        SeekBar bar = (SeekBar) host.find(seekBarId);
        int y = bar.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        for (int x = 20; x <= bar.getWidth(); x += 20) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !shown(shownAfter)) host.settle();
    }

    @Test
    public void emptyOrShortPhoneIsRefusedBeforeAnyRequest() {
        start(LoginFirstActivity.class);
        // With no number typed the submit button starts disabled.
        assertFalse(host.find("submit_login_first_tv").isEnabled());
        // Ten digits enable the button, but submitting only shows the warning; an eleven-digit
        // number starting with 2 leaves it disabled. Neither reaches the name lookup request.
        host.type("tel_et", "1380000000");
        press("submit_login_first_tv");
        assertTrue(shown("warn_login_first_tv"));
        host.type("tel_et", "23800000001");
        assertFalse(host.find("submit_login_first_tv").isEnabled());
        assertFalse(requested("/v2/login/getNameByPhone"));
        assertTop(LoginFirstActivity.class);
    }

    @Test
    public void phoneCheckSendsRegisteredToPasswordAndNewToRegister() {
        start(LoginFirstActivity.class);
        host.type("tel_et", "13800000001");
        press("submit_login_first_tv");
        assertTop(LoginSencodActivity.class);
        assertEquals("林设计,欢迎回来", ((TextView) host.find("top_tv")).getText().toString());
        assertEquals("138 0000 0001", ((TextView) host.find("tel_et")).getText().toString());

        // A new host starts the second flow from a clean screen stack within the same test.
        host = new AppHost();
        start(LoginFirstActivity.class);
        host.type("tel_et", "13900000009");
        press("submit_login_first_tv");
        assertTop(RegisterNewActivity.class);
        assertEquals("139 0000 0009", ((TextView) host.find("tel_et")).getText().toString());
    }

    @Test
    public void rightPasswordLogsInAndReturnsToTheRolesHome() {
        notFirstRun();
        // Identity "1" and a user id let the designer home open before any login.
        prefs().edit().putString("identity", "1").commit();
        MyApplication.userId = "1";
        start(DesignerHomeActivity.class);
        host.tap(host.find("rl_discover"));                     // the cart asks for a login first
        assertTop(LoginFirstActivity.class);
        host.type("tel_et", "13800000001");
        press("submit_login_first_tv");
        host.type("pwd_login_second_et", "123456");
        press("submit_login_second_tv");
        assertToast("登录成功");
        // A successful login stores the account id, the account name and the logining flag "1" in
        // preferences.
        assertEquals("1", prefs().getString("iAccountID", ""));
        assertEquals("13800000001", prefs().getString("sAccountName", ""));
        assertEquals("1", prefs().getString("logining", ""));
        assertEquals("林设计", MyApplication.userFirst.getsUserName());
        assertTop(DesignerHomeActivity.class);
        // After login the designer home shows page index 2 of its pager.
        assertEquals(2, ((android.support.v4.view.ViewPager) host.find("home_vp")).getCurrentItem());
        host.tap(host.find("rl_myself"));
        assertEquals("林设计", ((TextView) host.find("tv_username")).getText().toString());
    }

    /** The older one-screen login sends the password encrypted too. */
    @Test
    public void theOneScreenLoginLogsInOverHttps() {
        start(LoginActivity.class);
        host.type("tel", "13800000001");
        host.type("pass", "123456");
        host.tap(host.find("loging_commit"));
        assertEquals("1", prefs().getString("iAccountID", ""));
        assertTrue(requestedOverHttps("/v2/login/user"));
    }

    /** An account whose phone is the Hong Kong number +852 9123 4567. */
    private void hongKongAccount() {
        // Map.of gives an immutable map, so it is copied into a HashMap that later code can
        // change, as with a put on loginNum.
        server.state.insert("accounts", new java.util.HashMap<>(Map.of("iAccountID", "9", "sAccountName", "85291234567",
                "password", "123456", "iRole", "2", "sUserName", "港商", "loginNum", "0")));
    }

    @Test
    public void aNumberAbroadAsksForItsResetCodeWithTheCountryCode() {
        hongKongAccount();
        start(ForgetSendMsgActivity.class);
        host.tap(host.find("country_select_llyt"));
        host.tapRow("country_pick_list", 1);                              // 中国香港 +852
        host.type("register_tel_et", "91234567");
        host.type("register_image_et", server.state.imgCodes.get(""));
        host.tap(host.find("register_send_tv"));
        // The SMS code is stored under the country code plus the local number with no plus sign;
        // the toasts in the failure message show why no code was sent.
        String sms = server.state.smsCodes.get("85291234567");
        assertNotNull(host.newToasts().toString(), sms);
        host.type("register_check_et", sms);
        host.tap(host.find("register_commit_tv"));
        assertTop(ResetPswActivity.class);
    }

    @Test
    public void otherCountryNumberGoesWithItsCode() {
        hongKongAccount();
        start(LoginFirstActivity.class);
        host.tap(host.find("country_select_view"));
        host.tapRow("country_pick_list", 1);
        assertEquals("中国香港", ((TextView) host.find("country_tv")).getText().toString());
        host.type("tel_et", "91234567");
        press("submit_login_first_tv");
        assertTop(LoginSencodActivity.class);
        assertEquals("中国香港", ((TextView) host.find("country_tv")).getText().toString());
        host.type("pwd_login_second_et", "123456");
        press("submit_login_second_tv");
        assertEquals("9", prefs().getString("iAccountID", ""));
        // The account name is saved with the plus and country code, and the country code is also
        // kept on its own.
        assertEquals("+85291234567", prefs().getString("sAccountName", ""));
        assertEquals("+852", prefs().getString("CountryCode", ""));
    }

    @Test
    public void wrongPasswordWarnsAndTheThirdBringsTheSlider() {
        // A five-character password keeps the submit button disabled; six characters enable it.
        start(phoneStep("138 0000 0001", "0"), LoginSencodActivity.class);
        host.type("pwd_login_second_et", "12345");
        assertFalse(host.find("submit_login_second_tv").isEnabled());
        host.type("pwd_login_second_et", "654321");
        press("submit_login_second_tv");
        assertTrue(shown("warn_login_first_tv2"));
        assertEquals("", prefs().getString("iAccountID", ""));
        assertEquals("1", account("13800000001").get("loginNum"));
        // Two more attempts with the same wrong password bring the server's count to 3, which
        // swaps the password block for the slider and disables submit.
        press("submit_login_second_tv");
        press("submit_login_second_tv");
        assertEquals("3", account("13800000001").get("loginNum"));
        assertTrue(shown("seekbar_rlyt"));
        assertFalse(shown("password_login_llyt"));
        assertFalse(host.find("submit_login_second_tv").isEnabled());
        slide("seekbar_sb", "password_login_llyt");
        assertTrue(shown("password_login_llyt"));
        // After the slide the password field comes back empty.
        assertEquals("", ((TextView) host.find("pwd_login_second_et")).getText().toString());
    }

    @Test
    public void registerWithCodesLogsInAndGoesOn() {
        start(LoginFirstActivity.class);
        host.type("tel_et", "13900000009");
        press("submit_login_first_tv");
        // The server keys the image code by the phone number it was issued for.
        host.type("et_picture_code", server.state.imgCodes.get("13900000009"));
        press("send_register_tv");
        String sms = server.state.smsCodes.get("13900000009");
        host.type("verification_code_register_et", sms);
        host.type("pwd_register_et", "abc12345");
        press("submit_register_tv");
        Map<String, Object> a = account("13900000009");
        assertEquals("abc12345", a.get("password"));
        assertTrue(requestedOverHttps("/v2/account/register"));  // the password goes encrypted, on both requests
        assertTrue(requestedOverHttps("/v2/login/user"));
        assertToast("注册成功");
        assertEquals(a.get("iAccountID"), prefs().getString("iAccountID", ""));
        assertEquals("1", prefs().getString("logining", ""));
        // A new account logs in and goes on to the identity choice screen.
        assertTop(IdentityActivity.class);
    }

    @Test
    public void registerWithAWrongSmsCodeIsRefusedWithTheServersMessage() {
        start(phoneStep("139 0000 0009", "0").putExtra("registerVerifyNum", "0"), RegisterNewActivity.class);
        host.type("et_picture_code", server.state.imgCodes.get("13900000009"));
        press("send_register_tv");
        String sms = server.state.smsCodes.get("13900000009");
        // Picks a code sure to differ from the real one: if the real code is 111111 it types
        // 222222, otherwise 111111.
        host.type("verification_code_register_et", sms.equals("111111") ? "222222" : "111111");
        host.type("pwd_register_et", "abc12345");
        press("submit_register_tv");
        assertToast("验证码错误");
        // No account row is created and nothing is saved locally.
        assertNull(account("13900000009"));
        assertEquals("", prefs().getString("iAccountID", ""));
        assertTop(RegisterNewActivity.class);
    }

    @Test
    public void smsLoginLogsIn() {
        start(phoneStep("138 0000 0002", "0"), SmsLoginActivity.class);
        host.type("et_picture_code", server.state.imgCodes.get("13800000002"));
        press("send_login_tv");
        String sms = server.state.smsCodes.get("13800000002");
        host.type("verification_code_login_et", sms.equals("111111") ? "222222" : "111111");
        press("submit_sms_login_tv");
        assertToast("验证码错误");
        assertTrue(shown("warn_sms_login_tv2"));
        assertEquals("", prefs().getString("iAccountID", ""));
        host.type("verification_code_login_et", sms);
        press("submit_sms_login_tv");
        assertToast("登录成功");
        // The SMS login signs in account 2 and also stores its shop id "1".
        assertEquals("2", prefs().getString("iAccountID", ""));
        assertEquals("1", prefs().getString("user_shopid", ""));
        assertEquals("1", prefs().getString("logining", ""));
        assertEquals("陈面料", MyApplication.userFirst.getsUserName());
        assertTrue(requested("/v2/version/getSystemInfoCntNew"));
        // The host has no current activity once the SMS login has finished.
        assertNull(host.activity());
    }

    @Test
    public void afterThreeFailuresTheSliderReplacesThePictureCode() {
        // Setting the server's count to 3 before the phone check makes both login screens demand
        // the slider.
        account("13800000001").put("loginNum", "3");
        start(LoginFirstActivity.class);
        host.type("tel_et", "13800000001");
        press("submit_login_first_tv");
        assertTrue(shown("seekbar_rlyt"));                       // the password screen asks for the slider too
        host.tap(host.find("sms_login_second_tv"));
        assertTop(SmsLoginActivity.class);
        press("send_login_tv");
        // The slider replaces the picture code, and no SMS code exists until the slide is done.
        assertTrue(shown("seekbar_sms_login_rlyt"));
        assertFalse(shown("llayout_picture_code"));
        assertFalse(server.state.smsCodes.containsKey("13800000001"));
        slide("seekbar_sms_login_sb", "send_sms_login_llyt");
        String sms = server.state.smsCodes.get("13800000001");
        assertNotNull(sms);
        host.type("verification_code_login_et", sms);
        press("submit_sms_login_tv");
        assertEquals("1", prefs().getString("iAccountID", ""));
        assertEquals("0", account("13800000001").get("loginNum"));  // a login clears the failures
    }

    @Test
    public void anSmsCodeSentDoesNotBringThePasswordSliderEarly() {
        start(phoneStep("138 0000 0001", "0"), LoginSencodActivity.class);
        host.type("pwd_login_second_et", "654321");
        press("submit_login_second_tv");                         // one failed attempt
        host.tap(host.find("sms_login_second_tv"));
        host.type("et_picture_code", server.state.imgCodes.get("13800000001"));
        press("send_login_tv");
        host.tap(host.find("password_login_tv"));
        assertTop(LoginSencodActivity.class);
        assertTrue(shown("password_login_llyt"));
        // One failed password plus an SMS send must not count as three failures, so the password
        // block returns without the slider.
        assertFalse(shown("seekbar_rlyt"));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        start(phoneStep("138 0000 0001", "0").putExtra("name", "林设计"), LoginSencodActivity.class);
        host.tap(host.find("forget_psw_login_second_tv"));
        assertTop(ForgetPasswordActivity.class);
        // A wrong image code is refused before any SMS code is issued.
        host.type("et_picture_code", "xxxx");
        press("send_forget_psw_tv");
        assertToast("图形验证码错误");
        assertFalse(server.state.smsCodes.containsKey("13800000001"));
        host.type("et_picture_code", server.state.imgCodes.get("13800000001"));
        press("send_forget_psw_tv");
        host.type("verification_code_forget_psw_et", server.state.smsCodes.get("13800000001"));
        host.type("pwd_forget_pswet", "newpass1");
        press("submit_forget_psw_tv");
        assertToast("修改成功");
        // A successful reset returns to the password screen with the phone still filled in.
        assertTop(LoginSencodActivity.class);
        assertEquals("138 0000 0001", ((TextView) host.find("tel_et")).getText().toString());
        // The old password now fails and nothing is saved.
        host.type("pwd_login_second_et", "123456");
        press("submit_login_second_tv");
        assertTrue(shown("warn_login_first_tv2"));
        assertEquals("", prefs().getString("iAccountID", ""));
        host.type("pwd_login_second_et", "newpass1");
        press("submit_login_second_tv");
        assertToast("登录成功");
        assertEquals("1", prefs().getString("iAccountID", ""));
        // The new password is stored in preferences after the login.
        assertEquals("newpass1", prefs().getString("password", ""));
    }
}
