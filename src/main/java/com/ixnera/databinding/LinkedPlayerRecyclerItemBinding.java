/*
 * Abstract binding for a linked-player list row. It holds six text views, three plain views and
 * the bindable LinkedPlayerItem shown in the row. The static inflate overloads inflate
 * R.layout.linked_player_recycler_item through ViewDataBinding.inflateInternal, and bind wraps an
 * existing row view. The overloads without a component pass DataBindingUtil's default one to the
 * deprecated variants. LinkedPlayerRecyclerItemBindingImpl provides the views and fills in the
 * texts from the item.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.LinkedPlayerItem;

public abstract class LinkedPlayerRecyclerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView tvPlayedDate;

  @NonNull
  public final TextView tvUserRole;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Null until setData is called. With null data, the subclass sets the four bound texts to null
   * values.
   */
  @Bindable
  protected LinkedPlayerItem mData;

  /**
   * All nine views are resolved by the subclass from its mapped array; this constructor only
   * stores them.
   */
  protected LinkedPlayerRecyclerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textView30, TextView textView31, TextView textView32,
      TextView textView34, TextView tvPlayedDate, TextView tvUserRole, View view, View view2,
      View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView34 = textView34;
    this.tvPlayedDate = tvPlayedDate;
    this.tvUserRole = tvUserRole;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * The implementation stores the item, sets a dirty bit and requests a rebind of the four texts.
   */
  public abstract void setData(@Nullable LinkedPlayerItem data);

  @Nullable
  public LinkedPlayerItem getData() {
    return mData;
  }

  @NonNull
  public static LinkedPlayerRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one has been set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkedPlayerRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the row to root only when attachToRoot is true; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<LinkedPlayerRecyclerItemBinding>inflateInternal(inflater, R.layout.linked_player_recycler_item, root, attachToRoot, component);
  }

  @NonNull
  public static LinkedPlayerRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkedPlayerRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row is detached and gets no layout params from a parent.
    return ViewDataBinding.<LinkedPlayerRecyclerItemBinding>inflateInternal(inflater, R.layout.linked_player_recycler_item, null, false, component);
  }

  @NonNull
  public static LinkedPlayerRecyclerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkedPlayerRecyclerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated linked_player_recycler_item.
    return (LinkedPlayerRecyclerItemBinding)bind(component, view, R.layout.linked_player_recycler_item);
  }
}
