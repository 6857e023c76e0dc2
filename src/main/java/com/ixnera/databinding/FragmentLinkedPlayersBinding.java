/*
 * Declares the linked-players layout's binding: its loading indicator, list and swipe-to-refresh
 * container as final fields, with no bindable variables. The static inflate and bind overloads
 * forward to the library with the fragment_linked_players layout id. The forms without a component
 * use DataBindingUtil's default.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnera.R;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentLinkedPlayersBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView progressLoader;

  @NonNull
  public final RecyclerView rvLinkedPlayers;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  protected FragmentLinkedPlayersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AVLoadingIndicatorView progressLoader, RecyclerView rvLinkedPlayers,
      SwipeRefreshLayout swipeToRefresh) {
    // The base constructor runs first; the final view fields are assigned once, here, from
    // arguments the subclass picked out of its bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressLoader = progressLoader;
    this.rvLinkedPlayers = rvLinkedPlayers;
    this.swipeToRefresh = swipeToRefresh;
  }

  @NonNull
  public static FragmentLinkedPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLinkedPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here with the fragment_linked_players layout id.
    return ViewDataBinding.<FragmentLinkedPlayersBinding>inflateInternal(inflater, R.layout.fragment_linked_players, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLinkedPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLinkedPlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<FragmentLinkedPlayersBinding>inflateInternal(inflater, R.layout.fragment_linked_players, null, false, component);
  }

  public static FragmentLinkedPlayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLinkedPlayersBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_linked_players; the cast depends on that.
    return (FragmentLinkedPlayersBinding)bind(component, view, R.layout.fragment_linked_players);
  }
}
