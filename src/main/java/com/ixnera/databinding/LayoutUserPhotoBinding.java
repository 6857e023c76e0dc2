/*
 * Abstract binding for layout_user_photo. It exposes an edit image and a circular profile image
 * and holds the bindable header user detail. The static inflate and bind methods go through
 * ViewDataBinding for R.layout.layout_user_photo. The plain overloads pass DataBindingUtil's
 * default component to the deprecated ones. LayoutUserPhotoBindingImpl supplies the views and
 * implements setHeaderUserDetail.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LayoutUserPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEditLogo;

  @NonNull
  public final CircleImageView ivProfilePic;

  /**
   * Null until setHeaderUserDetail is called; getHeaderUserDetail returns it as stored.
   */
  @Bindable
  protected UserDetails mHeaderUserDetail;

  /**
   * Both views are passed in already resolved by the subclass, and this constructor only stores
   * them.
   */
  protected LayoutUserPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEditLogo, CircleImageView ivProfilePic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEditLogo = ivEditLogo;
    this.ivProfilePic = ivProfilePic;
  }

  public abstract void setHeaderUserDetail(@Nullable UserDetails headerUserDetail);

  @Nullable
  public UserDetails getHeaderUserDetail() {
    return mHeaderUserDetail;
  }

  @NonNull
  public static LayoutUserPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which is null unless one has been set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUserPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the view to root only when attachToRoot is true, and returns the binding created
    // for the inflated layout.
    return ViewDataBinding.<LayoutUserPhotoBinding>inflateInternal(inflater, R.layout.layout_user_photo, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUserPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUserPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view stays detached and gets no layout params from a parent.
    return ViewDataBinding.<LayoutUserPhotoBinding>inflateInternal(inflater, R.layout.layout_user_photo, null, false, component);
  }

  @NonNull
  public static LayoutUserPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUserPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated layout_user_photo.
    return (LayoutUserPhotoBinding)bind(component, view, R.layout.layout_user_photo);
  }
}
