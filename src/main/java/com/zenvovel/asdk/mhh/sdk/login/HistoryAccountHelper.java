/*
 * Loads saved accounts from UserListDao with the newest login time first, and can keep only
 * phone-number accounts. showAccount shows them in a PopupWindow dropped below a given layout, and
 * getLastAccount returns the most recent one. showAccount wraps the caller's Listener so the popup
 * closes before a selection or an empty-list dismiss is passed on. When no account is found, a
 * toast is shown instead of the popup.
 */
package com.zenvovel.asdk.mhh.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvovel.asdk.mhh.sdk.db.UserListDao;
import com.zenvovel.asdk.mhh.sdk.db.UserListDao.User;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.mhh.util.MhhToast;
import com.zenvovel.asdk.mhh.util.SDKUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HistoryAccountHelper {

    /**
     * Filter codes for getAccount: ALL keeps every record, PHONE keeps only accounts
     * SDKUtil.isCellphone accepts, and any other value keeps all records.
     */
    public static final int ACCOUNT_TYPE_ALL = 0;
    public static final int ACCOUNT_TYPE_PHONE = 1;

    /**
     * The popup takes relativeLayout's current width, so relativeLayout must already be laid out,
     * or getWidth returns 0.
     */
    public static void showAccount(final Activity activity, final int accountType, String account, RelativeLayout relativeLayout,
                                   final HistoryAccountAdapter.Listener listener) {
        ArrayList<User> users = getAccount(activity, accountType);
        if (users != null && users.size() > 0) {

            View root = activity.getLayoutInflater().inflate(
                    MhhResUtil.getResId("mhh_pop_window_history_account", "layout"),
                    null);
            ListView listView = root.findViewById(MhhResUtil.getResId("mhh_pop_window_history_account_lv",
                    "id"));
            HistoryAccountAdapter adapter = new HistoryAccountAdapter(activity, users, account);
            listView.setAdapter(adapter);

            // The last argument makes the popup focusable, so it takes touch and key input while
            // it is shown.
            final PopupWindow popupWindow = new PopupWindow(root, relativeLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            adapter.setListener(new HistoryAccountAdapter.Listener() {
                @Override
                public void onSelected(User user) {
                    popupWindow.dismiss();
                    listener.onSelected(user);
                }

                @Override
                public void onDismiss() {
                    popupWindow.dismiss();
                    listener.onDismiss();
                }
            });

            // A background set together with outside-touchable lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);

            // Anchored at relativeLayout's bottom-left corner, offset 2dp downward.
            popupWindow.showAsDropDown(relativeLayout, 0, SDKUtil.dp2px(activity, 2.0F));
        } else {
            // Reached when the database has no accounts or the phone filter removes them all.
            MhhToast.updateTextOnMainThread("无账号记录", Toast.LENGTH_SHORT);
        }

    }


    /**
     * Sorts the queried list in place by time, newest first: times 100, 300, 200 become 300, 200,
     * 100. A null or empty query result is returned unchanged.
     */
    public static ArrayList<User> getAccount(Context context, int accountType) {
        final UserListDao dao = UserListDao.getInstance(context);
        ArrayList<User> users = dao.query();
        if (users != null && users.size() > 0) {
            Collections.sort(users, new Comparator<User>() {
                @Override
                public int compare(User o1, User o2) {
                    // Returns -1 when o1 has the larger time, so larger times sort earlier.
                    return o1.time > o2.time ? -1 : 1;
                }
            });

            if (accountType == ACCOUNT_TYPE_ALL) {
                //显示全部账号

            } else if (accountType == ACCOUNT_TYPE_PHONE) {
                //只显示手机号账号
                ArrayList<User> phoneUsers = new ArrayList<>();
                for (User user : users) {
                    if (SDKUtil.isCellphone(user.account)) {
                        phoneUsers.add(user);
                    }
                }
                // Replaces the sorted list with a filtered copy that keeps the newest-first order.
                users = phoneUsers;
            }
        }
        return users;
    }

    /**
     * Returns the first entry of getAccount, which holds the highest time, or null when there is
     * none.
     */
    public static User getLastAccount(Context context, int accountType) {
        ArrayList<User> users = getAccount(context, accountType);//最后登录的账号
        if (users != null && users.size() > 0) {
            return users.get(0);
        }
        return null;
    }
}
