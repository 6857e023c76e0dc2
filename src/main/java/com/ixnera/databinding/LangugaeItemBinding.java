/*
 * Declares the single radio button and the ListData variable of the langugae_item layout, and
 * leaves the binding of the variable to a subclass that implements setData. Instances come from
 * inflate or bind.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.sheetData.ListData;

public abstract class LangugaeItemBinding extends ViewDataBinding {

    /**
     * The only view held by this binding; it is final and non-null.
     */
    @NonNull
    public final AppCompatRadioButton radioButton;

    /**
     * Item shown by this row; the subclass setter stores it here, and getData returns it, possibly
     * null.
     */
    @Bindable
    protected ListData mData;

    protected LangugaeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatRadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }

    /**
     * The implementing class decides how the data reaches the radio button.
     */
    public abstract void setData(@Nullable ListData data);

    @Nullable
    public ListData getData() {
        return mData;
    }

    /**
     * Uses the default component from DataBindingUtil, which may be null.
     */
    @NonNull
    public static LangugaeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LangugaeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LangugaeItemBinding>inflateInternal(inflater, R.layout.langugae_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root gets no container layout params.
     */
    @NonNull
    public static LangugaeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LangugaeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<LangugaeItemBinding>inflateInternal(inflater, R.layout.langugae_item, null, false, component);
    }

    /**
     * Wraps a view already inflated from langugae_item instead of inflating a new one.
     */
    public static LangugaeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LangugaeItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (LangugaeItemBinding)bind(component, view, R.layout.langugae_item);
    }
}
