/*
 * Concrete binding for item_players that writes the PlayerDetails name into nameText; the other
 * five views are only located and exposed as fields. setData marks a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under a lock and sets the text.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class ItemPlayersBindingImpl extends ItemPlayersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that receive no bound value are found by id and placed in slots 2 to 5; slot 0 is
        // the root container and slot 1 is nameText.
        sViewsWithIds.put(R.id.blurredView, 2);
        sViewsWithIds.put(R.id.iv_player_pic, 3);
        sViewsWithIds.put(R.id.holder_text, 4);
        sViewsWithIds.put(R.id.playerState, 5);
    }
    /**
     * 0x1 marks a data change and 0x2 a full invalidation; the initial -1 is replaced by 0x2
     * during construction.
     */
    private long mDirtyFlags = -1L;

    public ItemPlayersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPlayersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared only on slots 0 and 1, the root and nameText, which are not located by
        // id.
        this.nameText.setTag(null);
        this.playerItemContainer.setTag(null);
        setRootTag(root);
        // Queues the first bind, so nameText is set, to null text, even if setData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 2 returns false; a value under id 2 that is not a PlayerDetails fails
        // the cast.
        if (2 == variableId) {
            setData((com.ixnera.webservices.models.PlayerDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Views are not touched here; the new name appears once executeBindings runs.
     */
    public void setData(@Nullable com.ixnera.webservices.models.PlayerDetails Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a concurrent setData re-marks bits and
        // requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataName = null;
        com.ixnera.webservices.models.PlayerDetails data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null PlayerDetails leaves dataName null, which clears nameText instead of
                // failing.
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, dataName);
        }
    }
}
