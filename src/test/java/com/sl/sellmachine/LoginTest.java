/*
 * Robolectric tests that fill the login screen's fields and press its buttons against the local
 * AppServer, with a fresh LoginActivity from setUp. Accounts are registered through AppTestSupport
 * first, each test using its own phone number so the shared server keeps them apart. A successful
 * login is checked by the screen finishing with result code 5, the stored login flag and rows in
 * the local database.
 */
package com.sl.sellmachine;

import static com.sl.sellmachine.AppTestSupport.idleFor;
import static com.sl.sellmachine.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sl.sellmachine.activity.LoginActivity;
import com.sl.sellmachine.db.SQLiteDataBaseManager;
import com.sl.sellmachine.util.SPUtil;
import com.xr.gyqb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login and registration on the login screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        AppTestSupport.click(activity.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginWithButtonShowsProgressStoresLoginAndCloses() throws Exception {
        AppTestSupport.register("13800000001", "secret1");
        type(R.id.etPhone_login, "13800000001");
        // The phone field groups the digits 3-4-4 as they are typed.
        assertEquals("138 0000 0001", text(R.id.etPhone_login));
        type(R.id.etPwd_login, "secret1");
        // Clicks without idling, so the progress dialog is caught before the answer arrives.
        activity.findViewById(R.id.btnLogin).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Once the answer lands, the progress dialog closes, the success toast shows, and the
        // screen finishes with result 5.
        waitFor(activity::isFinishing);
        assertFalse(progress.isShowing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, shadowOf(activity).getResultCode());
        assertEquals(true, SPUtil.get("isLogin_", false));
        // The phone is stored without its grouping spaces, next to the password.
        assertEquals(1, new SQLiteDataBaseManager(activity).getReadableDatabase()
                .rawQuery("SELECT * FROM login WHERE phone = ? AND password = ?", new String[]{"13800000001", "secret1"}).getCount());
        assertNotNull(new SQLiteDataBaseManager(activity).getUserInfo2());
    }

    @Test
    public void keyboardActionOnPasswordLogsIn() throws Exception {
        AppTestSupport.register("13800000002", "secret2");
        type(R.id.etPhone_login, "13800000002");
        type(R.id.etPwd_login, "secret2");
        EditText password = activity.findViewById(R.id.etPwd_login);
        EditorInfo keyboard = new EditorInfo();
        // Asking for an input connection fills the EditorInfo with the field's configured action,
        // which is then fired as a keyboard would fire it.
        password.onCreateInputConnection(keyboard);
        password.onEditorAction(keyboard.actionId);
        waitFor(activity::isFinishing);
        assertEquals(5, shadowOf(activity).getResultCode());
        assertEquals(true, SPUtil.get("isLogin_", false));
    }

    @Test
    public void badInputPutsErrorOnItsFieldAndWrongPasswordToastsServerText() throws Exception {
        EditText phone = activity.findViewById(R.id.etPhone_login);
        EditText password = activity.findViewById(R.id.etPwd_login);
        // A number whose second digit is 2 is refused, and the error goes on the phone field.
        type(R.id.etPhone_login, "12345678901");
        type(R.id.etPwd_login, "secret1");
        click(R.id.btnLogin);
        assertEquals(activity.getString(R.string.shouji1_), String.valueOf(phone.getError()));
        // Five and seventeen characters are both refused, and the error moves to the password
        // field.
        for (String bad : new String[]{"12345", "12345678901234567"}) {
            phone.setError(null);
            type(R.id.etPhone_login, "13800000003");
            type(R.id.etPwd_login, bad);
            click(R.id.btnLogin);
            assertNull(phone.getError());
            assertEquals(activity.getString(R.string.pwd_), String.valueOf(password.getError()));
        }
        // No progress dialog appeared for any of these attempts.
        assertNull(ShadowDialog.getLatestDialog());

        AppTestSupport.register("13800000003", "secret3");
        // A registered number with the wrong password toasts the server's message, and the screen
        // stays open.
        type(R.id.etPwd_login, "secret4");
        click(R.id.btnLogin);
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerWithCodeThenLogInWithIt() throws Exception {
        // The register button swaps in the registration panel and its title.
        click(R.id.btnReg);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_reg).getVisibility());
        assertEquals("用户注册", text(com.libra.R.id.title));
        // An empty phone, then one starting with 2, each gets its own toast before any code is
        // sent.
        click(R.id.btnGetCode_reg);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.etPhone_reg, "23800000004");
        click(R.id.btnGetCode_reg);
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());

        type(R.id.etPhone_reg, "13800000004");
        click(R.id.btnGetCode_reg);
        // A valid number starts a 60-second countdown on the button, which stays unclickable until
        // it ends; 60000 ms of idling restores its label.
        waitFor(() -> "60秒".equals(text(R.id.btnGetCode_reg)));
        assertFalse(activity.findViewById(R.id.btnGetCode_reg).isClickable());
        idleFor(60000);
        assertEquals(activity.getString(R.string.getAuthCode), text(R.id.btnGetCode_reg));

        String code = appserver.AppServer.codes.get("13800000004");
        type(R.id.etPwd_reg, "secret4");
        // Any six digits other than the real code; the choice only avoids matching it.
        type(R.id.etAuthCode_reg, code.equals("000000") ? "111111" : "000000");
        click(R.id.btnNext_reg);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.etAuthCode_reg, code);
        click(R.id.btnNext_reg);
        // Success switches back to the login panel with the new phone grouped and the password
        // filled in.
        waitFor(() -> activity.findViewById(R.id.layout_login).getVisibility() == View.VISIBLE);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("138 0000 0004", text(R.id.etPhone_login));
        assertEquals("secret4", text(R.id.etPwd_login));

        click(R.id.btnLogin);
        waitFor(activity::isFinishing);
        assertEquals(5, shadowOf(activity).getResultCode());
    }
}
