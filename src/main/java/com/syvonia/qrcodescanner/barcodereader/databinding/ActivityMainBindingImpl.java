/*
 * Concrete binding for the main activity layout. mapBindings collects the root DrawerLayout and
 * fourteen id-tagged views into a 15-slot array, and the constructor passes them, cast to their
 * types, to ActivityMainBinding. No variables or observable fields exist, so rebinding only moves
 * mDirtyFlags between 0x1 and 0.
 */
package com.syvonia.qrcodescanner.barcodereader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.syvonia.qrcodescanner.barcodereader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets the slot its view is read from in the constructor; slot 0 is the
        // DrawerLayout root, which has no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.bottomNavigationView, 4);
        sViewsWithIds.put(R.id.constraintLayout4, 5);
        sViewsWithIds.put(R.id.history, 6);
        sViewsWithIds.put(R.id.historyt, 7);
        sViewsWithIds.put(R.id.constraintLayout5, 8);
        sViewsWithIds.put(R.id.generate, 9);
        sViewsWithIds.put(R.id.generatet, 10);
        sViewsWithIds.put(R.id.scan, 11);
        sViewsWithIds.put(R.id.navigation_drawer_container, 12);
        sViewsWithIds.put(R.id.nav_view_head, 13);
        sViewsWithIds.put(R.id.nav_view, 14);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root plus 14 ids; a new id needs a new slot, a larger count and a matching
        // argument below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three NavigationView arguments come from slots 14, 13 and 12, that is nav_view,
        // nav_view_head and navigation_drawer_container in that order. Because they share a type,
        // a swap would still compile and bind the wrong view.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[8]
            , (FrameLayout) bindings[1]
            , (DrawerLayout) bindings[0]
            , (ImageView) bindings[9]
            , (TextView) bindings[10]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (NavigationView) bindings[14]
            , (NavigationView) bindings[13]
            , (NavigationView) bindings[12]
            , (CircleImageView) bindings[11]
            , (Toolbar) bindings[3]
            );
        // drawerLayout is bindings[0], the root itself; its tag is cleared before setRootTag
        // stores this binding on the root.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Only schedules the rebind; executeBindings will then clear the bit without updating any
        // view.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
