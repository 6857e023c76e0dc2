/*
 * Binds a GalleryDataModel to the gallery header view; its only visible effect is to show
 * ivSelected when the model is selected and hide it otherwise. The constructor maps five views,
 * clears the tags on the two views found by tag, and calls invalidateAll so the first pass sets
 * the icon's visibility. setData sets bit 0x1 and requests a rebind. executeBindings snapshots and
 * clears the flags under the lock, computes the visibility, and applies it.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnera.webservices.models.GalleryDataModel;
import com.google.android.material.card.MaterialCardView;
import com.wang.avi.AVLoadingIndicatorView;

public class ItemGalleryHeaderBindingImpl extends ItemGalleryHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the bindings slot that the id fills: slot 2 becomes cardView, slot 3
        // ivGalleryImage, and slot 4 imageLoadProgress.
        sViewsWithIds.put(2131296494, 2);
        sViewsWithIds.put(2131296732, 3);
        sViewsWithIds.put(2131296697, 4);
    }

    public ItemGalleryHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemGalleryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout and slot 1 is ivSelected; these two views carry
        // binding tags, so their tags are cleared below.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[2]
            , (AVLoadingIndicatorView) bindings[4]
            , (AppCompatImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.ivSelected.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which the 0x3 mask in executeBindings treats
                // as a full rebind.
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
        // 2 is the id of the "data" variable
        if (2 == variableId) {
            // A value of any other type fails the cast with ClassCastException, while null hides
            // the icon on the next rebind.
            setData((GalleryDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable GalleryDataModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 2 matches the data id checked in setVariable.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataIsSelected = false;
        int ivSelectedVisibility = 0;
        GalleryDataModel data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.isSelected(), a null value counts as false
                    dataIsSelected = ViewDataBinding.safeUnbox(data.isSelected());
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read (data.isSelected()) ? View.VISIBLE : View.GONE
                ivSelectedVisibility = (dataIsSelected) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The visibility is written only when the data bit or the full-rebind bit is set.
            this.ivSelected.setVisibility(ivSelectedVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.isSelected() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): data.isSelected() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
