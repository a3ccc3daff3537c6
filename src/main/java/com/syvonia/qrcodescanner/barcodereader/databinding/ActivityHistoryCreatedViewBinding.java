/*
 * Holds typed references to the views of the activity_history_created_view layout, so callers use
 * fields instead of view lookups. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). bind attaches to an already inflated view the same way.
 * The view fields are final and are set once, in the constructor, by a concrete subclass.
 */
package com.syvonia.qrcodescanner.barcodereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvonia.qrcodescanner.barcodereader.R;

public abstract class ActivityHistoryCreatedViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backbutton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout nativeBig;

  @NonNull
  public final ConstraintLayout none;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ConstraintLayout view;

  @NonNull
  public final View view3;

  @NonNull
  public final ImageView vieww;

  protected ActivityHistoryCreatedViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backbutton, ImageView imageView, FrameLayout nativeBig,
      ConstraintLayout none, ImageView share, ConstraintLayout view, View view3, ImageView vieww) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backbutton = backbutton;
    this.imageView = imageView;
    this.nativeBig = nativeBig;
    this.none = none;
    this.share = share;
    this.view = view;
    this.view3 = view3;
    this.vieww = vieww;
  }

  @NonNull
  public static ActivityHistoryCreatedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is left
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoryCreatedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoryCreatedViewBinding>inflateInternal(inflater, R.layout.activity_history_created_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHistoryCreatedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoryCreatedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root comes back detached and without parent
    // layout parameters.
    return ViewDataBinding.<ActivityHistoryCreatedViewBinding>inflateInternal(inflater, R.layout.activity_history_created_view, null, false, component);
  }

  public static ActivityHistoryCreatedViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHistoryCreatedViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class's more generally typed result to this binding.
    return (ActivityHistoryCreatedViewBinding)bind(component, view, R.layout.activity_history_created_view);
  }
}
