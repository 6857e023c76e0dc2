/*
 * Abstract binding for the layout_app_bar layout. It holds final references to the app bar,
 * toolbar, title text, three image views and a circular user image, plus the bindable header user
 * detail. Every static inflate and bind factory ends in ViewDataBinding.inflateInternal or bind
 * for R.layout.layout_app_bar. The overloads without a component pass DataBindingUtil's default
 * one to the deprecated overloads. LayoutAppBarBindingImpl supplies the view references and
 * implements setHeaderUserDetail.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LayoutAppBarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final ImageView ivToolbarCameraImage;

  @NonNull
  public final ImageView ivToolbarImage;

  @NonNull
  public final CircleImageView topBarUserImage;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final Toolbar viewToolbar;

  /**
   * Null until setHeaderUserDetail is called; getHeaderUserDetail returns it as stored, and the
   * subclass reads it when it rebinds.
   */
  @Bindable
  protected UserDetails mHeaderUserDetail;

  /**
   * The views arrive already resolved from the subclass's mapped bindings array; this constructor
   * only stores them.
   */
  protected LayoutAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView ivCross, ImageView ivToolbarCameraImage,
      ImageView ivToolbarImage, CircleImageView topBarUserImage, AppCompatTextView tvTitle,
      Toolbar viewToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.ivCross = ivCross;
    this.ivToolbarCameraImage = ivToolbarCameraImage;
    this.ivToolbarImage = ivToolbarImage;
    this.topBarUserImage = topBarUserImage;
    this.tvTitle = tvTitle;
    this.viewToolbar = viewToolbar;
  }

  /**
   * The implementation stores the value, sets a dirty bit and requests a rebind of the user image.
   */
  public abstract void setHeaderUserDetail(@Nullable UserDetails headerUserDetail);

  @Nullable
  public UserDetails getHeaderUserDetail() {
    return mHeaderUserDetail;
  }

  @NonNull
  public static LayoutAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout_app_bar into root, attaching it only when attachToRoot is true, and
    // returns the binding created for the inflated view.
    return ViewDataBinding.<LayoutAppBarBinding>inflateInternal(inflater, R.layout.layout_app_bar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is not attached and gets no layout params from a parent.
    return ViewDataBinding.<LayoutAppBarBinding>inflateInternal(inflater, R.layout.layout_app_bar, null, false, component);
  }

  @NonNull
  public static LayoutAppBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAppBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated layout_app_bar, because the binding
    // is looked up by that layout id.
    return (LayoutAppBarBinding)bind(component, view, R.layout.layout_app_bar);
  }
}
