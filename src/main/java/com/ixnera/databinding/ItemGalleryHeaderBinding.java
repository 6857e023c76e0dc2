/*
 * Declares the typed view fields and the data variable for the gallery header item layout, plus
 * static factories that build an instance either by inflating that layout or by binding an already
 * inflated view. Each factory without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component, and the twin calls the ViewDataBinding helpers with
 * R.layout.item_gallery_header. setData is abstract, so a subclass stores the model in mData and
 * schedules the view updates.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.GalleryDataModel;
import com.google.android.material.card.MaterialCardView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ItemGalleryHeaderBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AVLoadingIndicatorView imageLoadProgress;

  @NonNull
  public final AppCompatImageView ivGalleryImage;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected GalleryDataModel mData;

  protected ItemGalleryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, AVLoadingIndicatorView imageLoadProgress,
      AppCompatImageView ivGalleryImage, ImageView ivSelected, ConstraintLayout rootLayout) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks for
    // change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageLoadProgress = imageLoadProgress;
    this.ivGalleryImage = ivGalleryImage;
    this.ivSelected = ivSelected;
    this.rootLayout = rootLayout;
  }

  @Nullable
  public GalleryDataModel getData() {
    return mData;
  }

  public abstract void setData(@Nullable GalleryDataModel data);

  @NonNull
  public static ItemGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static ItemGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemGalleryHeaderBinding>inflateInternal(inflater, R.layout.item_gallery_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static ItemGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ItemGalleryHeaderBinding>inflateInternal(inflater, R.layout.item_gallery_header, null, false, bindingComponent);
  }

  public static ItemGalleryHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This bind method is deprecated. Use the one without bindingComponent parameter.
   */
  @Deprecated
  public static ItemGalleryHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an existing view tree without inflating anything, so the view must already come from
    // the item_gallery_header layout.
    return (ItemGalleryHeaderBinding)bind(bindingComponent, view, R.layout.item_gallery_header);
  }
}
