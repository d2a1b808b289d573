/*
 * Shows saved login accounts as list rows, marks the row whose account equals the one passed in,
 * and reports taps and deletions to a Listener. getView binds each row from the users list.
 * Tapping a row passes its User to onSelected. Tapping the delete icon removes the user from that
 * list and from UserListDao, refreshes the list, and calls onDismiss once no users remain. The
 * list is held by reference, so these removals also change the caller's list.
 */
package com.zenvovel.asdk.mhh.sdk.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovel.asdk.mhh.sdk.db.UserListDao;
import com.zenvovel.asdk.mhh.sdk.db.UserListDao.User;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.mhh.util.MhhToast;

import java.util.ArrayList;

public class HistoryAccountAdapter extends BaseAdapter {

    /**
     * The list passed to the constructor, kept by reference; onDelete shrinks it in place, and
     * getCount and getView read it directly.
     */
    private ArrayList<User> users;
    private Context mContext;
    /**
     * Each row's account is compared with this value to decide whether its check icon shows.
     */
    private String checkedAccount;
    /**
     * May be null, in which case row taps and the empty-list dismiss do nothing, but deletion
     * still removes the user.
     */
    private Listener listener;

    /**
     * Callbacks to the host: onSelected receives the tapped User, and onDismiss fires after the
     * last account is deleted.
     */
    interface Listener {
        void onSelected(User user);

        void onDismiss();
    }

    public HistoryAccountAdapter(Context context, ArrayList<User> users, String account) {
        this.mContext = context;
        this.checkedAccount = account;
        this.users = users;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Each row view is inflated and looked up only once; a recycled row reuses the ViewHolder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    MhhResUtil.getResId("mhh_list_login_history_account", "layout"), null, true);
            holder.itemRl = convertView
                    .findViewById(MhhResUtil.getResId("mhh_list_login_history_account_rl", "id"));
            holder.checkedIv = convertView
                    .findViewById(MhhResUtil.getResId("mhh_login_history_account_item_checked_iv",
                            "id"));
            holder.accountTv = convertView
                    .findViewById(MhhResUtil.getResId("mhh_login_history_account_item_account_tv",
                            "id"));
            holder.deleteIv = convertView
                    .findViewById(MhhResUtil.getResId("mhh_login_history_account_item_delete_tv",
                            "id"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final User user = users.get(position);

        String account = user.account;
        // With a null account, the text and check icon keep whatever a recycled row last showed.
        if (account != null) {
            holder.accountTv.setText(account);
            if (account.equals(checkedAccount)) {
                holder.checkedIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so account text lines up
                // whether or not a row is checked.
                holder.checkedIv.setVisibility(View.INVISIBLE);
            }
        }

        // Listeners are set again on every bind, so a recycled row reports the user at its current
        // position rather than the one it first showed.
        holder.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(user);
                }
            }
        });

        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryAccountAdapter.this.onDelete(user);
            }
        });

        return convertView;
    }

    /**
     * Steps run in order: drop the user from the in-memory list, delete it by account in the
     * database, show a toast, and notify so the ListView redraws with the new count.
     */
    private void onDelete(User user) {
        users.remove(user);
        UserListDao dao = UserListDao.getInstance(mContext);
        dao.delete(user.getAccount());

        MhhToast.updateText("此账号被删除", Toast.LENGTH_SHORT);
        notifyDataSetChanged();
        // True only when the list is empty; deleting the single remaining account closes the
        // dropdown through onDismiss.
        if (users.size() <= 0) {
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Holds the four row views so repeated binds skip findViewById.
     */
    private class ViewHolder {
        private ImageView checkedIv;
        private TextView accountTv;
        private ImageView deleteIv;
        private RelativeLayout itemRl;
    }

}
