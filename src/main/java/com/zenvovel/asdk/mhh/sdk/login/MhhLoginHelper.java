/*
 * Processes a login response and stores its result. parseUserData reads the server JSON. On result
 * 0 it builds the user info, records it in the app cache, updates the saved-account tables and
 * stores the token under the account, then notifies the bundle and the SDK's global callback.
 * loginWithNoUi tries the stored token first and falls back to an account-and-password login if
 * that fails. updateDB keeps at most five history accounts in UserListDao and a single last-login
 * record in UserDao.
 */
package com.zenvovel.asdk.mhh.sdk.login;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvovel.asdk.mhh.MhhSdk;
import com.zenvovel.asdk.mhh.api.common.MhhAppCache;
import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;
import com.zenvovel.asdk.mhh.sdk.db.UserDao;
import com.zenvovel.asdk.mhh.sdk.db.UserListDao;
import com.zenvovel.asdk.mhh.sdk.net.MhhNetHelper;
import com.zenvovel.asdk.mhh.sdk.net.bundle.LoginBundle;
import com.zenvovel.asdk.mhh.sdk.net.callback.LoginCallback;
import com.zenvovel.asdk.mhh.util.AesUtil;
import com.zenvovel.asdk.mhh.util.MhhLog;
import com.zenvovel.asdk.mhh.util.MhhSpUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class MhhLoginHelper {

    /**
     * The "data" field is parsed as a nested JSON string. Result 0 means success; any other value
     * passes errorcode and msg from the nested object to onFailure. Malformed JSON ends in
     * onFailure with code -99.
     */
    public static void parseUserData(String data, final LoginBundle bundle) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing "data" field gives an empty string, which JSONObject rejects, so the catch
            // below runs.
            JSONObject user = new JSONObject(json.optString("data"));
            int result = json.optInt("result");
            if (result == 0) {
                final MhhUserInfo userInfo = new MhhUserInfo();
                userInfo.setAccount(user.optString("account"));
                userInfo.setToken(user.optString("token"));
                userInfo.setUid(user.optString("uid"));
                userInfo.setExpired(user.optString("expired"));

                // The cache and the database are updated before either callback runs, so callbacks
                // can read the stored state.
                MhhAppCache.getInstance().loginSuc(userInfo);

                updateDB(bundle.getAccount(), bundle.getPwd());

                saveToken(userInfo);

                bundle.onSuccess(userInfo);

                MhhSdk.getInstance().getCallBack().onLoginSuc(userInfo);
            } else {
                bundle.onFailure(user.optInt("errorcode"), user.optString("msg"));
            }
        } catch (JSONException e) {
            bundle.onFailure(-99, "数据解析异常");
            e.printStackTrace();
        }
    }

    /**
     * The token is saved in shared preferences with the account name as the key; loginWithNoUi
     * reads it back with the same key.
     */
    private static void saveToken(MhhUserInfo userInfo) {
        MhhSpUtils.put(MhhSdk.getInstance().getActivity(), userInfo.getAccount(), userInfo.getToken());
    }

    /**
     * 更新数据库
     */
    public static void updateDB(String account, String pwd) {
        // A non-empty password is encrypted before storage. If encryption fails it becomes empty,
        // and the update below then keeps the stored password.
        String password = pwd;
        try {
            if (!TextUtils.isEmpty(password)) {
                password = AesUtil.encrypt("qwertyuiop", password);
            }
        } catch (Exception e) {
            MhhLog.d(e.toString());
            password = "";
        }
        final UserListDao dao = UserListDao.getInstance(MhhSdk.getInstance().getActivity());
        ArrayList<UserListDao.User> users = dao.query();
        // With five or more rows, the collected times are sorted and the row with the smallest is
        // deleted. For example, times 50, 10, 40, 20, 30 give 10, so that row is removed before
        // the insert below.
        if (users.size() >= 5) { //只保存最后登录的5个账号
            ArrayList<Long> array = new ArrayList<>();
            for (int i = 0; i < users.size() - 1; i++) {
                UserListDao.User user = users.get(i);
                array.add((long) user.time);
            }
            Collections.sort(array);
            dao.deleteByTime(String.valueOf(array.get(0)));
        }

        UserListDao.User tempUser = dao.query(account);
        // An empty account on the returned User is read as "no row for this account".
        if (TextUtils.isEmpty(tempUser.account)) {
            //数据库没有
            dao.insert(account, password, String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            // Times are stored in seconds. An empty new password keeps the saved one, so a login
            // without a password does not erase it.
            dao.update(tempUser.account, TextUtils.isEmpty(password) ? tempUser.password : password, String.valueOf(System.currentTimeMillis() / 1000));
        }

        final UserDao userDao = UserDao.getInstance(MhhSdk.getInstance().getActivity());
        // UserDao is cleared and then refilled, so it holds only the latest login.
        userDao.delete();//只保存最后登录的账号
        userDao.insert(account, TextUtils.isEmpty(password) ? tempUser.password : password);
    }

    /**
     * The token is read from preferences with an empty default. verifyToken runs first, and only
     * its failure starts a password login. Both success callbacks here do nothing.
     */
    public static void loginWithNoUi(Activity activity, final UserDao.User user) {
        String token = (String) MhhSpUtils.get(activity, user.account, "");
        LoginBundle loginBundle = new LoginBundle.Builder()
                .createLoadingDialog()
                .account(user.account)
                .token(token)
                .loginCallback(new LoginCallback() {
                    @Override
                    public void onSuccess(MhhUserInfo userInfo) {

                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        MhhLog.d("token登录失败，code:" + code + "msg:" + errorMessage);
                        // The second attempt uses the account and password held in UserDao; if it
                        // also fails, the failure is only logged.
                        LoginBundle pwdLoginBundle = new LoginBundle.Builder()
                                .account(user.account)
                                .pwd(user.password)
                                .loginCallback(new LoginCallback() {

                                    @Override
                                    public void onSuccess(MhhUserInfo userInfo) {

                                    }

                                    @Override
                                    public void onFailure(int code, String errorMessage) {
                                        MhhLog.d("账号密码登录失败，code:" + code + "msg:" + errorMessage);
                                    }
                                }).build();
                        MhhNetHelper.loginWithLoading(pwdLoginBundle);
                    }
                }).build();
        MhhNetHelper.verifyToken(loginBundle);
    }

}
