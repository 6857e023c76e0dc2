/*
 * Binds the add-child layout to a UserDetails and a PlayerDetails. Each setter stores its model,
 * sets a dirty bit and requests a rebind, and executeBindings later copies the player's name and
 * picture URLs into the views and passes the user to the included app bar binding. The state
 * shared by these steps is mDirtyFlags, always changed under synchronized(this): bit 0x1 is
 * userData, 0x2 is viewModel and 0x4 is a full invalidation. The constructor runs mapBindings,
 * stores the views, clears tags and only then calls invalidateAll, so the first pass binds
 * everything.
 */
package com.ixnera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class ActivityAddKidBindingImpl extends ActivityAddKidBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root ConstraintLayout, includes layout_app_bar, and that layout's binding
        // lands at index 3 of the 18-slot array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_app_bar"},
            new int[] {3},
            new int[] {R.layout.layout_app_bar});
        // Maps view ids to indexes 4 to 17; indexes 1 and 2 are absent because those views carry
        // binding expressions and are located by their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tagAddEditPhoto, 4);
        sViewsWithIds.put(R.id.ivImageCenter, 5);
        sViewsWithIds.put(R.id.ivCameraCorner, 6);
        sViewsWithIds.put(R.id.tilKid, 7);
        sViewsWithIds.put(R.id.tvRelation, 8);
        sViewsWithIds.put(R.id.spinnerRelation, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.textView19, 11);
        sViewsWithIds.put(R.id.tilDOB, 12);
        sViewsWithIds.put(R.id.etDob, 13);
        sViewsWithIds.put(R.id.tilAge, 14);
        sViewsWithIds.put(R.id.etAge, 15);
        sViewsWithIds.put(R.id.tvAddChild, 16);
        sViewsWithIds.put(R.id.textView21, 17);
    }
    // views
    @NonNull
    private final com.ixnera.databinding.LayoutAppBarBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;

    /**
     * Public entry point: resolves the root's hierarchy into an 18-slot array and delegates to the
     * private constructor.
     */
    public ActivityAddKidBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityAddKidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing here is observed, which is why onFieldChange
        // returns false. Each cast relies on its slot holding the declared view type; for example,
        // slot 1 is ivKidPic and slot 10 is divider.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tag that mapBindings used to find this view, leaving the tag free for app
        // code.
        this.ivKidPic.setTag(null);
        // Slot 3 holds the included app bar binding, and setContainedBinding links it to this
        // binding as a child.
        this.mboundView0 = (com.ixnera.databinding.LayoutAppBarBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        // An edit text with no public field, reachable only through this reference;
        // executeBindings writes the player's name into it.
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so a later bind on the same root can find it.
        setRootTag(root);
        // Runs last because the scheduled pass reads every field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with just 0x4, which falls inside both masks
                // tested in executeBindings (0x6 and 0x5), so every bound view is refreshed.
                mDirtyFlags = 0x4L;
        }
        // Forwards the invalidation so the app bar's own views are refreshed too.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's bits first and then the included binding's, so a pending
            // change in either one reports true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 16 selects userData and 18 selects viewModel; passing the wrong object type
        // for either id throws ClassCastException at the cast.
        if (16 == variableId) {
            setUserData((com.ixnera.webservices.models.UserDetails) variable);
        }
        else if (18 == variableId) {
            setViewModel((com.ixnera.webservices.models.PlayerDetails) variable);
        }
        else {
            // Unknown ids change nothing and are reported by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserData(@Nullable com.ixnera.webservices.models.UserDetails UserData) {
        this.mUserData = UserData;
        synchronized(this) {
            // Bit 0x1 on its own triggers only the app bar update: 0x1 & 0x6 is 0, while 0x1 & 0x5
            // is 1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.ixnera.webservices.models.PlayerDetails ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 matches mask 0x6, so the picture and name are reloaded, but it misses mask
            // 0x5, so the app bar is left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both follow one lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so there is never a change
        // to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and resets them under the lock; a setter running during
            // the pass then sets fresh bits for a later pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are read into locals once, so the whole pass works from one consistent pair.
        com.ixnera.webservices.models.UserDetails UserDetail = mUserData;
        com.ixnera.webservices.models.PlayerDetails ViewModelPlayerDetail = mViewModel;
        java.lang.String ViewModelPlayerDetailGetName = null;
        java.lang.String ViewModelProfilePicGetThumbnail = null;
        java.lang.String ViewModelProfilePicGetOriginal = null;
        com.ixnera.webservices.models.ProfilePic ViewModelProfilePic = null;

        // Values are derived only when viewModel changed or everything was invalidated; with a
        // null viewModel, all four locals stay null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (ViewModelPlayerDetail != null) {
                    // read viewModel.name
                    ViewModelPlayerDetailGetName = ViewModelPlayerDetail.getName();
                    // read viewModel.profilePic
                    ViewModelProfilePic = ViewModelPlayerDetail.getProfilePic();
                }


                // The URLs come from a nested ProfilePic, so a player without one yields a null
                // original and a null thumbnail.
                if (ViewModelProfilePic != null) {
                    // read viewModel.profilePic.thumbnail
                    ViewModelProfilePicGetThumbnail = ViewModelProfilePic.getThumbnail();
                    // read viewModel.profilePic.original
                    ViewModelProfilePicGetOriginal = ViewModelProfilePic.getOriginal();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the original URL, the thumbnail URL and a ColorDrawable built from
            // color_solid_grey to the custom Glide binding; both URLs are null when there is no
            // viewModel or picture.
            com.ixnera.utils.customBinding.CustomBindings.bindGlideWithImage(this.ivKidPic, ViewModelProfilePicGetOriginal, ViewModelProfilePicGetThumbnail, androidx.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(ivKidPic, R.color.color_solid_grey)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ViewModelPlayerDetailGetName);
        }
        // The user reaches the app bar only when bit 0x1 or 0x4 is set.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setHeaderUserDetail(UserDetail);
        }
        // Runs the included binding's pending work in this same pass, right after its variable was
        // set.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
