/*
 * Stores each account that has logged in, with its password and a creation time kept as text.
 * insert, update and the two deletes change rows by account name or by time, and the two queries
 * read rows back, decrypting each password with a fixed AES key and keeping the stored text if
 * that fails. Except update and init, each method closes the database it opened. This class and
 * the single-login DAO open the same file through separate helpers.
 */
package com.zenvovel.asdk.mhh.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenvovel.asdk.mhh.util.AesUtil;
import com.zenvovel.asdk.mhh.util.MhhLog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述 : 存放登录成功过的用户信息
 */
public class UserListDao {
    private DBOpenHelper mHelper;
    private static UserListDao sInstance;

    public UserListDao(Context context) {
        mHelper = new DBOpenHelper(context);
    }

    /**
     * Lazily creates one shared instance; only the first caller's context is used.
     */
    public static UserListDao getInstance(Context context) {
        if (sInstance == null)
            sInstance = new UserListDao(context);
        return sInstance;
    }

    public void init() {
        mHelper.getReadableDatabase();
    }

    /**
     * 插入数据库
     *
     * @param name
     * @param pwd
     * @param time
     */
    public void insert(String name, String pwd, String time) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBConstant.USER_NAME, name);
        values.put(DBConstant.USER_PWD, pwd);
        values.put(DBConstant.CREATE_TIME, time);
        // Nothing makes account unique, so inserting a name twice gives two rows, and update or
        // delete by that name then matches all of them.
        db.insert(DBConstant.USERLIST_TABLE, null, values);
        db.close();
    }

    public void update(String name, String pwd, String time) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBConstant.USER_NAME, name);
        values.put(DBConstant.USER_PWD, pwd);
        values.put(DBConstant.CREATE_TIME, time);
        // Matches rows by account name and overwrites all three columns; if no row matches,
        // nothing is written and no row is added.
        db.update(DBConstant.USERLIST_TABLE, values, DBConstant.USER_NAME + "=?", new String[]{name});
    }

    /**
     * 根据账号名删除
     *
     * @param name
     */
    public void delete(String name) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete(DBConstant.USERLIST_TABLE, DBConstant.USER_NAME + "=?", new String[]{name});
        db.close();
    }

    /**
     * 根据创建时间删除
     *
     * @param time
     */
    public void deleteByTime(String time) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // The time must equal the stored text exactly, because the comparison is a string match.
        db.delete(DBConstant.USERLIST_TABLE, DBConstant.CREATE_TIME + "=?", new String[]{time});
        db.close();
    }

    /**
     * 根据账号名查询
     *
     * @return
     */
    public User query(String account) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(DBConstant.USERLIST_TABLE, new String[]{DBConstant.USER_NAME, DBConstant.USER_PWD, DBConstant.CREATE_TIME}, DBConstant.USER_NAME + "=?", new String[]{account}, null, null, null);
        User user = new User();
        // Takes the first matching row only; if the account is absent, the result has a null
        // account and password and a time of 0.
        while (cursor.moveToNext()) {
            user.account = cursor.getString(0);
            user.password = cursor.getString(1);
            try {
                // If decryption fails, the stored value stays in password and the error is only
                // logged.
                user.password = AesUtil.decrypt("qwertyuiop", user.password);
            } catch (Exception e) {
                MhhLog.d(e.toString());
            }
            user.time = cursor.getInt(2);
            break;
        }
        cursor.close();
        db.close();
        return user;
    }

    /**
     * 查询全部用户
     *
     * @return
     */
    public ArrayList<User> query() {
        ArrayList<User> list = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(DBConstant.USERLIST_TABLE, new String[]{DBConstant.USER_NAME, DBConstant.USER_PWD, DBConstant.CREATE_TIME}, null, null, null, null, null);
        // Builds a new User for each row in table order, so an empty table gives an empty list
        // rather than null.
        while (cursor.moveToNext()) {
            User user = new User();
            user.account = cursor.getString(0);
            user.password = cursor.getString(1);
            // Unlike the single-account query, an empty or null password is left as it is and is
            // not passed to decryption.
            if (!TextUtils.isEmpty(user.password)) {
                try {
                    user.password = AesUtil.decrypt("qwertyuiop", user.password);
                } catch (Exception e) {
                    MhhLog.d(e.toString());
                }
            }
            user.time = cursor.getInt(2);
            list.add(user);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * This class is static, so it can be built without a DAO instance.
     */
    public static class User implements Serializable {
        public String account;
        public String password;
        /**
         * Filled from the create_time column, which the schema declares as text.
         */
        public int time;

        public User() {
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "User{" +
                    "account='" + account + '\'' +
                    ", password='" + password + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }


}
