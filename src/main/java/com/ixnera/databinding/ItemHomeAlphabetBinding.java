/*
 * Declares the binding for the home alphabet item: fifteen view fields covering three cards, two
 * loading indicators, five image views, a lock container and four text views, plus a bindable
 * HomeTimelineDataModel. The constructor only stores the views that a subclass maps from the
 * layout, and setData is abstract, so how the model reaches the views is left to a subclass.
 * Static inflate and bind methods create the binding for R.layout.item_home_alphabet, and the
 * versions without a component pass DataBindingUtil's default component to their deprecated
 * counterparts.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.homeTimelineModel.HomeTimelineDataModel;
import com.google.android.material.card.MaterialCardView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ItemHomeAlphabetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardSheet;

  @NonNull
  public final MaterialCardView cvAlphabet;

  @NonNull
  public final MaterialCardView cvStencil;

  @NonNull
  public final AVLoadingIndicatorView getHomeSheetLoadMore;

  @NonNull
  public final AVLoadingIndicatorView getHomeSheetProgress;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivSpeaker;

  @NonNull
  public final AppCompatImageView ivStencilImage;

  @NonNull
  public final AppCompatImageView ivTubImage;

  @NonNull
  public final FrameLayout lockImage;

  @NonNull
  public final AppCompatTextView tvAlphabet;

  @NonNull
  public final AppCompatTextView tvAlphabetTag;

  @NonNull
  public final AppCompatTextView tvAlphabetTitle;

  @NonNull
  public final AppCompatTextView tvDate;

  @Bindable
  protected HomeTimelineDataModel mData;

  /**
   * The view arguments come in alphabetical field order and are stored unchanged; a subclass
   * supplies each one from its mapped bindings array.
   */
  protected ItemHomeAlphabetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardSheet, MaterialCardView cvAlphabet, MaterialCardView cvStencil,
      AVLoadingIndicatorView getHomeSheetLoadMore, AVLoadingIndicatorView getHomeSheetProgress,
      AppCompatImageView ivPlay, AppCompatImageView ivShare, AppCompatImageView ivSpeaker,
      AppCompatImageView ivStencilImage, AppCompatImageView ivTubImage, FrameLayout lockImage,
      AppCompatTextView tvAlphabet, AppCompatTextView tvAlphabetTag,
      AppCompatTextView tvAlphabetTitle, AppCompatTextView tvDate) {
    // _localFieldCount tells the base class how many observable fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSheet = cardSheet;
    this.cvAlphabet = cvAlphabet;
    this.cvStencil = cvStencil;
    this.getHomeSheetLoadMore = getHomeSheetLoadMore;
    this.getHomeSheetProgress = getHomeSheetProgress;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.ivSpeaker = ivSpeaker;
    this.ivStencilImage = ivStencilImage;
    this.ivTubImage = ivTubImage;
    this.lockImage = lockImage;
    this.tvAlphabet = tvAlphabet;
    this.tvAlphabetTag = tvAlphabetTag;
    this.tvAlphabetTitle = tvAlphabetTitle;
    this.tvDate = tvDate;
  }

  @Nullable
  public HomeTimelineDataModel getData() {
    return mData;
  }

  public abstract void setData(@Nullable HomeTimelineDataModel data);

  @NonNull
  public static ItemHomeAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static ItemHomeAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates the layout and builds its binding in one step, using the given component.
    return ViewDataBinding.<ItemHomeAlphabetBinding>inflateInternal(inflater, R.layout.item_home_alphabet, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemHomeAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that takes no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static ItemHomeAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null parent and not attached, so the caller must add the returned root view itself.
    return ViewDataBinding.<ItemHomeAlphabetBinding>inflateInternal(inflater, R.layout.item_home_alphabet, null, false, bindingComponent);
  }

  public static ItemHomeAlphabetBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component for the bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This bind method is deprecated. Use the one without bindingComponent parameter.
   */
  @Deprecated
  public static ItemHomeAlphabetBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds to a view tree already inflated from item_home_alphabet rather than creating a new
    // one.
    return (ItemHomeAlphabetBinding)bind(bindingComponent, view, R.layout.item_home_alphabet);
  }
}
