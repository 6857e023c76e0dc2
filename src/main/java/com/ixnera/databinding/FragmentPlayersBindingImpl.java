/*
 * Implements the players binding by first mapping the inflated view tree into a 13-slot array and
 * assigning the typed fields from it. It then turns the placeholder and progress flags into widget
 * visibility. Each flag setter stores its value, sets a bit in mDirtyFlags under a lock and
 * requests a rebind. executeBindings later takes a snapshot of those bits, clears them, and writes
 * only to the views whose inputs changed. The view model is stored but plays no part in this
 * rebind path.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class FragmentPlayersBindingImpl extends FragmentPlayersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to array slots 4 to 12. Slots 0 to 3 are absent here because the
        // root, mboundView1, txtEmpty and profileProgress are located by their binding tags during
        // mapping, which is why those four have their tags cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_searchView, 4);
        sViewsWithIds.put(R.id.swipeToRefresh, 5);
        sViewsWithIds.put(R.id.typeTile, 6);
        sViewsWithIds.put(R.id.rvPlayers, 7);
        sViewsWithIds.put(R.id.availablePlayerContainer, 8);
        sViewsWithIds.put(R.id.typeTileExisting, 9);
        sViewsWithIds.put(R.id.typeTileExisting2, 10);
        sViewsWithIds.put(R.id.iVAddSuggestedPlayer, 11);
        sViewsWithIds.put(R.id.tvAddChild, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The progress setting gives this container the opposite visibility to profileProgress, so it
     * is shown while progress is off.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentPlayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, covering indices 0 to 12: the four tagged views plus the nine
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPlayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable fields are watched, which matches
        // onFieldChange always returning false. Each cast reads the slot recorded for that view,
        // and the argument order must follow the base constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[4]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that located these views during mapping, which leaves the tags free for
        // other code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.profileProgress.setTag(null);
        this.txtEmpty.setTag(null);
        // Stores this binding on the root view, so a later lookup or bind on the same root finds
        // this instance.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first binding pass has every view
        // available. It also replaces the all-ones starting value of mDirtyFlags with only the
        // invalidate-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means that every expression must be recomputed; each mask in
                // executeBindings tests this bit together with one per-variable bit.
                mDirtyFlags = 0x8L;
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
        // The variable ids are 8 for placeholderVisiable, 13 for progressVisible and 18 for
        // viewModel. Any other id returns false to tell the caller that this layout has no such
        // variable, and a value of the wrong type fails at the cast.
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
        this.mPlaceholderVisiable = PlaceholderVisiable;
        // Bit 0x1 marks the placeholder as changed. It is set under the same lock that
        // executeBindings uses to read and clear the flags, so a set that races a pending pass is
        // not lost.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 8, the same id setVariable routes to this setter, and then schedules a
        // rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setProgressVisible(@Nullable java.lang.Boolean ProgressVisible) {
        this.mProgressVisible = ProgressVisible;
        synchronized(this) {
            // Bit 0x2 marks the progress flag as changed, following the same locking as the
            // placeholder bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.ixnera.uiNew.players.GetPlayersViewModel ViewModel) {
        // Only stores the reference: it sets no dirty bit, sends no notification and requests no
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because this binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing the flags inside the lock means any setter called during this
        // pass sets fresh bits and triggers another pass, instead of being wiped.
        synchronized(this) {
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

        // Mask 0x9 is 0x1 | 0x8, which is true when the placeholder changed or everything was
        // invalidated. For example, setPlaceholderVisiable(null) unboxes to false, so txtEmpty
        // becomes GONE, while TRUE makes it VISIBLE.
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
        // Mask 0xa is 0x2 | 0x8. A progress value of TRUE gives mboundView1 GONE and
        // profileProgress VISIBLE, while FALSE or null gives the reverse, so exactly one of the
        // two views is shown.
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
        // Views are written only after all values are computed, and only when their own input bit
        // or the invalidate-all bit was set.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView1.setVisibility(progressVisibleViewGONEViewVISIBLE);
            this.profileProgress.setVisibility(progressVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.txtEmpty.setVisibility(placeholderVisiableViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll call replaces it with 0x8 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
