/*
 * Declares the typed binding for fragment_tub_sheet_listing, with five public view references set
 * once by the constructor. It also holds two bindable Boolean variables whose setters a subclass
 * supplies. The getters return the stored fields directly. The static inflate and bind methods
 * pass the default component, or the given one, to ViewDataBinding together with this layout id.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnera.R;

/**
 * Abstract, because the setters must be written by a subclass. Those setters also mark the changed
 * value dirty and schedule a rebind, which a plain field write would not do.
 */
public abstract class FragmentTubSheetListingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etSearchView;

  @NonNull
  public final AppCompatImageView ivViewList;

  @NonNull
  public final RecyclerView rvTubSheets;

  @NonNull
  public final AppCompatImageView searchClose;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  /**
   * Null until set. The implementation here unboxes null as false, so an unset placeholder is
   * hidden.
   */
  @Bindable
  protected Boolean mPlaceholderVisiable;

  /**
   * Null until set. The implementation here treats null as false, so an unset progress indicator
   * is hidden.
   */
  @Bindable
  protected Boolean mProgressLoader;

  protected FragmentTubSheetListingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etSearchView, AppCompatImageView ivViewList,
      RecyclerView rvTubSheets, AppCompatImageView searchClose,
      SwipeRefreshLayout swipeToRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchView = etSearchView;
    this.ivViewList = ivViewList;
    this.rvTubSheets = rvTubSheets;
    this.searchClose = searchClose;
    this.swipeToRefresh = swipeToRefresh;
  }

  /**
   * Implementations must store the value in mPlaceholderVisiable, mark it dirty and request a
   * rebind; the getter below returns that same field.
   */
  public abstract void setPlaceholderVisiable(@Nullable Boolean placeholderVisiable);

  @Nullable
  public Boolean getPlaceholderVisiable() {
    // Returns whatever was last stored, including null.
    return mPlaceholderVisiable;
  }

  /**
   * Same contract as setPlaceholderVisiable, but for mProgressLoader.
   */
  public abstract void setProgressLoader(@Nullable Boolean progressLoader);

  @Nullable
  public Boolean getProgressLoader() {
    // Returns the last stored value, which may be null.
    return mProgressLoader;
  }

  @NonNull
  public static FragmentTubSheetListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static FragmentTubSheetListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this layout id to ViewDataBinding and returns the result typed as this class.
    return ViewDataBinding.<FragmentTubSheetListingBinding>inflateInternal(inflater, R.layout.fragment_tub_sheet_listing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTubSheetListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static FragmentTubSheetListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned tree is detached.
    return ViewDataBinding.<FragmentTubSheetListingBinding>inflateInternal(inflater, R.layout.fragment_tub_sheet_listing, null, false, component);
  }

  public static FragmentTubSheetListingBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_tub_sheet_listing, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This bind method is deprecated. Use the one without bindingComponent parameter.
   */
  @Deprecated
  public static FragmentTubSheetListingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general binding type returned by the base bind method.
    return (FragmentTubSheetListingBinding)bind(component, view, R.layout.fragment_tub_sheet_listing);
  }
}
