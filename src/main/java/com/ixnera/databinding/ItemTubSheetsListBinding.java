/*
 * Declares the views and the two bindable variables of the item_tub_sheets_list layout, and leaves
 * their binding to a subclass that implements the abstract setters. Callers get an instance from
 * inflate or bind, then set the sheet item and the player-count choice; the getters return the
 * protected fields those setters fill. Unlike the item_tub_sheets binding, it has no edit-mode
 * variable and holds a card view. Its image is an AppCompatImageView, and its image container is a
 * ConstraintLayout.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.getsheetModels.SheetItemData;
import com.google.android.material.card.MaterialCardView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ItemTubSheetsListBinding extends ViewDataBinding {

    /**
     * Card that wraps the sheet row; it is only held here and has no binding expression.
     */
    @NonNull
    public final MaterialCardView cardSheet;

    @NonNull
    public final ConstraintLayout itemMain;

    @NonNull
    public final AppCompatImageView ivPlay;

    @NonNull
    public final AppCompatImageView ivTubImage;

    @NonNull
    public final FrameLayout lockImage;

    @NonNull
    public final ConstraintLayout tubImageContainer;

    @NonNull
    public final com.wang.avi.AVLoadingIndicatorView tubSheetListLoader;

    @NonNull
    public final AppCompatTextView tvTubDesc;

    @NonNull
    public final TextView tvTubTitle;

    /**
     * Sheet item that supplies the image URLs, load-more flag and play counts; it may be null.
     */
    @Bindable
    protected SheetItemData mData;

    /**
     * True selects the player's own count for the description; false or null selects the overall
     * played count.
     */
    @Bindable
    protected Boolean mShowPlayerCount;

    /**
     * The view arguments must come in the same order as the fields; _localFieldCount is the number
     * of observable objects the binding watches.
     */
    protected ItemTubSheetsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialCardView cardSheet, ConstraintLayout itemMain, AppCompatImageView ivPlay,
        AppCompatImageView ivTubImage, FrameLayout lockImage,
        ConstraintLayout tubImageContainer, com.wang.avi.AVLoadingIndicatorView tubSheetListLoader,
        AppCompatTextView tvTubDesc, TextView tvTubTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardSheet = cardSheet;
        this.itemMain = itemMain;
        this.ivPlay = ivPlay;
        this.ivTubImage = ivTubImage;
        this.lockImage = lockImage;
        this.tubImageContainer = tubImageContainer;
        this.tubSheetListLoader = tubSheetListLoader;
        this.tvTubDesc = tvTubDesc;
        this.tvTubTitle = tvTubTitle;
    }

    public abstract void setData(@Nullable SheetItemData data);

    @Nullable
    public SheetItemData getData() {
        return mData;
    }

    public abstract void setShowPlayerCount(@Nullable Boolean showPlayerCount);

    @Nullable
    public Boolean getShowPlayerCount() {
        return mShowPlayerCount;
    }

    /**
     * Uses the default binding component from DataBindingUtil, which may be null.
     */
    @NonNull
    public static ItemTubSheetsListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Explicit-component form; inflateInternal inflates item_tub_sheets_list and returns its
     * binding as this type.
     */
    @NonNull
    @Deprecated
    public static ItemTubSheetsListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTubSheetsListBinding>inflateInternal(inflater, R.layout.item_tub_sheets_list, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so no container layout params are applied.
     */
    @NonNull
    public static ItemTubSheetsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTubSheetsListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemTubSheetsListBinding>inflateInternal(inflater, R.layout.item_tub_sheets_list, null, false, component);
    }

    /**
     * Binds a view already inflated from item_tub_sheets_list rather than inflating a new one.
     */
    public static ItemTubSheetsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTubSheetsListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemTubSheetsListBinding)bind(component, view, R.layout.item_tub_sheets_list);
    }
}
