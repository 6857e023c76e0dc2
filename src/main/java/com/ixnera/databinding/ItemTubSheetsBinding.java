/*
 * Declares the views and bindable variables of the item_tub_sheets layout, while a subclass
 * implements the three abstract setters and does the actual view updates. Callers get an instance
 * from inflate or bind and then set the edit flag, the sheet item and the player-count choice. The
 * getters return the protected fields that those setters fill. Every view field is final and
 * non-null, and each is handed in once through the constructor.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.getsheetModels.SheetItemData;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ItemTubSheetsBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout itemMain;

    @NonNull
    public final AppCompatImageView ivPlay;

    @NonNull
    public final ImageView ivTubImage;

    @NonNull
    public final FrameLayout lockImage;

    @NonNull
    public final LinearLayoutCompat tubImageContainer;

    @NonNull
    public final com.wang.avi.AVLoadingIndicatorView tubSheetListLoader;

    @NonNull
    public final TextView tvTubDesc;

    @NonNull
    public final TextView tvTubTitle;

    /**
     * Edit-mode flag for the row; the implementing setter stores it here, and a null value is
     * unboxed as false when the row is bound.
     */
    @Bindable
    protected Boolean mIsSheetEdit;

    /**
     * Sheet item that supplies the name, image URLs, load-more flag and play counts for this row;
     * it may be null, and then those views get null text and URLs.
     */
    @Bindable
    protected SheetItemData mData;

    /**
     * Chooses which count goes into the description: the player's own count when true, the overall
     * played count when false or null.
     */
    @Bindable
    protected Boolean mShowPlayerCount;

    /**
     * _localFieldCount is how many observable objects the binding watches; the view arguments must
     * come in the same order as the fields they fill.
     */
    protected ItemTubSheetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout itemMain, AppCompatImageView ivPlay, ImageView ivTubImage,
        FrameLayout lockImage, LinearLayoutCompat tubImageContainer,
        com.wang.avi.AVLoadingIndicatorView tubSheetListLoader, TextView tvTubDesc,
        TextView tvTubTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemMain = itemMain;
        this.ivPlay = ivPlay;
        this.ivTubImage = ivTubImage;
        this.lockImage = lockImage;
        this.tubImageContainer = tubImageContainer;
        this.tubSheetListLoader = tubSheetListLoader;
        this.tvTubDesc = tvTubDesc;
        this.tvTubTitle = tvTubTitle;
    }

    public abstract void setIsSheetEdit(@Nullable Boolean isSheetEdit);

    @Nullable
    public Boolean getIsSheetEdit() {
        return mIsSheetEdit;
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
     * Uses the default binding component set on DataBindingUtil, which may be null if none was
     * installed.
     */
    @NonNull
    public static ItemTubSheetsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the three-argument form but with an explicit component; inflateInternal inflates the
     * layout and returns its binding cast to this type.
     */
    @NonNull
    @Deprecated
    public static ItemTubSheetsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTubSheetsBinding>inflateInternal(inflater, R.layout.item_tub_sheets, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so no layout params from a container are
     * applied to the root.
     */
    @NonNull
    public static ItemTubSheetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTubSheetsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemTubSheetsBinding>inflateInternal(inflater, R.layout.item_tub_sheets, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static ItemTubSheetsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTubSheetsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the base class check that the view belongs to item_tub_sheets before
        // it returns the binding.
        return (ItemTubSheetsBinding)bind(component, view, R.layout.item_tub_sheets);
    }
}
