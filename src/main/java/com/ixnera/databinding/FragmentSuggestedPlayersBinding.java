/*
 * Defines the typed binding for the fragment_suggested_players layout. It holds final references
 * to that layout's search view, progress indicator, two recycler views, swipe-refresh container,
 * add button and text views. It declares the same three bindable values as the players binding: a
 * view model, a placeholder flag and a progress flag. In place of that binding's container and
 * image, it has a second list, rvSuggestedPlayers. The inflate overloads create the binding from
 * the layout resource, and the bind overloads wrap an existing root view; overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Abstract, so instances come only from the inflate and bind factories, which let the data binding
 * library choose the implementation for this layout.
 */
public abstract class FragmentSuggestedPlayersBinding extends ViewDataBinding {
  @NonNull
  public final View layoutSearchView;

  @NonNull
  public final AVLoadingIndicatorView profileProgress;

  @NonNull
  public final RecyclerView rvPlayers;

  @NonNull
  public final RecyclerView rvSuggestedPlayers;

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
   * Holds the last view model passed to setViewModel, and getViewModel returns it as is; it is
   * null until set.
   */
  @Bindable
  protected GetPlayersViewModel mViewModel;

  /**
   * Nullable Boolean, so null is a state distinct from false; the implementation decides how it
   * shows.
   */
  @Bindable
  protected Boolean mPlaceholderVisiable;

  @Bindable
  protected Boolean mProgressVisible;

  /**
   * The base class records the root and the local field count, then each view is stored in its
   * field. Callers must pass the views in exactly this parameter order.
   */
  protected FragmentSuggestedPlayersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View layoutSearchView, AVLoadingIndicatorView profileProgress,
      RecyclerView rvPlayers, RecyclerView rvSuggestedPlayers,
      SwipeRefreshLayout swipeToRefresh, AppCompatImageButton tvAddChild, TextView txtEmpty,
      TextView typeTile, TextView typeTileExisting, TextView typeTileExisting2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSearchView = layoutSearchView;
    this.profileProgress = profileProgress;
    this.rvPlayers = rvPlayers;
    this.rvSuggestedPlayers = rvSuggestedPlayers;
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
  public static FragmentSuggestedPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSuggestedPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentSuggestedPlayersBinding>inflateInternal(inflater, R.layout.fragment_suggested_players, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSuggestedPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSuggestedPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view.
    return ViewDataBinding.<FragmentSuggestedPlayersBinding>inflateInternal(inflater, R.layout.fragment_suggested_players, null, false, component);
  }

  public static FragmentSuggestedPlayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSuggestedPlayersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base bind result to this type; the view passed in is expected to be the root of a
    // fragment_suggested_players layout.
    return (FragmentSuggestedPlayersBinding)bind(component, view, R.layout.fragment_suggested_players);
  }
}
