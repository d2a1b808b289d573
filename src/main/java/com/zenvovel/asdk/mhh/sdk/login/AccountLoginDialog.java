/*
 * Shows the SDK login dialog, which switches between a phone-plus-SMS-code page and an
 * account-plus-password page, and also offers one-tap tourist login. initView binds the views and
 * sends the clicks of its buttons and links through one shared listener. It then picks the
 * starting page from the last saved user record. The loginType field is set only by showPhonePage
 * and showAccountPage, and it decides which login method onLogin runs. A successful login
 * dismisses the dialog, and dismiss also cancels any running SMS countdown.
 */
package com.zenvovel.asdk.mhh.sdk.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenvovel.asdk.mhh.api.common.MhhAppCache;
import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;
import com.zenvovel.asdk.mhh.sdk.agreement.PrivacyAgreementActivity;
import com.zenvovel.asdk.mhh.sdk.agreement.UserAgreementActivity;
import com.zenvovel.asdk.mhh.sdk.base.BaseDialog;
import com.zenvovel.asdk.mhh.sdk.common.InputVerify;
import com.zenvovel.asdk.mhh.sdk.common.MhhLoadingDialog;
import com.zenvovel.asdk.mhh.sdk.common.SmsCodeTimer;
import com.zenvovel.asdk.mhh.sdk.customview.ClearEditText;
import com.zenvovel.asdk.mhh.sdk.db.UserDao;
import com.zenvovel.asdk.mhh.sdk.db.UserListDao;
import com.zenvovel.asdk.mhh.sdk.net.MhhNetHelper;
import com.zenvovel.asdk.mhh.sdk.net.MhhUrlHelper;
import com.zenvovel.asdk.mhh.sdk.net.bundle.LoginBundle;
import com.zenvovel.asdk.mhh.sdk.net.bundle.SmsCodeBundle;
import com.zenvovel.asdk.mhh.sdk.net.callback.BaseCallback;
import com.zenvovel.asdk.mhh.sdk.net.callback.LoginCallback;
import com.zenvovel.asdk.mhh.sdk.net.callback.TouristLoginCallback;
import com.zenvovel.asdk.mhh.sdk.register.EmailRegisterDialog;
import com.zenvovel.asdk.mhh.sdk.user.UserCenterDialog;
import com.zenvovel.asdk.mhh.util.MhhLog;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.mhh.util.MhhToast;
import com.zenvovel.asdk.mhh.util.SDKUtil;

/**
 * 登录界面的提示框
 */

public class AccountLoginDialog extends BaseDialog {
    private Activity activity;
    /**
     * Values stored in loginType, which onLogin compares against to choose the SMS flow or the
     * password flow.
     */
    private static final int LOGIN_TYPE_ACCOUNT = 0;
    private static final int LOGIN_TYPE_PHONE = 1;
    private TextView titleTv;
    private TextView forgetPwdTv;
    private TextView getSmsCodeTv; //获取验证码
    private TextView registerTv;
    private TextView userAgreementTv;
    private TextView privacyAgreementTv;
    private Button loginBtn;
    private LinearLayout phoneArea;
    private LinearLayout accountArea;
    private LinearLayout phoneLoginType;
    private LinearLayout accountLoginType;
    private LinearLayout oneKeyLoginType;
    private RelativeLayout phoneRl;
    private RelativeLayout accountRl;
    private ClearEditText phoneNumEt;
    private ClearEditText accountEt;
    private ClearEditText pwdEt;
    private ClearEditText smsCodeEt;
    private ImageView historyPhoneIv;
    private ImageView historyAccountIv;
    private ToggleButton pwdStatus;
    /**
     * A new timer is created on each successful SMS code request; dismiss cancels it and clears
     * this reference.
     */
    private SmsCodeTimer smsCodeTimer;
    /**
     * -1 matches neither constant, so onLogin does nothing until showPhonePage or showAccountPage
     * has run. initAccountInfo, called from initView, always calls one of them.
     */
    private int loginType = -1;

