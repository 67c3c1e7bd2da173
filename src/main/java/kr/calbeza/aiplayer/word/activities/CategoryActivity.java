/*
 * Shows a scrollable list of categories for the mode passed in the launch intent. In USER mode the
 * list comes from CategoryDAO, an add button is shown, and each row's more button opens edit and
 * delete dialogs that write through CategoryDAO and then reload the list. In every other mode the
 * list is fetched with API.category, and a failed call closes the screen. Tapping any row opens
 * ListActivity with that category and the same mode. onCreate must create the adapter and read
 * mMode before setTitle and loadData run, since both use them.
 */
package kr.calbeza.aiplayer.word.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.calbeza.aiplayer.word.R;
import kr.calbeza.aiplayer.word.api.API;
import kr.calbeza.aiplayer.word.api.CategoryResponse;
import kr.calbeza.aiplayer.word.dao.CategoryDAO;
import kr.calbeza.aiplayer.word.dao.UserDAO;
import kr.calbeza.aiplayer.word.databinding.ActivityCategoryBinding;
import kr.calbeza.aiplayer.word.databinding.ViewCategoryItemBinding;
import kr.calbeza.aiplayer.word.databinding.ViewItemCategoryBinding;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity {
    /**
     * Key for the API.Mode extra; start and createIntent both set it, and onCreate reads it back.
     */
    private static final String EXTRA_MODE = "extra.mode";
    /**
     * Only onActivityResult checks this code; a matching RESULT_OK triggers a reload.
     */
    private static final int REQUEST_CODE = 123;

    public static void start(Context context, API.Mode mode) {
        Intent starter = new Intent(context, CategoryActivity.class);
        starter.putExtra(EXTRA_MODE, mode);
        context.startActivity(starter);
    }

    public static Intent createIntent(Context context, API.Mode mode) {
        Intent starter = new Intent(context, CategoryActivity.class);
        starter.putExtra(EXTRA_MODE, mode);
        return starter;
    }

    private ActivityCategoryBinding mBinding;
    private API.Mode mMode;

    private MyAdapter mAdapter;

    /**
     * One listener shared by the back, menu and add buttons, told apart by comparing the clicked
     * view with each binding field.
     */
    private View.OnClickListener mButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(mBinding.back)) {
                finish();
            } else if (v.equals(mBinding.menu)) {
                // The menu button toggles the side drawer, since swipe gestures are locked out in
                // onCreate.
                if (mBinding.drawer.isDrawerOpen(mBinding.menuLayout)) {
                    mBinding.drawer.closeDrawer(mBinding.menuLayout);
                } else {
                    mBinding.drawer.openDrawer(mBinding.menuLayout);
                }
            } else if (mBinding.add.equals(v)) {
                showAddCategoryDialog();
            }
        }
    };
    /**
     * Row taps open the category's word list and pass mMode through so the next screen stays in
     * the same mode.
     */
    private MyListener mListener = new MyListener() {
        @Override
        public void onItemClick(CategoryResponse item) {
            startActivity(ListActivity.createIntent(CategoryActivity.this, item, mMode));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_category);
        // Locking the drawer closed stops swipe gestures, so only the menu button can open it.
        mBinding.drawer.setFocusableInTouchMode(false);
        mBinding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mBinding.back.setOnClickListener(mButtonListener);
        mBinding.menu.setOnClickListener(mButtonListener);
        mBinding.add.setOnClickListener(mButtonListener);

        mBinding.list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned to mAdapter here, before loadData uses it.
        mBinding.list.setAdapter(mAdapter = new MyAdapter());
        mAdapter.setListener(mListener);

        // The intent must carry EXTRA_MODE; without it getExtras() or the cast in setTitle's
        // switch fails.
        mMode = (API.Mode) getIntent().getExtras().get(EXTRA_MODE);

        setTitle();
        loadData();

        // Only USER mode can add categories, so the add button is hidden for WORD and SENTENCE.
        if (API.Mode.USER == mMode) {
            mBinding.add.setVisibility(View.VISIBLE);
        } else {
            mBinding.add.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // shut.
        if (mBinding.drawer.isDrawerOpen(mBinding.menuLayout)) {
            mBinding.drawer.closeDrawer(mBinding.menuLayout);
        } else {
            super.onBackPressed();
        }
    }

    private void setTitle() {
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
     * Refills the adapter from scratch: clear then addAll, so calling it again after an add, edit
     * or delete replaces the rows instead of adding duplicates.
     */
    private void loadData() {
        if (API.Mode.USER == mMode) {
            // USER categories are read from local storage right away, so the progress view is
            // hidden before the rows are filled.
            mBinding.progress.setVisibility(View.GONE);
            mAdapter.clear();
            mAdapter.addAll(CategoryDAO.list(this, mMode));
            mAdapter.notifyDataSetChanged();
        } else {
            API.category(UserDAO.getId(), mMode, new API.Listener<List<CategoryResponse>>() {
                @Override
                public void onResponse(Call<List<CategoryResponse>> call, Response<List<CategoryResponse>> response, Throwable error) {
                    // When handleError reports a problem, the activity finishes instead of showing
                    // an empty list.
                    if (API.handleError(CategoryActivity.this, response, error)) {
                        finish();
                    } else {
                        mBinding.progress.setVisibility(View.GONE);

                        mAdapter.clear();
                        // addAll ignores a null body, so an empty response leaves the list empty.
                        mAdapter.addAll(response.body());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void showAddCategoryDialog() {
        // A guest may create only one category: at a count of 0 the dialog opens, and at 1 or more
        // a toast is shown instead.
        if (UserDAO.isGuest() && mAdapter.getItemCount() >= 1) {
            Toast.makeText(this, R.string.alert_guest, Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.add_category)
                .setView(R.layout.dialog_categry_put)
                .setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog d = (AlertDialog) dialog;

                        TextInputLayout title = d.findViewById(R.id.title);
                        TextInputLayout subtitle = d.findViewById(R.id.subtitle);

                        // The new category's number is the current epoch milliseconds as a string,
                        // for example 1700000000000 becomes "1700000000000", and its date is today
                        // in the default locale's date format.
                        CategoryResponse cate = new CategoryResponse(System.currentTimeMillis() + "", title.getEditText().getText().toString(), subtitle.getEditText().getText().toString()
                            , SimpleDateFormat.getDateInstance().format(new Date()),
                            null, "#00000000");

                        Toast.makeText(CategoryActivity.this, R.string.msg_success, Toast.LENGTH_SHORT).show();

                        // Saving is synchronous, so the loadData call that follows reads the list
                        // with the new category already in it.
                        CategoryDAO.put(CategoryActivity.this, mMode, cate);

                        loadData();
                    }
                })
                .setNegativeButton(R.string.cancel1, null)
                .show();
        }
    }

    /**
     * Uses the same dialog layout as adding, prefilled with the category's current titles.
     */
    private void showEditCategoryDialog(CategoryResponse category) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.edit_category)
                .setView(R.layout.dialog_categry_put)
                .setPositiveButton(R.string.edit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog d = (AlertDialog) dialog;

                        TextInputLayout title = d.findViewById(R.id.title);
                        TextInputLayout subtitle = d.findViewById(R.id.subtitle);

                        // Keeps the original category number, so put receives the same key as the
                        // existing entry; the date is reset to today.
                        CategoryResponse cate = new CategoryResponse(category.getCateNo(), title.getEditText().getText().toString(), subtitle.getEditText().getText().toString()
                                , SimpleDateFormat.getDateInstance().format(new Date()),
                                null, "#00000000");

                        Toast.makeText(CategoryActivity.this, R.string.msg_success, Toast.LENGTH_SHORT).show();

                        CategoryDAO.put(CategoryActivity.this, mMode, cate);

                        loadData();
                    }
                })
                .setNegativeButton(R.string.cancel1, null)
                .create();
        // The dialog's fields are looked up only after show(), because the layout given to setView
        // is inflated when the dialog is shown.
        dialog.show();

        TextInputLayout title = dialog.findViewById(R.id.title);
        TextInputLayout subtitle = dialog.findViewById(R.id.subtitle);
        title.getEditText().setText(category.getMainTitle());
        subtitle.getEditText().setText(category.getSubTitle());
    }

    /**
     * The item order sets the meaning of which: index 0 is edit and index 1 is delete.
     */
    private void moreClick(CategoryResponse cate) {
        new AlertDialog.Builder(this).setTitle(R.string.category).setItems(new String[]{getString(R.string.edit_category),
                getString(R.string.del_category)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    delCate(cate);
                } else if (which == 0) {
                    showEditCategoryDialog(cate);
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            loadData();
        }
    }

    private void delCate(CategoryResponse category) {
        // Removal happens only after the user confirms, and the list is then reloaded from
        // CategoryDAO.
        new AlertDialog.Builder(this).setTitle(R.string.del_category).setMessage(R.string.del_category_msg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                CategoryDAO.remove(CategoryActivity.this, mMode, category);

                loadData();
            }
        }).setNegativeButton(android.R.string.no, null).show();

    }

    /**
     * Uses two row layouts: local categories get view_item_category and remote ones get
     * view_category_item, chosen by getItemViewType.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyHolder> {

        /**
         * View-type ids returned by getItemViewType and compared in onCreateViewHolder.
         */
        private int LOCAL = 1;
        private int REMOTE = 2;

        private List<CategoryResponse> mList = new ArrayList<>();
        private MyListener mListener;

        @Override
        public int getItemViewType(int position) {

            if(mList.get(position).isLocal()){
                return LOCAL;
            }else{
                return REMOTE;
            }

        }

        private void clear() {
            mList.clear();
        }

        /**
         * A null list is skipped, so mList is never given null entries in bulk.
         */
        private void addAll(List<CategoryResponse> list) {
            if (null != list) {
                mList.addAll(list);
            }
        }

        private void setListener(MyListener listener) {
            mListener = listener;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if(viewType == LOCAL){
                return new MyHolder(getLayoutInflater().inflate(R.layout.view_item_category, parent, false));
            }else{
                return new MyHolder(getLayoutInflater().inflate(R.layout.view_category_item, parent, false));
            }

        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            CategoryResponse item = mList.get(position);

            holder.setData(item);
            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows.
            holder.setListener(mListener, item);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

    }

    /**
     * Holds exactly one of two bindings, matching the layout it was inflated from.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        private ViewItemCategoryBinding mBindingLocal;
        private ViewCategoryItemBinding mBindingRemote;

        private MyHolder(View itemView) {
            super(itemView);

            // Assigning the binding of a view_item_category row to a ViewCategoryItemBinding field
            // fails the cast and lands in the catch, which binds it as the local layout. Each
            // holder therefore ends up with one non-null binding.
            try{
                mBindingRemote = DataBindingUtil.bind(itemView);
            }catch(Exception ex) {
                mBindingLocal = DataBindingUtil.bind(itemView);
            }

        }

        private void setData(CategoryResponse data) {

            // The branch relies on isLocal matching the view type chosen in getItemViewType;
            // otherwise the other binding field is null.
            if(data.isLocal()){
                mBindingLocal.title.setText(data.getMainTitle());
                mBindingLocal.subtitle.setText(data.getSubTitle());

                if (data.isLocal()) {
                    // Local categories show the more button, which opens the edit and delete menu
                    // for this item.
                    mBindingLocal.more.setVisibility(View.VISIBLE);
                    mBindingLocal.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moreClick(data);
                        }
                    });
                } else {
                    mBindingLocal.more.setVisibility(View.GONE);
                }

            }else {

                // Remote rows take their background color and thumbnail from the category; Glide
                // loads the thumbnail with the application context.
                mBindingRemote.getRoot().setBackgroundColor(data.getCateColor());

                mBindingRemote.title.setText(data.getMainTitle());
                mBindingRemote.description.setText(data.getSubTitle());

                Glide.with(getApplicationContext()).load(data.getCateThum()).into(mBindingRemote.image);

                if (data.isLocal()) {
                    mBindingRemote.more.setVisibility(View.VISIBLE);
                    mBindingRemote.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moreClick(data);
                        }
                    });
                } else {
                    mBindingRemote.more.setVisibility(View.GONE);
                }

            }
        }

        /**
         * A null listener leaves the row without a click handler; the root chosen again follows
         * isLocal.
         */
        private void setListener(MyListener listener, CategoryResponse data) {

            if (null != listener) {
                if(data.isLocal()){
                    mBindingLocal.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(data);
                        }
                    });
                }else{
                    mBindingRemote.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(data);
                        }
                    });
                }

            }

        }

    }

    /**
     * Callback from a tapped row to the activity, set on the adapter in onCreate.
     */
    private interface MyListener {
        void onItemClick(CategoryResponse item);
    }

}
