// Stand-in for FishBun (not served by Maven Central): startAlbum() lets the user pick an image with
// the system picker and returns to the calling activity with request code 27 and the picked Uri
// in the "intent_path" extra.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public class FishBun {
    static final int ALBUM_REQUEST_CODE = 27;
    static final String INTENT_PATH = "intent_path";

    private final Activity activity;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setImageAdapter(GlideAdapter adapter) {
        return this;
    }

    public FishBun setIsUseDetailView(boolean useDetailView) {
        return this;
    }

    public FishBun setCamera(boolean camera) {
        return this;
    }

    public FishBun setMaxCount(int maxCount) {
        return this;
    }

    public FishBun setMinCount(int minCount) {
        return this;
    }

    public void startAlbum() {
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class), ALBUM_REQUEST_CODE);
    }
}
