/*
 * Typed handle for the activity_player_detail layout. It exposes an app bar, a toolbar, two image
 * views, a title container and a title text, and it keeps one bindable UserDetails for the header.
 * The static inflate and bind methods pass R.layout.activity_player_detail to ViewDataBinding, and
 * the concrete subclass implements the setter.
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

public abstract class ActivityPlayerDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView ivHamburger;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final Toolbar viewToolbar;

  /**
   * Null until setHeaderUserDetail runs; it is protected so the subclass setter can write it.
   */
  @Bindable
  protected UserDetails mHeaderUserDetail;

  protected ActivityPlayerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AppCompatImageView ivHamburger, AppCompatImageView ivLogo,
      FrameLayout titleContainer, AppCompatTextView tvTitle, Toolbar viewToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.ivHamburger = ivHamburger;
    this.ivLogo = ivLogo;
    this.titleContainer = titleContainer;
    this.tvTitle = tvTitle;
    this.viewToolbar = viewToolbar;
  }

  /**
   * The subclass stores the value and schedules a rebind; the views change only when that rebind
   * runs.
   */
  public abstract void setHeaderUserDetail(@Nullable UserDetails headerUserDetail);

  @Nullable
  public UserDetails getHeaderUserDetail() {
    return mHeaderUserDetail;
  }

  @NonNull
  public static ActivityPlayerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here and in the detached overload below.
    return ViewDataBinding.<ActivityPlayerDetailBinding>inflateInternal(inflater, R.layout.activity_player_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: root is null and attachToRoot is false, so the caller attaches the root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerDetailBinding>inflateInternal(inflater, R.layout.activity_player_detail, null, false, component);
  }

  public static ActivityPlayerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout id.
    return (ActivityPlayerDetailBinding)bind(component, view, R.layout.activity_player_detail);
  }
}
