/*
 * Declares the binding for the home header layout: an included user photo binding, age and name
 * text views, and a bindable UserDetails value. Static inflate and bind factories call the
 * ViewDataBinding helpers with R.layout.item_header_home, and those without a component argument
 * pass DataBindingUtil's default component. Subclasses implement setHeaderUserDetail to store the
 * value and push it into the views.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;

public abstract class ItemHeaderHomeBinding extends ViewDataBinding {
  /**
   * ivImage is a nested binding for the included photo layout rather than a view, so it has its
   * own variables and its own rebind cycle.
   */
  @NonNull
  public final LayoutUserPhotoBinding ivImage;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected UserDetails mHeaderUserDetail;

  protected ItemHeaderHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserPhotoBinding ivImage, TextView tvAge, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.tvAge = tvAge;
    this.tvName = tvName;
  }

  @Nullable
  public UserDetails getHeaderUserDetail() {
    return mHeaderUserDetail;
  }

  public abstract void setHeaderUserDetail(@Nullable UserDetails headerUserDetail);

  @NonNull
  public static ItemHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view joins root; with false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static ItemHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemHeaderHomeBinding>inflateInternal(inflater, R.layout.item_header_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static ItemHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the root view is created detached and receives no parent layout
    // parameters.
    return ViewDataBinding.<ItemHeaderHomeBinding>inflateInternal(inflater, R.layout.item_header_home, null, false, bindingComponent);
  }

  /**
   * Wraps an existing item_header_home view tree instead of inflating a new one, using the default
   * component.
   */
  public static ItemHeaderHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This bind method is deprecated. Use the one without bindingComponent parameter.
   */
  @Deprecated
  public static ItemHeaderHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemHeaderHomeBinding)bind(bindingComponent, view, R.layout.item_header_home);
  }
}
