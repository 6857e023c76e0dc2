/*
 * Binds the suggested-players fragment layout and drives three visibilities from two Boolean
 * variables. A static table maps view ids to slots in the array that mapBindings fills from the
 * root view, and the constructor passes those views to the superclass. Each Boolean setter stores
 * its value, sets a dirty bit and requests a rebind. executeBindings later takes and clears the
 * bits under the lock and updates only the views whose inputs changed. The constructor calls
 * invalidateAll last, so the first pass sets all three visibilities.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class FragmentSuggestedPlayersBindingImpl extends FragmentSuggestedPlayersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id-bearing view its slot in the bindings array, slots 4 to 11. Slots 0 to 3
        // are not listed here; the constructor reads those too and clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_searchView, 4);
        sViewsWithIds.put(R.id.swipeToRefresh, 5);
        sViewsWithIds.put(R.id.typeTile, 6);
        sViewsWithIds.put(R.id.rvPlayers, 7);
        sViewsWithIds.put(R.id.typeTileExisting, 8);
        sViewsWithIds.put(R.id.typeTileExisting2, 9);
        sViewsWithIds.put(R.id.rvSuggestedPlayers, 10);
        sViewsWithIds.put(R.id.tvAddChild, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentSuggestedPlayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length, one slot for each index from 0 to 11, the highest being
        // tvAddChild's slot 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSuggestedPlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass in its parameter order, each cast from its fixed slot. The 0
        // means no observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the views this class drives once mapping has found them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.profileProgress.setTag(null);
        this.txtEmpty.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
            // Runs last, after every view field is assigned, because the rebind it requests writes
            // to mboundView1, profileProgress and txtEmpty.
            invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is the invalidate-all bit that both masks in
                // executeBindings (0x9 and 0xa) include, so one bit refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable ids are literals: 8 for the placeholder, 13 for progress and 18 for the
        // view model. Any other id returns false and changes nothing, and a value of the wrong
        // type throws ClassCastException at the cast.
        if (8 == variableId) {
            setPlaceholderVisiable((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setProgressVisible((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setViewModel((com.ixnera.uiNew.players.GetPlayersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaceholderVisiable(@Nullable java.lang.Boolean PlaceholderVisiable) {
        // The value is stored before the bit is set, so a rebind triggered by this bit reads the
        // new value. The notification and rebind request follow outside the lock.
        this.mPlaceholderVisiable = PlaceholderVisiable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setProgressVisible(@Nullable java.lang.Boolean ProgressVisible) {
        // Sets bit 0x2, which only the 0xa mask in executeBindings tests.
        this.mProgressVisible = ProgressVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.ixnera.uiNew.players.GetPlayersViewModel ViewModel) {
        // Stores the field only. No dirty bit is set and no rebind is requested, and
        // executeBindings reads no view-model value.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so there is never a
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step. A setter running after this sets
            // fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean placeholderVisiable = mPlaceholderVisiable;
        java.lang.Boolean progressVisible = mProgressVisible;
        int placeholderVisiableViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxPlaceholderVisiable = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxProgressVisible = false;
        int progressVisibleViewGONEViewVISIBLE = 0;
        int progressVisibleViewVISIBLEViewGONE = 0;

        // 0x9 is the placeholder bit 0x1 plus the invalidate-all bit 0x8. For example, after only
        // setProgressVisible the flags are 0x2, and 0x2 & 0x9 is 0, so txtEmpty is left alone.
        if ((dirtyFlags & 0x9L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(placeholderVisiable)
                androidxDatabindingViewDataBindingSafeUnboxPlaceholderVisiable = androidx.databinding.ViewDataBinding.safeUnbox(placeholderVisiable);
            if((dirtyFlags & 0x9L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPlaceholderVisiable) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(placeholderVisiable) ? View.VISIBLE : View.GONE
                placeholderVisiableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxPlaceholderVisiable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa is the progress bit 0x2 plus the invalidate-all bit 0x8. A null Boolean unboxes to
        // false here.
        if ((dirtyFlags & 0xaL) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(progressVisible)
                androidxDatabindingViewDataBindingSafeUnboxProgressVisible = androidx.databinding.ViewDataBinding.safeUnbox(progressVisible);
            if((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxProgressVisible) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(progressVisible) ? View.GONE : View.VISIBLE
                progressVisibleViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxProgressVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(progressVisible) ? View.VISIBLE : View.GONE
                progressVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxProgressVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The two views are opposites. With progressVisible true, mboundView1 is GONE and
            // profileProgress is VISIBLE. With false or null, mboundView1 is VISIBLE and
            // profileProgress is GONE.
            this.mboundView1.setVisibility(progressVisibleViewGONEViewVISIBLE);
            this.profileProgress.setVisibility(progressVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // txtEmpty is VISIBLE only when placeholderVisiable is true; null or false gives GONE.
            this.txtEmpty.setVisibility(placeholderVisiableViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x8 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): placeholderVisiable
        flag 1 (0x2L): progressVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(progressVisible) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(progressVisible) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(placeholderVisiable) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(placeholderVisiable) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(progressVisible) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(progressVisible) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
