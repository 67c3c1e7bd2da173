/*
 * Builds a screen that creates or edits a content entry of a category: a title, a word-or-sentence
 * mode and a device folder. The starter intent carries the category string and, when editing, the
 * existing ListResponse, which prefills the bound views. Choosing a folder first checks the
 * storage permission, then opens the system folder picker. The returned tree URI is turned into a
 * file path and kept only if isValidateFolder accepts it. Registering requires a title and a
 * folder; saveToLocal then builds the entry, stores it with ListDAO and finishes with RESULT_OK.
 */
package kr.calbeza.aiplayer.word.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.ListResponse;
import kr.calbeza.aiplayer.word.dao.ListDAO;
import kr.calbeza.aiplayer.word.databinding.ActivityAddContentsBinding;
import kr.calbeza.aiplayer.word.utils.FileUtils;

public class AddContentsActivity extends AppCompatActivity {
    private static final String KEY_CATEGORY = "KEY_CATEGORY";
    private static final String KEY_ITEM = "KEY_ITEM";
    /**
     * Request code linking the picker launched in onFolderClicked to its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_FOLDER = 4;

    public static Intent createStarter(Context context, String category, ListResponse response) {
        Intent intent = new Intent(context, AddContentsActivity.class);
        intent.putExtra(KEY_CATEGORY, category);
        intent.putExtra(KEY_ITEM, response);
        return intent;
    }

    public static Intent createStarter(Context context, String category) {
        Intent intent = new Intent(context, AddContentsActivity.class);
        intent.putExtra(KEY_CATEGORY, category);
        return intent;
    }

    private ActivityAddContentsBinding mBinding;
    /**
     * Set only when editing; saveToLocal uses it to keep the existing list index.
     */
    private ListResponse mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_contents);
        if (getIntent().hasExtra(KEY_ITEM)) {
            mItem = (ListResponse) getIntent().getSerializableExtra(KEY_ITEM);
            mBinding.title.setText(mItem.getMainTitle());
            // Each radio button is checked only when the stored mode matches it.
            mBinding.word.setChecked(mItem.getMode() == API.Mode.WORD);
            mBinding.sentence.setChecked(mItem.getMode() == API.Mode.SENTENCE);
            mBinding.folder.setText(mItem.getPath());
        }
        mBinding.folder.setOnClickListener(view -> onFolderClicked());
        mBinding.add.setOnClickListener(view -> onRegisterClicked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_FOLDER:
                // A cancelled pick or missing data leaves the folder text unchanged. A chosen
                // folder that fails the check clears the text, so register is refused until a
                // valid folder is picked.
                if (resultCode == RESULT_OK && data != null) {
                    String path = FileUtils.getFullPathFromTreeUri(data.getData(), this);
                    if (isValidateFolder(path))
                        mBinding.folder.setText(path);
                    else {
                        Toast.makeText(AddContentsActivity.this, R.string.msg_content_format_directory_error, Toast.LENGTH_SHORT).show();
                        mBinding.folder.setText("");
                    }
                }
                break;
        }
    }

    private void onFolderClicked() {
        // The picker opens only after the permission is granted; on denial nothing more happens
        // here.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_PICK_FOLDER);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        };
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setDeniedTitle(R.string.permission)
                .setDeniedMessage(R.string.msg_permission_request)
                .check();
    }

    private void onRegisterClicked() {
        if (TextUtils.isEmpty(mBinding.title.getText().toString())
                || TextUtils.isEmpty(mBinding.folder.getText().toString())) {
            Toast.makeText(AddContentsActivity.this, R.string.upload_not_enough_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        saveToLocal();
    }

    private void saveToLocal() {
        // Arguments in order: the category from the intent, the folder path, the list index, the
        // title, an empty string and today's date. The index is the current time in milliseconds
        // as text for a new entry, or the old index on edit.
        ListResponse response = new ListResponse(
                getIntent().getStringExtra(KEY_CATEGORY),
                mBinding.folder.getText().toString(),
                mItem == null ? System.currentTimeMillis()+"" : mItem.getListIdx(),
                mBinding.title.getText().toString(),
                "",
                SimpleDateFormat.getDateInstance().format(new Date())
        );
        // Any state other than word checked gives SENTENCE, including when neither button is
        // checked.
        response.setMode(mBinding.word.isChecked() ? API.Mode.WORD : API.Mode.SENTENCE);
        ListDAO.put(this, response);
        Toast.makeText(this, R.string.msg_success, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    // a valid content folder must contain both kor.txt and eng.txt
    private boolean isValidateFolder(String directory) {
        try {
            // Any failure lands in the catch and yields false: a null path, a path that is not a
            // directory, or a listing that cannot be read.
            File folder = new File(directory);
            if (!folder.isDirectory())
                throw new Exception();
            File[] files = folder.listFiles();
            boolean hasKor = false;
            boolean hasEng = false;
            for (File file : files) {
                // Names match case-insensitively, so KOR.TXT counts. Only regular files qualify,
                // not directories with those names.
                if (file.isFile() && file.getName().equalsIgnoreCase("kor.txt"))
                    hasKor = true;
                if (file.isFile() && file.getName().equalsIgnoreCase("eng.txt"))
                    hasEng = true;
            }

            if (!hasKor || !hasEng)
                throw new Exception();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
