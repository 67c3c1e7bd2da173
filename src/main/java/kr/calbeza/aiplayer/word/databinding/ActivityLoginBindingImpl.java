/*
 * Turns an inflated login tree into a binding in three steps. A static table gives each of eight
 * view ids an array slot, mapBindings fills the array from the view tree, and the private
 * constructor casts each slot into the superclass's typed fields. Construction ends by tagging the
 * root and marking the binding dirty. executeBindings later only clears that mark.
 */
package kr.calbeza.aiplayer.word.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.calbeza.aiplayer.word.R;

/**
 * Extracts the views with ids of R.layout.activity_login into the typed fields of
 * ActivityLoginBinding.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout; the ids fill slots 1 to 8 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot must be unique and smaller than the array size given to mapBindings. Here id
        // takes slot 1 and link_pay takes slot 8, so the array needs 9 entries.
        sViewsWithIds.put(R.id.id, 1);
        sViewsWithIds.put(R.id.id_holder, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.password_holder, 4);
        sViewsWithIds.put(R.id.login, 5);
        sViewsWithIds.put(R.id.link_join, 6);
        sViewsWithIds.put(R.id.link_find, 7);
        sViewsWithIds.put(R.id.link_pay, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken out of order because the superclass expects its views alphabetically.
        // For example, linkFind reads slot 7 and linkJoin reads slot 6. If a slot holds a view of
        // another type, this throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain view tag. setRootTag then attaches this binding to the root
        // under its own key, so a lookup from the view finds this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step, so hasPendingBindings reports false
            // afterwards. The copy is not read again and no view is changed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
