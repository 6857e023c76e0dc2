/*
 * Defines the typed binding for the fragment_players layout. It holds final references to that
 * layout's widgets and three bindable values: a players view model, a placeholder flag and a
 * progress flag. The setters for those values are abstract, so a subclass decides how each new
 * value reaches the views. The inflate overloads build a binding by inflating the layout resource,
 * and the bind overloads wrap a view that is already inflated. Every overload without a component
 * argument forwards to the one that passes DataBindingUtil's default component.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnera.R;
import com.ixnera.uiNew.players.GetPlayersViewModel;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Abstract, so callers get instances only through inflate or bind, which let the data binding
 * library choose the concrete implementation for this layout.
 */
public abstract class FragmentPlayersBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout availablePlayerContainer;

  @NonNull
  public final ImageView iVAddSuggestedPlayer;

  @NonNull
  public final View layoutSearchView;

  @NonNull
  public final AVLoadingIndicatorView profileProgress;

  @NonNull
  public final RecyclerView rvPlayers;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final AppCompatImageButton tvAddChild;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView typeTile;

  @NonNull
  public final TextView typeTileExisting;

  @NonNull
  public final TextView typeTileExisting2;

  /**
   * Holds the last value passed to setViewModel, and getViewModel returns it as is; it is null
   * until a view model is set.
   */
  @Bindable
  protected GetPlayersViewModel mViewModel;

  /**
   * Nullable Boolean, so null is a state distinct from false; implementations must decide how to
   * treat it.
   */
  @Bindable
  protected Boolean mPlaceholderVisiable;

  @Bindable
  protected Boolean mProgressVisible;

  /**
   * The base class records the root view and the number of observed local fields, then each widget
   * argument is stored in the field of the same role. Callers must pass the views found in the
   * inflated layout in exactly this parameter order.
   */
  protected FragmentPlayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout availablePlayerContainer, ImageView iVAddSuggestedPlayer, View layoutSearchView,
      AVLoadingIndicatorView profileProgress, RecyclerView rvPlayers,
      SwipeRefreshLayout swipeToRefresh, AppCompatImageButton tvAddChild, TextView txtEmpty,
      TextView typeTile, TextView typeTileExisting, TextView typeTileExisting2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availablePlayerContainer = availablePlayerContainer;
    this.iVAddSuggestedPlayer = iVAddSuggestedPlayer;
    this.layoutSearchView = layoutSearchView;
    this.profileProgress = profileProgress;
    this.rvPlayers = rvPlayers;
    this.swipeToRefresh = swipeToRefresh;
    this.tvAddChild = tvAddChild;
    this.txtEmpty = txtEmpty;
    this.typeTile = typeTile;
    this.typeTileExisting = typeTileExisting;
    this.typeTileExisting2 = typeTileExisting2;
  }

  public abstract void setViewModel(@Nullable GetPlayersViewModel viewModel);

  @Nullable
  public GetPlayersViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPlaceholderVisiable(@Nullable Boolean placeholderVisiable);

  @Nullable
  public Boolean getPlaceholderVisiable() {
    return mPlaceholderVisiable;
  }

  public abstract void setProgressVisible(@Nullable Boolean progressVisible);

  @Nullable
  public Boolean getProgressVisible() {
    return mProgressVisible;
  }

  @NonNull
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this overload matches the four-argument one called with
    // DataBindingUtil's component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters and the caller adds the view later.
    return ViewDataBinding.<FragmentPlayersBinding>inflateInternal(inflater, R.layout.fragment_players, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no container layout
    // parameters until the caller places it.
    return ViewDataBinding.<FragmentPlayersBinding>inflateInternal(inflater, R.layout.fragment_players, null, false, component);
  }

  public static FragmentPlayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayersBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result to this type; the view passed in is expected to be the root of a
    // fragment_players layout.
    return (FragmentPlayersBinding)bind(component, view, R.layout.fragment_players);
  }
}
