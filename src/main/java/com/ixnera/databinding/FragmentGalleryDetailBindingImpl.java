/*
 * Binds the gallery detail layout to a GalleryDataModel by loading the model's image URLs into the
 * image view and its title into the text view. Changes are tracked in a dirty-flag bitmask.
 * setViewModel sets bit 0 and invalidateAll sets bit 1, and each then requests a rebind.
 * executeBindings later takes and clears the mask under the object's lock. It reads and applies
 * the model only when either of those bits is set.
 */
package com.ixnera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class FragmentGalleryDetailBindingImpl extends FragmentGalleryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots in the bindings array so views without binding expressions land
     * at indexes 3 to 9; the raw ids must match the layout's ids exactly or those slots stay null.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296572, 3);
        sViewsWithIds.put(2131297188, 4);
        sViewsWithIds.put(2131297207, 5);
        sViewsWithIds.put(2131296758, 6);
        sViewsWithIds.put(2131296698, 7);
        sViewsWithIds.put(2131296729, 8);
        sViewsWithIds.put(2131296728, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGalleryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots: slot 0 is the root ConstraintLayout, 1 and 2 are the image
        // and text views that carry binding expressions, and 3 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentGalleryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing observable is watched; each cast index must line
        // up with the slot mapBindings filled and with the parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Views with binding expressions carry a tag that the library uses to find them while
        // mapping; clearing it afterwards leaves the tag free for other use.
        this.ivGalleryImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGalleryText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the current model, even if
        // setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because bit 1 alone already forces a full pass, since
                // executeBindings tests the mask 0x3.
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
        // 18 is the id for viewModel, the same id passed to notifyPropertyChanged; any other id
        // returns false so the caller knows the value was not taken.
        if (18 == variableId) {
            setViewModel((com.ixnera.webservices.models.GalleryDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixnera.webservices.models.GalleryDataModel ViewModel) {
        // The field is written before the dirty bit is set, so a pass triggered by the bit reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setViewModel that lands after this point sets a
        // fresh bit and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOriginalImageThumbnail = null;
        android.graphics.drawable.Drawable androidxAppcompatResourcesGetDrawableIvGalleryImageContextR_drawableA2 = null;
        com.ixnera.webservices.models.ProfilePic viewModelOriginalImage = null;
        // Read once into a local so the whole pass works on one model even if the field is
        // replaced meanwhile.
        com.ixnera.webservices.models.GalleryDataModel viewModel = mViewModel;
        java.lang.String viewModelOriginalImageOriginal = null;
        java.lang.String viewModelTitle = null;

        // Example: after only setViewModel the mask is 0x1, and 0x1 & 0x3 is non-zero, so values
        // are read; the constructor's 0x2 passes the same way.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the image and title null, so the adapters below receive
                // nulls instead of the code throwing.
                if (viewModel != null) {
                    // read viewModel.originalImage
                    viewModelOriginalImage = viewModel.getOriginalImage();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }


                // Guarded separately because a model may exist with no original image, in which
                // case both URLs stay null.
                if (viewModelOriginalImage != null) {
                    // read viewModel.originalImage.thumbnail
                    viewModelOriginalImageThumbnail = viewModelOriginalImage.getThumbnail();
                    // read viewModel.originalImage.original
                    viewModelOriginalImageOriginal = viewModelOriginalImage.getOriginal();
                }

                // The placeholder drawable is resolved from the image view's own context on each
                // pass that gets this far.
                androidxAppcompatResourcesGetDrawableIvGalleryImageContextR_drawableA2 = AppCompatResources.getDrawable(ivGalleryImage.getContext(), R.drawable.a2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both calls sit under the same mask as the reads, so the views are only touched when
            // the model or a full invalidation is pending.
            com.ixnera.utils.customBinding.CustomBindings.bindGlideWithImage(this.ivGalleryImage, viewModelOriginalImageOriginal, viewModelOriginalImageThumbnail, androidxAppcompatResourcesGetDrawableIvGalleryImageContextR_drawableA2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGalleryText, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
