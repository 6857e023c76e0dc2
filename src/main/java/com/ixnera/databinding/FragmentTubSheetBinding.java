/*
 * Declares the typed binding for layout fragment_tub_sheet, with three public view references set
 * once by the constructor. It also provides static inflate and bind entry points. Each
 * non-deprecated entry point passes DataBindingUtil's default component to its deprecated twin.
 * That twin passes this layout id to ViewDataBinding and returns the result typed as this class.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixnera.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract, because a subclass constructor supplies the views. It declares no bindable variables,
 * so it exposes only views.
 */
public abstract class FragmentTubSheetBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvCreateCustom;

  @NonNull
  public final ViewPager2 viewPager;

  protected FragmentTubSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, AppCompatTextView tvCreateCustom, ViewPager2 viewPager) {
    // _localFieldCount passes through unchanged; the implementation in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.tvCreateCustom = tvCreateCustom;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTubSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static FragmentTubSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot carry LayoutInflater's meaning: when attachToRoot is true, the
    // inflated tree is added to root.
    return ViewDataBinding.<FragmentTubSheetBinding>inflateInternal(inflater, R.layout.fragment_tub_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTubSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static FragmentTubSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new tree is detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<FragmentTubSheetBinding>inflateInternal(inflater, R.layout.fragment_tub_sheet, null, false, component);
  }

  public static FragmentTubSheetBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from fragment_tub_sheet, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This bind method is deprecated. Use the one without bindingComponent parameter.
   */
  @Deprecated
  public static FragmentTubSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind method returns the general ViewDataBinding type.
    return (FragmentTubSheetBinding)bind(component, view, R.layout.fragment_tub_sheet);
  }
}
