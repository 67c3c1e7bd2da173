/*
 * Stores the current user's ListResponse items as one JSON array in SharedPreferences, using one
 * string as both the file name and the entry key. put and remove call list with null to get every
 * item unfiltered, edit that copy and write it all back. Only list filters by category, and it
 * does so after sorting. createKey reads UserDAO.getId, so UserDAO.init must be called first.
 */
package kr.calbeza.aiplayer.word.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.calbeza.aiplayer.word.api.ListResponse;

public class ListDAO {

    public static void put(Context context, ListResponse item) {
        List<ListResponse> list = list(context, null);

        // Removing any equal item before adding keeps one copy per equals match; the new one goes
        // last until the next read sorts the list.
        list.remove(item);
        list.add(item);

        Gson gson = new Gson();
        String json = gson.toJson(list);

        Log.d(createKey(), "put : " + json);

        context.getSharedPreferences(createKey(), Context.MODE_PRIVATE)
                .edit()
                .putString(createKey(), json)
                .apply();
    }

    public static void remove(Context context, ListResponse item) {
        List<ListResponse> list = list(context, null);

        list.remove(item);

        Gson gson = new Gson();
        String json = gson.toJson(list);

        Log.d(createKey(), "remove : " + json);

        context.getSharedPreferences(createKey(), Context.MODE_PRIVATE)
                .edit()
                .putString(createKey(), json)
                .apply();
    }

    public static List<ListResponse> list(Context context, String cateIdx) {
        String cached = context.getSharedPreferences(createKey(), Context.MODE_PRIVATE)
                .getString(createKey(), "[]");

        Log.d(createKey(), "list : " + cached);

        Gson gson = new Gson();
        List<ListResponse> list = gson.fromJson(cached, new TypeToken<List<ListResponse>>(){}.getType());

        // Gson returns null when the stored text is the JSON literal null or empty, so callers
        // always get a list.
        if(list == null)
            list = new ArrayList<>();

        // Newest first by listIdx compared as longs: 5, 40, 9 become 40, 9, 5. A null or
        // non-numeric listIdx throws.
        Collections.sort(list, (o1, o2) -> Long.compare(Long.parseLong(o2.getListIdx()), Long.parseLong(o1.getListIdx())));

        // A null or empty cateIdx means no filter, and the sorted list itself is returned.
        if(TextUtils.isEmpty(cateIdx))
            return list;

        List<ListResponse> result = new ArrayList<>();

        for(ListResponse l : list) {
            // cateIdx is non-null here, so items whose category is null simply fail to match; kept
            // items stay in sorted order.
            if(cateIdx.equals(l.getCateIdx()))
                result.add(l);
        }

        return result;
    }

    private static String createKey() {
        // One list per user id, e.g. "list.u1"; a null id gives "list.null".
        return "list." + UserDAO.getId();
    }
}
