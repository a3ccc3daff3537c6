/*
 * Holds typed references to the eighteen views of the activity_history_scan_viewer layout, from
 * buttons and text views to the edit field and card. Inflation and binding go through
 * ViewDataBinding with that layout, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). A concrete subclass resolves the views and passes them to
 * the protected constructor, which stores each one in a final field.
 */
package com.syvonia.qrcodescanner.barcodereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvonia.qrcodescanner.barcodereader.R;

public abstract class ActivityHistoryScanViewerBinding extends ViewDataBinding {
  @NonNull
  public final TextView back;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout buttonRoot;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView copyclip;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final FrameLayout nativeContainercenter;

  /**
   * Filled with the layout's root view, which ActivityHistoryScanViewerBindingImpl reads from slot
   * 0.
   */
  @NonNull
  public final ConstraintLayout roott;

  @NonNull
  public final ImageView sakjgdaudgwu;

  @NonNull
  public final ImageView save;

  @NonNull
  public final TextView savetext;

  @NonNull
  public final TextView searchtext;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final ImageView wep;

  @NonNull
  public final ImageView wpa;

  /**
   * Parameters follow the fields' alphabetical order. Neighbours often share a type (five
   * TextViews, four ImageViews, three Views), so a caller that swaps two of them still compiles
   * and silently wires the wrong view.
   */
  protected ActivityHistoryScanViewerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView back, Button button, ConstraintLayout buttonRoot,
      CardView cardView, TextView copyclip, AppCompatEditText editText,
      FrameLayout nativeContainercenter, ConstraintLayout roott, ImageView sakjgdaudgwu,
      ImageView save, TextView savetext, TextView searchtext, TextView textView12, View view3,
      View view4, View view5, ImageView wep, ImageView wpa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.button = button;
    this.buttonRoot = buttonRoot;
    this.cardView = cardView;
    this.copyclip = copyclip;
    this.editText = editText;
    this.nativeContainercenter = nativeContainercenter;
    this.roott = roott;
    this.sakjgdaudgwu = sakjgdaudgwu;
    this.save = save;
    this.savetext = savetext;
    this.searchtext = searchtext;
    this.textView12 = textView12;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.wep = wep;
    this.wpa = wpa;
  }

  @NonNull
  public static ActivityHistoryScanViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoryScanViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoryScanViewerBinding>inflateInternal(inflater, R.layout.activity_history_scan_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHistoryScanViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoryScanViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a detached view with no parent layout parameters.
    return ViewDataBinding.<ActivityHistoryScanViewerBinding>inflateInternal(inflater, R.layout.activity_history_scan_viewer, null, false, component);
  }

  public static ActivityHistoryScanViewerBinding bind(@NonNull View view) {
    // Meant for a view inflated from activity_history_scan_viewer; the cast in the two-argument
    // bind turns the base result into this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHistoryScanViewerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityHistoryScanViewerBinding)bind(component, view, R.layout.activity_history_scan_viewer);
  }
}
