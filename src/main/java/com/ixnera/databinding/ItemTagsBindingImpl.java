/*
 * Concrete binding that shows a tag String, trimmed, on the Chip that forms the whole item_tags
 * layout. setData stores the text and marks bit 0x1, and invalidateAll marks 0x2; both request a
 * rebind. executeBindings then takes and clears the bits under a lock before writing the text.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemTagsBindingImpl extends ItemTagsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookups are needed, because the only view is the root Chip in slot 0.
        sViewsWithIds = null;
    }
    /**
     * 0x1 marks a data change and 0x2 a full invalidation; the -1 start value is replaced by 0x2
     * in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemTagsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTagsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.Chip) bindings[0]
            );
        this.selectedTagChip.setTag(null);
        setRootTag(root);
        // Queues an initial bind, so the chip's text is set, to null, before any setData call.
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
        // Any id other than 2 returns false; a non-String value under id 2 fails the cast.
        if (2 == variableId) {
            setData((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The chip does not change here; setData only records the text and schedules executeBindings.
     */
    public void setData(@Nullable java.lang.String Data) {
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
        // Taking and clearing the bits under the lock keeps a setData that arrives during the bind
        // from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataNull = null;
        java.lang.String data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: " art  " becomes "art". A null tag stays null and clears the chip text
                // instead of throwing.
                dataNull = data;
                if (data != null) {
                    // read data.trim()
                    dataNull = data.trim();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedTagChip, dataNull);
        }
    }
}
