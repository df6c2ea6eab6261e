/*
 * Keeps the login flag and the user's profile fields in SpTools under fixed keys, each with a
 * setter and a getter. setLoginInfo writes all profile fields at once. logout and clearLogininfo
 * reset fields to the same values the getters return by default: -1 for the id and empty strings
 * otherwise.
 */
package com.bririvan.fcassistant.util;

public class LoginUtils {

    private static final String LOGIN_ISLOGIN_KEY = "login_islogin_key";
    private static final String LOGIN_USER_PHONE_KEY = "login_user_phone_key";
    private static final String LOGIN_USER_AVATAR_KEY = "login_user_avatar_key";
    private static final String LOGIN_USER_ID_KEY = "login_user_id_key";
    private static final String LOGIN_USER_PASSWORD_KEY = "login_user_password_key";
    private static final String LOGIN_USER_NIKENAME_KEY = "login_user_nikename_key";

    /**
     * Stays false until setLogin(true) has been called.
     */
    public static boolean isLogin() {
        return SpTools.getBoolean(LOGIN_ISLOGIN_KEY, false);
    }

    public static void setLogin(boolean islogin) {
        SpTools.setBoolean(LOGIN_ISLOGIN_KEY, islogin);
    }

    /**
     * Marks the user as logged out and clears the id, password, nickname and avatar, but keeps the
     * phone number.
     */
    public static void logout() {
        setLogin(false);
        setLoginUserid(-1);
        setLoginUserPwd("");
        setLoginUserNikename("");
        setLoginUserAvatar("");
    }


    /**
     * Clears every profile field including the phone, but leaves the login flag untouched, so
     * isLogin() keeps its value.
     */
    public static void clearLogininfo() {
        setLoginUserid(-1);
        setLoginUserPhone("");
        setLoginUserPwd("");
        setLoginUserNikename("");
        setLoginUserAvatar("");
    }

    /**
     * Each call writes its own key; the password argument ends up stored as an empty string.
     */
    public static void setLoginInfo(int user_id, String user_phone, String user_password, String user_nikename, String user_avatar) {
        setLoginUserid(user_id);
        setLoginUserPhone(user_phone);
        setLoginUserPwd(user_password);
        setLoginUserNikename(user_nikename);
        setLoginUserAvatar(user_avatar);
    }

    public static void setLoginUserAvatar(String user_avatar) {
        SpTools.setString(LOGIN_USER_AVATAR_KEY, user_avatar);
    }

    public static void setLoginUserNikename(String user_nikename) {
        SpTools.setString(LOGIN_USER_NIKENAME_KEY, user_nikename);
    }

    /**
     * The password is not kept on the device: what a login hands in is dropped, and an earlier
     * stored one is cleared.
     */
    public static void setLoginUserPwd(String user_password) {
        SpTools.setString(LOGIN_USER_PASSWORD_KEY, "");
    }

    public static void setLoginUserPhone(String user_phone) {
        SpTools.setString(LOGIN_USER_PHONE_KEY, user_phone);
    }

    public static void setLoginUserid(int user_id) {
        SpTools.setInt(LOGIN_USER_ID_KEY, user_id);
    }

    public static String getLoginUserAvatar() {
        return SpTools.getString(LOGIN_USER_AVATAR_KEY, "");
    }

    public static String getLoginUserNikename() {
        return SpTools.getString(LOGIN_USER_NIKENAME_KEY, "");
    }

    /**
     * Returns the empty string, since setLoginUserPwd stores nothing else and the default is empty
     * too.
     */
    public static String getLoginUserPwd() {
        return SpTools.getString(LOGIN_USER_PASSWORD_KEY, "");
    }

    public static String getLoginUserPhone() {
        return SpTools.getString(LOGIN_USER_PHONE_KEY,"");
    }

    /**
     * -1 means no stored id, which is the same value that logout writes.
     */
    public static int getLoginUserid() {
        return SpTools.getInt(LOGIN_USER_ID_KEY,-1);
    }
}
