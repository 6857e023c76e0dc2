/*
 * Binds fragment_tub_sheet_listing and drives two visibilities from two Boolean variables.
 * mapBindings fills an eight-slot array from the root view, and the constructor takes the five
 * id-mapped views up to the superclass. It keeps the root, a text view and a loading indicator for
 * itself. Each setter stores its value, sets its own dirty bit, notifies listeners and requests a
 * rebind. executeBindings takes and clears the bits under the lock and updates only the views
 * whose input bit, or the invalidate-all bit 0x4, is set.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class FragmentTubSheetListingBindingImpl extends FragmentTubSheetListingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id-bearing views take slots 3 to 7. Slots 0 to 2 are the views this class drives
        // itself.
        sViewsWithIds.put(R.id.etSearchView, 3);
        sViewsWithIds.put(R.id.searchClose, 4);
        sViewsWithIds.put(R.id.ivViewList, 5);
        sViewsWithIds.put(R.id.swipe_to_refresh, 6);
        sViewsWithIds.put(R.id.rvTubSheets, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final com.wang.avi.AVLoadingIndicatorView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentTubSheetListingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover indices 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTubSheetListingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, matching the empty switch in
        // onFieldChange.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the three views this class drives once mapping has found them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.wang.avi.AVLoadingIndicatorView) bindings[2];
        this.mboundView2.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the invalidate-all bit 0x4, which both masks in executeBindings (0x5 and
                // 0x6) include, so the first pass sets both visibilities.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches against the generated BR constants rather than literals. Any other id returns
        // false, and a non-Boolean value throws ClassCastException at the cast.
        if (com.ixnera.BR.placeholderVisiable == variableId) {
            setPlaceholderVisiable((java.lang.Boolean) variable);
        }
        else if (com.ixnera.BR.progressLoader == variableId) {
            setProgressLoader((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlaceholderVisiable(@Nullable java.lang.Boolean PlaceholderVisiable) {
        // The value is stored before the bit is set, so the next executeBindings reads it.
        this.mPlaceholderVisiable = PlaceholderVisiable;
        synchronized(this) {
            // Bit 0x1 is tested only by the 0x5 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ixnera.BR.placeholderVisiable);
        super.requestRebind();
    }
    public void setProgressLoader(@Nullable java.lang.Boolean ProgressLoader) {
        this.mProgressLoader = ProgressLoader;
        synchronized(this) {
            // Bit 0x2 is tested only by the 0x6 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ixnera.BR.progressLoader);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty: with no observable fields, there is never a change to react to.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step, so a setter called during the pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean placeholderVisiable = mPlaceholderVisiable;
        java.lang.Boolean progressLoader = mProgressLoader;
        int placeholderVisiableViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxPlaceholderVisiable = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxProgressLoader = false;
        int progressLoaderViewVISIBLEViewGONE = 0;

        // 0x5 is the placeholder bit 0x1 plus the invalidate-all bit 0x4. For example, after only
        // setProgressLoader the flags are 0x2, and 0x2 & 0x5 is 0, so mboundView1 is left alone.
        if ((dirtyFlags & 0x5L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(placeholderVisiable)
                androidxDatabindingViewDataBindingSafeUnboxPlaceholderVisiable = androidx.databinding.ViewDataBinding.safeUnbox(placeholderVisiable);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPlaceholderVisiable) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(placeholderVisiable) ? View.VISIBLE : View.GONE
                placeholderVisiableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxPlaceholderVisiable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x6 is the progress bit 0x2 plus the invalidate-all bit 0x4. For example,
        // setProgressLoader(null) gives flags 0x2, which passes this test; null unboxes to false,
        // so the loading indicator becomes GONE.
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(progressLoader)
                androidxDatabindingViewDataBindingSafeUnboxProgressLoader = androidx.databinding.ViewDataBinding.safeUnbox(progressLoader);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxProgressLoader) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(progressLoader) ? View.VISIBLE : View.GONE
                progressLoaderViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxProgressLoader) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(placeholderVisiableViewVISIBLEViewGONE);
        }
        // The loading indicator in mboundView2 is VISIBLE only while progressLoader is true.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(progressLoaderViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): placeholderVisiable
        flag 1 (0x2L): progressLoader
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(placeholderVisiable) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(placeholderVisiable) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(progressLoader) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(progressLoader) ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
