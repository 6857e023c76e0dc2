/*
 * Implements the item_tub_sheets binding by keeping a bit mask of changed variables and
 * recomputing only the views that depend on them when executeBindings runs. Each setter stores its
 * value, sets its bit, notifies property listeners and asks for a rebind. invalidateAll sets a bit
 * that every mask includes, so the first pass writes every bound view. executeBindings copies and
 * clears the mask under the object lock. It then derives the visibilities, image URLs, title and
 * description from the variables and applies them to the play icon, image, loader and two text
 * views.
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

public class ItemTubSheetsBindingImpl extends ItemTubSheetsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an ID but no expression; they take slots after the bound views, so the nine-slot
     * array holds the root at 0, bound views at 1 to 5 and these at 6 to 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131296712, 6);
        sViewsWithIds.put(R.id.lockImage, 7);
        sViewsWithIds.put(R.id.tubImageContainer, 8);
    }
    /**
     * Root LinearLayout from slot 0; it has no binding expression of its own.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemTubSheetsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a nine-entry array, indexed as
        // described for sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemTubSheetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings located these views through their tags; the tags are set to null once the
        // views are held in fields.
        this.ivPlay.setTag(null);
        this.ivTubImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tubSheetListLoader.setTag(null);
        this.tvTubDesc.setTag(null);
        this.tvTubTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings writes all views, even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 stands for a full refresh; the masks 0x9, 0xa and 0xe in executeBindings
                // all include it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some variable changed after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the same ones the setters pass to notifyPropertyChanged; any other id
        // leaves the binding unchanged and returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (6 == variableId) {
            setIsSheetEdit((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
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

    public void setIsSheetEdit(@Nullable Boolean IsSheetEdit) {
        this.mIsSheetEdit = IsSheetEdit;
        synchronized(this) {
            // Bit 0x1 marks the edit flag; the lock matters because executeBindings reads and
            // clears the same field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // Bits accumulate until the pass runs, so several setter calls in a row can be handled by
        // one executeBindings.
        super.requestRebind();
    }
    public void setData(@Nullable SheetItemData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 marks the sheet item; it affects the image, loader, title and description.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setShowPlayerCount(@Nullable Boolean ShowPlayerCount) {
        this.mShowPlayerCount = ShowPlayerCount;
        synchronized(this) {
            // Bit 0x4 marks the count choice; it affects only the description.
            mDirtyFlags |= 0x4L;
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
            // The mask is copied and cleared in one locked step, so a setter that runs during this
            // pass sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSheetEdit = mIsSheetEdit;
        SheetItemData data = mData;
        java.lang.Boolean showPlayerCount = mShowPlayerCount;
        int isSheetEditViewGONEViewVISIBLE = 0;
        int dataShowLoadMoreDataViewVISIBLEViewGONE = 0;
        java.lang.String dataItemName = null;
        java.lang.String dataImageThumbnail = null;
        java.lang.String dataImageOriginal = null;
        boolean safeUnboxShowPlayerCount = false;
        java.lang.String playedCountText = null;
        java.lang.String playerPlayedCountText = null;

        // This runs when the edit flag changed or on a full refresh; safeUnbox turns null into
        // false, so a null flag leaves the play icon VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
            boolean safeUnboxIsSheetEdit = ViewDataBinding.safeUnbox(isSheetEdit);
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= safeUnboxIsSheetEdit ? 0x80L : 0x40L;
            }
            // read isSheetEdit ? View.GONE : View.VISIBLE
            isSheetEditViewGONEViewVISIBLE = safeUnboxIsSheetEdit ? View.GONE : View.VISIBLE;
        }

        // This runs when the item changed or on a full refresh; with null data the name and URLs
        // stay null and the loader gets GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            boolean dataShowLoadMoreData = false;
            ProfilePic dataImage = null;
            if (data != null) {
                // read data.itemName
                dataItemName = data.getItemName();
                // read data.showLoadMoreData
                dataShowLoadMoreData = data.getShowLoadMoreData();
                // read data.image
                dataImage = data.getImage();
            }
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= dataShowLoadMoreData ? 0x200L : 0x100L;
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

        // The description depends on both the item and the count choice, so bit 0x2 or 0x4 brings
        // it here. For example, setShowPlayerCount(true) alone gives mask 0x4: the 0x9 and 0xa
        // blocks are skipped, this block sets 0x20, and only tvTubDesc is rewritten, with the
        // player count.
        if ((dirtyFlags & 0xeL) != 0) {
            safeUnboxShowPlayerCount = ViewDataBinding.safeUnbox(showPlayerCount);
            if ((dirtyFlags & 0xeL) != 0) {
                if (safeUnboxShowPlayerCount) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        // Exactly one of 0x10 and 0x20 was set above, so only one of the two strings gets
        // formatted.
        if ((dirtyFlags & 0x30L) != 0) {
            if ((dirtyFlags & 0x10L) != 0) {
                // read data.playedCount
                java.lang.Integer dataPlayedCount = data != null ? data.getPlayedCount() : null;
                playedCountText = java.lang.String.format(tvTubDesc.getResources().getString(R.string.str_played_count), dataPlayedCount);
            }
            if ((dirtyFlags & 0x20L) != 0) {
                // read data.playerPlayedCount
                int dataPlayerPlayedCount = data != null ? data.getPlayerPlayedCount() : 0;
                playerPlayedCountText = java.lang.String.format(tvTubDesc.getResources().getString(R.string.str_played_count), Integer.valueOf(dataPlayerPlayedCount));
            }
        }
        // read showPlayerCount ? playerPlayedCount text : playedCount text
        java.lang.String descText = (dirtyFlags & 0xeL) != 0 ? (safeUnboxShowPlayerCount ? playerPlayedCountText : playedCountText) : null;
        // batch finished

        if ((dirtyFlags & 0x9L) != 0) {
            // The play icon is GONE while editing and VISIBLE otherwise.
            this.ivPlay.setVisibility(isSheetEditViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // R.drawable.a2 is passed along with both URLs, and either URL may be null when data
            // or its image is null.
            CustomBindings.bindGlideWithImage(this.ivTubImage, dataImageOriginal, dataImageThumbnail, AppCompatResources.getDrawable(this.ivTubImage.getContext(), R.drawable.a2));
            this.tubSheetListLoader.setVisibility(dataShowLoadMoreDataViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvTubTitle, dataItemName);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // When the 0xe mask is not hit, the description is not touched, so its text from the
            // earlier pass remains.
            TextViewBindingAdapter.setText(this.tvTubDesc, descText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
