/*
 * Runs the account jobs end to end through the real screens under Robolectric. Each step types
 * into views, taps them, runs the main looper, then checks or waits for a toast, a stored
 * preference or a started activity. StandIns.start and stop wrap every test. The tests also call
 * the server directly with StandIns.call, read the SMS gateway's delivered messages and search the
 * server's access log. The state shared between steps is the app's preferences, chiefly token.
 * Login sets the token, logout and the forced sign-out clear it, and logsIn removes it first so
 * each check starts logged out.
 */
package com.brivaza.smzj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.brivaza.smzj.Activity.BacisActivity;
import com.brivaza.smzj.Activity.LoginActivity;
import com.brivaza.smzj.Utils.AccountManager;
import com.brivaza.smzj.Utils.Md5Utils;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.sms.SmsGateway;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J01-J08 (account): log in, register, reset, session check, log out, change password, profile, update. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void j01_logIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This tap must start LoginActivity, and open returns that screen so the test can work on
        // it.
        tap(main, R.id.img_neibu);
        LoginActivity login = StandIns.open(main, LoginActivity.class);
        type(login, R.id.editText_log, "wangli");
        // A user name with an empty password gives this toast, which is checked at once without
        // waiting.
        tap(login, R.id.button_log);
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editText_logmi, "wrong1");
        tap(login, R.id.button_log);
        // A wrong password needs the server's answer, so this waits, and no token may be stored
        // afterwards.
        StandIns.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(pref("token"));

        type(login, R.id.editText_logmi, "123456");
        tap(login, R.id.button_log);
        // Success first shows up as a stored token. Then the next screen must be MainActivity and
        // the login screen must be finishing.
        StandIns.waitFor(() -> pref("token") != null);
        StandIns.next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // The login also stores the account's department under bm_id.
        assertEquals("办公室", pref("bm_id"));
        // The stored user name and token must pass the server's check_token, which shows that the
        // stored token is still live.
        assertTrue(StandIns.call("check_token" + AccountManager.userNameAndToken(login)).contains("\"success\":1"));
    }

    @Test
    public void j02_registerWithSmsCode() throws Exception {
        // recreate rebuilds the activity as after a rotation. Exactly three fragments must be
        // present, so they must not be added a second time.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup().recreate(); // the screen turns
        LoginActivity login = screen.get();
        assertEquals(3, login.getSupportFragmentManager().getFragments().size());
        tap(login, R.id.zhuce);
        // Tapping zhuce must show forgetFragment, the form used for registering here.
        assertFalse(login.forgetFragment.isHidden());
        type(login, R.id.editText_for, "13900000009");
        tap(login, R.id.huoqu);
        // Tapping huoqu must cause exactly one SMS to this number. The code is read from that
        // message.
        String code = smsCode("13900000009");
        // The typed number and the pending code must survive this round trip, because the later
        // steps type into the same views.
        screen.pause().stop().restart().resume(); // the user reads the SMS in another app and comes back
        // Picks a code certain to be wrong: 4321 when the real code is 1234, otherwise 1234.
        type(login, R.id.yanzm, code.equals("1234") ? "4321" : "1234");
        type(login, R.id.editText_formi, "secret9");
        type(login, R.id.editText_queren, "secret9");
        tap(login, R.id.button_for);
        // A wrong code is refused with a toast that is checked at once.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.yanzm, code);
        tap(login, R.id.button_for);
        StandIns.waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isFinishing());
        // The screen is closed before the new account logs in through a fresh screen.
        screen.pause().stop().destroy();
        assertTrue(logsIn("13900000009", "secret9"));
        // The new password must not appear in the server's access log, for example inside a query
        // string.
        assertFalse(StandIns.server.accessLog.toString().contains("secret9"));
    }

    @Test
    public void j03_resetPasswordWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping wangji must show stateFragment, the reset form.
        tap(login, R.id.wangji);
        assertFalse(login.stateFragment.isHidden());
        type(login, R.id.editText_reg, "13800000002");
        tap(login, R.id.verification);
        type(login, R.id.edreg_yanzm, smsCode("13800000002"));
        type(login, R.id.editText_regxi, "newpass1");
        type(login, R.id.edreg_queren, "newpass2");
        tap(login, R.id.buttonReg);
        // The mismatch is caught and reported right away, with no waiting.
        assertEquals("密码和确认密码不一样", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edreg_queren, "newpass1");
        tap(login, R.id.buttonReg);
        StandIns.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful reset, the login form is shown again.
        assertFalse(login.loginFragment.isHidden());
        assertTrue(logsIn("13800000002", "newpass1"));
    }

    @Test
    public void j04_signedOutWhenLoggedInElsewhere() throws Exception {
        assertTrue(logsIn("wangli", "123456"));
        // A second login made straight to the server, with the password run through
        // Md5Utils.generateCode, must succeed. This is what makes the session stored by logsIn
        // stale.
        JsonObject other = new JsonParser().parse(StandIns.call("user_login&login_user_name=wangli&login_user_pass="
                + Md5Utils.generateCode("123456"))).getAsJsonObject();
        assertEquals(1, other.get("success").getAsInt());
        // Opening MainActivity must detect the stale session and show the sign-out dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下线通知", shadowOf(dialog).getTitle().toString());
        // Confirming the dialog must clear the token and lead to the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(pref("token"));
        StandIns.next(main, LoginActivity.class);
    }

    @Test
    public void j05_logOut() throws Exception {
        assertTrue(logsIn("wangli", "123456"));
        MainActivity main = settings();
        tap(main, R.id.rl_logout);
        // The toast, the cleared token and the reset header are all checked without waiting.
        assertEquals("用户已退出", ShadowToast.getTextOfLatestToast());
        assertNull(pref("token"));
        // Once logged out, the header shows the prompt text and hides the department line.
        assertEquals("点击登录", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_depart).getVisibility());
    }

    @Test
    public void j06_changePasswordTwice() throws Exception {
        assertTrue(logsIn("wangli", "123456"));
        MainActivity main = settings();
        tap(main, R.id.rl_password);
        // A wrong old password stops at the first dialog with a toast, and no second dialog
        // follows.
        answer("请输入原密码", "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        String old = "123456";
        // Two changes in a row check that the second change accepts the first new password as the
        // old one.
        for (String pass : new String[]{"second2", "third33"}) {
            // Clearing toasts means waitFor sees this round's success, not the previous round's.
            ShadowToast.reset();
            tap(main, R.id.rl_password);
            answer("请输入原密码", old);
            answer("输入新密码", pass);
            StandIns.waitFor(() -> "密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
            old = pass;
        }
        // The last password set must log in.
        assertTrue(logsIn("wangli", "third33"));
        // The final password must not appear anywhere in the access log.
        assertFalse(StandIns.server.accessLog.toString().contains("third33"));
    }

    @Test
    public void j07_profile() throws Exception {
        assertTrue(logsIn("wangli", "123456"));
        MainActivity main = settings();
        // The settings header shows the account's nickname and department.
        assertEquals("王立", text(main, R.id.tv_name));
        assertEquals("办公室", text(main, R.id.tv_depart));
        tap(main, R.id.rl_edit);
        BacisActivity bacis = StandIns.open(main, BacisActivity.class);
        // The profile screen opens filled with the current nickname and mobile number.
        assertEquals("王立", text(bacis, R.id.nickname_ba));
        assertEquals("13800000001", text(bacis, R.id.mobile_ba));
        type(bacis, R.id.nickname_ba, "立哥");
        // Tapping header_right saves. Success shows up as the new nickname stored in preferences.
        tap(bacis, R.id.header_right);
        StandIns.waitFor(() -> "立哥".equals(pref("user_nickname")));
        // A fresh server login must return the new nickname, which shows the change reached the
        // server.
        JsonObject user = new JsonParser().parse(StandIns.call("user_login&login_user_name=wangli&login_user_pass="
                + Md5Utils.generateCode("123456"))).getAsJsonObject();
        assertEquals("立哥", user.get("user_nickname").getAsString());
    }

    @Test
    public void j08_checkUpdate() throws Exception {
        MainActivity main = settings();
        // The check must end with the toast saying the installed version is the latest.
        tap(main, R.id.rl_update);
        StandIns.waitFor(() -> "当前已安装最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    private static String pref(String key) {
        // A missing key gives null, and the tests treat a null token as logged out.
        return UtilPreferences.getString(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Sets the text directly, with no key events, and replaces what was there. Retyping a field
     * therefore overwrites it.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Taps a view and lets the main looper run (butterknife takes one tap per frame). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** MainActivity with the 我的 tab shown. */
    private static MainActivity settings() throws Exception {
        // setup brings the activity to resumed and visible before the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tab_set);
        return main;
    }

    /** Types into the latest half dialog (checking its title) and taps 确定. */
    private static void answer(String title, String s) {
        // Only the latest dialog is used, so the expected prompt must already be open when this
        // runs.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(d).getTitle().toString());
        // The input must mask what is typed.
        assertTrue(((TextView) d.findViewById(R.id.dialog_edit)).getTransformationMethod() instanceof PasswordTransformationMethod);
        ((TextView) d.findViewById(R.id.dialog_edit)).setText(s);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the SMS sent to the phone (the gateway's login takes ~5 s) and reads the code as its owner would. */
    private static String smsCode(String phone) throws Exception {
        // Takes the first delivered message, so each test may trigger only one SMS.
        StandIns.waitFor(() -> !StandIns.gateway.delivered().isEmpty());
        SmsGateway.Sms sms = StandIns.gateway.delivered().get(0);
        assertEquals(phone, sms.receiver);
        // The code is the four digits after 验证码为. If they are missing, the test fails and shows
        // the SMS text.
        Matcher m = Pattern.compile("验证码为(\\d{4})").matcher(sms.text);
        assertTrue(sms.text, m.find());
        return m.group(1);
    }

    /** Logs in through a fresh login screen; true when it opens MainActivity. */
    private static boolean logsIn(String user, String pass) throws Exception {
        // The token is removed first so an old token cannot satisfy the wait below.
        UtilPreferences.removeKey(RuntimeEnvironment.getApplication(), "token");
        ShadowToast.reset();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.editText_log, user);
        type(a, R.id.editText_logmi, pass);
        tap(a, R.id.button_log);
        // Waits for either outcome: a token on success, or any toast on failure.
        StandIns.waitFor(() -> pref("token") != null || ShadowToast.shownToastCount() > 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns true only when the login screen started MainActivity.
        return i != null && MainActivity.class.getName().equals(i.getComponent().getClassName());
    }
}
