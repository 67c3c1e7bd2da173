/*
 * Serializable holder for one category row, whose equality and hash depend only on cate_no. Two
 * instances with the same number but different titles are therefore equal and collide in sets and
 * maps. getCateColor converts the stored color text into an Android color int on every call.
 */
package kr.calbeza.aiplayer.word.api;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;

import java.io.Serializable;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class CategoryResponse implements Serializable {
    public CategoryResponse(String cate_no, String main_title, String sub_title, String cate_date, String cate_thum, String cate_color) {
        this.cate_no = cate_no;
        this.main_title = main_title;
        this.sub_title = sub_title;
        this.cate_date = cate_date;
        this.cate_thum = cate_thum;
        this.cate_color = cate_color;
    }

    private String cate_no;          // Identity used by equals/hashCode
    private String main_title;    // Title 1
    private String sub_title;      // Title 2
    private String cate_date;
    private String cate_thum;      // Thumbnail
    private String cate_color;    // In-app color
    @SuppressWarnings("FieldCanBeLocal") private boolean isLocal = true;

    public boolean isLocal() { return isLocal; }

    public String getCateNo() {
        return cate_no;
    }

    public String getMainTitle() {
        return main_title;
    }

    public String getSubTitle() {
        return sub_title;
    }

    public String getCateThum() {
        return cate_thum;
    }

    public int getCateColor() {
        // Parses strings such as "#FF0000" into 0xFFFF0000; an unrecognized or null string makes
        // parseColor throw.
        return Color.parseColor(cate_color);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CategoryResponse that = (CategoryResponse) o;
        // Only cate_no is compared, and two null numbers count as equal.
        return ObjectsCompat.equals(cate_no, that.cate_no);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return ObjectsCompat.hash(cate_no);
    }

    @NonNull
    @Override
    public String toString() {
        return "CategoryResponse{" +
                "cate_no='" + cate_no + '\'' +
                ", main_title='" + main_title + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", cate_date='" + cate_date + '\'' +
                ", cate_thum='" + cate_thum + '\'' +
                ", cate_color='" + cate_color + '\'' +
                '}';
    }
}
