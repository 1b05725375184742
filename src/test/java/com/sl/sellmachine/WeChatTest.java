package com.sl.sellmachine;

import static com.sl.sellmachine.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;
import com.sl.sellmachine.activity.LoginActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xr.gyqb.R;
import com.xr.gyqb.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** WeChat sign-in and phone binding from the login screen, through the WeChat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        WXAPIFactory.account = "wx" + System.nanoTime();
        WXAPIFactory.confirm = true;
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps the WeChat button; WeChat answers by starting the app's callback screen. */
    private void signIn() {
        click(R.id.wechat);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
    }

    private void click(int id) {
        AppTestSupport.click(activity.findViewById(id));
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void checkPhone(String phone, int nextPanel) throws Exception {
        waitFor(() -> shown(R.id.layout_checkphone));
        assertEquals("验证手机号", text(com.libra.R.id.title));
        ((EditText) activity.findViewById(R.id.etCheckPhone)).setText(phone);
        click(R.id.btnNext_checkphone);
        waitFor(() -> shown(nextPanel));
        assertFalse(shown(R.id.layout_checkphone));
    }

    @Test
    public void firstSignInBindsRegisteredPhoneWithCodeAndNextSignInIsImmediate() throws Exception {
        AppTestSupport.register("13700000001", "secret1");
        signIn();
        checkPhone("13700000001", R.id.include_getcode);
        click(R.id.btnGetCode_bind);
        waitFor(() -> "60秒".equals(text(R.id.btnGetCode_bind)));
        ((EditText) activity.findViewById(R.id.etAuthCode_bind)).setText(AppServer.codes.get("13700000001"));
        click(R.id.btnSure_bind);
        waitFor(activity::isFinishing);
        assertEquals(5, shadowOf(activity).getResultCode());

        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn();
        waitFor(activity::isFinishing);
        assertEquals(5, shadowOf(activity).getResultCode());
    }

    @Test
    public void unregisteredPhoneRegistersOnBindPanelWithCheckedNumber() throws Exception {
        signIn();
        checkPhone("13700000002", R.id.layout_reg);
        assertEquals("绑定手机号", text(com.libra.R.id.title));
        assertFalse(shown(R.id.regPhoneLine));
        click(R.id.btnGetCode_reg);
        waitFor(() -> AppServer.codes.containsKey("13700000002"));
        ((EditText) activity.findViewById(R.id.etAuthCode_reg)).setText(AppServer.codes.get("13700000002"));
        ((EditText) activity.findViewById(R.id.etPwd_reg)).setText("secret2");
        click(R.id.btnNext_reg);
        waitFor(activity::isFinishing);
        assertEquals(5, shadowOf(activity).getResultCode());
    }

    @Test
    public void backFromEachPanelGoesWhereDoBackSays() throws Exception {
        AppTestSupport.register("13700000003", "secret3");
        signIn();
        checkPhone("13700000003", R.id.include_getcode);
        click(R.id.backView);
        assertTrue(shown(R.id.layout_checkphone));
        assertFalse(shown(R.id.include_getcode));
        click(R.id.backView);
        assertTrue(shown(R.id.layout_login));
        assertEquals("登录", text(com.libra.R.id.title));

        signIn();
        checkPhone("13700000004", R.id.layout_reg);
        click(R.id.backView);
        assertTrue(shown(R.id.layout_login));
        assertFalse(shown(R.id.layout_reg));
        assertTrue(shown(com.libra.R.id.right));
        click(R.id.backView);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledSignInClosesProgressDialog() {
        WXAPIFactory.confirm = false;
        signIn();
        Dialog progress = ShadowDialog.getLatestDialog();
        AppTestSupport.idleFor(20);
        assertFalse(progress.isShowing());
        assertTrue(shown(R.id.layout_login));
    }
}
