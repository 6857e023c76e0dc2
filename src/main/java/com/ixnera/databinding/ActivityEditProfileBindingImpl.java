/*
 * Binds the edit-profile form to a single UserDetails. setUserData stores it and sets dirty bit
 * 0x2, and executeBindings then fills the name, bio, email, phone number and date of birth fields,
 * loads the picture and passes the user to the included app bar. This binding also observes the
 * app bar binding as local field 0, so when that binding reports field id 0, bit 0x1 is set
 * through onFieldChange. mDirtyFlags is always changed under synchronized(this), and bit 0x4 means
 * invalidate everything. On construction, mapBindings fills the array, the superclass stores the
 * views, tags are cleared, and invalidateAll then schedules the first full pass.
 */
package com.ixnera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 21 slots; slot 0, the root ConstraintLayout, includes layout_app_bar,
        // whose binding goes into index 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"layout_app_bar"},
            new int[] {7},
            new int[] {R.layout.layout_app_bar});
        // Views found by id take indexes 8 to 20; indexes 1 to 6 are absent because those views
        // hold binding expressions and are found by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.rlKidPic, 9);
        sViewsWithIds.put(R.id.ivCameraCenter, 10);
        sViewsWithIds.put(R.id.ivCameraCorner, 11);
        sViewsWithIds.put(R.id.tilName, 12);
        sViewsWithIds.put(R.id.tilBio, 13);
        sViewsWithIds.put(R.id.tilEmail, 14);
        sViewsWithIds.put(R.id.editProfileCcp, 15);
        sViewsWithIds.put(R.id.tilPhoneNumber, 16);
        sViewsWithIds.put(R.id.tilDOB, 17);
        sViewsWithIds.put(R.id.tvRelation, 18);
        sViewsWithIds.put(R.id.spinnerRole, 19);
        sViewsWithIds.put(R.id.btnSaveChanges, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Resolves the hierarchy into a 21-slot array and passes it to the private constructor.
     */
    public ActivityEditProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves one observed field, which is appBarLayout under local id 0 in
        // onFieldChange. Slots follow the index maps; for example, slot 1 is ivKidPic, slot 2 is
        // etName and slot 6 is etDOB.
        super(bindingComponent, root, 1
            , (com.ixnera.databinding.LayoutAppBarBinding) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[20]
            , (com.hbb20.CountryCodePicker) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            );
        // Links the app bar as a child of this binding, so its rebind requests are routed through
        // here.
        setContainedBinding(this.appBarLayout);
        // Clears the lookup tags of the six expression-bound views (slots 1 to 6), leaving their
        // tags free for app code.
        this.etBio.setTag(null);
        this.etDOB.setTag(null);
        this.etEmail.setTag(null);
        this.etName.setTag(null);
        this.etPhoneNumber.setTag(null);
        this.ivKidPic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root ConstraintLayout from slot 0 gets its lookup tag cleared in the same way.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind on the same root can find it.
        setRootTag(root);
        // Runs last because the scheduled pass reads every field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with just 0x4, which falls inside mask 0x6, so
                // every form field, the picture and the header are rebound.
                mDirtyFlags = 0x4L;
        }
        // Also invalidates the app bar so its own views refresh in the same cycle.
        appBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's bits are checked first; if they are clear, the included app bar's
            // pending state decides the result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 16 (userData) is accepted; any other id changes nothing and returns
        // false.
        if (16 == variableId) {
            setUserData((com.ixnera.webservices.models.UserDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserData(@Nullable com.ixnera.webservices.models.UserDetails UserData) {
        this.mUserData = UserData;
        synchronized(this) {
            // Here bit 0x2 means userData, because 0x1 is taken by appBarLayout in this flag
            // layout.
            mDirtyFlags |= 0x2L;
        }
        // Listeners of property id 16 are told before the rebind is scheduled.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both follow one lifecycle.
        appBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the observed appBarLayout; other ids are not observed and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLayout((com.ixnera.databinding.LayoutAppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLayout(com.ixnera.databinding.LayoutAppBarBinding AppBarLayout, int fieldId) {
        // Only field id 0, which data binding uses for a change to all properties, sets bit 0x1
        // and returns true so a rebind is requested; other field ids return false.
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
            // Takes a snapshot of the bits and resets them under the lock, so a setter running
            // during the pass sets fresh bits for a later pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass sees one user even if the setter
        // runs meanwhile.
        com.ixnera.webservices.models.UserDetails userDetails = mUserData;
        boolean userDetailsPhoneNumberJavaLangStringNull = false;
        java.lang.String userDetailsUserBio = null;
        java.lang.String userDetailsName = null;
        java.lang.String userDetailsPhoneNumberJavaLangStringNullJavaLangString = null;
        java.lang.String userDetailsPhoneNumber = null;
        java.lang.String userDetailsDateOfBirth = null;
        java.lang.String userDetailsEmail = null;
        boolean userDetailsNameJavaLangStringNull = false;
        java.lang.String userDetailsUserBioJavaLangStringNullJavaLangString = null;
        boolean userDetailsDateOfBirthJavaLangStringNull = false;
        boolean userDetailsUserBioJavaLangStringNull = false;
        boolean userDetailsEmailJavaLangStringNull = false;
        java.lang.String userDetailsProfilePicOriginal = null;
        com.ixnera.webservices.models.ProfilePic userDetailsProfilePic = null;
        java.lang.String userDetailsDateOfBirthJavaLangStringNullJavaLangString = null;
        java.lang.String userDetailsProfilePicThumbnail = null;
        java.lang.String userDetailsEmailJavaLangStringNullJavaLangString = null;
        java.lang.String userDetailsNameJavaLangStringNullJavaLangString = null;

        // Values are derived only when bit 0x2 or 0x4 is set; for example, dirtyFlags 0x1 gives
        // 0x1 & 0x6 = 0, so the block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null user, every string stays null, and each text field falls back to ""
                // further down.
                if (userDetails != null) {
                    // read userData.name
                    userDetailsName = userDetails.getName();
                    // read userData.dateOfBirth
                    userDetailsDateOfBirth = userDetails.getDateOfBirth();
                    // read userData.email
                    userDetailsEmail = userDetails.getEmail();
                    // read userData.userBio
                    userDetailsUserBio = userDetails.getUserBio();
                    // read userData.phoneNumber
                    userDetailsPhoneNumber = userDetails.getPhoneNumber();
                    // read userData.profilePic
                    userDetailsProfilePic = userDetails.getProfilePic();
                }


                // read (userData.name) != (null)
                userDetailsNameJavaLangStringNull = (userDetailsName) != (null);
                // read (userData.dateOfBirth) != (null)
                userDetailsDateOfBirthJavaLangStringNull = (userDetailsDateOfBirth) != (null);
                // read (userData.email) != (null)
                userDetailsEmailJavaLangStringNull = (userDetailsEmail) != (null);
                // read (userData.userBio) != (null)
                userDetailsUserBioJavaLangStringNull = (userDetailsUserBio) != (null);
                // read (userData.phoneNumber) != (null)
                userDetailsPhoneNumberJavaLangStringNull = (userDetailsPhoneNumber) != (null);
            // Records the result of the name null test in the local bits, 0x10 when present and
            // 0x8 when null, as the flag mapping lists; the next four blocks do the same for date
            // of birth, email, bio and phone number with their own bit pairs.
            if((dirtyFlags & 0x6L) != 0) {
                if(userDetailsNameJavaLangStringNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(userDetailsDateOfBirthJavaLangStringNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(userDetailsEmailJavaLangStringNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(userDetailsUserBioJavaLangStringNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(userDetailsPhoneNumberJavaLangStringNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (userData.name) != (null) ? userData.name : ""
                userDetailsNameJavaLangStringNullJavaLangString = ((userDetailsNameJavaLangStringNull) ? (userDetailsName) : (""));
                // read (userData.dateOfBirth) != (null) ? userData.dateOfBirth : ""
                userDetailsDateOfBirthJavaLangStringNullJavaLangString = ((userDetailsDateOfBirthJavaLangStringNull) ? (userDetailsDateOfBirth) : (""));
                // read (userData.email) != (null) ? userData.email : ""
                userDetailsEmailJavaLangStringNullJavaLangString = ((userDetailsEmailJavaLangStringNull) ? (userDetailsEmail) : (""));
                // read (userData.userBio) != (null) ? userData.userBio : ""
                userDetailsUserBioJavaLangStringNullJavaLangString = ((userDetailsUserBioJavaLangStringNull) ? (userDetailsUserBio) : (""));
                // read (userData.phoneNumber) != (null) ? userData.phoneNumber : ""
                userDetailsPhoneNumberJavaLangStringNullJavaLangString = ((userDetailsPhoneNumberJavaLangStringNull) ? (userDetailsPhoneNumber) : (""));


                // Picture URLs are read only if a ProfilePic exists; otherwise the original and
                // thumbnail both stay null.
                if (userDetailsProfilePic != null) {
                    // read userData.profilePic.original
                    userDetailsProfilePicOriginal = userDetailsProfilePic.getOriginal();
                    // read userData.profilePic.thumbnail
                    userDetailsProfilePicThumbnail = userDetailsProfilePic.getThumbnail();
                }
        }
        // For example, a user with a name and a null email shows the name in etName and an empty
        // etEmail, because each null value was turned into "" above.
        if ((dirtyFlags & 0x6L) != 0) {

            // The header receives the UserDetails object itself, including null.
            this.appBarLayout.setHeaderUserDetail(userDetails);
            // Passing "" instead of null for an absent value still clears whatever text a previous
            // user left in the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBio, userDetailsUserBioJavaLangStringNullJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDOB, userDetailsDateOfBirthJavaLangStringNullJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, userDetailsEmailJavaLangStringNullJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, userDetailsNameJavaLangStringNullJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhoneNumber, userDetailsPhoneNumberJavaLangStringNullJavaLangString);
            // Passes the original and thumbnail URLs to the custom Glide binding with the
            // ic_avatar_header drawable as the last argument; both URLs are null when the user or
            // the picture is missing.
            com.ixnera.utils.customBinding.CustomBindings.bindGlideWithImage(this.ivKidPic, userDetailsProfilePicOriginal, userDetailsProfilePicThumbnail, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivKidPic.getContext(), R.drawable.ic_avatar_header));
        }
        // Runs the app bar's pending work in this same pass, right after setHeaderUserDetail gave
        // it a new user.
        executeBindingsOn(appBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarLayout
        flag 1 (0x2L): userData
        flag 2 (0x4L): null
        flag 3 (0x8L): userData.name != null ? userData.name : ""
        flag 4 (0x10L): userData.name != null ? userData.name : ""
        flag 5 (0x20L): userData.dateOfBirth != null ? userData.dateOfBirth : ""
        flag 6 (0x40L): userData.dateOfBirth != null ? userData.dateOfBirth : ""
        flag 7 (0x80L): userData.phoneNumber != null ? userData.phoneNumber : ""
        flag 8 (0x100L): userData.phoneNumber != null ? userData.phoneNumber : ""
        flag 9 (0x200L): userData.userBio != null ? userData.userBio : ""
        flag 10 (0x400L): userData.userBio != null ? userData.userBio : ""
        flag 11 (0x800L): userData.email != null ? userData.email : ""
        flag 12 (0x1000L): userData.email != null ? userData.email : ""
    flag mapping end*/
}
