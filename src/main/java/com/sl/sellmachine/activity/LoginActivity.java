/*
 * Runs one screen that switches between stacked panels for phone login, password recovery,
 * registration, profile completion and a WeChat sign-in that may require binding a phone number.
 * Clicks arrive in onClick, which validates the relevant fields in an attempt method and then
 * sends a request. Api calls report back through their own success and error lambdas, while
 * WebServiceUtil calls pass a numeric code that the Handler built in initHandler switches on.
 * Fields such as isBindMobile, Auth_Id and userInfo carry state between these steps. A successful
 * login stores the user locally, sets result code 5 and finishes the activity.
 */
package com.sl.sellmachine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sl.sellmachine.common.AppApplication;
import com.sl.sellmachine.data.DataHandle;
import com.sl.sellmachine.db.SQLiteDataBaseManager;
import com.sl.sellmachine.http.HttpResponseHandler;
import com.sl.sellmachine.http.OkHttpUtil;
import com.sl.sellmachine.http.WebServiceUtil;
import com.sl.sellmachine.http.retrofit.Api;
import com.sl.sellmachine.http.retrofit.Fault;
import com.sl.sellmachine.model.UserInfo;
import com.sl.sellmachine.ui.swipebacklayout.BaseSwipebackActivity;
import com.sl.sellmachine.util.LayoutUtil;
import com.sl.sellmachine.util.LogUtil;
import com.sl.sellmachine.util.MyAnimationUtil;
import com.sl.sellmachine.util.RegexUtil;
import com.sl.sellmachine.util.SPUtil;
import com.sl.sellmachine.util.StringUtil;
import com.sl.sellmachine.util.ToastUtil;
import com.sl.sellmachine.view.SwitchButton;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.xr.gyqb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 登录、找回、注册
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class LoginActivity extends BaseSwipebackActivity {

    @Bind(R.id.etPhone_login)
    EditText etPhone;
    @Bind(R.id.etPwd_login)
    EditText etPwd;
    @Bind(com.libra.R.id.title)
    TextView txtTitle;
    @Bind(R.id.backView)
    LinearLayout backView;
    @Bind(com.libra.R.id.left)
    TextView txtBack;
    @Bind(R.id.imgBack)
    ImageView imgBack;
    @Bind(com.libra.R.id.right)
    TextView txtToReg;
    /**
     * The four panels plus layoutCheckPhone and layoutGetCode are shown and hidden by animations.
     * doBack and the get-code callbacks read their visibility to tell which step is on screen.
     */
    @Bind(R.id.layout_login)
    RelativeLayout layoutLogin;//登录
    @Bind(R.id.layout_find)
    RelativeLayout layoutFindpwd;//找回
    @Bind(R.id.layout_reg)
    RelativeLayout layoutReg;//注册
    @Bind(R.id.layout_complete)
    RelativeLayout layoutComplete;//第三方登录完善资料
    //=========找回
    @Bind(R.id.etPhone_find)
    EditText etPhone_find;
    @Bind(R.id.etAuthCode_find)
    EditText etCode_find;
    @Bind(R.id.etPwd_find)
    EditText etPwd_find;
    @Bind(R.id.btnGetCode_find)
    TextView txtCode_find;
    @Bind(R.id.btn_find)
    Button btnFind_find;
    //=========注册
    @Bind(R.id.regPhoneLine)
    LinearLayout regPhoneLine;
    @Bind(R.id.etPhone_reg)
    EditText etPhone_reg;
    @Bind(R.id.etAuthCode_reg)
    EditText etCode_reg;
    @Bind(R.id.etPwd_reg)
    EditText etPwd_reg;
    @Bind(R.id.etInvite_reg)
    EditText etInvite_reg;
    @Bind(R.id.btnGetCode_reg)
    TextView txtCode_reg;
    @Bind(R.id.btnNext_reg)
    Button btnReg_reg;
    //=========完善资料
    @Bind(R.id.etNickname_complete)
    EditText etNickName_co;
    @Bind(R.id.txtSex_complete)
    TextView txtSex;
    @Bind(R.id.imgMale)
    ImageView imgMale;
    @Bind(R.id.imgFemale)
    ImageView imgFemale;
    /**
     * Its checked state drives sex and the male and female images, through the listener set in
     * initView.
     */
    @Bind(R.id.switchButton1)
    SwitchButton switchButton;
    @Bind(R.id.etAddress_complete)
    TextView txtAddress;
    @Bind(R.id.cityView)
    LinearLayout cityView;
    @Bind(R.id.btnOver_complete)
    Button btnOver_co;
    //==========验证手机号
    @Bind(R.id.layout_checkphone)
    RelativeLayout layoutCheckPhone;
    @Bind(R.id.etCheckPhone)
    EditText etCheckPhone;
    //==========验证码输入
    @Bind(R.id.include_getcode)
    RelativeLayout layoutGetCode;
    @Bind(R.id.etAuthCode_bind)
    EditText etAuthCodeBind;
    @Bind(R.id.btnGetCode_bind)
    TextView btnGetCodeBind;

    /**
     * Created at the end of onCreate. It is first used only from click and response callbacks,
     * which run after onCreate returns.
     */
    SQLiteDataBaseManager manager;
    /**
     * 0 for male and 1 for female, set by the switch listener and sent as Sex in reqComplete.
     */
    int sex = 0;//默认男
    HashMap<String, Object> map;
    /**
     * Scratch state shared by handler cases 114, 115 and 116, which each overwrite it with the
     * latest response before reading status, data and info.
     */
    JSONObject object;
    String content;
    /**
     * Set true by handler case 113 when the returned user id is 0, and reset to false by btnReg.
     * attemptReg reads it to choose between reqUserAuthBindMobile and reqReg.
     */
    private boolean isBindMobile;//是否需要验证手机，判断登录接口返回 用户id是否为空

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initView, which dereferences the bound fields. initHandler also
        // runs first, so handler exists before any request can report back.
        ButterKnife.bind(this);
        initHandler();
        initView();
        manager = new SQLiteDataBaseManager(this);
    }

    /**
     * Sets up the title bar, attaches phone-formatting watchers to the three phone fields, wires
     * the sex switch, and makes the password field's keyboard action submit the login.
     */
    void initView() {
        txtTitle.setText("登录");
        imgBack.setVisibility(View.VISIBLE);
        txtBack.setVisibility(View.VISIBLE);
        txtBack.setText(R.string.cancel);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Whatever refreshPhone does to the text, each phone is passed through
                // StringUtil.replaceBlank before validation or sending, so whitespace added while
                // typing never reaches RegexUtil or the server.
                StringUtil.refreshPhone(etPhone, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhone_find.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                StringUtil.refreshPhone(etPhone_find, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhone_reg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                StringUtil.refreshPhone(etPhone_reg, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        switchButton.setOnCheckChangedListener(new SwitchButton.OnOpenedListener() {
            @Override
            public void onChecked(View v, boolean isOpened) {
                LogUtil.i("" + isOpened);
                // Opened means female: sex becomes 1 and the female image is highlighted; closed
                // restores male with sex 0.
                if (isOpened) {
                    txtSex.setText("女");
                    sex = 1;
                    imgMale.setImageResource(R.mipmap.sex_male_2x);
                    imgFemale.setImageResource(R.mipmap.sex_female_on_2x);
                } else {
                    txtSex.setText("男");
                    sex = 0;
                    imgMale.setImageResource(R.mipmap.sex_male_on_2x);
                    imgFemale.setImageResource(R.mipmap.sex_female_2x);
                }
            }
        });

        // R.id.btnLogin is reused as the custom IME action id. The listener below compares against
        // the same value, so the keyboard action runs attemptLogin just as tapping the button
        // does.
        etPwd.setImeActionLabel(getString(R.string.dologin), R.id.btnLogin);
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == R.id.btnLogin) {
                    LogUtil.i("===login====");
                    attemptLogin();
                    // Returning true consumes the action; any other action id returns false and
                    // falls through to the default keyboard handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * These ids are the same ones the generated binder attaches debounced listeners to. Each click
     * is dispatched purely on the view id.
     */
    @OnClick({R.id.btn_find, R.id.backView, R.id.btnFind, R.id.btnReg, R.id.btnNext_reg, R.id.btnGetCode_find, R.id.btnGetCode_reg, R.id.btnGetCode_bind,
            R.id.btnLogin, R.id.btnOver_complete, R.id.btnSure_bind, R.id.btnNext_checkphone,
            R.id.layout_complete, R.id.layout_reg, R.id.layout_find, R.id.layout_login, R.id.wechat, R.id.qq,
            R.id.cityView, R.id.txtXieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                attemptLogin();
                break;
            case R.id.btnFind:
                ToastUtil.showShort("该功能暂未开放");
                break;
            case R.id.btnGetCode_find:
                attemptCode_find();
                break;
            case R.id.btnNext_checkphone:
                // Only emptiness is checked here; the number is not run through RegexUtil before
                // the lookup request.
                if (!StringUtil.isStringEmpty(etCheckPhone.getText().toString())) {
                    reqSearchUserByMobile(etCheckPhone.getText().toString());
                }
                break;
            case R.id.btnSure_bind:
                if (!StringUtil.isStringEmpty(etAuthCodeBind.getText().toString())) {
                    // Auth_Id was stored by handler case 113 when the WeChat login returned no
                    // user id.
                    reqUserWXBindMobileForApp(Auth_Id, etCheckPhone.getText().toString(), etAuthCodeBind.getText().toString());
                }
                break;
            case R.id.btnGetCode_bind:
                // The code is requested for whatever is in etCheckPhone, without the emptiness or
                // format checks that attemptCode_reg applies.
                reqCode(etCheckPhone.getText().toString());
                break;
            case R.id.btnGetCode_reg:
                attemptCode_reg();
                break;
            case R.id.btn_find:
                attemptFind();
                break;
            case R.id.btnOver_complete:
                // userInfo is assigned only in handler case 111, so this button depends on that
                // step having run first.
                reqComplete(userInfo.getUserID());
                break;
            case R.id.btnNext_reg:
                attemptReg();
                break;
            // Slides the login panel out and registration in, and clears isBindMobile so
            // attemptReg takes the plain registration path.
            case R.id.btnReg:
                MyAnimationUtil.animationLeftOut(layoutLogin);
                MyAnimationUtil.animationRightIn(layoutReg, 350);
                txtToReg.setVisibility(View.GONE);
                txtBack.setText(R.string.back);
                imgBack.setVisibility(View.VISIBLE);
                txtTitle.setText(R.string.yonghuzhuce);
                regPhoneLine.setVisibility(View.VISIBLE);
                isBindMobile = false;
                break;
            case R.id.wechat:
                WXLogin();
                break;
            case R.id.qq:
                break;
            // Taps on empty panel space land here and hide the soft keyboard.
            case R.id.layout_complete:
            case R.id.layout_reg:
            case R.id.layout_login:
            case R.id.layout_find:
                LogUtil.i("click");
                LayoutUtil.hideSoftInputBoard(this, txtTitle);
                break;
            case R.id.backView:
                doBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 carries the chosen city in the cityName extra. It is shown in txtAddress,
        // and reqComplete later sends it as CityName.
        if (requestCode == 7) {
            txtAddress.setText(data.getStringExtra("cityName"));
        }
    }

    /**
     * Checks panels in a fixed order: registration, code entry, phone check, recovery. The first
     * visible one is animated back, with its inputs cleared; if none is visible the activity
     * finishes. Because registration is checked first, backing out of the bind-by-registration
     * step returns straight to login rather than to the phone check.
     */
    private void doBack() {
        if (layoutReg.getVisibility() == View.VISIBLE) {
            MyAnimationUtil.animationLeftIn(layoutLogin, 350);
            MyAnimationUtil.animationRightOut(layoutReg, 350);
            txtToReg.setVisibility(View.VISIBLE);
            txtBack.setText(R.string.cancel);
            txtTitle.setText(R.string.dologin);
            //置空
            etPhone_reg.setText("");
            etCode_reg.setText("");
            etPwd_reg.setText("");
            etInvite_reg.setText("");
            etPhone.requestFocus();
        } else if (layoutGetCode.getVisibility() == View.VISIBLE) {
            MyAnimationUtil.animationLeftIn(layoutCheckPhone, 500);
            MyAnimationUtil.animationRightOut(layoutGetCode, 500);
            etAuthCodeBind.setText("");
        } else if (layoutCheckPhone.getVisibility() == View.VISIBLE) {
            MyAnimationUtil.animationLeftIn(layoutLogin, 350);
            MyAnimationUtil.animationRightOut(layoutCheckPhone, 350);
            txtToReg.setVisibility(View.VISIBLE);
            txtBack.setText(R.string.cancel);
            txtTitle.setText(R.string.dologin);
            //置空
            etPhone_reg.setText("");
            etCode_reg.setText("");
            etPwd_reg.setText("");
            etInvite_reg.setText("");
            etPhone.requestFocus();
        } else if (layoutFindpwd.getVisibility() == View.VISIBLE) {
            MyAnimationUtil.animationLeftIn(layoutLogin, 350);
            MyAnimationUtil.animationRightOut(layoutFindpwd, 350);
            txtToReg.setVisibility(View.VISIBLE);
            txtBack.setText(R.string.cancel);
            txtTitle.setText(R.string.dologin);
            //置空
            etPhone_find.setText("");
            etPwd_find.setText("");
            etCode_find.setText("");
            etPhone.requestFocus();
        } else
            finish();
    }

    /**
     * Routes the system back key through doBack, so it walks back through the panels before
     * closing the screen.
     */
    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Validates in order and stops at the first problem. For example, phone "138 0000 0000"
     * becomes "13800000000" after replaceBlank, and a 5-character password then fails
     * isPasswordValid, so etPwd gets the error and focus and no request is sent.
     */
    private void attemptLogin() {
        // Store values at the time of the login attempt.
        String phone = etPhone.getText().toString();
        phone = StringUtil.replaceBlank(phone);
        String password = etPwd.getText().toString();

        boolean cancel = false;
        View focusView = null;
        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobile(phone)) {
            etPhone.setError(getResources().getString(R.string.shouji1_));
            focusView = etPhone;
            cancel = true;
        } else
            // Check for a valid password.
            if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
                etPwd.setError(getResources().getString(R.string.pwd_));
                focusView = etPwd;
                cancel = true;
            }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            reqLogin(phone, password);
        }
    }

    /**
     * Unlike attemptLogin, no error text is set; an invalid number only moves focus to the
     * recovery phone field.
     */
    private void attemptCode_find() {
        String phone = etPhone_find.getText().toString();
        phone = StringUtil.replaceBlank(phone);
        boolean cancel = false;
        View focusView = null;
        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobile(phone)) {
            focusView = etPhone_find;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            reqCode(phone);
        }
    }

    private void attemptFind() {
        String phone = etPhone_find.getText().toString();
        phone = StringUtil.replaceBlank(phone);
        String code = etCode_find.getText().toString();
        String password = etPwd_find.getText().toString();

        boolean cancel = false;
        View focusView = null;
        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobile(phone)) {
            focusView = etPhone_find;
            cancel = true;
        } else
            // Check for a valid code and password.
            if (TextUtils.isEmpty(code) || !isCodeValid(code)) {
                focusView = etCode_find;
                cancel = true;
            } else if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
                focusView = etPwd_find;
                cancel = true;
            }

        if (cancel) {
            focusView.requestFocus();
        } else {
            reqFind(phone, password, code);
        }
    }

    private void attemptCode_reg() {
        // The phone field is chosen by the title text. Only the exact title "用户注册" reads
        // etPhone_reg; any other title, such as "绑定手机号" set by handler case 116, reads
        // etCheckPhone.
        String phone = txtTitle.getText().toString().equals("用户注册") ? etPhone_reg.getText().toString() : etCheckPhone.getText().toString();
        phone = StringUtil.replaceBlank(phone);

        boolean cancel = false;
        View focusView = null;
        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号");
            // Focus always goes to etPhone_reg, even when the number came from etCheckPhone.
            focusView = etPhone_reg;
            cancel = true;
        } else if (!RegexUtil.isMobile(phone)) {
            ToastUtil.showShort("手机号输入有误");
            focusView = etPhone_reg;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            reqCode(phone);
        }
    }

    private void attemptReg() {
        String phone = txtTitle.getText().toString().equals("用户注册") ? etPhone_reg.getText().toString() : etCheckPhone.getText().toString();
        phone = StringUtil.replaceBlank(phone);
        String code = etCode_reg.getText().toString();
        String password = etPwd_reg.getText().toString();

        boolean cancel = false;
        View focusView = null;
        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone) || !RegexUtil.isMobile(phone)) {
            focusView = etPhone_reg;
            cancel = true;
        } else
            // Check for a code and a valid password.
            if (TextUtils.isEmpty(code)) {
                focusView = etCode_reg;
                cancel = true;
            } else if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
                focusView = etPwd_reg;
                cancel = true;
            }

        if (cancel) {
            focusView.requestFocus();
        } else if (isBindMobile) {
            reqUserAuthBindMobile(Auth_Id, phone, password, code);
        } else {
            reqReg(phone, password, code);
        }
    }

    /**
     * True only for length exactly 6, so "123456" passes and "12345" fails.
     */
    private boolean isCodeValid(String password) {
        return password.length() == 6;
    }

    /**
     * Accepts lengths 6 through 16 inclusive: 6 and 16 pass, 5 and 17 fail.
     */
    private boolean isPasswordValid(String password) {
        return (password.length() >= 6) && (password.length() <= 16);
    }

    private static final int LOGIN_WHAT_INIT = 1;

    /**
     * Codes 8 to 13 cover the WeChat auth code and generic request states. Codes 107 to 116 are
     * the outcomes of specific requests, matching the numbers passed to WebServiceUtil.req or to
     * sendHandlerMessage.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //=====================================================微信授权返回code
                    case 8: {
                        // Closes the dialog opened in WXLogin, then builds the token URL from the
                        // auth code into the static get_access_token that WXGetAccessToken reads.
                        dismissProgressDialog();
                        weixinCode = (String) msg.obj;
                        get_access_token = getCodeRequest(weixinCode);
                        Thread thread = new Thread(downloadRun);
                        thread.start();
                        try {
                            // join makes this handler wait until the token and user-info requests
                            // in downloadRun have finished before it handles the next message.
                            thread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    //=====================================================网络请求
                    case 10://开始请求
                        // Skips showing a dialog for an activity that is already closing, which
                        // would fail to attach a window.
                        if (!isFinishing())
                            showProgressDialog(getString(R.string.sendpost));
                        break;
                    case 9://结束请求
                        dismissProgressDialog();
                        break;
                    case 11://请求失败
                        LogUtil.i("-------MSG_REQ_FAIL--------");
                        dismissProgressDialog();
                        ToastUtil.showShort(DataHandle.getIns().getMsg());
                        break;
                    case 12://请求超时
                        dismissProgressDialog();
                        ToastUtil.showShort(R.string.timeout);
                        break;
                    case 13:
                        // The toast appears only while the flag reads as disconnected, and the
                        // flag is then set back to true, so repeated messages do not repeat the
                        // toast until the flag is cleared again.
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            ToastUtil.showShort("网络已断开");
                        }
                        break;
                    /**登录成功*/
                    case 107:
                        LayoutUtil.hideSoftInputBoard(LoginActivity.this, txtTitle);
                        ToastUtil.showShort("登录成功");
                        SPUtil.put("isLogin_", true);

                        // Stores the phone and password from the login fields with blanks
                        // stripped, matching the values reqLogin sent.
                        new SQLiteDataBaseManager(LoginActivity.this).insertLoginInfo(new String[]{StringUtil.replaceBlank(etPhone.getText().toString()), StringUtil.replaceBlank(etPwd.getText().toString())});//保存到本地

                        // Result code 5 is what the calling activity receives on every successful
                        // login path in this class.
                        setResult(5);
                        finish();
                        break;
                    /**获取验证码*/
                    case 108:
                    // Picks the countdown for the visible panel: code entry uses timer_bind,
                    // recovery uses timer_findpwd, and anything else, including the registration
                    // panel reused for binding, uses timer_reg.
                    case 109:
                        ToastUtil.showShort("验证码短信发送成功，请注意查收");
                        if (layoutGetCode.getVisibility() == View.VISIBLE)
                            timer_bind.start();
                        else if (layoutFindpwd.getVisibility() == View.VISIBLE) {
                            timer_findpwd.start();
                        } else {
                            timer_reg.start();
                        }
                        break;
                    /**忘记密码*/
                    case 110:
                        LayoutUtil.hideSoftInputBoard(LoginActivity.this, txtTitle);
                        ToastUtil.showShort("登录成功");
                        SPUtil.put("isLogin_", true);

                        // Case 110 follows a password reset, so the stored credentials come from
                        // the recovery fields rather than the login fields.
                        new SQLiteDataBaseManager(LoginActivity.this).insertLoginInfo(new String[]{StringUtil.replaceBlank(etPhone_find.getText().toString()), StringUtil.replaceBlank(etPwd_find.getText().toString())});//保存到本地

                        setResult(5);
                        finish();
                        break;
                    /**注册*/
                    case 111:
                        dismissProgressDialog();
                        ToastUtil.showShort("用户注册成功");
                        // Keeps the new user so btnOver_complete can send its user id through
                        // reqComplete.
                        userInfo = DataHandle.getIns().getUserInfo();
                        timer_reg.cancel();
                        //动画
                        MyAnimationUtil.animationLeftOut(layoutReg);
                        MyAnimationUtil.animationRightIn(layoutLogin, 350);
                        txtTitle.setText("用户信息");
                        backView.setVisibility(View.GONE);
                        // Copies the registration credentials into the login fields, so the
                        // attemptLogin run by case 112 logs in with the new account.
                        etPhone.setText(etPhone_reg.getText().toString());
                        etPwd.setText(etPwd_reg.getText().toString());
                        // Removes any previously stored login before saving the new credentials,
                        // so only one login record is written here.
                        manager.deleteLoginInfo();
                        new SQLiteDataBaseManager(LoginActivity.this).insertLoginInfo(new String[]{StringUtil.replaceBlank(etPhone.getText().toString()), StringUtil.replaceBlank(etPwd.getText().toString())});//保存到本地
                        break;
                    /**补充资料*/
                    case 112:
                        // After the profile update succeeds, logs in with the credentials case 111
                        // placed in the login fields.
                        attemptLogin();
                        break;
                    /**第三方登录*/
                    case 113:
                        UserInfo info = DataHandle.getIns().getUserInfo();
                        info.setUserID(info.getUserID());
                        info.setHeadImgUrl(info.getWxheadimgurl());
                        info.setUserName(info.getWxnickname());
                        info.setSex(info.getWxsex());
                        setAliasAndTags(info);
                        // A non-zero user id means the WeChat account is already linked, so the
                        // user is saved and the screen closes. A zero id starts the phone-check
                        // step instead.
                        if (info.getUserID() != 0) {//直接登录
                            manager.insertUserInfo(info);
                            SPUtil.put("isLogin_", true);
                            setResult(5);
                            finish();

                        } else {//需要绑定手机号
                            isBindMobile = true;
                            // Kept for the later bind requests, which send it as authid.
                            LoginActivity.this.Auth_Id = info.getAuthId();
                            layoutLogin.setVisibility(View.GONE);
                            layoutCheckPhone.setVisibility(View.VISIBLE);
                            txtToReg.setVisibility(View.GONE);
                            txtBack.setText(R.string.back);
                            imgBack.setVisibility(View.VISIBLE);
                            txtTitle.setText("验证手机号");
                        }
                        break;
                    /**获取验证手机号*/
                    case 116:
                        content = DataHandle.getIns().getMsg();
                        object = JSON.parseObject(content);
                        // Status 1 means the lookup succeeded; any other status shows the server's
                        // info text and leaves the phone-check panel in place.
                        if (object.getInteger("status") == 1) {
                            String data = object.getString("data");
                            // A non-empty data value leads to code-only binding, reported by case
                            // 114. Empty data reuses the registration panel to create and bind an
                            // account, reported by case 115.
                            if (!StringUtil.isStringEmpty(data)) {//需要补充验证码
                                MyAnimationUtil.animationLeftOut(layoutCheckPhone, 500);
                                MyAnimationUtil.animationRightIn(layoutGetCode, 500);
                            } else {//跳转到注册页面
                                MyAnimationUtil.animationLeftOut(layoutCheckPhone, 500);
                                MyAnimationUtil.animationRightIn(layoutReg, 350);
                                // The new title "绑定手机号" is not "用户注册", so attemptCode_reg and
                                // attemptReg read the number from etCheckPhone while this panel is
                                // shown.
                                btnReg_reg.setText("确   定");
                                txtTitle.setText("绑定手机号");
                                regPhoneLine.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showShort(object.getString("info"));
                        }
                        break;
                    /**登录验证码验证*/
                    case 114:
                        content = DataHandle.getIns().getMsg();
                        object = JSON.parseObject(content);
                        if (object.getInteger("status") == 1) {
                            String data = object.getString("data");
                            // data holds a JSON user object, parsed into UserInfo and stored
                            // before the login flag is set.
                            UserInfo info0 = JSON.parseObject(data, UserInfo.class);
                            manager.insertUserInfo(info0);
                            ToastUtil.showShort("登录成功");
                            SPUtil.put("isLogin_", true);

                            setResult(5);
                            finish();
                        } else {
                            ToastUtil.showShort(object.getString("info"));
                        }
                        break;
                    /**注册验证码验证*/
                    case 115:
                        content = DataHandle.getIns().getMsg();
                        object = JSON.parseObject(content);
                        if (object.getInteger("status") == 1) {
                            String data = object.getString("data");
                            // Same handling as case 114, for an account that was created and bound
                            // in one step.
                            UserInfo info0 = JSON.parseObject(data, UserInfo.class);
                            manager.insertUserInfo(info0);
                            ToastUtil.showShort("登录成功");
                            SPUtil.put("isLogin_", true);
                            setResult(5);
                            finish();
                        } else {
                            ToastUtil.showShort(object.getString("info"));
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Zero until case 113 assigns it; sent as authid by both bind requests.
     */
    private int Auth_Id;//用户user与授权登陆之间的关联ID
    private UserInfo userInfo;

    /**
     * 登录
     *
     * @param phone
     * @param password
     */
    private void reqLogin(String phone, String password) {
        // The dialog is dismissed on both branches. On success the stored login record is replaced
        // by the returned user and DataHandle is updated before message 107 saves the credentials
        // and closes the screen.
        showProgressDialog("");
        new Api().login(phone, password).subscribe(user -> {

            dismissProgressDialog();
            ToastUtil.showShort(DataHandle.getIns().getMsg());
            manager.deleteLoginInfo();
            manager.insertUserInfo2(user);

            DataHandle.getIns().setUser(user);
            sendHandlerMessage(107, null);
        }, throwable -> {
            dismissProgressDialog();
            ToastUtil.showShort(DataHandle.getIns().getMsg());
            LogUtil.i("update_throw:" + throwable.getLocalizedMessage());
            // Errors only toast the current DataHandle message and log; the form stays as it was
            // for another attempt.
            if (throwable instanceof Fault) {
            }
        });
    }

    private void setAliasAndTags(UserInfo userInfo) {
    }

    /**
     * Every code request sends type "1", whichever panel asked for it. The success branch starts
     * the same panel-specific countdown as handler case 108/109.
     */
    private void reqCode(String phone) {
        new Api().getcode(phone,"1").subscribe(u->{
            ToastUtil.showShort("验证码短信发送成功，请注意查收");
            if (layoutGetCode.getVisibility() == View.VISIBLE)
                timer_bind.start();
            else if (layoutFindpwd.getVisibility() == View.VISIBLE) {
                timer_findpwd.start();
            } else {
                timer_reg.start();
            }
        },throwable -> {
            ToastUtil.showShort(DataHandle.getIns().getMsg());
            LogUtil.i("update_throw:" + throwable.getLocalizedMessage());
            if (throwable instanceof Fault) {
            }
        });
    }

    /**
     * Goes through WebServiceUtil with code 110, which stores the recovery credentials and
     * finishes the screen.
     */
    private void reqFind(String phone, String password, String code) {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        map.put("mobile", phone);
        map.put("password", password);
        map.put("validcode", code);
        showProgressDialog("加载中...");
        WebServiceUtil.req("UpdatePasswordByValidCode", map, this, 110, true);
    }

    /**
     * On success the countdown is cancelled and doBack returns to login, clearing the registration
     * fields. phone and password are method parameters, so they are still available to fill the
     * login fields after that clear.
     */
    private void reqReg(String phone, String password, String code) {
        showProgressDialog("");
        new Api().register(phone,password,code).subscribe((Object o) -> {

            dismissProgressDialog();
            timer_reg.cancel();
            ToastUtil.showShort(DataHandle.getIns().getMsg());
            doBack();
            etPhone.setText(phone);
            etPwd.setText(password);
        }, throwable -> {
            dismissProgressDialog();
            ToastUtil.showShort(DataHandle.getIns().getMsg());
            LogUtil.i("update_throw:" + throwable.getLocalizedMessage());
            if (throwable instanceof Fault) {
            }
        });
    }

    /**
     * Requires a nickname before sending. The update is reported with code 112, which then logs in
     * with the login fields. DistrictName is always sent empty.
     */
    private void reqComplete(int uid) {
        if (StringUtil.isStringEmpty(etNickName_co.getText().toString())) {
            etNickName_co.setFocusable(true);
            etNickName_co.requestFocus();
            ToastUtil.showShort("昵称不能为空");
            return;
        }
        HashMap<Object, Object> map = new HashMap<>();
        map.put("UserID", uid);
        map.put("UserName", etNickName_co.getText().toString());
        map.put("Sex", sex);
        map.put("CityName", txtAddress.getText().toString());
        map.put("DistrictName", "");
        WebServiceUtil.req("UpdateUser", map, this, 112, false);
    }

    //========================================================
    //========================倒计时====================
    //=====================================================
    private CountDownTimer timer_findpwd = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isBtnCanClick(txtCode_find, false);
            txtCode_find.setPadding(50, 20, 50, 20);
            txtCode_find.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            isBtnCanClick(txtCode_find, true);
            txtCode_find.setPadding(20, 20, 20, 20);
            txtCode_find.setText(R.string.getAuthCode);
        }
    };//获取验证码倒计时
    private CountDownTimer timer_reg = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isBtnCanClick(txtCode_reg, false);
            txtCode_reg.setPadding(50, 20, 50, 20);
            txtCode_reg.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            isBtnCanClick(txtCode_reg, true);
            txtCode_reg.setPadding(20, 20, 20, 20);
            txtCode_reg.setText(R.string.getAuthCode);
        }
    };//获取验证码倒计时

    /**
     * Disabling grays the background and blocks clicks. Enabling restores the blue background and
     * moves focus to the view. All three countdowns use this for their buttons.
     */
    private void isBtnCanClick(View v, boolean canClick) {
        if (canClick) {
            v.requestFocus();
            v.setBackgroundResource(com.libra.R.color.blue);
        } else {
            v.setBackgroundResource(R.color.gray10);
        }
        v.setClickable(canClick);
    }

    //========================================================
    //========================验证码登录====================
    //=====================================================
    private CountDownTimer timer_bind = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isBtnCanClick(btnGetCodeBind, false);
            btnGetCodeBind.setPadding(50, 20, 50, 20);
            btnGetCodeBind.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            isBtnCanClick(btnGetCodeBind, true);
            btnGetCodeBind.setPadding(20, 20, 20, 20);
            btnGetCodeBind.setText(R.string.getAuthCode);
        }
    };//获取验证码倒计时

    /**
     * Reported with code 116, which decides between code-only binding and bind-by-registration.
     */
    private void reqSearchUserByMobile(String phone) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("mobile", phone);
        WebServiceUtil.req("SearchUserByMobile", map, this, 116, false);
    }

    /**
     * Reported with code 114; binds the phone to the WeChat identity held in authId.
     */
    private void reqUserWXBindMobileForApp(int authId, String phone, String vCode) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("authid", authId);
        map.put("mobile", phone);
        map.put("validcode", vCode);
        WebServiceUtil.req("UserWXBindMobileForApp", map, this, 114, false);
    }

    /**
     * Reported with code 115; creates a password-protected account for the phone and links it to
     * authId in one call.
     */
    private void reqUserAuthBindMobile(int authId, String phone, String pwd, String vCode) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("authid", authId);
        map.put("mobile", phone);
        map.put("validcode", vCode);
        map.put("password", pwd);
        WebServiceUtil.req("UserAuthBindMobile", map, this, 115, false);
    }

    //========================================================
    //========================微信登录====================
    //=====================================================

    private String weixinCode;
    /**
     * Static, so its value outlives the activity. It is set in handler case 8 and read by
     * WXGetAccessToken on the worker thread that case starts.
     */
    private static String get_access_token = "";
    /**
     * Templates whose uppercase placeholders are replaced by getCodeRequest and getUserInfo. The
     * lowercase parameter names next to them are left untouched, since String.replace is
     * case-sensitive.
     */
    public static String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    public static String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";


    /**
     * Asks the WeChat SDK registered in AppApplication for an authorization. The progress dialog
     * stays up until handler case 8 dismisses it.
     */
    private void WXLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        showProgressDialog("加载中");
        AppApplication.WXapi.sendReq(req);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics needs matching onResume and onPause calls to time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Substitutes each placeholder with its URL-encoded value, so a code such as "a/b" is inserted
     * as "a%2Fb".
     */
    public static String getCodeRequest(String code) {

        String result = null;

        result = GetCodeRequest.replace("APPID",
                urlEncodeUTF8("YOUR_WX_APP_ID"));

        result = result.replace("SECRET",

                urlEncodeUTF8("YOUR_WX_APP_SECRET"));

        result = result.replace("CODE",

                urlEncodeUTF8(code));

        return result;
    }

    /**
     * Builds the user-info URL from a token and openid, both URL-encoded.
     */
    public static String getUserInfo(String access_token, String openid) {

        String result = null;

        result = GetUserInfo.replace("ACCESS_TOKEN",

                urlEncodeUTF8(access_token));

        result = result.replace("OPENID",

                urlEncodeUTF8(openid));

        return result;
    }

    /**
     * If encoding throws, the exception is printed and the input is returned unencoded.
     */
    public static String urlEncodeUTF8(String str) {

        String result = str;

        try {

            result = URLEncoder.encode(str, "UTF-8");

        } catch (Exception e) {

            e.printStackTrace();

        }

        return result;

    }

    /**
     * 获取access_token
     *
     */
    private void getAccessToken() {

        // Asynchronous variant using OkHttpUtil: it parses openid and access_token from the token
        // response and builds the user-info URL from them. A missing field raises an exception
        // that the JSONException catch does not cover.
        OkHttpUtil.request_wx(get_access_token, new HttpResponseHandler() {

            @Override
            public void onSuccess(String result) {
                LogUtil.i("----onSuccess----");
                try {
                    JSONObject jsonObject = JSON.parseObject(result);

                    String openid = jsonObject.getString("openid").trim();
                    String access_token = jsonObject.getString("access_token").trim();
                    LoginActivity.getUserInfo(access_token, openid);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });

    }

    /**
     * Runs on the worker thread started in handler case 8. It fetches the token synchronously,
     * then either reports failure on the UI thread or goes on to fetch the user's profile.
     */
    private void WXGetAccessToken() {
        HttpClient get_access_token_httpClient = new DefaultHttpClient();

        String access_token = "";
        String openid = "";
        try {
            HttpGet getMethod = new HttpGet(get_access_token);
            HttpResponse response = get_access_token_httpClient.execute(getMethod);
            // Only a 200 response is parsed. Any other status leaves both values empty, which
            // leads to the failure toast below.
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream is = response.getEntity().getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuffer sb = new StringBuffer();
                String str = null;

                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                is.close();
                String json = sb.toString();
                JSONObject obj = JSON.parseObject(json);
                access_token = obj.getString("access_token");
                openid = obj.getString("openid");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty token or openid, whether from an error status or a response lacking those keys,
        // ends the flow. runOnUiThread is needed because this code is off the main thread.
        if (StringUtil.isStringEmpty(access_token) || StringUtil.isStringEmpty(openid)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showShort("登录失败");
                }
            });
        } else {
            //获取微信用户资料，然后给程序接口授权
            String get_user_info_url = getUserInfo(access_token, openid);
            WXGetUserInfo(get_user_info_url);
        }
    }

    /**
     * Fetches the WeChat profile and copies it into a new UserInfo for reqUserAuthLogin. Every
     * path that does not reach the return, such as a non-200 status or any exception, ends in the
     * failure toast.
     */
    private void WXGetUserInfo(String get_user_info_url) {
        HttpClient get_user_info_httpClient = new DefaultHttpClient();
        UserInfo lr = new UserInfo();
        try {
            HttpGet getMethod = new HttpGet(get_user_info_url);
            HttpResponse response = get_user_info_httpClient
                    .execute(getMethod); // 执行GET方法
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream is = response.getEntity().getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuffer sb = new StringBuffer();
                String str = null;

                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                is.close();
                String json = sb.toString();
                LogUtil.i("get_user_info_url result:" + json);
                JSONObject obj = JSON.parseObject(json);

                lr.setWxopenid(obj.getString("openid"));
                lr.setUserName(obj.getString("nickname"));
                lr.setHeadImgUrl(obj.getString("headimgurl"));
                lr.setWxprovince(obj.getString("province"));
                lr.setWxcity(obj.getString("city"));
                lr.setWxcounty(obj.getString("country"));
                // A sex value of 1 stays 1; any other number, such as 0 or 2, becomes 0. A missing
                // sex field makes getInteger return null, and the unboxing exception is caught by
                // the final catch.
                lr.setSex(obj.getInteger("sex") == 1 ? 1 : 0);
                reqUserAuthLogin(lr);
                // Returning here skips the failure toast that follows the try block.
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> ToastUtil.showShort("登录失败"));
    }

    /**
     * Sends the profile fields to UserAuthLogin with code 113. groupid is always 0 and sex uses
     * the 0/1 value from WXGetUserInfo.
     */
    private void reqUserAuthLogin(UserInfo info) {
        HashMap<Object, Object> map = new HashMap<>();
        //授权登录
        map.put("nickname", info.getUserName());
        map.put("groupid", 0);
        map.put("sex", info.getSex());
        map.put("headimgurl", info.getHeadImgUrl());
        map.put("openid", info.getWxopenid());
        map.put("province", info.getWxprovince());
        map.put("city", info.getWxcity());
        map.put("country", info.getWxcounty());
        WebServiceUtil.req("UserAuthLogin", map, this, 113, false);
    }


    /**
     * Started on a new thread by handler case 8, so WXGetAccessToken and the requests it chains to
     * run off the UI thread.
     */
    public Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
            WXGetAccessToken();
        }
    };
}
