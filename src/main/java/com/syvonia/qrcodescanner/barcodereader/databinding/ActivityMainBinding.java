/*
 * Declares the binding type for activity_main: one non-null final field per view it exposes, plus
 * static inflate and bind entry points. The fields are set once, in the protected constructor,
 * from arguments of the same name, so any subclass has to pass every view in when it calls that
 * constructor. Every inflate overload ends in inflateInternal with R.layout.activity_main. bind
 * goes through the data-binding mapper, which in this document checks the view's tag before it
 * constructs ActivityMainBindingImpl.
 */
package com.syvonia.qrcodescanner.barcodereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.syvonia.qrcodescanner.barcodereader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomNavigationView;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView generate;

  @NonNull
  public final TextView generatet;

  @NonNull
  public final ImageView history;

  @NonNull
  public final TextView historyt;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final NavigationView navViewHead;

  @NonNull
  public final NavigationView navigationDrawerContainer;

  @NonNull
  public final CircleImageView scan;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout bottomNavigationView,
      ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, FrameLayout container,
      DrawerLayout drawerLayout, ImageView generate, TextView generatet, ImageView history,
      TextView historyt, NavigationView navView, NavigationView navViewHead,
      NavigationView navigationDrawerContainer, CircleImageView scan, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomNavigationView = bottomNavigationView;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.generate = generate;
    this.generatet = generatet;
    this.history = history;
    this.historyt = historyt;
    this.navView = navView;
    this.navViewHead = navViewHead;
    this.navigationDrawerContainer = navigationDrawerContainer;
    this.scan = scan;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default binding component from DataBindingUtil. root supplies layout parameters, and
   * attachToRoot decides whether the inflated tree is added to root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * With no parent, the tree is inflated detached, so the root view's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated like the four-argument inflate; both let a caller pass a binding component instead
   * of the default one.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Binds a root that is already inflated, such as the content view an activity has set, instead
   * of inflating a new one.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup reaches DataBinderMapperImpl.getDataBinder, whose result is cast here. That
    // method constructs ActivityMainBindingImpl only when the view's tag is
    // layout/activity_main_0.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
