/*
 * Defines the abstract binding for the content_header_view_profile layout. It holds final
 * references to the layout's views and one bindable UserDetails variable. The static inflate and
 * bind factories pass the layout id to ViewDataBinding, which returns the concrete subclass.
 * Callers get an instance from one of those factories and then call setHeaderUserDetail, which the
 * subclass implements to store the value and schedule a rebind. getHeaderUserDetail reads back
 * whatever was last stored.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;
import com.google.android.material.card.MaterialCardView;

public abstract class ContentHeaderViewProfileBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cvUserImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layUsername;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUsername;

  @Bindable
  protected UserDetails mHeaderUserDetail;

  /**
   * Every view arrives already located by the subclass, so these fields are final and fixed for
   * the binding's life. The local field count passes through unchanged to ViewDataBinding.
   */
  protected ContentHeaderViewProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cvUserImage, ImageView ivBack, ConstraintLayout layUsername, Space space,
      TextView tvAge, TextView tvName, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvUserImage = cvUserImage;
    this.ivBack = ivBack;
    this.layUsername = layUsername;
    this.space = space;
    this.tvAge = tvAge;
    this.tvName = tvName;
    this.tvUsername = tvUsername;
  }

  public abstract void setHeaderUserDetail(@Nullable UserDetails HeaderUserDetail);

  @Nullable
  public UserDetails getHeaderUserDetail() {
    return mHeaderUserDetail;
  }

  @NonNull
  public static ContentHeaderViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component so callers avoid the deprecated overload that takes
    // one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentHeaderViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to the given parent. With false the parent
    // is used only for layout parameters.
    return ViewDataBinding.<ContentHeaderViewProfileBinding>inflateInternal(inflater, R.layout.content_header_view_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ContentHeaderViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentHeaderViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root is detached, and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<ContentHeaderViewProfileBinding>inflateInternal(inflater, R.layout.content_header_view_profile, null, false, component);
  }

  public static ContentHeaderViewProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentHeaderViewProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding looks the view up by this layout id, and the cast relies on that lookup
    // producing this binding type.
    return (ContentHeaderViewProfileBinding)bind(component, view, R.layout.content_header_view_profile);
  }
}
