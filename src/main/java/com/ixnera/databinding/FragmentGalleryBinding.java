/*
 * Defines the abstract binding for the fragment_gallery layout, which exposes the layout's views
 * as final fields. Among them, appBarLayout is itself a nested LayoutAppBarBinding rather than a
 * view. It also declares two bindable variables: the user handed to the app bar, and a Boolean
 * that the subclass uses to switch view visibility. The static inflate and bind factories pass the
 * layout id to ViewDataBinding, which supplies the concrete subclass. setUserDetail and
 * setIsCreateSheet stay abstract so that subclass can record each change as a dirty bit and
 * rebind.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;
import com.wang.avi.AVLoadingIndicatorView;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
  /**
   * A child binding, not a view. Its root view is reached through getRoot().
   */
  @NonNull
  public final LayoutAppBarBinding appBarLayout;

  @NonNull
  public final AVLoadingIndicatorView initialLoginProgress;

  @NonNull
  public final FrameLayout relBottomDialog;

  @NonNull
  public final IndexFastScrollRecyclerView rvGallery;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final AppCompatImageButton tvAddNewImage;

  @NonNull
  public final TextView txtGalleryNot;

  /**
   * Written only by the subclass's setUserDetail. The subclass forwards this value to
   * appBarLayout's header variable.
   */
  @Bindable
  protected UserDetails mUserDetail;

  /**
   * Boxed and nullable. The subclass unboxes null as false.
   */
  @Bindable
  protected Boolean mIsCreateSheet;

  /**
   * The subclass passes a local field count of 1, the single slot its onFieldChange handles for
   * appBarLayout.
   */
  protected FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppBarBinding appBarLayout, AVLoadingIndicatorView initialLoginProgress,
      FrameLayout relBottomDialog, IndexFastScrollRecyclerView rvGallery,
      SwipeRefreshLayout swipeToRefresh, AppCompatImageButton tvAddNewImage, TextView txtGalleryNot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.initialLoginProgress = initialLoginProgress;
    this.relBottomDialog = relBottomDialog;
    this.rvGallery = rvGallery;
    this.swipeToRefresh = swipeToRefresh;
    this.tvAddNewImage = tvAddNewImage;
    this.txtGalleryNot = txtGalleryNot;
  }

  public abstract void setUserDetail(@Nullable UserDetails UserDetail);

  @Nullable
  public UserDetails getUserDetail() {
    return mUserDetail;
  }

  public abstract void setIsCreateSheet(@Nullable Boolean IsCreateSheet);

  @Nullable
  public Boolean getIsCreateSheet() {
    return mIsCreateSheet;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root is added to the parent. With false the parent supplies only
    // layout parameters.
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that the caller must attach.
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, null, false, component);
  }

  public static FragmentGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding resolving this layout id to this binding type.
    return (FragmentGalleryBinding)bind(component, view, R.layout.fragment_gallery);
  }
}
