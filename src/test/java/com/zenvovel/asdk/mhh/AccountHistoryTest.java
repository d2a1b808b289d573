/*
 * Fills the saved-account table with five accounts, one of them a phone number without a password,
 * then logs in a sixth so that the oldest is dropped. It opens the account drop-down of the login
 * dialog and checks the order, picks a row and checks that both fields are filled, deletes a row
 * from the list and the table, and checks that the phone drop-down lists only the phone account.
 */
package com.zenvovel.asdk.mhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.mhh.sdk.db.UserListDao;
import com.zenvovel.asdk.mhh.util.AesUtil;
import com.zenvovel.asdk.mhh.util.MhhResUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * J8: the login dialog's drop-downs list the saved accounts newest first, fill the fields with the
 * saved password in clear, delete, and keep at most five.
 */
public class AccountHistoryTest extends GameTestBase {

    @Test
    public void dropDownsListPickAndDeleteSavedAccounts() throws Exception {
        UserListDao dao = UserListDao.getInstance(RuntimeEnvironment.getApplication());
        // Passwords are stored encrypted with AesUtil under the same key string, so the dialog has
        // to decrypt them to show "pw-hist3".
        dao.insert("hist1", AesUtil.encrypt("qwertyuiop", "pw-hist1"), "1000");
        dao.insert("hist2", AesUtil.encrypt("qwertyuiop", "pw-hist2"), "1001");
        // The phone account is saved without a password.
        dao.insert("13900000001", null, "1002");
        dao.insert("hist3", AesUtil.encrypt("qwertyuiop", "pw-hist3"), "1003");
        dao.insert("hist4", AesUtil.encrypt("qwertyuiop", "pw-hist4"), "1004");
        startGame();
        loginNewAccount("hist5");
        // Five inserted plus one login makes six; the expected lists below show that hist1, the
        // oldest, is the one dropped.
        assertEquals("at most five, the oldest dropped", 5, dao.query().size());

        gameLogin();
        // The dialog gameLogin shows is left through its switch view, and the dialog that opens is
        // the one the rest of the test uses.
        tap(latestDialog(), "mhh_dialog_fast_login_switch_tv");
        Dialog login = latestDialog();
        tap(login, "mhh_dialog_login_history_account_iv");
        ListView list = popupList();
        // Newest first, so the last login, hist5, leads and hist2 ends the list.
        assertEquals("[hist5, hist4, hist3, 13900000001, hist2]", accounts(list).toString());

        // Position 2 in that order is hist3.
        row(list, 2, "mhh_list_login_history_account_rl").performClick();
        assertEquals("hist3", ((TextView) view(login, "mhh_dialog_login_account_et")).getText().toString());
        // The password field shows the decrypted text, not the stored ciphertext.
        assertEquals("pw-hist3", ((TextView) view(login, "mhh_dialog_login_pwd_et")).getText().toString());

        tap(login, "mhh_dialog_login_history_account_iv");
        list = popupList();
        // Position 4 is hist2; its delete view removes it from the shown list and from the table.
        row(list, 4, "mhh_login_history_account_item_delete_tv").performClick();
        assertEquals("[hist5, hist4, hist3, 13900000001]", accounts(list).toString());
        assertNull("deleted from the saved list", dao.query("hist2").account);

        tap(login, "mhh_dialog_login_type_phone");
        tap(login, "mhh_dialog_login_history_phone_iv");
        // The phone drop-down lists only the account saved without a password, 13900000001.
        assertEquals("[13900000001]", accounts(popupList()).toString());
    }

    private static ListView popupList() {
        // The main looper is idled first so that the popup the tap requested is showing before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(MhhResUtil.getResId("mhh_pop_window_history_account_lv", "id"));
    }

    private static List<String> accounts(ListView list) {
        List<String> accounts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are UserListDao.User rows, so the account names are read straight from the
            // adapter's data.
            accounts.add(((UserListDao.User) adapter.getItem(i)).account);
        }
        return accounts;
    }

    private static View row(ListView list, int position, String id) {
        // Passing a null convertView makes the adapter build a new row, so any position can be
        // reached whether or not the list has laid it out.
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(MhhResUtil.getResId(id, "id"));
    }
}
