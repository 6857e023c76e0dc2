/*
 * Abstract base binding for the view-profile screen: it holds the non-null view references and the
 * bindable user record that a concrete subclass fills in. The static inflate methods create the
 * layout and its binding from activity_view_profile, and the bind methods attach a binding to a
 * view tree that already exists. Each overload without a component argument passes
 * DataBindingUtil's default component to the overload that takes one. The subclass supplies the
 * views through the protected constructor and implements setUserDetail so it can mark the binding
 * dirty.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.ixnera.R;
import com.ixnera.utils.ShapeTextView;
import com.ixnera.webservices.models.UserDetails;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityViewProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatTextView tvBio;

  @NonNull
  public final AppCompatTextView tvBioDesc;

  @NonNull
  public final AppCompatTextView tvDob;

  @NonNull
  public final AppCompatTextView tvDobDesc;

  @NonNull
  public final ShapeTextView tvEditProfile;

  @NonNull
  public final AppCompatTextView tvEmailDesc;

  @NonNull
  public final AppCompatTextView tvEmailId;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvPhoneDesc;

  @NonNull
  public final AppCompatTextView tvRole;

  @NonNull
  public final AppCompatTextView tvRoleDesc;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space space;

  /**
   * Holds the current user record. It is written by the subclass's setUserDetail and read back by
   * getUserDetail.
   */
  @Bindable
  protected UserDetails mUserDetail;

  /**
   * The views are matched by position, so a subclass must pass them in exactly this order. The
   * view references are fixed for the binding's lifetime.
   */
  protected ActivityViewProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, NestedScrollView scrollView, Space space, AppCompatTextView tvBio,
      AppCompatTextView tvBioDesc, AppCompatTextView tvDob, AppCompatTextView tvDobDesc,
      ShapeTextView tvEditProfile, AppCompatTextView tvEmailDesc, AppCompatTextView tvEmailId,
      AppCompatTextView tvPhone, AppCompatTextView tvPhoneDesc, AppCompatTextView tvRole,
      AppCompatTextView tvRoleDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.scrollView = scrollView;
    this.space = space;
    this.tvBio = tvBio;
    this.tvBioDesc = tvBioDesc;
    this.tvDob = tvDob;
    this.tvDobDesc = tvDobDesc;
    this.tvEditProfile = tvEditProfile;
    this.tvEmailDesc = tvEmailDesc;
    this.tvEmailId = tvEmailId;
    this.tvPhone = tvPhone;
    this.tvPhoneDesc = tvPhoneDesc;
    this.tvRole = tvRole;
    this.tvRoleDesc = tvRoleDesc;
  }

  /**
   * Implementations are expected to store the record in mUserDetail and schedule a rebind.
   */
  public abstract void setUserDetail(@Nullable UserDetails UserDetail);

  @Nullable
  public UserDetails getUserDetail() {
    // Returns the last value that was set, or null if none was set.
    return mUserDetail;
  }

  @NonNull
  public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and the caller's parent and attach choices.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_view_profile,
   *                   root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_view_profile and builds its binding in a single step through
    // ViewDataBinding.inflateInternal.
    return ViewDataBinding.<ActivityViewProfileBinding>inflateInternal(inflater, R.layout.activity_view_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_view_profile,
   *                   null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<ActivityViewProfileBinding>inflateInternal(inflater, R.layout.activity_view_profile, null, false, component);
  }

  @NonNull
  public static ActivityViewProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityViewProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that already exists and is meant to come from activity_view_profile, then
    // casts the result to this type.
    return (ActivityViewProfileBinding)bind(component, view, R.layout.activity_view_profile);
  }
}
