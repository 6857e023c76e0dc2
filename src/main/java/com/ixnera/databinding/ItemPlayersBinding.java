/*
 * Declares the binding for the item_players layout: it holds the six views handed in by a concrete
 * subclass, keeps the bound PlayerDetails in mData, and offers static inflate and bind factories.
 * Each factory without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). Those twins inflate or bind R.layout.item_players and
 * cast the result to this type.
 */
package com.ixnera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.ixnera.webservices.models.PlayerDetails;

public abstract class ItemPlayersBinding extends ViewDataBinding {

    @Bindable
    protected PlayerDetails mData;

    /**
     * Subclasses must pass the views in this exact order; the local field count is the number of
     * observable fields the subclass watches.
     */
    protected ItemPlayersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View blurredView
        , TextView holderText
        , ImageView ivPlayerPic
        , TextView nameText
        , ConstraintLayout playerItemContainer
        , TextView playerState
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurredView = blurredView;
        this.holderText = holderText;
        this.ivPlayerPic = ivPlayerPic;
        this.nameText = nameText;
        this.playerItemContainer = playerItemContainer;
        this.playerState = playerState;
    }

    //declare views
    public final View blurredView;
    public final TextView holderText;
    public final ImageView ivPlayerPic;
    public final TextView nameText;
    public final ConstraintLayout playerItemContainer;
    public final TextView playerState;

    public PlayerDetails getData() {
        return mData;
    }

    /**
     * ItemPlayersBindingImpl stores the value and schedules a rebind rather than updating views
     * immediately.
     */
    public abstract void setData(PlayerDetails Data);

    @NonNull
    public static ItemPlayersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemPlayersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_players, null, false, bindingComponent);
    }

    @NonNull
    public static ItemPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout parameters for the new view and, when attachToRoot is true, becomes
        // its parent.
        return (ItemPlayersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_players, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPlayersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlayersBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from item_players; the cast assumes that layout's binding
        // class.
        return (ItemPlayersBinding)bind(bindingComponent, view, R.layout.item_players);
    }
}