    /**
     * One listener serves all the clickable views by comparing the clicked view's id with each
     * field's id, so every field must be bound in initView before any click arrives.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeat taps, as judged by SDKUtil.isFastClick, are dropped, so a double tap
            // cannot send two requests or open two dialogs.
            if (SDKUtil.isFastClick()) return;
            int id = v.getId();
            if (id == forgetPwdTv.getId()) {
                onForgetPwd();
            } else if (id == getSmsCodeTv.getId()) {
                getSmsCode();
            } else if (id == registerTv.getId()) {
                onRegister();
            } else if (id == userAgreementTv.getId()) {
                onUserAgreement();
            } else if (id == privacyAgreementTv.getId()) {
                onPrivacyAgreement();
            } else if (id == loginBtn.getId()) {
                onLogin();
            } else if (id == phoneLoginType.getId()) {
                onPhoneLoginType();
            } else if (id == accountLoginType.getId()) {
                onAccountLoginType();
            } else if (id == oneKeyLoginType.getId()) {
                onOneKeyTypeLogin();
            } else if (id == historyPhoneIv.getId()) {
                onHistoryPhone();
            } else if (id == historyAccountIv.getId()) {
                onHistoryAccount();
            }
        }
    };

    public AccountLoginDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getLayout() {
        // The layout and all view ids are resolved by name at runtime through MhhResUtil.
        return MhhResUtil.getResId("mhh_dialog_login", "layout");
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        titleTv = findViewById(MhhResUtil.getResId("mhh_dialog_login_title_tv", "id"));
        forgetPwdTv = findViewById(MhhResUtil.getResId("mhh_dialog_login_forgot_pwd_tv", "id"));
        getSmsCodeTv = findViewById(MhhResUtil.getResId("mhh_dialog_login_get_sms_code_tv", "id"));
        registerTv = findViewById(MhhResUtil.getResId("mhh_dialog_login_register_tv", "id"));
        userAgreementTv = findViewById(MhhResUtil.getResId("mhh_dialog_login_user_agreement_tv", "id"));
        privacyAgreementTv = findViewById(MhhResUtil.getResId("mhh_dialog_login_privacy_agreement_tv", "id"));
        loginBtn = findViewById(MhhResUtil.getResId("mhh_dialog_login_btn", "id"));
        phoneArea = findViewById(MhhResUtil.getResId("mhh_dialog_login_type_phone_area", "id"));
        accountArea = findViewById(MhhResUtil.getResId("mhh_dialog_login_type_account_area", "id"));
        phoneLoginType = findViewById(MhhResUtil.getResId("mhh_dialog_login_type_phone", "id"));
        accountLoginType = findViewById(MhhResUtil.getResId("mhh_dialog_login_type_account", "id"));
        oneKeyLoginType = findViewById(MhhResUtil.getResId("mhh_dialog_login_type_one_key", "id"));
        phoneRl = findViewById(MhhResUtil.getResId("mhh_dialog_login_phone", "id"));
        accountRl = findViewById(MhhResUtil.getResId("mhh_dialog_login_account", "id"));
        phoneNumEt = findViewById(MhhResUtil.getResId("mhh_dialog_login_phone_num_et", "id"));
        accountEt = findViewById(MhhResUtil.getResId("mhh_dialog_login_account_et", "id"));
        pwdEt = findViewById(MhhResUtil.getResId("mhh_dialog_login_pwd_et", "id"));
        smsCodeEt = findViewById(MhhResUtil.getResId("mhh_dialog_login_sms_code_et", "id"));
        historyPhoneIv = findViewById(MhhResUtil.getResId("mhh_dialog_login_history_phone_iv", "id"));
        historyAccountIv = findViewById(MhhResUtil.getResId("mhh_dialog_login_history_account_iv", "id"));
        // Every lookup must find its view, because the listener wiring below calls methods on each
        // result and would throw a NullPointerException on a null.
        pwdStatus = findViewById(MhhResUtil.getResId("mhh_dialog_login_pwd_status_tb", "id"));

        forgetPwdTv.setOnClickListener(clickListener);
        getSmsCodeTv.setOnClickListener(clickListener);
        registerTv.setOnClickListener(clickListener);
        userAgreementTv.setOnClickListener(clickListener);
        privacyAgreementTv.setOnClickListener(clickListener);
        loginBtn.setOnClickListener(clickListener);
        phoneLoginType.setOnClickListener(clickListener);
        accountLoginType.setOnClickListener(clickListener);
        oneKeyLoginType.setOnClickListener(clickListener);
        historyPhoneIv.setOnClickListener(clickListener);
        historyAccountIv.setOnClickListener(clickListener);
        // Checked shows the password as plain text; unchecked masks it again.
        pwdStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // These run after the views are bound because both write into them; initAccountInfo also
        // sets loginType through the page it shows.
        initChannel();
        initAccountInfo();
    }

    /**
     * 进入用户协议页面
     */
    private void onUserAgreement() {
        activity.startActivity(new Intent(activity, UserAgreementActivity.class));
    }

