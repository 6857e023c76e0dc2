/*
 * Declares the player analytics layout's binding: final view fields, including a line chart, score
 * cards and two nested bindings for the included app-bar and tub-sheet layouts. Three bindable
 * inputs are declared with getters here, with setters left abstract for a subclass: sheet item
 * data, user details and a boxed player-count flag. The static inflate and bind overloads route to
 * the library with the fragment_player_analytic layout id. Those without a component use
 * DataBindingUtil's default.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.utils.VerticalTextView;
import com.ixnera.webservices.models.UserDetails;
import com.ixnera.webservices.models.getsheetModels.SheetItemData;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentPlayerAnalyticBinding extends ViewDataBinding {
  /**
   * A nested binding for an included layout rather than a view, so its own views and variables are
   * reached through it.
   */
  @NonNull
  public final LayoutAppBarBinding appBarLayout;

  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final AppCompatTextView appCompatTextView5;

  @NonNull
  public final AppCompatTextView appCompatTextView7;

  @NonNull
  public final MaterialCardView cvAverageScore;

  @NonNull
  public final MaterialCardView cvLastScore;

  @NonNull
  public final MaterialCardView cvTopScore;

  @NonNull
  public final LineChart graphView;

  /**
   * Also a nested binding; its rebinding follows whatever the subclass wires up for included
   * layouts.
   */
  @NonNull
  public final ItemTubSheetsBinding itemTubSheet;

  @NonNull
  public final AppCompatImageView ivPlayAction;

  @NonNull
  public final LinearLayout llAnalyticsButton;

  @NonNull
  public final VerticalTextView textView12;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final AppCompatTextView tvAverageScore;

  @NonNull
  public final AppCompatTextView tvLastScore;

  @NonNull
  public final AppCompatTextView tvSheetReport;

  @NonNull
  public final AppCompatTextView tvSoundPlay;

  @NonNull
  public final AppCompatTextView tvTimePlay;

  @NonNull
  public final AppCompatTextView tvTopScore;

  @NonNull
  public final AppCompatTextView tvValuePlay;

  @Bindable
  protected SheetItemData mSheetItemData;

  @Bindable
  protected UserDetails mUserDetail;

  /**
   * Boxed, so it can be null, and the getter returns null until a value is set; callers should not
   * unbox it without a check.
   */
  @Bindable
  protected Boolean mShowPlayerCount;

  protected FragmentPlayerAnalyticBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutAppBarBinding appBarLayout, AppCompatTextView appCompatTextView4,
      AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView7,
      MaterialCardView cvAverageScore, MaterialCardView cvLastScore, MaterialCardView cvTopScore,
      LineChart graphView, ItemTubSheetsBinding itemTubSheet, AppCompatImageView ivPlayAction,
      LinearLayout llAnalyticsButton, VerticalTextView textView12, TextView textView29,
      AppCompatTextView tvAverageScore, AppCompatTextView tvLastScore,
      AppCompatTextView tvSheetReport, AppCompatTextView tvSoundPlay,
      AppCompatTextView tvTimePlay, AppCompatTextView tvTopScore, AppCompatTextView tvValuePlay) {
    // The base constructor runs first; each final field is then assigned once from the argument
    // the subclass cast out of its bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.appCompatTextView4 = appCompatTextView4;
    this.appCompatTextView5 = appCompatTextView5;
    this.appCompatTextView7 = appCompatTextView7;
    this.cvAverageScore = cvAverageScore;
    this.cvLastScore = cvLastScore;
    this.cvTopScore = cvTopScore;
    this.graphView = graphView;
    this.itemTubSheet = itemTubSheet;
    this.ivPlayAction = ivPlayAction;
    this.llAnalyticsButton = llAnalyticsButton;
    this.textView12 = textView12;
    this.textView29 = textView29;
    this.tvAverageScore = tvAverageScore;
    this.tvLastScore = tvLastScore;
    this.tvSheetReport = tvSheetReport;
    this.tvSoundPlay = tvSoundPlay;
    this.tvTimePlay = tvTimePlay;
    this.tvTopScore = tvTopScore;
    this.tvValuePlay = tvValuePlay;
  }

  /**
   * Abstract so the subclass decides how setting the value marks the binding dirty.
   */
  public abstract void setSheetItemData(@Nullable SheetItemData sheetItemData);

  @Nullable
  public SheetItemData getSheetItemData() {
    return mSheetItemData;
  }

  /**
   * Same contract as the other setters; the getter below only reads the stored field.
   */
  public abstract void setUserDetail(@Nullable UserDetails userDetail);

  @Nullable
  public UserDetails getUserDetail() {
    return mUserDetail;
  }

  /**
   * Accepts null, matching the boxed field.
   */
  public abstract void setShowPlayerCount(@Nullable Boolean showPlayerCount);

  @Nullable
  public Boolean getShowPlayerCount() {
    return mShowPlayerCount;
  }

  @NonNull
  public static FragmentPlayerAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both attaching inflate paths end here with the fragment_player_analytic layout id.
    return ViewDataBinding.<FragmentPlayerAnalyticBinding>inflateInternal(inflater, R.layout.fragment_player_analytic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerAnalyticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerAnalyticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<FragmentPlayerAnalyticBinding>inflateInternal(inflater, R.layout.fragment_player_analytic, null, false, component);
  }

  public static FragmentPlayerAnalyticBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayerAnalyticBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_player_analytic; the cast depends on that.
    return (FragmentPlayerAnalyticBinding)bind(component, view, R.layout.fragment_player_analytic);
  }
}
