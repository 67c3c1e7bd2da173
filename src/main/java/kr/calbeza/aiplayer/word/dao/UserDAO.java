/*
 * Holds the login id and password in one private SharedPreferences file, reached through a static
 * reference that init sets. Every other method uses that reference, so any call before init throws
 * NullPointerException.
 */
package kr.calbeza.aiplayer.word.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserDAO {
    public static final String TEST_ID = "guest";
    public static final String TEST_PW = "g1234";

    private static SharedPreferences pref;

    public static void init(Context context) {
        pref = context.getSharedPreferences("user.v3", Context.MODE_PRIVATE);
    }

    public static void clear() {
        // Removes both id and password; apply writes to disk asynchronously.
        pref.edit().clear().apply();
    }

    public static boolean isLogin() {
        String id = getId();
        String pw = getPassword();

        // Logged in only when both values are non-null and non-empty.
        return !(TextUtils.isEmpty(id) || TextUtils.isEmpty(pw));
    }

    public static boolean isGuest() {
        // Guest means both stored values equal the fixed TEST constants, ignoring case; a null
        // stored value never matches.
        return TEST_ID.equalsIgnoreCase(getId()) && TEST_PW.equalsIgnoreCase(getPassword());
    }

    public static String getId() {
        return pref.getString("id", null);
    }

    public static void setId(String id) {
        pref.edit().putString("id", id).apply();
    }

    public static String getPassword() {
        return pref.getString("password", null);
    }

    public static void setPassword(String password) {
        pref.edit().putString("password", password).apply();
    }
}
