/*
 * Declares the binding type for the player detail layout. It holds final references to the
 * layout's views and to the included app bar binding, plus four bindable data fields that a
 * concrete subclass fills through its setters. The constructor only stores the references it is
 * handed. The static inflate and bind methods all resolve to R.layout.fragment_player_detail and
 * let the data binding library build the concrete instance. Callers read data through the getters
 * and change it only through the abstract setters, so the subclass can record what must be
 * rebound.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnera.R;
import com.ixnera.webservices.models.PlayerDetails;
import com.ixnera.webservices.models.UserDetails;
import com.ixnera.webservices.models.getPlayerStatsModel.PlayerStatsModel;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentPlayerDetailBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included layout_app_bar rather than a plain view;
   * FragmentPlayerDetailBindingImpl feeds its header from the user detail.
   */
  @NonNull
  public final LayoutAppBarBinding appBarLayout;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final AppCompatTextView appCompatTextView3;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final MaterialCardView cvLeastPlayed;

  @NonNull
  public final MaterialCardView cvMostPlayed;

  @NonNull
  public final MaterialCardView cvTotalPlayed;

  @NonNull
  public final AppCompatTextView generatePlayerReport;

  @NonNull
  public final Barrier guideline2;

  @NonNull
  public final TextView holderText;

  @NonNull
  public final CircleImageView ivKidPic;

  @NonNull
  public final ImageView ivRelatedPlayers;

  /**
   * Typed only as View, so callers must cast it themselves to reach anything more specific.
   */
  @NonNull
  public final View laySearchView;

  @NonNull
  public final RelativeLayout rlKidPic;

  /**
   * The layout gives this list no adapter; whoever shows the screen must set one before it
   * displays rows.
   */
  @NonNull
  public final RecyclerView rvTubSheets;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView tvGetPin;

  @NonNull
  public final AppCompatTextView tvLeastPlayed;

  @NonNull
  public final TextView tvLinkedCount;

  @NonNull
  public final AppCompatTextView tvMostPlayed;

  @NonNull
  public final TextView tvNameHolder;

  @NonNull
  public final TextView tvResetPin;

  @NonNull
  public final AppCompatTextView tvTotalPlayed;

  /**
   * In FragmentPlayerDetailBindingImpl these fields are written by the setters, which also set a
   * dirty bit and schedule a rebind. Assigning one directly changes no view until a later pass
   * covers it.
   */
  @Bindable
  protected PlayerDetails mPlayerDetails;

  @Bindable
  protected PlayerStatsModel mPlayerStatsModel;

  /**
   * When bound, a null value is unboxed as false, which hides the placeholder text.
   */
  @Bindable
  protected Boolean mPlaceholderVisible;

  @Bindable
  protected UserDetails mUserDetail;

  protected FragmentPlayerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppBarBinding appBarLayout, AppCompatTextView appCompatTextView,
      AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3,
      ConstraintLayout constraintLayout2, MaterialCardView cvLeastPlayed,
      MaterialCardView cvMostPlayed, MaterialCardView cvTotalPlayed,
      AppCompatTextView generatePlayerReport, Barrier guideline2, TextView holderText,
      CircleImageView ivKidPic, ImageView ivRelatedPlayers, View laySearchView,
      RelativeLayout rlKidPic, RecyclerView rvTubSheets, TextView textView22, TextView textView23,
      TextView textView24, TextView textView25, TextView textView26, TextView textView27,
      TextView textView28, TextView tvGetPin, AppCompatTextView tvLeastPlayed, TextView tvLinkedCount,
      AppCompatTextView tvMostPlayed, TextView tvNameHolder, TextView tvResetPin,
      AppCompatTextView tvTotalPlayed) {
    // _localFieldCount goes to the base class, which sizes its table of observed fields from it;
    // the subclass passes 1, for the app bar binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.appCompatTextView = appCompatTextView;
    this.appCompatTextView2 = appCompatTextView2;
    this.appCompatTextView3 = appCompatTextView3;
    this.constraintLayout2 = constraintLayout2;
    this.cvLeastPlayed = cvLeastPlayed;
    this.cvMostPlayed = cvMostPlayed;
    this.cvTotalPlayed = cvTotalPlayed;
    this.generatePlayerReport = generatePlayerReport;
    this.guideline2 = guideline2;
    this.holderText = holderText;
    this.ivKidPic = ivKidPic;
    this.ivRelatedPlayers = ivRelatedPlayers;
    this.laySearchView = laySearchView;
    this.rlKidPic = rlKidPic;
    this.rvTubSheets = rvTubSheets;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.tvGetPin = tvGetPin;
    this.tvLeastPlayed = tvLeastPlayed;
    this.tvLinkedCount = tvLinkedCount;
    this.tvMostPlayed = tvMostPlayed;
    this.tvNameHolder = tvNameHolder;
    this.tvResetPin = tvResetPin;
    this.tvTotalPlayed = tvTotalPlayed;
  }

  /**
   * Abstract so the subclass can pair the assignment with its dirty bit; the getter below returns
   * whatever was last set, or null before any call.
   */
  public abstract void setPlayerDetails(@Nullable PlayerDetails playerDetails);

  @Nullable
  public PlayerDetails getPlayerDetails() {
    return mPlayerDetails;
  }

  public abstract void setPlayerStatsModel(@Nullable PlayerStatsModel playerStatsModel);

  @Nullable
  public PlayerStatsModel getPlayerStatsModel() {
    return mPlayerStatsModel;
  }

  public abstract void setPlaceholderVisible(@Nullable Boolean placeholderVisible);

  @Nullable
  public Boolean getPlaceholderVisible() {
    return mPlaceholderVisible;
  }

  public abstract void setUserDetail(@Nullable UserDetails userDetail);

  @Nullable
  public UserDetails getUserDetail() {
    return mUserDetail;
  }

  @NonNull
  public static FragmentPlayerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered on DataBindingUtil, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_player_detail and builds the binding through the library's
    // mapper. attachToRoot follows the LayoutInflater rule for adding the view to root.
    return ViewDataBinding.<FragmentPlayerDetailBinding>inflateInternal(inflater, R.layout.fragment_player_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes have no
    // parent to turn them into layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerDetailBinding>inflateInternal(inflater, R.layout.fragment_player_detail, null, false, component);
  }

  /**
   * For a view already inflated from fragment_player_detail without binding; the cast below
   * assumes the view comes from that layout.
   */
  public static FragmentPlayerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayerDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlayerDetailBinding)bind(component, view, R.layout.fragment_player_detail);
  }
}
