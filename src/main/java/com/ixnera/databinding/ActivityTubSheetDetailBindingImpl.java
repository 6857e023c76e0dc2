/*
 * Binds the tub sheet detail screen's views to two variables, a nullable Boolean sheet flag and a
 * user record, and keeps an included app-bar binding in step with them. Setters store a value, set
 * a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only the views whose bits were set. The user record is passed on to
 * the app bar's header, and the sheet flag shows or hides four text views. Invalidation and
 * pending-binding checks also cover the included binding, which is refreshed at the end of every
 * pass.
 */
package com.ixnera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTubSheetDetailBindingImpl extends ActivityTubSheetDetailBinding {

    /**
     * Places the included app-bar layout at bindings index 5, inside the root view at index 0.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings slots 6 to 20, so mapBindings can find views that have ids but no
     * binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array size 21 must match the count passed to mapBindings, since slots run from 0 to
        // 20.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"layout_app_bar"},
            new int[] {5},
            new int[] {com.ixnera.R.layout.layout_app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297000, 6);
        sViewsWithIds.put(2131297174, 7);
        sViewsWithIds.put(com.ixnera.R.id.tilTitle, 8);
        sViewsWithIds.put(2131296636, 9);
        sViewsWithIds.put(2131297284, 10);
        sViewsWithIds.put(2131296960, 11);
        sViewsWithIds.put(com.ixnera.R.id.tilTags, 12);
        sViewsWithIds.put(2131296631, 13);
        sViewsWithIds.put(2131297271, 14);
        sViewsWithIds.put(2131296996, 15);
        sViewsWithIds.put(com.ixnera.R.id.tvTagPlayers, 16);
        sViewsWithIds.put(2131296475, 17);
        sViewsWithIds.put(2131296479, 18);
        sViewsWithIds.put(2131296480, 19);
        sViewsWithIds.put(2131296775, 20);
    }
    /**
     * Root ConstraintLayout of the layout. It is kept here only so its binding tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityTubSheetDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityTubSheetDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observable slot 0 for the app-bar binding, which
        // onFieldChange handles as case 0. Each bindings index must match the base constructor's
        // parameter order, or the casts fail or fields get the wrong views.
        super(bindingComponent, root, 1
            , (com.ixnera.databinding.LayoutAppBarBinding) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            );
        // Registers the included binding so that its changes are reported to this binding through
        // onFieldChange with local id 0.
        setContainedBinding(this.appBarLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these expression-bound views.
        this.mboundView0.setTag(null);
        this.tvFacebook.setTag(null);
        this.tvInstagram.setTag(null);
        this.tvPostTitle.setTag(null);
        this.tvTwitter.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so every bound view gets a value even if no setter is ever
        // called.
        invalidateAll();
    }

    /**
     * Bit 0x8 alone stands for "everything". Both masks in executeBindings (0xa and 0xc) include
     * it, so every view is refreshed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        appBarLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true while any local dirty bit is set or while the included app bar still has work
     * pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 5 goes to setIsSheet and id 17 to setUserDetail, each with an unchecked cast.
     * Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setIsSheet((Boolean) variable);
        }
        else if (17 == variableId) {
            setUserDetail((com.ixnera.webservices.models.UserDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSheet(@Nullable Boolean IsSheet) {
        this.mIsSheet = IsSheet;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Sets bit 0x2 before asking for a rebind, so the next pass updates the four visibility
        // views and leaves the app bar alone.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setUserDetail(@Nullable com.ixnera.webservices.models.UserDetails UserDetail) {
        this.mUserDetail = UserDetail;
        synchronized(this) {
            // Sets bit 0x4, which is picked up only by the 0xc mask that feeds the app-bar header.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * @return true if the data was changed, false otherwise
     */
    private boolean onChangeAppBarLayout(com.ixnera.databinding.LayoutAppBarBinding AppBarLayout, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            // Bit 0x1 makes a rebind pending but matches neither mask below. The included binding
            // refreshes its own views through executeBindingsOn.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 (the app bar) is observed. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLayout(((com.ixnera.databinding.LayoutAppBarBinding) object), fieldId);
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is passed to the included binding as well, so both follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.appBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and resets them under the lock, so a setter that runs
        // during this pass marks a new rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSheet = mIsSheet;
        com.ixnera.webservices.models.UserDetails userDetail = mUserDetail;
        int isSheetViewVisibleViewGone = 0;

        // The 0xa mask is the sheet bit or the full-invalidate bit. safeUnbox turns null into
        // false, so a null flag gives GONE and TRUE gives VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {
                // read safeUnbox(isSheet)
                boolean safeUnboxIsSheet = androidx.databinding.ViewDataBinding.safeUnbox(isSheet);
            if((dirtyFlags & 0xaL) != 0) {
                if(safeUnboxIsSheet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // isSheet ? View.VISIBLE : View.GONE
            isSheetViewVisibleViewGone = safeUnboxIsSheet ? View.VISIBLE : View.GONE;
        }
        // The 0xc mask is the user bit or the full-invalidate bit. A null user is passed on
        // unchanged.
        if ((dirtyFlags & 0xcL) != 0) {
            this.appBarLayout.setHeaderUserDetail(userDetail);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.tvFacebook.setVisibility(isSheetViewVisibleViewGone);
            this.tvInstagram.setVisibility(isSheetViewVisibleViewGone);
            this.tvPostTitle.setVisibility(isSheetViewVisibleViewGone);
            this.tvTwitter.setVisibility(isSheetViewVisibleViewGone);
        }
        // Runs any pending bindings of the included app bar in the same pass, after its header
        // user has been set.
        executeBindingsOn(appBarLayout);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows this to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarLayout
        flag 1 (0x2L): isSheet
        flag 2 (0x4L): userDetail
        flag 3 (0x8L): null
        flag 4 (0x10L): isSheet ? View.VISIBLE : View.GONE
        flag 5 (0x20L): isSheet ? View.VISIBLE : View.GONE
    flag mapping end*/
}
