/*
 * Serializable row of a category's item list, identified for equality by list_idx alone. The mode
 * is stored as its string form and is turned back into an API.Mode on each getMode call through a
 * lookup that ignores case. That lookup returns null when the mode was never set or holds an
 * unknown value. isLocal is what loggingForStudy reads to decide which mode gets logged.
 */
package kr.calbeza.aiplayer.word.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import java.io.Serializable;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class ListResponse implements Serializable {
    public ListResponse(String cateIdx, String path, String list_idx, String main_title, String number, String wrdate) {
        this.cateIdx = cateIdx;
        this.path = path;
        this.list_idx = list_idx;
        this.main_title = main_title;
        this.number = number;
        this.wrdate = wrdate;
    }

    private String cateIdx;
    private String path;
    private String list_idx;
    private String main_title;
    private String number;
    private String wrdate;
    // When true, loggingForStudy sends "user" as the category mode instead of the mode it was
    // given.
    @SuppressWarnings("FieldCanBeLocal") private boolean isLocal = true;
    @Nullable private String mode;

    public boolean isLocal() { return isLocal; }
    public String getCateIdx() { return cateIdx; }
    public String getPath() { return path; }
    // Returns null until setMode has been called.
    @Nullable public API.Mode getMode() { return API.Mode.get(mode); }

    public void setMainTitle(String mainTitle) { this.main_title = mainTitle; }
    // A null mode throws NullPointerException here.
    public void setMode(API.Mode mode) { this.mode = mode.toString(); }

    public String getListIdx() {
        return list_idx;
    }

    public String getMainTitle() {
        return main_title;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ListResponse that = (ListResponse) o;
        // Only list_idx is compared, so rows from two different categories that share list_idx "3"
        // are equal.
        return ObjectsCompat.equals(list_idx, that.list_idx);
    }

    @NonNull
    @Override
    public String toString() {
        return "ListResponse{" +
                "isLocal=" + isLocal +
                ", cateIdx='" + cateIdx + '\'' +
                ", path='" + path + '\'' +
                ", list_idx='" + list_idx + '\'' +
                ", main_title='" + main_title + '\'' +
                ", number='" + number + '\'' +
                ", wrdate='" + wrdate + '\'' +
                '}';
    }
}