    /**
     * 进入隐私协议页面
     */
    private void onPrivacyAgreement() {
        activity.startActivity(new Intent(activity, PrivacyAgreementActivity.class));
    }

    /**
     * 渠道初始化
     */
    private void initChannel() {
        // For this one channel value the title loses its compound icons and gets fixed text; any
        // other channel keeps the title from the layout.
        if ("ziyao".equals(MhhAppCache.getInstance().getChannel())) {
            titleTv.setCompoundDrawables(null, null, null, null);
            titleTv.setText("示例科技");
        }
    }

    /**
     * 初始化账号信息
     */
    private void initAccountInfo() {
        // Picks the starting page from the single saved user record. With an account and a
        // password, the account page opens with both fields filled. With an account, no password
        // and a number that passes isCellphone, the phone page opens with the number filled. With
        // any other account and no password, the account page opens with only the account filled.
        // With no account, the empty phone page opens.
        UserDao dao = UserDao.getInstance(activity);
        UserDao.User user = dao.query();
        if (TextUtils.isEmpty(user.account)) {  //用户没有登录过
            showPhonePage();
        } else if (!TextUtils.isEmpty(user.password)) { //说明上次登录是账号密码登录
            accountEt.setText(user.account);
            pwdEt.setText(user.password);
            showAccountPage();
        } else if (SDKUtil.isCellphone(user.account)) { //上次是手机号登录
            phoneNumEt.setText(user.account);
            showPhonePage();
        } else {
            accountEt.setText(user.account);
            showAccountPage();
        }
    }

