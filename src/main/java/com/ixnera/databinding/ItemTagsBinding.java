/*
 * Declares the binding for the item_tags layout, whose single bound view is the Chip named
 * selectedTagChip, and keeps the bound tag String in mData. The static inflate and bind factories
 * without a component argument forward to their deprecated twins with
 * DataBindingUtil.getDefaultComponent(). Those twins inflate or bind R.layout.item_tags and cast
 * the result to this type.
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

public abstract class ItemTagsBinding extends ViewDataBinding {

    /**
     * Holds the raw tag text; it is trimmed only when written to the chip.
     */
    @Bindable
    protected String mData;

    /**
     * A subclass supplies the Chip it mapped from the layout, along with how many observable
     * fields it watches.
     */
    protected ItemTagsBinding(Object _bindingComponent, View _root, int _localFieldCount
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
    public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToRoot false, so the caller must add the returned root to a
        // hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemTagsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_tags, null, false, bindingComponent);
    }

    @NonNull
    public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout parameters and, when attachToRoot is true, becomes the new view's
        // parent.
        return (ItemTagsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_tags, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTagsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTagsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from item_tags; the cast assumes that layout's binding class.
        return (ItemTagsBinding)bind(bindingComponent, view, R.layout.item_tags);
    }
}
