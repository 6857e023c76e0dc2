/*
 * Declares the binding for the item_selected_tags layout, whose single bound view is a Chip, and
 * keeps the bound tag String in mData. The static inflate and bind factories without a component
 * argument forward to their deprecated twins with DataBindingUtil.getDefaultComponent(). Those
 * twins inflate or bind R.layout.item_selected_tags and cast the result to this type.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.google.android.material.chip.Chip;

public abstract class ItemSelectedTagsBinding extends ViewDataBinding {

    /**
     * Holds the raw tag text; trimming happens only when the text is written to the chip.
     */
    @Bindable
    protected String mData;

    /**
     * A subclass supplies the Chip it mapped from the layout, along with how many observable
     * fields it watches.
     */
    protected ItemSelectedTagsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Chip selectedTagChip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedTagChip = selectedTagChip;
    }

    //declare views
    public final Chip selectedTagChip;

    public String getData() {
        return mData;
    }

    public abstract void setData(String Data);

    @NonNull
    public static ItemSelectedTagsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToRoot false, so the caller must add the returned root to a
        // view hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSelectedTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemSelectedTagsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_selected_tags, null, false, bindingComponent);
    }

    @NonNull
    public static ItemSelectedTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSelectedTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout parameters and, when attachToRoot is true, becomes the new view's
        // parent.
        return (ItemSelectedTagsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_selected_tags, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSelectedTagsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSelectedTagsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from item_selected_tags; the cast assumes that layout's binding
        // class.
        return (ItemSelectedTagsBinding)bind(bindingComponent, view, R.layout.item_selected_tags);
    }
}
