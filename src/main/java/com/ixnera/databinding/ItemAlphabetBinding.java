/*
 * Declares the typed binding for layout item_alphabet, with five public view references set once
 * by the constructor. It also holds one bindable TemplateItemModel variable whose setter a
 * subclass supplies. getData returns the stored field directly. The static inflate and bind
 * methods pass the default component, or the given one, to ViewDataBinding with this layout id.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.TemplateItemModel;
import com.lyft.android.scissors.CropView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Abstract: a subclass supplies the views through the constructor and writes setData.
 */
public abstract class ItemAlphabetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivItemAlpha;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final CropView originalPhotoView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final AppCompatTextView txtChar;

  /**
   * Null until setData stores a value; it is exposed through getData.
   */
  @Bindable
  protected TemplateItemModel mData;

  protected ItemAlphabetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivItemAlpha, ConstraintLayout layout, CropView originalPhotoView,
      AVLoadingIndicatorView progressBar, AppCompatTextView txtChar) {
    // _localFieldCount passes through unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemAlpha = ivItemAlpha;
    this.layout = layout;
    this.originalPhotoView = originalPhotoView;
    this.progressBar = progressBar;
    this.txtChar = txtChar;
  }

  /**
   * Implementations must store the model in mData so that getData returns it.
   */
  public abstract void setData(@Nullable TemplateItemModel data);

  @Nullable
  public TemplateItemModel getData() {
    // Returns the last model stored, or null if none was set.
    return mData;
  }

  @NonNull
  public static ItemAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. root may be null when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static ItemAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes item_alphabet's layout id to ViewDataBinding and returns the result typed as this
    // class.
    return ViewDataBinding.<ItemAlphabetBinding>inflateInternal(inflater, R.layout.item_alphabet, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This inflate method is deprecated. Use the one without bindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static ItemAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned tree is detached.
    return ViewDataBinding.<ItemAlphabetBinding>inflateInternal(inflater, R.layout.item_alphabet, null, false, component);
  }

  public static ItemAlphabetBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_alphabet, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This bind method is deprecated. Use the one without bindingComponent parameter.
   */
  @Deprecated
  public static ItemAlphabetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding type returned by the base bind method.
    return (ItemAlphabetBinding)bind(component, view, R.layout.item_alphabet);
  }
}
