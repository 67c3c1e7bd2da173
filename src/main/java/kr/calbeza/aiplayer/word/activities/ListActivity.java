/*
 * Shows the contents of one category as a scrolling list. The mode and category come from the
 * launching intent. In USER mode the items are read from on-device storage through ListDAO and can
 * be added, edited or deleted. In the other modes they are fetched from the server with API.list.
 * loadData replaces the adapter contents after each change and whenever AddContentsActivity
 * returns RESULT_OK. Tapping an item asks for storage write permission before opening
 * ItemActivity, and the "more" button on local items opens an edit/delete menu.
 */
package kr.calbeza.aiplayer.word.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;
import kr.calbeza.aiplayer.word.api.ListResponse;
import kr.calbeza.aiplayer.word.dao.ListDAO;
import kr.calbeza.aiplayer.word.dao.UserDAO;
import kr.calbeza.aiplayer.word.databinding.ActivityListBinding;
import kr.calbeza.aiplayer.word.databinding.ViewListItemBinding;

import org.mozilla.universalchardet.UniversalDetector;

import retrofit2.Call;
import retrofit2.Response;

public class ListActivity extends AppCompatActivity {

    /**
     * Request code shared by the add and edit launches of AddContentsActivity, so onActivityResult
     * reloads the list after either of them.
     */
    private static final int REQUEST_OPEN_FILE_DIALOG = 24;

    private static final String EXTRA_MODE = "extra.mode";
    private static final String EXTRA_CATEGORY = "extra.cate.no";


