/*
 * Declares the home layout's binding API: final references to its views, including a nested
 * binding for the included user-photo layout, plus a bindable user-details value whose setter a
 * subclass supplies. Every static inflate and bind overload ends in the library's inflateInternal
 * or bind with the fragment_home_new layout id. The overloads without a component fill in
 * DataBindingUtil's default one.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentHomeNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnStartHere;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LayoutUserPhotoBinding layoutUserPhoto;

  @NonNull
  public final AVLoadingIndicatorView progress;

  @NonNull
  public final RecyclerView rvAlphabet;

  @NonNull
  public final View searchViewLayout;

  @NonNull
  public final TextView tvEmptyTimeline;

  @Bindable
  protected UserDetails mUserData;

  protected FragmentHomeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnStartHere, ImageView ivPlay, LayoutUserPhotoBinding layoutUserPhoto,
      AVLoadingIndicatorView progress, RecyclerView rvAlphabet, View searchViewLayout,
      TextView tvEmptyTimeline) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 1 to
    // reserve a slot for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartHere = btnStartHere;
    this.ivPlay = ivPlay;
    this.layoutUserPhoto = layoutUserPhoto;
    this.progress = progress;
    this.rvAlphabet = rvAlphabet;
    this.searchViewLayout = searchViewLayout;
    this.tvEmptyTimeline = tvEmptyTimeline;
  }

  /**
   * The subclass stores the value, marks it dirty, notifies observers and requests a rebind.
   */
  public abstract void setUserData(@Nullable UserDetails userData);

  @Nullable
  public UserDetails getUserData() {
    return mUserData;
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeNewBinding>inflateInternal(inflater, R.layout.fragment_home_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<FragmentHomeNewBinding>inflateInternal(inflater, R.layout.fragment_home_new, null, false, component);
  }

  public static FragmentHomeNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_home_new; the cast depends on the view coming
    // from that layout.
    return (FragmentHomeNewBinding)bind(component, view, R.layout.fragment_home_new);
  }
}
