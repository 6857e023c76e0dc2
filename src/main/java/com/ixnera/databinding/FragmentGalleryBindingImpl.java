/*
 * Concrete binding for the gallery screen, which drives two included child bindings alongside its
 * own views. The setters record dirty bits, 0x2 for the user and 0x4 for the create-sheet flag.
 * invalidateAll sets 0x8, and a change reported by appBarLayout sets 0x1. executeBindings pushes
 * the user into the app bar and flips the visibility of the app bar, the bottom dialog container
 * and the add button. It then runs the children's pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each forward to both children so the nested bindings
 * stay in step with this one.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots in total. Each included layout is registered by the index of its container
        // view: container 1 holds the app bar at slot 4, and container 3 holds the images dialog
        // at slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"layout_app_bar"},
            new int[] {4},
            new int[] {R.layout.layout_app_bar});
        sIncludes.setIncludes(3, 
            new String[] {"fragment_select_images_dialog"},
            new int[] {5},
            new int[] {R.layout.fragment_select_images_dialog});
        // Views reached only by id fill slots 6 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeToRefresh, 6);
        sViewsWithIds.put(R.id.rvGallery, 7);
        sViewsWithIds.put(R.id.txtGalleryNot, 8);
        sViewsWithIds.put(R.id.initialLoginProgress, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final com.ixnera.databinding.FragmentSelectImagesDialogBinding mboundView3;

    public FragmentGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, which onFieldChange handles as case 0 for appBarLayout.
        super(bindingComponent, root, 1
            , (com.ixnera.databinding.LayoutAppBarBinding) bindings[4]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Links the child to this binding, so the child's rebinds are driven through this class's
        // pass instead of being scheduled separately.
        setContainedBinding(this.appBarLayout);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.ixnera.databinding.FragmentSelectImagesDialogBinding) bindings[5];
        setContainedBinding(this.mboundView3);
        this.relBottomDialog.setTag(null);
        this.tvAddNewImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 matches both mask 0xa and mask 0xc in executeBindings, so a full
                // invalidation reruns the user block and the visibility block.
                mDirtyFlags = 0x8L;
        }
        // Both children are invalidated too, so a full refresh reaches the nested layouts as well.
        appBarLayout.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, because the children's bindings run
        // inside this class's executeBindings.
        if (appBarLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 17 routes to setUserDetail and id 4 to setIsCreateSheet, the same ids those setters
        // pass to notifyPropertyChanged. Other ids return false.
        if (17 == variableId) {
            setUserDetail((com.ixnera.webservices.models.UserDetails) variable);
        }
        else if (4 == variableId) {
            setIsCreateSheet((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserDetail(@Nullable com.ixnera.webservices.models.UserDetails UserDetail) {
        this.mUserDetail = UserDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setIsCreateSheet(@Nullable java.lang.Boolean IsCreateSheet) {
        this.mIsCreateSheet = IsCreateSheet;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBarLayout.setLifecycleOwner(lifecycleOwner);
        // Both children receive the same owner as this binding.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLayout((com.ixnera.databinding.LayoutAppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLayout(com.ixnera.databinding.LayoutAppBarBinding AppBarLayout, int fieldId) {
        // Only fieldId 0 raises bit 0x1. That bit matches neither mask in executeBindings, so it
        // only causes a pass in which the children execute.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixnera.webservices.models.UserDetails userDetail = mUserDetail;
        java.lang.Boolean isCreateSheet = mIsCreateSheet;
        int androidxDatabindingViewDataBindingSafeUnboxIsCreateSheetViewGoneViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsCreateSheetViewVISIBLEViewGONE = 0;

        boolean isCreateSheetBoolean = false;
        if ((dirtyFlags & 0xcL) != 0) {
            // safeUnbox maps a null Boolean to false, so an unset flag shows the add button and
            // hides the app bar and bottom dialog.
            isCreateSheetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isCreateSheet);
            if((dirtyFlags & 0xcL) != 0) {
                if(isCreateSheetBoolean) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isCreateSheet) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsCreateSheetViewGoneViewVISIBLE = ((isCreateSheetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isCreateSheet) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsCreateSheetViewVISIBLEViewGONE = ((isCreateSheetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xa fires on 0x2 (user set) or 0x8 (full invalidation). A change to the flag alone,
        // 0x4, skips this block.
        if ((dirtyFlags & 0xaL) != 0) {

            this.appBarLayout.setHeaderUserDetail(userDetail);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Example: a true flag makes the app bar root and relBottomDialog VISIBLE and
            // tvAddNewImage GONE. A false or null flag gives the reverse.
            this.appBarLayout.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsCreateSheetViewVISIBLEViewGONE);
            this.relBottomDialog.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsCreateSheetViewVISIBLEViewGONE);
            this.tvAddNewImage.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsCreateSheetViewGoneViewVISIBLE);
        }
        // The children execute after this class's own updates, so the app bar sees the user set
        // above within the same pass.
        executeBindingsOn(appBarLayout);
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
