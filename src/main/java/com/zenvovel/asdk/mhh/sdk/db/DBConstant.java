/*
 * Names one SQLite file, its schema version, two tables with identical columns and the shared
 * column names; the DAOs and the open helper build every statement from these.
 */
package com.zenvovel.asdk.mhh.sdk.db;

/**
 * 描述 : 数据库信息常量类
 */
public class DBConstant {

    //  DB
    public static final String DGYX_DB_NAME = "daoguyouxidb.db";
    public static final int DB_VERSION = 1;

    //  Table
    public static final String USER_TABLE = "usertable";
    /**
     * IF NOT EXISTS lets the helper run this again on an existing database without failing on a
     * table that is already there.
     */
    public static final String USER_SQL = "create table IF NOT EXISTS " + USER_TABLE
            + "(_id integer primary key autoincrement,account text,password text,create_time text)";

    public static final String USERLIST_TABLE = "userlisttable";
    public static final String USERLIST_SQL = "create table IF NOT EXISTS " + USERLIST_TABLE
            + "(_id integer primary key autoincrement,account text,password text,create_time text)";

    //  Column
    public static final String USER_NAME = "account";
    public static final String USER_PWD = "password";
    public static final String CREATE_TIME = "create_time";

}
