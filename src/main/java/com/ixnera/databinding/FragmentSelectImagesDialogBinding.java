/*
 * Defines the typed binding for the fragment_select_images_dialog layout. It holds final
 * references to the dialog's card, image views, name field, two constraint containers, progress
 * indicator and text view. It also declares two bindable values, a placeholder flag and a button
 * text, whose setters are abstract for a subclass to implement. The inflate overloads create the
 * binding from the layout resource, and the bind overloads wrap an existing root view. Overloads
 * without a component argument forward to the ones that pass DataBindingUtil's default component.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.google.android.material.card.MaterialCardView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Abstract, so instances come only from the inflate and bind factories, which let the data binding
 * library choose the implementation.
 */
public abstract class FragmentSelectImagesDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnGenerateSheet;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatEditText etCharName;

  @NonNull
  public final ImageView ivAlphaImage;

  @NonNull
  public final ImageView ivItemAlpha;

  @NonNull
  public final ImageView ivOpenDialog;

  @NonNull
  public final ImageView ivReloadImage;

  @NonNull
  public final ImageView ivUploadImage;

  @NonNull
  public final ConstraintLayout layActions;

  @NonNull
  public final ConstraintLayout layTemplate;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final AppCompatTextView txtChar;

  /**
   * Nullable Boolean, so null is a separate state from false; it is null until the setter runs.
   */
  @Bindable
  protected Boolean mPlaceholderVisiable;

  /**
   * Holds the last button text passed in, and getButtonText returns it unchanged; it is null until
   * set.
   */
  @Bindable
  protected String mButtonText;

  /**
   * The base class records the root and the local field count, then each widget is stored in its
   * field. Callers must supply the views in exactly this parameter order.
   */
  protected FragmentSelectImagesDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnGenerateSheet, MaterialCardView cardView,
      AppCompatEditText etCharName, ImageView ivAlphaImage, ImageView ivItemAlpha,
      ImageView ivOpenDialog, ImageView ivReloadImage, ImageView ivUploadImage,
      ConstraintLayout layActions, ConstraintLayout layTemplate, AppCompatImageView photoView,
      AVLoadingIndicatorView progressBar, AppCompatTextView txtChar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGenerateSheet = btnGenerateSheet;
    this.cardView = cardView;
    this.etCharName = etCharName;
    this.ivAlphaImage = ivAlphaImage;
    this.ivItemAlpha = ivItemAlpha;
    this.ivOpenDialog = ivOpenDialog;
    this.ivReloadImage = ivReloadImage;
    this.ivUploadImage = ivUploadImage;
    this.layActions = layActions;
    this.layTemplate = layTemplate;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.txtChar = txtChar;
  }

  public abstract void setPlaceholderVisiable(@Nullable Boolean placeholderVisiable);

  @Nullable
  public Boolean getPlaceholderVisiable() {
    return mPlaceholderVisiable;
  }

  public abstract void setButtonText(@Nullable String buttonText);

  @Nullable
  public String getButtonText() {
    return mButtonText;
  }

  @NonNull
  public static FragmentSelectImagesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectImagesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated dialog layout is added to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentSelectImagesDialogBinding>inflateInternal(inflater, R.layout.fragment_select_images_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectImagesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectImagesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving it to the caller to place the returned
    // root view.
    return ViewDataBinding.<FragmentSelectImagesDialogBinding>inflateInternal(inflater, R.layout.fragment_select_images_dialog, null, false, component);
  }

  public static FragmentSelectImagesDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectImagesDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base bind result to this type; the view passed in is expected to be the root of
    // this dialog layout.
    return (FragmentSelectImagesDialogBinding)bind(component, view, R.layout.fragment_select_images_dialog);
  }
}
