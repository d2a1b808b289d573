/*
 * Read-only pair of a real-name flag and an age, set only through the constructor because the
 * class has no setters.
 */
package com.zenvovel.asdk.union.net.entity;

public class LoginRealNameInfo {
    private boolean is_real_name;
    private int age;

    public LoginRealNameInfo(boolean is_real_name, int age) {
        this.is_real_name = is_real_name;
        this.age = age;
    }

    /**
     * The getter name keeps the is_ prefix of the field, giving isIs_real_name.
     */
    public boolean isIs_real_name() {
        return is_real_name;
    }

    public int getAge() {
        return age;
    }

    @Override
    public String toString() {
        return "LoginRealNameInfo{" +
                "is_real_name=" + is_real_name +
                ", age=" + age +
                '}';
    }
}
