/*
 * Keeps one stored login in a single table. insert adds a row, delete clears the table, and query
 * reads the first row back and decrypts its password with a fixed AES key. Each of these calls
 * opens the database from the helper and closes it before returning, so no set-up is required
 * beyond an optional init.
 */
package com.zenvovel.asdk.mhh.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvovel.asdk.mhh.util.AesUtil;
import com.zenvovel.asdk.mhh.util.MhhLog;

import java.io.Serializable;

public class UserDao {
    private DBOpenHelper mHelper;
    private static UserDao sInstance;

    public UserDao(Context context) {
        mHelper = new DBOpenHelper(context);
    }

    /**
     * Lazily creates one shared instance; the context from the first call builds the helper, and
     * contexts passed later are ignored.
     */
    public static UserDao getInstance(Context context) {
        if (sInstance == null)
            sInstance = new UserDao(context);
        return sInstance;
    }

    public void init() {
        // Opening the database here makes the helper create the file and tables before the first
        // read or write.
        mHelper.getReadableDatabase();
    }

    /**
     * 插入数据库
     *
     * @param name
     * @param pwd
     */
    public void insert(String name, String pwd) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(DBConstant.USER_NAME, name);
        values.put(DBConstant.USER_PWD, pwd);

        // The password is stored exactly as passed in, while query tries to decrypt what it reads
        // back.
        db.insert(DBConstant.USER_TABLE, null, values);
        db.close();
    }

    /**
     * 删除数据表中所有数据
     */
    public void delete() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete(DBConstant.USER_TABLE, null, null);
        db.close();
    }

    public User query() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(DBConstant.USER_TABLE, new String[]{DBConstant.USER_NAME,
                        DBConstant.USER_PWD}, null, null, null, null
                , null);
        User user = new User();
        // Reads only the first row and then breaks out. With no rows, the returned User has a null
        // account and password. If decryption throws, the raw stored password is kept and the
        // error is only logged.
        while (cursor.moveToFirst()) {
            user.account = cursor.getString(0);
            user.password = cursor.getString(1);
            try {
                user.password = AesUtil.decrypt("qwertyuiop", user.password);
            } catch (Exception e) {
                MhhLog.d(e.toString());
            }
            break;
        }
        cursor.close();
        db.close();
        return user;
    }

    public static class User implements Serializable {
        public String account;
        public String password;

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

        @Override
        public String toString() {
            return "User{" +
                    "name='" + account + '\'' +
                    ", pwd='" + password + '\'' +
                    '}';
        }

    }

}
