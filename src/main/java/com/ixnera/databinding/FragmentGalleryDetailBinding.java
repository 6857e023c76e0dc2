/*
 * Defines the abstract binding for the fragment_gallery_detail layout. It keeps final references
 * to the layout's card, image, icon, progress and text views, plus one bindable GalleryDataModel
 * variable. The static inflate and bind factories pass the layout id to ViewDataBinding, which
 * returns the concrete subclass. Callers then call the abstract setViewModel, which that subclass
 * implements to store the model and rebind. getViewModel returns the stored field, which stays
 * null until the first setViewModel call.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.GalleryDataModel;
import com.google.android.material.card.MaterialCardView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentGalleryDetailBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cvPic;

  @NonNull
  public final AVLoadingIndicatorView imageShareProgress;

  @NonNull
  public final AppCompatImageView ivDeleteImg;

  @NonNull
  public final AppCompatImageView ivEditImg;

  @NonNull
  public final AppCompatImageView ivGalleryImage;

  @NonNull
  public final AppCompatImageView ivShareSheet;

  @NonNull
  public final AppCompatTextView tvAlphabetTag;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvGalleryText;

  /**
   * Only the subclass's setViewModel writes this field. getViewModel exposes it read-only.
   */
  @Bindable
  protected GalleryDataModel mViewModel;

  /**
   * Every view is passed in already resolved, so these fields are final and stay fixed for the
   * binding's life. The local field count passes through unchanged to ViewDataBinding.
   */
  protected FragmentGalleryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cvPic, AVLoadingIndicatorView imageShareProgress, AppCompatImageView ivDeleteImg,
      AppCompatImageView ivEditImg, AppCompatImageView ivGalleryImage,
      AppCompatImageView ivShareSheet, AppCompatTextView tvAlphabetTag, AppCompatTextView tvDate,
      AppCompatTextView tvGalleryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvPic = cvPic;
    this.imageShareProgress = imageShareProgress;
    this.ivDeleteImg = ivDeleteImg;
    this.ivEditImg = ivEditImg;
    this.ivGalleryImage = ivGalleryImage;
    this.ivShareSheet = ivShareSheet;
    this.tvAlphabetTag = tvAlphabetTag;
    this.tvDate = tvDate;
    this.tvGalleryText = tvGalleryText;
  }

  public abstract void setViewModel(@Nullable GalleryDataModel ViewModel);

  @Nullable
  public GalleryDataModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers avoid the deprecated overload that takes
    // one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root is added to the given parent. With false the parent supplies
    // only layout parameters.
    return ViewDataBinding.<FragmentGalleryDetailBinding>inflateInternal(inflater, R.layout.fragment_gallery_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that the caller must add to a
    // hierarchy.
    return ViewDataBinding.<FragmentGalleryDetailBinding>inflateInternal(inflater, R.layout.fragment_gallery_detail, null, false, component);
  }

  public static FragmentGalleryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding resolving this layout id to this binding type.
    return (FragmentGalleryDetailBinding)bind(component, view, R.layout.fragment_gallery_detail);
  }
}
