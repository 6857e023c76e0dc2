/*
 * Abstract base binding for the home app bar layout: it holds non-null references to the toolbar,
 * its icons, the title views and a circular profile image, plus a bindable header user record. The
 * static inflate methods build the layout and its binding from app_bar_home, and the bind methods
 * wrap a view tree that already exists. Each overload without a component argument passes
 * DataBindingUtil's default component on. The concrete subclass passes the views into the
 * protected constructor and implements setHeaderUserDetail to schedule a rebind.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AppBarHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View content;

  @NonNull
  public final AppCompatImageView ivHamburger;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final CircleImageView ivToolbarProfilePic;

  /**
   * Container around the logo and title views. It is not bound to any expression.
   */
  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final AppCompatTextView tvClearAll;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final Toolbar viewToolbar;

  /**
   * Current header user. It is set by the subclass's setHeaderUserDetail and may be null.
   */
  @Bindable
  protected UserDetails mHeaderUserDetail;

  /**
   * The view arguments are assigned by position, so a subclass must pass them in this exact order.
   * The references never change after construction.
   */
  protected AppBarHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, View content, AppCompatImageView ivHamburger,
      AppCompatImageView ivLogo, AppCompatImageView ivNotification,
      CircleImageView ivToolbarProfilePic, FrameLayout titleContainer, AppCompatTextView tvClearAll,
      AppCompatTextView tvTitle, Toolbar viewToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.content = content;
    this.ivHamburger = ivHamburger;
    this.ivLogo = ivLogo;
    this.ivNotification = ivNotification;
    this.ivToolbarProfilePic = ivToolbarProfilePic;
    this.titleContainer = titleContainer;
    this.tvClearAll = tvClearAll;
    this.tvTitle = tvTitle;
    this.viewToolbar = viewToolbar;
  }

  /**
   * Implementations store the record and mark the binding dirty, so the profile image is refreshed
   * on the next pass.
   */
  public abstract void setHeaderUserDetail(@Nullable UserDetails HeaderUserDetail);

  @Nullable
  public UserDetails getHeaderUserDetail() {
    // Returns the last value set, or null before any set.
    return mHeaderUserDetail;
  }

  @NonNull
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag together with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.app_bar_home, root, attachToRoot,
   *                   component)
   */
  @NonNull
  @Deprecated
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates app_bar_home and creates its binding in one call through inflateInternal.
    return ViewDataBinding.<AppBarHomeBinding>inflateInternal(inflater, R.layout.app_bar_home, root, attachToRoot, component);
  }

  @NonNull
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.app_bar_home, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must place the root view itself.
    return ViewDataBinding.<AppBarHomeBinding>inflateInternal(inflater, R.layout.app_bar_home, null, false, component);
  }

  @NonNull
  public static AppBarHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AppBarHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree that is meant to be inflated from app_bar_home and casts the result to
    // this type.
    return (AppBarHomeBinding)bind(component, view, R.layout.app_bar_home);
  }
}