    /**
     * onCreate reads both extras back with getSerializableExtra and casts them, so the keys and
     * types here must match those reads.
     */
    public static Intent createIntent(Context context, CategoryResponse data,API.Mode mode) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_CATEGORY, data);
        return intent;
    }

    private API.Mode mMode;
    private CategoryResponse mCategory;
    private ActivityListBinding mBinding;
    private MyAdapter mAdapter;

    /**
     * One listener serves the back, menu and add buttons and tells them apart by comparing the
     * clicked view with the bound views.
     */
    private View.OnClickListener mButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.equals(mBinding.back)) {
                finish();
            } else if (v.equals(mBinding.menu)) {
                // The drawer is locked closed in onCreate, so this toggle is the only way it
                // opens.
                if (mBinding.drawer.isDrawerOpen(mBinding.menuLayout)) {
                    mBinding.drawer.closeDrawer(mBinding.menuLayout);
                } else {
                    mBinding.drawer.openDrawer(mBinding.menuLayout);
                }
            } else if (v.equals(mBinding.add)) {
                selectLocalFolder();
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_list);

        // Locking the drawer closed turns off swipe gestures, so the menu button and back press
        // are the only controls for it.
        mBinding.drawer.setFocusableInTouchMode(false);
        mBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mBinding.back.setOnClickListener(mButtonListener);
        mBinding.menu.setOnClickListener(mButtonListener);
        mBinding.list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before loadData runs below, because loadData fills it.
        mBinding.list.setAdapter(mAdapter = new MyAdapter());
        mBinding.add.setOnClickListener(mButtonListener);
        // Set before any item is bound; the holder installs no click handlers when it is given a
        // null listener.
        mAdapter.setListener(mListener);

        // Both values must be read before setTitle and loadData, since both switch on mMode and
        // loadData uses mCategory.
        mMode = (API.Mode) getIntent().getSerializableExtra(EXTRA_MODE);
        mCategory = (CategoryResponse) getIntent().getSerializableExtra(EXTRA_CATEGORY);

        setTitle();
        loadData();

        // Adding content is offered only in USER mode, which matches the local-storage branch of
        // loadData.
        if (API.Mode.USER == mMode)
            mBinding.add.setVisibility(View.VISIBLE);
        else
            mBinding.add.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open drawer first and leaves the activity only when the drawer is
        // already closed.
        if (mBinding.drawer.isDrawerOpen(mBinding.menuLayout)) {
            mBinding.drawer.closeDrawer(mBinding.menuLayout);
        } else {
            super.onBackPressed();
        }
    }

    private void selectLocalFolder() {
        // Passing no content item starts AddContentsActivity in add mode, unlike the edit call in
        // showContentMenuDialog.
        startActivityForResult(AddContentsActivity.createStarter(ListActivity.this, mCategory.getCateNo()), REQUEST_OPEN_FILE_DIALOG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or any other request code leaves the list as it is.
        if (requestCode == REQUEST_OPEN_FILE_DIALOG && resultCode == RESULT_OK) {
            loadData();
        }

    }

    // Registers the last .txt file found in the folder as local content
    private void createData(String path) {
        try {
            File folder = new File(path);
            if (!folder.isDirectory()) {
                throw new Exception();
            }
            File[] files = folder.listFiles();
            File textFile = null;
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".txt")) {
                    textFile = file;
                }
            }
            if (textFile == null) {
                throw new Exception();
            }

            RandomAccessFile raf = new RandomAccessFile(textFile, "r");
            byte[] bytes = new byte[(int) raf.length()];
            raf.readFully(bytes);
            raf.close();

            UniversalDetector detector = new UniversalDetector(null);
            detector.handleData(bytes, 0, bytes.length);
            detector.dataEnd();
            String detectedCharset = detector.getDetectedCharset();
            String charset = TextUtils.isEmpty(detectedCharset) ? "utf-8" : detectedCharset;

            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(textFile), charset));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            reader.close();

            String[] lines = builder.toString().split("\n");
            ListDAO.put(this, new ListResponse(mCategory.getCateNo(), textFile.getAbsolutePath(), "" + System.currentTimeMillis(),
                    lines[1], lines[0], SimpleDateFormat.getDateInstance().format(new Date())));
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.msg_failure, Toast.LENGTH_SHORT).show();
        }
    }

    private void setTitle() {
        // A mode outside these three leaves the title text unchanged.
        switch (mMode) {
            case WORD:
                mBinding.title.setText(R.string.word);
                break;
            case SENTENCE:
                mBinding.title.setText(R.string.sentence);
                break;
            case USER:
                mBinding.title.setText(R.string.user);
                break;
        }
    }

    /**
     * Both branches clear the adapter before addAll, so the list is replaced rather than appended.
     * The adapter then sorts the new items by number.
     */
    private void loadData() {
        if (API.Mode.USER == mMode) {
            mBinding.progress.setVisibility(View.GONE);
            mAdapter.clear();
            mAdapter.addAll(ListDAO.list(this, mCategory.getCateNo()));
            mAdapter.notifyDataSetChanged();

        }

        else {
            // Asynchronous: the callback runs later. If API.handleError reports a failure, the
            // whole screen closes. A null body on success leaves the list empty, because addAll
            // ignores null.
            API.list(UserDAO.getId(), mCategory.getCateNo(), mMode, new API.Listener<List<ListResponse>>() {
                @Override
                public void onResponse(Call<List<ListResponse>> call, Response<List<ListResponse>> response, Throwable t) {
                    if (API.handleError(ListActivity.this, response, t))
                        finish();
                    else {
                        mBinding.progress.setVisibility(View.GONE);
                        mAdapter.clear();
                        mAdapter.addAll(response.body());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

        }

    }

    /**
     * Click handlers handed to the adapter; each holder calls them with the item it is bound to.
     */
    private MyListener mListener = new MyListener() {
        @Override
        public void onItemClick(ListResponse data) {
            TedPermission.with(ListActivity.this)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // Local items open with the mode stored on the item itself, and server
                            // items use this screen's mode.
                            if (data.isLocal()) {
                                startActivity(ItemActivity.createIntent(
                                        ListActivity.this,
                                        mCategory,
                                        data.getMode(),
                                        data
                                ));
                            } else {
                                startActivity(ItemActivity.createIntent(
                                        ListActivity.this,
                                        mCategory,
                                        mMode,
                                        data
                                ));
                            }

                        }
                        // When permission is denied nothing opens; TedPermission shows its own
                        // denied dialog using the title and message set below.
                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            // Do nothing
                        }
                    })
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setDeniedTitle(R.string.permission)
                    .setDeniedMessage(R.string.msg_permission_request)
                    .check();


        }

        @Override
        public void onMoreClick(ListResponse response) {
            showContentMenuDialog(response);
        }
    };

    private interface MyListener {
        void onItemClick(ListResponse data);
        void onMoreClick(ListResponse response);
    }

    // 리스트 다이얼로그
    public void showContentMenuDialog(ListResponse content) {
        // Which index 0 means edit and 1 means delete, following the order of the string array.
        new AlertDialog.Builder(this)
                .setTitle(R.string.content)
                .setItems(new String[] {getString(R.string.edit_content), getString(R.string.del_content)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Passing the item opens AddContentsActivity in edit mode. The shared
                            // request code makes a RESULT_OK reload the list.
                            startActivityForResult(AddContentsActivity.createStarter(ListActivity.this, mCategory.getCateNo(), content), REQUEST_OPEN_FILE_DIALOG);
                        }

                        else if (which == 1) {
                            showContentDeleteDialog(content);
                        }

                    }
                })
                .show();

    }

    // 컨텐츠삭제 다이얼로그
    public void showContentDeleteDialog(ListResponse content) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.del_content)
                .setMessage(R.string.del_content_msg)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the item from local storage and reloads. Choosing "no" closes
                        // the dialog without changes.
                        ListDAO.remove(ListActivity.this, content);
                        loadData();

                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();

    }

    /**
     * Keeps its own list. clear and addAll do not notify, so callers must call
     * notifyDataSetChanged afterwards.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyHolder> {

        private List<ListResponse> mList = new ArrayList<>();
        private MyListener mListener;

        private void clear() {
            mList.clear();
        }

        private void addAll(List<ListResponse> content) {
            if(content != null) {
                mList.addAll(content);

                // After every addAll the whole list, old items included, is re-sorted by comparing
                // getNumber values.
                Collections.sort(mList, new Comparator<ListResponse>() {
                    @Override
                    public int compare(ListResponse response, ListResponse t1) {
                        return response.getNumber().compareTo(t1.getNumber());
                    }
                });
            }

        }

        private void setListener(MyListener listener) {
            mListener = listener;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            return new MyHolder(getLayoutInflater().inflate(R.layout.view_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            ListResponse data = mList.get(position);
            holder.setData(data);
            // Holders are recycled, so the click handlers are set again on every bind to capture
            // the item now at this position.
            holder.setListener(mListener, data);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private ViewListItemBinding mBinding;

        private MyHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        private void setData(ListResponse data) {

            mBinding.text.setText(data.getMainTitle());
            // The selected state is what lets a TextView with marquee ellipsizing scroll a long
            // title.
            mBinding.text.setSelected(true);
            mBinding.number.setText(data.getNumber());

            // Local items show the more button and hide the number; server items do the reverse.
            if (data.isLocal()) {
                mBinding.more.setVisibility(View.VISIBLE);
                mBinding.number.setVisibility(View.GONE);
            } else {
                mBinding.more.setVisibility(View.GONE);
                mBinding.number.setVisibility(View.VISIBLE);

            }

        }

        private void setListener(final MyListener listener, final ListResponse data) {
            // With a null listener, a recycled view keeps the handlers from its previous binding.
            if (listener != null) {
                mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(data);
                    }
                });

                mBinding.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onMoreClick(data);
                    }
                });
            }

        }
    }

}
