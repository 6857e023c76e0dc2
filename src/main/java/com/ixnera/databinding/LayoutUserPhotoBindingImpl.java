/*
 * Concrete user-photo binding that loads the header user's profile picture into the circular
 * image. A three-slot mapped array feeds the base constructor. The setters set dirty bits under a
 * lock and request a rebind. executeBindings reads the original and thumbnail strings, checking
 * for null at each step, and passes them to CustomBindings.bindGlideWithImage together with a
 * drawable from ic_avatar_header.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class LayoutUserPhotoBindingImpl extends LayoutUserPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // ivEditLogo has no binding expression, so it is found by id and placed in slot 2.
        sViewsWithIds.put(R.id.ivEditLogo, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutUserPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the profile image and 2 the edit logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutUserPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        // Only the profile image and the root carry binding tags to clear; ivEditLogo was found by
        // id.
        this.ivProfilePic.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so that bindGlideWithImage runs once even if no user is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone is enough to pass the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means a rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setHeaderUserDetail((com.ixnera.webservices.models.UserDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeaderUserDetail(@Nullable com.ixnera.webservices.models.UserDetails HeaderUserDetail) {
        this.mHeaderUserDetail = HeaderUserDetail;
        synchronized(this) {
            // Set under the lock so that the read-and-clear in executeBindings cannot lose it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and reset happen together; any bit set later is handled on the next pass.
            mDirtyFlags = 0;
        }
        com.ixnera.webservices.models.UserDetails headerUserDetail = mHeaderUserDetail;
        java.lang.String headerUserDetailProfilePicOriginal = null;
        java.lang.String headerUserDetailProfilePicThumbnail = null;
        com.ixnera.webservices.models.ProfilePic headerUserDetailProfilePic = null;

        // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so this branch
        // runs with whatever user is set, possibly null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (headerUserDetail != null) {
                    // read headerUserDetail.profilePic
                    headerUserDetailProfilePic = headerUserDetail.getProfilePic();
                }


                // With no user or no profile pic, both strings stay null and the adapter is still
                // called.
                if (headerUserDetailProfilePic != null) {
                    // read headerUserDetail.profilePic.original
                    headerUserDetailProfilePicOriginal = headerUserDetailProfilePic.getOriginal();
                    // read headerUserDetail.profilePic.thumbnail
                    headerUserDetailProfilePicThumbnail = headerUserDetailProfilePic.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The drawable is resolved again on each bind from ivProfilePic's context.
            com.ixnera.utils.customBinding.CustomBindings.bindGlideWithImage(this.ivProfilePic, headerUserDetailProfilePicOriginal, headerUserDetailProfilePicThumbnail, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivProfilePic.getContext(), R.drawable.ic_avatar_header));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerUserDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