    /**
     * Opens the find-password page and closes this dialog. When that page is dismissed, a fresh
     * AccountLoginDialog is shown, so its fields are rebuilt from saved data and not from what was
     * typed here.
     */
    private void onForgetPwd() {
        UserCenterDialog userCenterDialog = new UserCenterDialog(activity, MhhUrlHelper.getInstance().getFindPwd());
        userCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new AccountLoginDialog(activity).show();
            }
        });
        userCenterDialog.show();
        dismiss();
    }

    /**
     * 一键登录
     */
    private void onOneKeyTypeLogin() {
        // Tourist login takes two steps: touristLogin returns a LoginBundle, which gets this
        // dialog's callback attached and is then passed to login. A failure at either step ends in
        // onTouristFail, and the dialog closes only when the second step succeeds.
        MhhNetHelper.touristLogin(new TouristLoginCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                onTouristFail(code, errorMessage);
            }

            @Override
            public void onSuccess(LoginBundle bundle) {
                bundle.setLoginCallback(new LoginCallback() {
                    @Override
                    public void onFailure(int code, String errorMessage) {
                        onTouristFail(code, errorMessage);
                    }

                    @Override
                    public void onSuccess(MhhUserInfo userInfo) {
                        dismiss();
                    }
                });
                MhhNetHelper.login(bundle);
            }
        });
    }

    private void onTouristFail(int code, String errorMessage) {
        MhhLog.d("游客登录失败,code:" + code + ",errorMessage" + errorMessage);
        // Uses the main-thread toast variant, like the other network callbacks here; the direct
        // input checks use plain updateText instead.
        MhhToast.updateTextOnMainThread("登录失败:" + errorMessage, Toast.LENGTH_SHORT);
    }

    /**
     * 点击登录，进入对应的登录方法
     */

    public void onLogin(){
        // Any other value, including the initial -1, is ignored.
        if(loginType == LOGIN_TYPE_PHONE){
            onPhoneLogin();
        }else if(loginType == LOGIN_TYPE_ACCOUNT){
            onAccountLogin();
        }
    }

    /**
     *
     * 手机号登录
     */

    public void onPhoneLogin(){
        // Input is trimmed before the empty checks, so input made only of spaces counts as empty.
        String account = phoneNumEt.getText().toString().trim();
        String smsCode = smsCodeEt.getText().toString().trim();
        if(TextUtils.isEmpty(account)){
            MhhToast.updateText("请输入手机号", Toast.LENGTH_SHORT);
        }else if(TextUtils.isEmpty(smsCode)){
            MhhLog.printD("smsCode 为空");
            MhhToast.updateText("请输入验证码", Toast.LENGTH_SHORT);
        }else {
            // The loading dialog is requested through the builder's createLoadingDialog, and the
            // request goes out through smsLogin.
            LoginBundle loginBundle = new LoginBundle.Builder()//登录参数构造
                    .account(account)
                    .smsCode(smsCode)
                    .loginCallback(new LoginCallback() {
                        @Override
                        public void onFailure(int code, String errorMessage) {
                            MhhToast.updateTextOnMainThread("登陆失败:" + errorMessage, Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onSuccess(MhhUserInfo userInfo) {
                            // Closing on success goes through the overridden dismiss, which also
                            // stops the SMS countdown.
                            AccountLoginDialog.this.dismiss();
                        }
                    })
                    .createLoadingDialog()
                    .build();
            MhhNetHelper.smsLogin(loginBundle);//请求smslogin接口
        }
    }

    /**
     * 账号密码登录
     */

    public void onAccountLogin(){
        // The checks run in order: empty account, empty password, then password format. Only the
        // first one that fails is reported.
        String account = accountEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        if(TextUtils.isEmpty(account)){
            MhhToast.updateText("请输入账号", Toast.LENGTH_SHORT);
        }else if(TextUtils.isEmpty(pwd)){
            MhhToast.updateText("请输入密码", Toast.LENGTH_SHORT);
        }else if(!InputVerify.pwd(pwdEt.getText().toString())){
            MhhToast.updateText("请输入6-16为的密码", Toast.LENGTH_SHORT);
        }else {
            LoginBundle loginBundle = new LoginBundle.Builder()
                    .account(account)
                    .pwd(pwd)
                    .loginCallback(new LoginCallback() {
                        @Override
                        public void onFailure(int code, String errorMessage) {
                            MhhToast.updateTextOnMainThread("登陆失败:" + errorMessage, Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onSuccess(MhhUserInfo userInfo) {
                            AccountLoginDialog.this.dismiss();
                        }
                    })
                    .build();
                // This password path goes through loginWithLoading, while the SMS path asks the
                // builder for a loading dialog instead.
                MhhNetHelper.loginWithLoading(loginBundle);
        }
    }

    /**
     * 注册页面
     */
    private void onRegister() {
        // This dialog closes before the email registration dialog opens, and nothing here reopens
        // it afterwards.
        dismiss();
        new EmailRegisterDialog(activity).show();
    }

    /**
     *获取历史账号
     */

    private void onHistoryAccount(){
        // Lists saved accounts of all types, anchored to accountRl, and passes the current account
        // text. Picking one overwrites both the account and password fields.
        HistoryAccountHelper.showAccount(activity, HistoryAccountHelper.ACCOUNT_TYPE_ALL, getAccountText(), accountRl, new HistoryAccountAdapter.Listener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onSelected(UserListDao.User user) {
                accountEt.setText(user.account);
                pwdEt.setText(user.password);
            }
        });
    }

    /**
     * 手机登录类型
     */
    private void onPhoneLoginType(){
        // Only an empty phone field is prefilled, so a number the user typed is kept when
        // switching back to this page.
        if(TextUtils.isEmpty(getPhoneNumText())){   //EDIT_TEXT为空，填入上次登录的手机号
            // The result may be null or have an empty account; in both cases the field stays
            // empty.
            UserListDao.User user = HistoryAccountHelper.getLastAccount(activity, HistoryAccountHelper.ACCOUNT_TYPE_PHONE);
            if(user != null && !TextUtils.isEmpty(user.account)){
                phoneNumEt.setText(user.account);
            }
        }
        showPhonePage();
    }

    /**
     * 展示手机登录界面
     */

    private void showPhonePage(){
        // loginType and the visible area always change together here. The switch link that is
        // shown is the one leading to the other page.
        loginType = LOGIN_TYPE_PHONE;
        phoneArea.setVisibility(View.VISIBLE);
        accountArea.setVisibility(View.GONE);
        accountLoginType.setVisibility(View.VISIBLE);
        phoneLoginType.setVisibility(View.GONE);
    }

    private void onAccountLoginType(){
        // Prefill happens only when both fields are empty; if the last saved user has no password,
        // only the account is filled.
        if (TextUtils.isEmpty(getAccountText()) && TextUtils.isEmpty(getPwdText())) {
            UserListDao.User user = HistoryAccountHelper.getLastAccount(activity, HistoryAccountHelper.ACCOUNT_TYPE_ALL);
            if (user != null && !TextUtils.isEmpty(user.account)) {
                accountEt.setText(user.account);
                if (!TextUtils.isEmpty(user.password)) {
                    pwdEt.setText(user.password);
                }
            }
        }
        showAccountPage();
    }

    /**
     * 显示账号密码界面
     */
    private void showAccountPage() {
        // Mirrors showPhonePage, so loginType stays in step with whichever area is visible.
        loginType = LOGIN_TYPE_ACCOUNT;
        phoneArea.setVisibility(View.GONE);
        accountArea.setVisibility(View.VISIBLE);
        accountLoginType.setVisibility(View.GONE);
        phoneLoginType.setVisibility(View.VISIBLE);
    }

    /**
     * 点击历史记录
     */
    private void onHistoryPhone() {
        // Selecting an entry fills only the phone number; the SMS code must still be requested.
        HistoryAccountHelper.showAccount(activity, HistoryAccountHelper.ACCOUNT_TYPE_PHONE, getPhoneNumText(), phoneRl, new HistoryAccountAdapter.Listener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onSelected(UserListDao.User user) {
                phoneNumEt.setText(user.account);
            }
        });
    }

    /**
     * 登录获取验证码
     */
    public void getSmsCode(){
        // No request is sent unless the trimmed number is non-empty and passes
        // SDKUtil.isCellphone.
        if(TextUtils.isEmpty(phoneNumEt.getText().toString().trim())){
            MhhToast.updateText("请输入手机号", Toast.LENGTH_SHORT);
        }else if(!SDKUtil.isCellphone(phoneNumEt.getText().toString().trim())){
            MhhToast.updateText("请输入正确的手机号", Toast.LENGTH_SHORT);
        }else {
            // The loading dialog is closed from both onFail and onSuccess of the callback passed
            // below.
            final MhhLoadingDialog loadingDialog = new MhhLoadingDialog(activity);
            loadingDialog.show();
            smsCodeRequest(new BaseCallback() {
                @Override
                public void onFail(int code, String msg) {
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 请求验证码
     */

    public void smsCodeRequest(final BaseCallback callback){
        // Sends the current trimmed phone number with type "2". The inner callback shows a toast
        // and starts the countdown on success, then forwards to the caller's callback; a null
        // caller callback is allowed.
        SmsCodeBundle smsCodeBundle = new SmsCodeBundle.Builder()
                .phone(getPhoneNumText())
                .type("2")
                .smsCodeCallback(new BaseCallback(){

                    @Override
                    public void onFail(int code, String msg) {
                        MhhLog.d("code:" + code + "msg:" + msg);
                        MhhToast.updateTextOnMainThread(msg + "", Toast.LENGTH_SHORT);
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        MhhToast.updateTextOnMainThread("验证码发送成功", Toast.LENGTH_SHORT);
                        // Runs for 60 * 1000 = 60000 ms with a tick every 1000 ms, which is about
                        // 60 ticks on the get-code view.
                        smsCodeTimer = new SmsCodeTimer(getSmsCodeTv, 60 * 1000, 1000);
                        smsCodeTimer.start();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                })
                .build();
        MhhNetHelper.sendSmsCode(smsCodeBundle);
    }
    /**
     * Each helper returns trimmed field text, the same trimming the login methods do inline.
     */
    private String getPhoneNumText(){
        return phoneNumEt.getText().toString().trim();
    }
    private String getAccountText(){
        return accountEt.getText().toString().trim();
    }
    private String getPwdText(){
        return pwdEt.getText().toString().trim();
    }

    @Override
    public void dismiss() {
        // Cancelling stops the countdown from updating getSmsCodeTv after the dialog closes, and
        // clearing the field makes a second dismiss skip this step.
        if (smsCodeTimer != null) {
            smsCodeTimer.cancel();
            smsCodeTimer = null;
        }
        super.dismiss();
    }
}
