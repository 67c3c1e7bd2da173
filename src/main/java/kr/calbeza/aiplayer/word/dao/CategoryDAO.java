/*
 * Keeps a per-user, per-mode list of CategoryResponse items in SharedPreferences as one JSON
 * array. put and remove each read the whole list through list, change that copy in memory, and
 * write the full array back. The same string, built by key, names both the preferences file and
 * the entry inside it. key reads UserDAO.getId, so UserDAO.init must have run before any call
 * here.
 */
package kr.calbeza.aiplayer.word.dao;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;

public class CategoryDAO {

    public static void put(Context context, API.Mode mode, CategoryResponse item) {
        List<CategoryResponse> list = list(context, mode);

        // An item equal to a stored one (by CategoryResponse.equals) is dropped first, so add
        // replaces it instead of storing a second copy.
        list.remove(item);
        list.add(item);

        Gson gson = new Gson();
        String json = gson.toJson(list);

        Log.d(key(mode), "put : " + json);

        context.getSharedPreferences(key(mode), Context.MODE_PRIVATE)
                .edit()
                .putString(key(mode), json)
                .apply();
    }

    public static void remove(Context context, API.Mode mode, CategoryResponse item) {
        List<CategoryResponse> list = list(context, mode);

        list.remove(item);

        Gson gson = new Gson();
        String json = gson.toJson(list);

        Log.d(key(mode), "remove : " + json);

        context.getSharedPreferences(key(mode), Context.MODE_PRIVATE)
                .edit()
                .putString(key(mode), json)
                .apply();
    }

    public static List<CategoryResponse> list(Context context, API.Mode mode) {
        // A missing entry reads as "[]", so a first call sees an empty list rather than null.
        String cached = context.getSharedPreferences(key(mode), Context.MODE_PRIVATE)
                .getString(key(mode), "[]");

        Log.d(key(mode), "list : " + cached);

        Gson gson = new Gson();
        List<CategoryResponse> list = gson.fromJson(cached, new TypeToken<List<CategoryResponse>>(){}.getType());

        if(list == null)
            list = new ArrayList<>();

        // Highest cateNo first, compared as longs: 3, 12, 7 come back as 12, 7, 3. A null or
        // non-numeric cateNo makes parseLong throw.
        Collections.sort(list, (o1, o2) -> Long.compare(Long.parseLong(o2.getCateNo()), Long.parseLong(o1.getCateNo())));
        return list;
    }

    private static String key(API.Mode mode) {
        // With id "u1" this gives "category.u1." plus the mode name; a null id gives
        // "category.null." plus the mode name.
        return "category." + UserDAO.getId() + "." + mode.toString();
    }
}
