/*
 * Typed handle for the activity_home_new layout. It holds the drawer, the navigation view, the
 * bottom navigation bar, the cancel container and the close image, plus the binding of an included
 * header layout, and it keeps one bindable UserDetails value. Instances come only from the static
 * inflate and bind methods, which hand R.layout.activity_home_new to ViewDataBinding. The concrete
 * subclass supplies setUserData and decides how the value reaches the views.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public abstract class ActivityHomeNewBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ConstraintLayout constraintCancel;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * This is a nested binding for an included layout, not a View; reach the header's views through
   * its own fields.
   */
  @NonNull
  public final ItemHeaderHomeBinding homeHeader;

  @NonNull
  public final ImageView ivCloseDrawer;

  @NonNull
  public final NavigationView navigationView;

  /**
   * Null until setUserData runs; it is protected so the subclass setter can store into it.
   */
  @Bindable
  protected UserDetails mUserData;

  protected ActivityHomeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigationView, ConstraintLayout constraintCancel,
      DrawerLayout drawerLayout, ItemHeaderHomeBinding homeHeader, ImageView ivCloseDrawer,
      NavigationView navigationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.constraintCancel = constraintCancel;
    this.drawerLayout = drawerLayout;
    this.homeHeader = homeHeader;
    this.ivCloseDrawer = ivCloseDrawer;
    this.navigationView = navigationView;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind; it does not update views
   * synchronously.
   */
  public abstract void setUserData(@Nullable UserDetails userData);

  @Nullable
  public UserDetails getUserData() {
    return mUserData;
  }

  @NonNull
  public static ActivityHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers never pass one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in this call or the one below, so the layout id is fixed in
    // these two places.
    return ViewDataBinding.<ActivityHomeNewBinding>inflateInternal(inflater, R.layout.activity_home_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated detached (root null, attachToRoot false), so the
    // caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeNewBinding>inflateInternal(inflater, R.layout.activity_home_new, null, false, component);
  }

  public static ActivityHomeNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by R.layout.activity_home_new.
    return (ActivityHomeNewBinding)bind(component, view, R.layout.activity_home_new);
  }
}
