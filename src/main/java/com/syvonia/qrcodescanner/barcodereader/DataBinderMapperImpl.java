/*
 * Pairs each of two layouts with one tag string and uses that pairing both ways. getDataBinder
 * goes from a layout id and a root view to a binding object, and getLayoutId goes from a tag back
 * to a layout id. Both methods test the same two strings, so a layout's tag has to be changed in
 * both places at once.
 */
package com.syvonia.qrcodescanner.barcodereader;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvonia.qrcodescanner.barcodereader.databinding.ActivityHistoryScanViewerBindingImpl;
import com.syvonia.qrcodescanner.barcodereader.databinding.ActivityMainBindingImpl;

// The app's data-binding mapper (normally generated): layout id and root tag to the committed *BindingImpl classes.
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // The layout id and the root view's tag must both match. A view inflated from the other
    // layout, or one whose tag was replaced, falls through to null.
    if (layoutId == R.layout.activity_main && "layout/activity_main_0".equals(tag)) {
      return new ActivityMainBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_history_scan_viewer && "layout/activity_history_scan_viewer_0".equals(tag)) {
      return new ActivityHistoryScanViewerBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_main_0".equals(tag)) {
      return R.layout.activity_main;
    }
    if ("layout/activity_history_scan_viewer_0".equals(tag)) {
      return R.layout.activity_history_scan_viewer;
    }
    // An unknown tag gets 0, which Android never assigns as a resource id, so a caller can test
    // for it.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
