package kr.calbeza.aiplayer.word.utils;

import android.text.TextUtils;

/**
 * Masks for the test modes.
 */
public class StringUtils {

    /**
     * Every character but white space becomes '*', so the mask keeps the text's length and its
     * spaces. Empty text stays as it is.
     */
    public static String replaceAsterisk(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            builder.append(Character.isWhitespace(c) ? c : '*');
        }
        return builder.toString();
    }

    /**
     * The text when show is true, its mask otherwise.
     */
    public static String replaceAsterisk(boolean show, String text) {
        return show ? text : replaceAsterisk(text);
    }
}
