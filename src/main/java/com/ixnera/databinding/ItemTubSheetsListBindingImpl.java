/*
 * Implements the item_tub_sheets_list binding with a dirty bit mask: bit 0x1 for the item, 0x2 for
 * the count choice and 0x4 for a full refresh. The setters store a value, set its bit, notify
 * listeners and request a rebind. executeBindings then copies and clears the mask and updates only
 * the image, the loader and the description. The play icon and the title are mapped into fields
 * but are never written here, so their content comes from the layout or from other code.
 */
package com.ixnera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnera.R;
import com.ixnera.utils.customBinding.CustomBindings;
import com.ixnera.webservices.models.ProfilePic;
import com.ixnera.webservices.models.getsheetModels.SheetItemData;

public class ItemTubSheetsListBindingImpl extends ItemTubSheetsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six views with an ID but no expression take slots 4 to 9 after the root at 0 and the three
     * bound views at 1 to 3; this includes the play icon at 8 and the title at 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131296712, 4);
        sViewsWithIds.put(R.id.cardSheet, 5);
        sViewsWithIds.put(R.id.tubImageContainer, 6);
        sViewsWithIds.put(R.id.lockImage, 7);
        sViewsWithIds.put(2131296750, 8);
        sViewsWithIds.put(2131297299, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemTubSheetsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-entry array from the view tree, using the slot layout given in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemTubSheetsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // Only the bound views have their lookup tags cleared; views that are only mapped keep
        // theirs.
        this.ivTubImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tubSheetListLoader.setTag(null);
        this.tvTubDesc.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        // Forces a full first pass so the image, loader and description are set even if no
        // variable is ever given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full refresh; both masks, 0x5 and 0x7, include it.
                mDirtyFlags = 0x4L;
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
        // Ids match those used in notifyPropertyChanged; any other id changes nothing and returns
        // false, and a value of the wrong type throws ClassCastException.
        if (2 == variableId) {
            setData((com.ixnera.webservices.models.getsheetModels.SheetItemData) variable);
        }
        else if (15 == variableId) {
            setShowPlayerCount((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable SheetItemData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Bits accumulate until the pass runs, so setting the item and the count choice together
        // leads to one recomputation.
        super.requestRebind();
    }
    public void setShowPlayerCount(@Nullable Boolean ShowPlayerCount) {
        this.mShowPlayerCount = ShowPlayerCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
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
            // Clearing inside the lock means a setter that runs during the pass marks bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        SheetItemData data = mData;
        java.lang.Boolean showPlayerCount = mShowPlayerCount;
        int dataShowLoadMoreDataViewVISIBLEViewGONE = 0;
        java.lang.String dataImageOriginal = null;
        java.lang.String dataImageThumbnail = null;
        boolean safeUnboxShowPlayerCount = false;
        java.lang.String playedCountText = null;
        java.lang.String playerPlayedCountText = null;

        // This runs when the item changed or on a full refresh; null data leaves both URLs null
        // and the loader GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean dataShowLoadMoreData = false;
            ProfilePic dataImage = null;
            if (data != null) {
                // read data.showLoadMoreData
                dataShowLoadMoreData = data.getShowLoadMoreData();
                // read data.image
                dataImage = data.getImage();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= dataShowLoadMoreData ? 0x40L : 0x20L;
            }
            // read data.showLoadMoreData ? View.VISIBLE : View.GONE
            dataShowLoadMoreDataViewVISIBLEViewGONE = dataShowLoadMoreData ? View.VISIBLE : View.GONE;
            if (dataImage != null) {
                // read data.image.thumbnail
                dataImageThumbnail = dataImage.getThumbnail();
                // read data.image.original
                dataImageOriginal = dataImage.getOriginal();
            }
        }

        // The description depends on both variables, so any bit reaches here. For example,
        // setData(null) alone gives mask 0x1: the image block runs, null showPlayerCount unboxes
        // to false, 0x8 is set, and the played-count text is formatted from a null Integer.
        if ((dirtyFlags & 0x7L) != 0) {
            safeUnboxShowPlayerCount = ViewDataBinding.safeUnbox(showPlayerCount);
            if ((dirtyFlags & 0x7L) != 0) {
                if (safeUnboxShowPlayerCount) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        // Exactly one of 0x8 and 0x10 is set above, so only the selected string is formatted.
        if ((dirtyFlags & 0x18L) != 0) {
            if ((dirtyFlags & 0x8L) != 0) {
                // read data.playedCount
                java.lang.Integer dataPlayedCount = data != null ? data.getPlayedCount() : null;
                playedCountText = java.lang.String.format(this.tvTubDesc.getResources().getString(R.string.str_played_count), dataPlayedCount);
            }
            if ((dirtyFlags & 0x10L) != 0) {
                // read data.playerPlayedCount
                int dataPlayerPlayedCount = data != null ? data.getPlayerPlayedCount() : 0;
                playerPlayedCountText = java.lang.String.format(this.tvTubDesc.getResources().getString(R.string.str_played_count), Integer.valueOf(dataPlayerPlayedCount));
            }
        }
        // read showPlayerCount ? playerPlayedCount text : playedCount text
        java.lang.String descText = (dirtyFlags & 0x7L) != 0 ? (safeUnboxShowPlayerCount ? playerPlayedCountText : playedCountText) : null;
        // batch finished

        if ((dirtyFlags & 0x5L) != 0) {
            // R.drawable.a1 goes along with the two URLs, and either URL may be null.
            CustomBindings.bindGlideWithImage(this.ivTubImage, dataImageOriginal, dataImageThumbnail, AppCompatResources.getDrawable(this.ivTubImage.getContext(), R.drawable.a1));
            this.tubSheetListLoader.setVisibility(dataShowLoadMoreDataViewVISIBLEViewGONE);
        }
        // If no bit hits 0x7, the description keeps its earlier text.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.tvTubDesc, descText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
