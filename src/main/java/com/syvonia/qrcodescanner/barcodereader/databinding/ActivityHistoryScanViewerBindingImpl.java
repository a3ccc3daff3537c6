/*
 * Concrete binding for activity_history_scan_viewer: it finds the layout's views once through
 * mapBindings and hands them to ActivityHistoryScanViewerBinding. The layout declares no variables
 * or observable fields. The dirty-flag cycle therefore only marks the binding pending in the
 * constructor and clears it in executeBindings, without touching any view.
 */
package com.syvonia.qrcodescanner.barcodereader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvonia.qrcodescanner.barcodereader.R;

public class ActivityHistoryScanViewerBindingImpl extends ActivityHistoryScanViewerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, which
        // has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.nativeContainercenter, 2);
        sViewsWithIds.put(R.id.button_root, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.editText, 5);
        sViewsWithIds.put(R.id.save, 6);
        sViewsWithIds.put(R.id.wpa, 7);
        sViewsWithIds.put(R.id.wep, 8);
        sViewsWithIds.put(R.id.savetext, 9);
        sViewsWithIds.put(R.id.searchtext, 10);
        sViewsWithIds.put(R.id.copyclip, 11);
        sViewsWithIds.put(R.id.sakjgdaudgwu, 12);
        sViewsWithIds.put(R.id.textView12, 13);
        sViewsWithIds.put(R.id.view3, 14);
        sViewsWithIds.put(R.id.view4, 15);
        sViewsWithIds.put(R.id.view5, 16);
        sViewsWithIds.put(R.id.button, 17);
    }

    public ActivityHistoryScanViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root plus the 17 ids above. For example, R.id.button sits in slot 17, so
        // bindings[17] is cast to Button and becomes the second argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityHistoryScanViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0; each cast must match the view's type in the layout, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (Button) bindings[17]
            , (ConstraintLayout) bindings[3]
            , (CardView) bindings[4]
            , (TextView) bindings[11]
            , (AppCompatEditText) bindings[5]
            , (FrameLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[12]
            , (ImageView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (View) bindings[16]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            );
        // The root's own tag is cleared before setRootTag stores this binding on it.
        this.roott.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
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
            // Stores nothing and reports true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set once super() returns, then the constructor's invalidateAll narrows it to
     * 0x1 and executeBindings drops it to 0; reads and writes happen under this object's lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
