/*
 * Binds the edit-profile layout to a typed handle that exposes its views as public final fields,
 * one bindable UserDetails slot and static factories tied to R.layout.activity_edit_profile.
 * Unlike the other view fields, appBarLayout is itself a LayoutAppBarBinding, so the included app
 * bar's views are reached through that object. Both inflate routes end in
 * ViewDataBinding.inflateInternal and both bind routes end in ViewDataBinding.bind. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). A subclass implements
 * setUserData, and getUserData returns the protected mUserData field as it is.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityEditProfileBinding extends ViewDataBinding {
  /**
   * A nested binding, not a View: callers reach the app bar's views through this object's own
   * fields.
   */
  @NonNull
  public final LayoutAppBarBinding appBarLayout;

  @NonNull
  public final AppCompatButton btnSaveChanges;

  @NonNull
  public final CountryCodePicker editProfileCcp;

  @NonNull
  public final TextInputEditText etBio;

  @NonNull
  public final TextInputEditText etDOB;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final AppCompatImageView ivCameraCenter;

  @NonNull
  public final AppCompatImageView ivCameraCorner;

  /**
   * The CircleImageView that the subclass fills from the user's profile picture URLs.
   */
  @NonNull
  public final CircleImageView ivKidPic;

  @NonNull
  public final RelativeLayout rlKidPic;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatSpinner spinnerRole;

  @NonNull
  public final TextInputLayout tilBio;

  @NonNull
  public final TextInputLayout tilDOB;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  @NonNull
  public final TextView tvRelation;

  /**
   * The only bindable variable of this layout; it is null until a subclass setter stores a value.
   */
  @Bindable
  protected UserDetails mUserData;

  /**
   * Stores each view that the caller has already resolved; the component, root and
   * _localFieldCount go to ViewDataBinding first.
   */
  protected ActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppBarBinding appBarLayout, AppCompatButton btnSaveChanges,
      CountryCodePicker editProfileCcp, TextInputEditText etBio, TextInputEditText etDOB,
      TextInputEditText etEmail, TextInputEditText etName, TextInputEditText etPhoneNumber,
      AppCompatImageView ivCameraCenter, AppCompatImageView ivCameraCorner, CircleImageView ivKidPic,
      RelativeLayout rlKidPic, ScrollView scrollView, AppCompatSpinner spinnerRole,
      TextInputLayout tilBio, TextInputLayout tilDOB, TextInputLayout tilEmail,
      TextInputLayout tilName, TextInputLayout tilPhoneNumber, TextView tvRelation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnSaveChanges = btnSaveChanges;
    this.editProfileCcp = editProfileCcp;
    this.etBio = etBio;
    this.etDOB = etDOB;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhoneNumber = etPhoneNumber;
    this.ivCameraCenter = ivCameraCenter;
    this.ivCameraCorner = ivCameraCorner;
    this.ivKidPic = ivKidPic;
    this.rlKidPic = rlKidPic;
    this.scrollView = scrollView;
    this.spinnerRole = spinnerRole;
    this.tilBio = tilBio;
    this.tilDOB = tilDOB;
    this.tilEmail = tilEmail;
    this.tilName = tilName;
    this.tilPhoneNumber = tilPhoneNumber;
    this.tvRelation = tvRelation;
  }

  /**
   * Implementations are expected to store the user, mark it dirty and schedule a rebind, as the
   * subclass does.
   */
  public abstract void setUserData(@Nullable UserDetails userData);

  @Nullable
  public UserDetails getUserData() {
    return mUserData;
  }

  /**
   * With attachToRoot true, the hierarchy is added to root; with false, root only supplies layout
   * params.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that takes an explicit binding component; the three-argument overload forwards
   * here with the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: it forwards with a null root and attachToRoot false, so no parent layout
   * params are applied.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_edit_profile, using the default
   * component.
   */
  public static ActivityEditProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id, and the result is cast to this
    // type.
    return (ActivityEditProfileBinding)bind(component, view, R.layout.activity_edit_profile);
  }
}
