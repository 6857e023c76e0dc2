/*
 * Typed handle for the activity_play_sheet layout. It exposes no views and no variables, only
 * static inflate and bind methods that pass R.layout.activity_play_sheet to ViewDataBinding.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public abstract class ActivityPlaySheetBinding extends ViewDataBinding {
  /**
   * Only passes its arguments to the base class; there are no view fields to assign.
   */
  protected ActivityPlaySheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPlaySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here and in the detached overload below.
    return ViewDataBinding.<ActivityPlaySheetBinding>inflateInternal(inflater, R.layout.activity_play_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlaySheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: root is null and attachToRoot is false, so the caller attaches getRoot()
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlaySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlaySheetBinding>inflateInternal(inflater, R.layout.activity_play_sheet, null, false, component);
  }

  public static ActivityPlaySheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlaySheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by the play sheet layout id.
    return (ActivityPlaySheetBinding)bind(component, view, R.layout.activity_play_sheet);
  }
}
