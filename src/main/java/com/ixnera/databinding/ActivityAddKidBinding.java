/*
 * Binds the add-child screen's layout to a typed handle that exposes its views as public final
 * fields, plus two bindable model slots and static factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_add_kid, and every bind overload ends in
 * ViewDataBinding.bind with the same layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses implement setUserData and setViewModel, and
 * the getters just return the protected fields those setters write.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.PlayerDetails;
import com.ixnera.webservices.models.UserDetails;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityAddKidBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText etAge;

  @NonNull
  public final TextInputEditText etDob;

  @NonNull
  public final AppCompatImageView ivCameraCorner;

  @NonNull
  public final ImageView ivImageCenter;

  @NonNull
  public final CircleImageView ivKidPic;

  @NonNull
  public final AppCompatSpinner spinnerRelation;

  @NonNull
  public final TextView tagAddEditPhoto;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextInputLayout tilAge;

  @NonNull
  public final TextInputLayout tilDOB;

  @NonNull
  public final TextInputLayout tilKid;

  @NonNull
  public final AppCompatTextView tvAddChild;

  @NonNull
  public final TextView tvRelation;

  /**
   * Backing field for the userData variable; it stays null until a subclass setter stores a value,
   * and getUserData returns it unchanged.
   */
  @Bindable
  protected UserDetails mUserData;

  /**
   * Backing field for the viewModel variable, typed as PlayerDetails; getViewModel returns
   * whatever was last stored here, including null.
   */
  @Bindable
  protected PlayerDetails mViewModel;

  /**
   * Only stores views that the caller has already resolved; the component, root and
   * _localFieldCount are handed to ViewDataBinding first.
   */
  protected ActivityAddKidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextInputEditText etAge, TextInputEditText etDob,
      AppCompatImageView ivCameraCorner, ImageView ivImageCenter, CircleImageView ivKidPic,
      AppCompatSpinner spinnerRelation, TextView tagAddEditPhoto, TextView textView19,
      TextView textView21, TextInputLayout tilAge, TextInputLayout tilDOB, TextInputLayout tilKid,
      AppCompatTextView tvAddChild, TextView tvRelation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.etAge = etAge;
    this.etDob = etDob;
    this.ivCameraCorner = ivCameraCorner;
    this.ivImageCenter = ivImageCenter;
    this.ivKidPic = ivKidPic;
    this.spinnerRelation = spinnerRelation;
    this.tagAddEditPhoto = tagAddEditPhoto;
    this.textView19 = textView19;
    this.textView21 = textView21;
    this.tilAge = tilAge;
    this.tilDOB = tilDOB;
    this.tilKid = tilKid;
    this.tvAddChild = tvAddChild;
    this.tvRelation = tvRelation;
  }

  public abstract void setUserData(@Nullable UserDetails userData);

  public abstract void setViewModel(@Nullable PlayerDetails viewModel);

  @Nullable
  public PlayerDetails getViewModel() {
    return mViewModel;
  }

  @Nullable
  public UserDetails getUserData() {
    return mUserData;
  }

  /**
   * With attachToRoot true, the new hierarchy is added to root; with false, root only supplies
   * layout params and the view stays detached.
   */
  @NonNull
  public static ActivityAddKidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddKidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddKidBinding>inflateInternal(inflater, R.layout.activity_add_kid, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: it forwards with a null root and attachToRoot false, so no parent layout
   * params are applied.
   */
  @NonNull
  public static ActivityAddKidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddKidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddKidBinding>inflateInternal(inflater, R.layout.activity_add_kid, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static ActivityAddKidBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddKidBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that ViewDataBinding.bind returns the binding registered for
    // activity_add_kid.
    return (ActivityAddKidBinding)bind(component, view, R.layout.activity_add_kid);
  }
}
