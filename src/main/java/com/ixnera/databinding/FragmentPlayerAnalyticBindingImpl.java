/*
 * Binds the player analytics screen, which has two included layouts: the app bar and the tub sheet
 * item. The constructor unpacks a 21-slot bindings array into the superclass view fields. Each of
 * the three setters stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears that word, pushes only the changed values into the two
 * included bindings, and runs their own pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach into both included bindings. The methods here touch mDirtyFlags
 * only while synchronized on this.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixnera.R;

public class FragmentPlayerAnalyticBindingImpl extends FragmentPlayerAnalyticBinding {

    /**
     * Tells mapBindings which layouts are included under which view, so it can create a child
     * binding for each and store it in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 21 slots, 0 to 20. Slot 0 is the root ConstraintLayout, which
        // includes layout_app_bar into slot 1 and item_tub_sheets into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"layout_app_bar", "item_tub_sheets"},
            new int[] {1, 2},
            new int[] {R.layout.layout_app_bar,
                R.layout.item_tub_sheets});
        // Maps view resource ids to the bindings-array slot where mapBindings stores the matching
        // view; the constructor casts each of slots 3 to 20 to its widget type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llAnalyticsButton, 3);
        // Some entries use raw integer ids instead of R.id constants; mapBindings can only fill
        // those slots if the ids match ids in the app's resources.
        sViewsWithIds.put(2131297280, 4);
        sViewsWithIds.put(2131297303, 5);
        sViewsWithIds.put(2131297291, 6);
        sViewsWithIds.put(R.id.cvTopScore, 7);
        sViewsWithIds.put(2131297296, 8);
        sViewsWithIds.put(R.id.appCompatTextView7, 9);
        sViewsWithIds.put(R.id.cvAverageScore, 10);
        sViewsWithIds.put(2131297191, 11);
        sViewsWithIds.put(R.id.appCompatTextView5, 12);
        sViewsWithIds.put(R.id.cvLastScore, 13);
        sViewsWithIds.put(2131297231, 14);
        sViewsWithIds.put(R.id.appCompatTextView4, 15);
        sViewsWithIds.put(2131296675, 16);
        sViewsWithIds.put(2131297276, 17);
        sViewsWithIds.put(2131296751, 18);
        sViewsWithIds.put(2131297089, 19);
        sViewsWithIds.put(R.id.textView29, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPlayerAnalyticBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once, using the include and id tables, and returns the
        // 21-slot array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerAnalyticBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 is the number of observed local fields, matching the two cases in
        // onFieldChange. The remaining arguments are slots cast in the parameter order the
        // superclass expects.
        super(bindingComponent, root, 2
            , (com.ixnera.databinding.LayoutAppBarBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (com.github.mikephil.charting.charts.LineChart) bindings[16]
            , (com.ixnera.databinding.ItemTubSheetsBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[3]
            , (com.ixnera.utils.VerticalTextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Links both included bindings to this one, so a rebind either child requests is routed
        // through this binding.
        setContainedBinding(this.appBarLayout);
        setContainedBinding(this.itemTubSheet);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass pushes all three variables to the children,
        // even while they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the word rather than ORing into it. Bit 0x20 is in every mask used by
                // executeBindings (0x24, 0x30, 0x28), so all three child setters run in the next
                // pass.
                mDirtyFlags = 0x20L;
        }
        appBarLayout.invalidateAll();
        itemTubSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock is released before the children are asked, so no child call happens while
            // this binding's lock is held.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarLayout.hasPendingBindings()) {
            return true;
        }
        if (itemTubSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids leave every field untouched and return false. A value of the wrong
        // type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (17 == variableId) {
            setUserDetail((com.ixnera.webservices.models.UserDetails) variable);
        }
        else if (15 == variableId) {
            setShowPlayerCount((Boolean) variable);
        }
        else if (14 == variableId) {
            setSheetItemData((com.ixnera.webservices.models.getsheetModels.SheetItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDetail(@Nullable com.ixnera.webservices.models.UserDetails UserDetail) {
        // Each setter stores its value, ORs in its own bit under the lock, notifies with the same
        // id setVariable accepts, then requests a rebind. Setting twice before a pass still gives
        // one pass with the latest value.
        this.mUserDetail = UserDetail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setShowPlayerCount(@Nullable Boolean ShowPlayerCount) {
        this.mShowPlayerCount = ShowPlayerCount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setSheetItemData(@Nullable com.ixnera.webservices.models.getsheetModels.SheetItemData SheetItemData) {
        this.mSheetItemData = SheetItemData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same lifecycle owner, so their lifecycle-aware observers
        // follow this screen.
        appBarLayout.setLifecycleOwner(lifecycleOwner);
        itemTubSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the tub sheet binding and 1 is the app bar binding; true reports that
        // the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemTubSheet((com.ixnera.databinding.ItemTubSheetsBinding) object, fieldId);
            case 1 :
                return onChangeAppBarLayout((com.ixnera.databinding.LayoutAppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTubSheet(com.ixnera.databinding.ItemTubSheetsBinding ItemTubSheet, int fieldId) {
        // Only field id 0 of the child sets a bit; any other field id is ignored and returns
        // false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAppBarLayout(com.ixnera.databinding.LayoutAppBarBinding AppBarLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing the word in one locked step means a setter running during this
        // pass sets its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixnera.webservices.models.UserDetails userDetail = mUserDetail;
        Boolean showPlayerCount = mShowPlayerCount;
        com.ixnera.webservices.models.getsheetModels.SheetItemData sheetItemData = mSheetItemData;
        // Example: after only setSheetItemData the word is 0x10. Here 0x10 & 0x24 and 0x10 & 0x28
        // are 0, but 0x10 & 0x30 is 0x10, so only itemTubSheet.setData runs.
        if ((dirtyFlags & 0x24L) != 0) {

            this.appBarLayout.setHeaderUserDetail(userDetail);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.itemTubSheet.setData(sheetItemData);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.itemTubSheet.setShowPlayerCount(showPlayerCount);
        }
        // Bits 0x1 and 0x2 from child changes are in none of the masks above, so such a pass only
        // reaches these two child passes. The children run after receiving new values, so those
        // values show in the same pass.
        executeBindingsOn(appBarLayout);
        executeBindingsOn(itemTubSheet);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemTubSheet
        flag 1 (0x2L): appBarLayout
        flag 2 (0x4L): userDetail
        flag 3 (0x8L): showPlayerCount
        flag 4 (0x10L): sheetItemData
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
