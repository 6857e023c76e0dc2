/*
 * Binds a HomeTimelineDataModel onto a card item. For a non-sheet-type model the cvAlphabet,
 * cvStencil and ivSpeaker views are visible. For a sheet-type model they are hidden, and ivPlay
 * shows unless sheet data is loading. The load-more and progress indicators each follow their own
 * flag. setData and invalidateAll set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits, reads the model, adds one marker bit per
 * branch it takes so that only the image URLs that branch needs are read, then writes
 * visibilities, two image URL pairs and the title text to the views.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnera.R;
import com.ixnera.utils.customBinding.CustomBindings;
import com.ixnera.webservices.models.ProfilePic;

public class ItemHomeAlphabetBindingImpl extends ItemHomeAlphabetBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that receive no bound value to fixed slots 10 to 15 of the bindings
        // array; slots 0 to 9 hold the root and the views that executeBindings writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardSheet, 10);
        sViewsWithIds.put(R.id.lockImage, 11);
        sViewsWithIds.put(2131296757, 12);
        sViewsWithIds.put(R.id.tvAlphabetTitle, 13);
        sViewsWithIds.put(2131297188, 14);
        sViewsWithIds.put(2131297207, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means the model changed and 0x2 means everything was invalidated; higher bits exist
     * only inside executeBindings as branch markers. The -1 start value is replaced by 0x2 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeAlphabetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 16-slot array, indexes 0 to 15, from the root view; the root
        // ConstraintLayout lands in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemHomeAlphabetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order. The 0 registers no
        // observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[9]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // The ten views cleared here are slots 0 to 9: the root plus the nine views that
        // executeBindings writes to.
        this.cvAlphabet.setTag(null);
        this.cvStencil.setTag(null);
        this.getHomeSheetLoadMore.setTag(null);
        this.getHomeSheetProgress.setTag(null);
        this.ivPlay.setTag(null);
        this.ivSpeaker.setTag(null);
        this.ivStencilImage.setTag(null);
        this.ivTubImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAlphabet.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll queues a first full
        // bind so the views get values even if setData is never called.
        setRootTag(root);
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
        // Any set bit, including the 0x2 from construction or invalidateAll, means executeBindings
        // has not run since the last change.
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
        // Only variable id 2 is routed, to setData, and a value of another type under that id
        // fails the cast; any other id returns false and changes nothing.
        if (2 == variableId) {
            setData((com.ixnera.webservices.models.homeTimelineModel.HomeTimelineDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model even when null, marks bit 0x1, notifies property 2 and requests a rebind;
     * the views only change later, when executeBindings runs.
     */
    public void setData(@Nullable com.ixnera.webservices.models.homeTimelineModel.HomeTimelineDataModel Data) {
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
        // Reads and clears the pending bits under the lock, so a setData arriving mid-bind sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixnera.webservices.models.homeTimelineModel.HomeTimelineDataModel data = mData;
        boolean dataIsStencilImageShown = false;
        boolean dataShowLoadMoreData = false;
        java.lang.Boolean dataIsSheetType1 = null;
        boolean dataIsSheetType = false;
        boolean dataLoadingSheetData = false;
        java.lang.String dataImageName = null;
        int dataShowLoadMoreDataVisibility = 0;
        int dataLoadingSheetDataVisibility = 0;
        int dataIsSheetTypeVisibility = 0;

        // The model is read only when 0x1 or 0x2 is pending. With a null model every boolean stays
        // false and isSheetType stays null, which safeUnbox turns into false. A null model
        // therefore shows the alphabet, stencil and speaker views and hides the rest, with null
        // image URLs and null text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.isStencilImageShown
                    dataIsStencilImageShown = data.isStencilImageShown();
                    // read data.showLoadMoreData
                    dataShowLoadMoreData = data.getShowLoadMoreData();
                    // read data.isSheetType
                    dataIsSheetType1 = data.isSheetType();
                    // read data.loadingSheetData
                    dataLoadingSheetData = data.getLoadingSheetData();
                    // read data.imageName
                    dataImageName = data.getImageName();
                }
            // Each boolean adds one of two marker sets. A shown stencil adds 0x8, 0x20000, 0x80000
            // and 0x200000; otherwise 0x4, 0x10000, 0x40000 and 0x100000 are added. The image
            // section below tests these markers so it reads only what the chosen branch uses.
            if ((dirtyFlags & 0x3L) != 0) {
                if(dataIsStencilImageShown) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(dataIsStencilImageShown) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(dataIsStencilImageShown) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(dataShowLoadMoreData) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(dataLoadingSheetData) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // Load-more and progress are VISIBLE only while their flags are true and GONE
                // otherwise, so they take no space when hidden.
                dataShowLoadMoreDataVisibility = ((dataShowLoadMoreData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                dataIsSheetType = ViewDataBinding.safeUnbox(dataIsSheetType1);
                dataLoadingSheetDataVisibility = ((dataLoadingSheetData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsSheetType) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
                // This is the inverse of the flag: a sheet-type item hides cvAlphabet, cvStencil
                // and ivSpeaker, and a non-sheet item shows them.
                dataIsSheetTypeVisibility = ((dataIsSheetType) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        ProfilePic dataOriginalImage = null;
        java.lang.String dataOriginalImageThumbnail = null;
        java.lang.String dataOriginalImageOriginal = null;
        ProfilePic dataStencilImage = null;
        java.lang.String dataStencilImageThumbnail = null;
        java.lang.String dataStencilImageOriginal = null;
        ProfilePic dataImage = null;
        java.lang.String dataImageOriginal = null;
        java.lang.String dataImageThumbnail = null;

        // 0x3f022c is the union of every marker bit that the image reads below depend on.
        if ((dirtyFlags & 0x3f022cL) != 0) {

            // Either stencil branch sets at least one of 0x4, 0x20000, 0x80000 or 0x100000, so
            // originalImage and its thumbnail are read on every pass. Its original URL is read
            // only on the stencil-not-shown branch (0x4).
            if ((dirtyFlags & 0x1a0004L) != 0) {

                    if (data != null) {
                        // read data.originalImage
                        dataOriginalImage = data.getOriginalImage();
                    }
                if ((dirtyFlags & 0x1a0000L) != 0 && dataOriginalImage != null) {
                    // read data.originalImage.thumbnail
                    dataOriginalImageThumbnail = dataOriginalImage.getThumbnail();
                }
                if ((dirtyFlags & 0x4L) != 0 && dataOriginalImage != null) {
                    // read data.originalImage.original
                    dataOriginalImageOriginal = dataOriginalImage.getOriginal();
                }
            }
            // Both stencil branches also reach stencilImage and both of its URLs: a shown stencil
            // sets 0x8 and 0x200000, a hidden one sets 0x10000 and 0x40000.
            if ((dirtyFlags & 0x250008L) != 0) {

                    if (data != null) {
                        // read data.stencilImage
                        dataStencilImage = data.getStencilImage();
                    }
                if ((dirtyFlags & 0x240000L) != 0 && dataStencilImage != null) {
                    // read data.stencilImage.thumbnail
                    dataStencilImageThumbnail = dataStencilImage.getThumbnail();
                }
                if ((dirtyFlags & 0x10008L) != 0 && dataStencilImage != null) {
                    // read data.stencilImage.original
                    dataStencilImageOriginal = dataStencilImage.getOriginal();
                }
            }
            // data.image is read only for sheet-type items, whose markers 0x20 and 0x200 select
            // its original and thumbnail URLs.
            if ((dirtyFlags & 0x220L) != 0) {

                    if (data != null) {
                        // read data.image
                        dataImage = data.getImage();
                    }
                if ((dirtyFlags & 0x20L) != 0 && dataImage != null) {
                    // read data.image.original
                    dataImageOriginal = dataImage.getOriginal();
                }
                if ((dirtyFlags & 0x200L) != 0 && dataImage != null) {
                    // read data.image.thumbnail
                    dataImageThumbnail = dataImage.getThumbnail();
                }
            }
        }

        // Worked case: a sheet-type item with loadingSheetData false gives playShown true and
        // ivPlay VISIBLE. While loading, or for any non-sheet item, playShown stays false and
        // ivPlay is GONE.
        boolean playShown = false;
        if ((dirtyFlags & 0x8000L) != 0) {
                playShown = !dataLoadingSheetData;
        }

        java.lang.String nonSheetTubOriginal = null;
        // For non-sheet items (marker 0x10), the tub's original URL comes from stencilImage when
        // the stencil is shown and from originalImage otherwise.
        if ((dirtyFlags & 0x10L) != 0) {
                nonSheetTubOriginal = ((dataIsStencilImageShown) ? (dataStencilImageOriginal) : (dataOriginalImageOriginal));
        }

        java.lang.String stencilOriginal = null;
        java.lang.String stencilThumbnail = null;
        int playVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {

                if (!dataIsSheetType) {
                    playShown = false;
                }
                // When the stencil is shown, ivStencilImage gets originalImage's thumbnail as both
                // of its URLs; otherwise it gets stencilImage's original and thumbnail.
                stencilOriginal = ((dataIsStencilImageShown) ? (dataOriginalImageThumbnail) : (dataStencilImageOriginal));
                stencilThumbnail = ((dataIsStencilImageShown) ? (dataOriginalImageThumbnail) : (dataStencilImageThumbnail));
            if((dirtyFlags & 0x3L) != 0) {
                if(playShown) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                playVisibility = ((playShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        java.lang.String nonSheetTubThumbnail = null;
        if ((dirtyFlags & 0x100L) != 0) {
                nonSheetTubThumbnail = ((dataIsStencilImageShown) ? (dataStencilImageThumbnail) : (dataOriginalImageThumbnail));
        }

        java.lang.String tubOriginal = null;
        java.lang.String tubThumbnail = null;
        // The tub image uses data.image for sheet-type items and the stencil-dependent pair
        // otherwise. For example, a non-sheet item with the stencil shown gets stencilImage's
        // original and thumbnail.
        if ((dirtyFlags & 0x3L) != 0) {
                tubThumbnail = ((dataIsSheetType) ? (dataImageThumbnail) : (nonSheetTubThumbnail));
                tubOriginal = ((dataIsSheetType) ? (dataImageOriginal) : (nonSheetTubOriginal));
        }

        // All view writes run together and only when 0x1 or 0x2 was pending. Each image view
        // passes its original URL, its thumbnail URL and the a2 drawable to
        // CustomBindings.bindGlideWithImage.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cvAlphabet.setVisibility(dataIsSheetTypeVisibility);
            this.cvStencil.setVisibility(dataIsSheetTypeVisibility);
            this.getHomeSheetLoadMore.setVisibility(dataShowLoadMoreDataVisibility);
            this.getHomeSheetProgress.setVisibility(dataLoadingSheetDataVisibility);
            this.ivPlay.setVisibility(playVisibility);
            this.ivSpeaker.setVisibility(dataIsSheetTypeVisibility);
            CustomBindings.bindGlideWithImage(this.ivStencilImage, stencilOriginal, stencilThumbnail,
                    AppCompatResources.getDrawable(this.ivStencilImage.getContext(), R.drawable.a2));
            CustomBindings.bindGlideWithImage(this.ivTubImage, tubOriginal, tubThumbnail,
                    AppCompatResources.getDrawable(this.ivTubImage.getContext(), R.drawable.a2));
            TextViewBindingAdapter.setText(this.tvAlphabet, dataImageName);
        }
    }
}
