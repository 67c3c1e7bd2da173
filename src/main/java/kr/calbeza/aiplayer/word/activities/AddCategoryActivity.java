/*
 * Builds a screen that creates or edits a category of a given API.Mode and stores it on the
 * device. A starter intent carries the mode and, when editing, the existing CategoryResponse.
 * onCreate copies that response into the selected* fields before the init methods bind those
 * fields to the views. Text watchers, the color picker callback and the image picker result keep
 * the fields current as the user edits. Pressing add checks that all four values are set;
 * saveLocal then builds a new CategoryResponse, writes it through CategoryDAO and closes the
 * screen with RESULT_OK.
 */
package kr.calbeza.aiplayer.word.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;
import kr.calbeza.aiplayer.word.dao.CategoryDAO;
import kr.calbeza.aiplayer.word.utils.FileUtils;

public class AddCategoryActivity extends AppCompatActivity implements ColorPickerDialogListener {

    /**
     * Extra keys shared by both starters and onCreate; the mode is passed as a Serializable enum.
     */
    private static final String KEY_CATEGORY_TYPE = "CATEGORY_TYPE";
    private static final String KEY_DATA = "DATA";

    /**
     * Starter for editing: the passed response prefills the form, and its category number is
     * reused on save.
     */
    public static Intent createStarter(Context context, API.Mode mode, CategoryResponse response) {
        Intent intent = new Intent(context, AddCategoryActivity.class);
        intent.putExtra(KEY_CATEGORY_TYPE, mode);
        intent.putExtra(KEY_DATA, response);
        return intent;
    }

    /**
     * Starter for creating: without KEY_DATA every field starts empty and selectedColor stays 0,
     * so the add check fails until a color is picked.
     */
    public static Intent createStarter(Context context, API.Mode mode) {
        Intent intent = new Intent(context, AddCategoryActivity.class);
        intent.putExtra(KEY_CATEGORY_TYPE, mode);
        return intent;
    }

    /**
     * Form state mirrored from the views; saveLocal reads these fields rather than the views.
     */
    private API.Mode selectedMode;
    private String selectedMainText;
    private String selectedSubText;
    private int selectedColor;
    private String selectedImage;
    /**
     * Non-null only when editing, and it decides whether saveLocal reuses the existing category
     * number or makes a new one.
     */
    private CategoryResponse category = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_category);

        // A missing mode extra falls back to WORD.
        if (getIntent().hasExtra(KEY_CATEGORY_TYPE)) {
            this.selectedMode = (API.Mode) getIntent().getSerializableExtra(KEY_CATEGORY_TYPE);
        } else {
            this.selectedMode = API.Mode.WORD;
        }

        // When editing, the stored title, subtitle, thumbnail and color become the starting form
        // state.
        if (getIntent().hasExtra(KEY_DATA)) {
            category = (CategoryResponse) getIntent().getSerializableExtra(KEY_DATA);
            selectedMainText = category.getMainTitle();
            selectedSubText = category.getSubTitle();
            selectedImage = category.getCateThum();
            // stored color has no alpha; force it opaque
            selectedColor = 0xFF000000 | category.getCateColor();
        }

        // The init methods read the fields just set, so they must run after the prefill above.
        initTextView();
        initColorView();
        initImageView();
        initAddView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 27 with RESULT_OK is handled, so a cancelled pick keeps the previous
        // image. The first entry of the intent_path list is turned into a file path, then shown.
        if (requestCode == 27) {
            if (resultCode == RESULT_OK) {
                selectedImage = FileUtils.getPath(this, (Uri) data.getParcelableArrayListExtra("intent_path").get(0));
                Glide.with(this)
                        .load(selectedImage)
                        .into((ImageView) findViewById(R.id.cate_image_view));
            }
        }
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Forcing alpha to FF means a picked color is never 0, so the add check's color test
        // passes. It also makes saveLocal's hex string always eight digits long.
        selectedColor = 0xFF000000 | color;
        findViewById(R.id.cate_color_view).setBackgroundColor(color);
    }

    /**
     * Nothing to do here: dismissing without a pick leaves selectedColor as it was.
     */
    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Each setText runs before its watcher is attached, so prefilling does not go through the
     * watchers. After that, every change copies the whole text into selectedMainText or
     * selectedSubText.
     */
    private void initTextView() {
        ((EditText) findViewById(R.id.cate_main_title))
                .setText(selectedMainText);
        ((EditText) findViewById(R.id.cate_main_title))
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        selectedMainText = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
        ((EditText) findViewById(R.id.cate_sub_title))
                .setText(selectedSubText);
        ((EditText) findViewById(R.id.cate_sub_title))
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        selectedSubText = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
    }

    private void initColorView() {
        findViewById(R.id.cate_color_view).setBackgroundColor(selectedColor);

        findViewById(R.id.cate_color_pick)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on the current color with full alpha. For a new
                        // category this is opaque black, because selectedColor starts at 0.
                        int color = selectedColor | 0xFF000000;
                        ColorPickerDialog.newBuilder()
                                .setColor(color)
                                .setDialogTitle(R.string.back_color)
                                .setSelectedButtonText(R.string.back_color_select)
                                .setAllowCustom(true)
                                .setAllowPresets(false)
                                .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                                .show(AddCategoryActivity.this);
                    }
                });
    }

    private void initImageView() {
        // For a new category selectedImage is still null at this point.
        Glide.with(this)
                .load(selectedImage)
                .into((ImageView) findViewById(R.id.cate_image_view));
        findViewById(R.id.cate_image_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A minimum and maximum count of 1 limit the pick to a single image, which is why
                // onActivityResult reads only the first path.
                FishBun.with(AddCategoryActivity.this)
                        .setImageAdapter(new GlideAdapter())
                        .setIsUseDetailView(false)
                        .setCamera(true)
                        .setMaxCount(1)
                        .setMinCount(1)
                        .startAlbum();
            }
        });
    }

    private void initAddView() {
        findViewById(R.id.cate_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values must be set. selectedColor == 0 catches a new category whose
                // color was never picked.
                if (TextUtils.isEmpty(selectedMainText)
                        || TextUtils.isEmpty(selectedSubText)
                        || selectedColor == 0
                        || TextUtils.isEmpty(selectedImage)) {
                    Toast.makeText(AddCategoryActivity.this, R.string.upload_not_enough_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                saveLocal();
            }
        });
    }

    private void upload() {

    }

    private void saveLocal() {
        // A new category gets the current time in milliseconds as its number, and an edit keeps
        // the old number. The date is always today's, in the default locale format, even on edit.
        // The color is written as #RRGGBB: 0xFF3366CC gives toHexString "ff3366cc", and
        // substring(2, 8) drops the alpha to leave "3366cc".
        CategoryResponse item = new CategoryResponse(
                category == null ? System.currentTimeMillis() + "" : category.getCateNo(),
                selectedMainText,
                selectedSubText,
                SimpleDateFormat.getDateInstance().format(new Date()),
                selectedImage,
                "#" + Integer.toHexString(selectedColor).substring(2, 8)
        );
        CategoryDAO.put(this, selectedMode, item);
        Toast.makeText(this, R.string.msg_success, Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the caller that a category was saved.
        setResult(RESULT_OK);
        finish();
    }
}
