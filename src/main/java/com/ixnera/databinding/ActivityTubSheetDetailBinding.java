/*
 * Typed handle for the activity_tub_sheet_detail form. It exposes an included app bar binding,
 * title and hashtag inputs with their TextInputLayouts, two RecyclerViews, three SwitchCompat
 * toggles, three buttons, an image, a scroll container and several text views. It also keeps two
 * bindable values, a Boolean isSheet and a UserDetails. The static inflate and bind methods pass
 * R.layout.activity_tub_sheet_detail to ViewDataBinding, and the concrete subclass implements both
 * setters.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityTubSheetDetailBinding extends ViewDataBinding {
  /**
   * A nested binding for an included layout, not a View; reach its views through its own fields.
   */
  @NonNull
  public final LayoutAppBarBinding appBarLayout;

  @NonNull
  public final AppCompatButton btnGeneratePreview;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btnSaveAS;

  @NonNull
  public final TextInputEditText etHashTag;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final AppCompatImageView ivTubImage;

  /**
   * Each RecyclerView shows no items until the caller gives it an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView rvHashTags;

  @NonNull
  public final RecyclerView selectedTagsGroup;

  @NonNull
  public final NestedScrollView sheetDetailNestedScroll;

  @NonNull
  public final TextInputLayout tilTags;

  @NonNull
  public final TextInputLayout tilTitle;

  @NonNull
  public final ConstraintLayout tubSheetConstraintContainer;

  /**
   * Typed as SwitchCompat despite the tv prefix, like tvInstagram and tvTwitter; read isChecked,
   * not text.
   */
  @NonNull
  public final SwitchCompat tvFacebook;

  @NonNull
  public final SwitchCompat tvInstagram;

  @NonNull
  public final AppCompatTextView tvPostTitle;

  @NonNull
  public final AppCompatTextView tvSelectedTags;

  @NonNull
  public final AppCompatTextView tvSuggestedTags;

  @NonNull
  public final AppCompatTextView tvTagPlayers;

  @NonNull
  public final SwitchCompat tvTwitter;

  /**
   * A boxed Boolean, so it is null before the first set and distinct from false; unboxing it while
   * null throws NullPointerException.
   */
  @Bindable
  protected Boolean mIsSheet;

  /**
   * Null until setUserDetail runs.
   */
  @Bindable
  protected UserDetails mUserDetail;

  protected ActivityTubSheetDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutAppBarBinding appBarLayout, AppCompatButton btnGeneratePreview,
      AppCompatButton btnSave, AppCompatButton btnSaveAS, TextInputEditText etHashTag,
      TextInputEditText etTitle, AppCompatImageView ivTubImage, RecyclerView rvHashTags,
      RecyclerView selectedTagsGroup, NestedScrollView sheetDetailNestedScroll,
      TextInputLayout tilTags, TextInputLayout tilTitle, ConstraintLayout tubSheetConstraintContainer,
      SwitchCompat tvFacebook, SwitchCompat tvInstagram, AppCompatTextView tvPostTitle,
      AppCompatTextView tvSelectedTags, AppCompatTextView tvSuggestedTags,
      AppCompatTextView tvTagPlayers, SwitchCompat tvTwitter) {
    // The fields are assigned in parameter order. Several parameters share a type (four
    // AppCompatTextViews, three SwitchCompats, three buttons), so a caller that swaps two of them
    // still compiles but wires the wrong views.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnGeneratePreview = btnGeneratePreview;
    this.btnSave = btnSave;
    this.btnSaveAS = btnSaveAS;
    this.etHashTag = etHashTag;
    this.etTitle = etTitle;
    this.ivTubImage = ivTubImage;
    this.rvHashTags = rvHashTags;
    this.selectedTagsGroup = selectedTagsGroup;
    this.sheetDetailNestedScroll = sheetDetailNestedScroll;
    this.tilTags = tilTags;
    this.tilTitle = tilTitle;
    this.tubSheetConstraintContainer = tubSheetConstraintContainer;
    this.tvFacebook = tvFacebook;
    this.tvInstagram = tvInstagram;
    this.tvPostTitle = tvPostTitle;
    this.tvSelectedTags = tvSelectedTags;
    this.tvSuggestedTags = tvSuggestedTags;
    this.tvTagPlayers = tvTagPlayers;
    this.tvTwitter = tvTwitter;
  }

  /**
   * The subclass stores the flag and schedules a rebind; the getter below returns the last stored
   * value.
   */
  public abstract void setIsSheet(@Nullable Boolean isSheet);

  @Nullable
  public Boolean getIsSheet() {
    return mIsSheet;
  }

  /**
   * Implemented by the subclass; views reflect the value only after the scheduled rebind runs.
   */
  public abstract void setUserDetail(@Nullable UserDetails userDetail);

  @Nullable
  public UserDetails getUserDetail() {
    return mUserDetail;
  }

  @NonNull
  public static ActivityTubSheetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTubSheetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here and in the detached overload below.
    return ViewDataBinding.<ActivityTubSheetDetailBinding>inflateInternal(inflater, R.layout.activity_tub_sheet_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTubSheetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: root is null and attachToRoot is false, so the caller attaches getRoot()
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTubSheetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTubSheetDetailBinding>inflateInternal(inflater, R.layout.activity_tub_sheet_detail, null, false, component);
  }

  public static ActivityTubSheetDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTubSheetDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout id.
    return (ActivityTubSheetDetailBinding)bind(component, view, R.layout.activity_tub_sheet_detail);
  }
}
