/*
 * Concrete app-bar binding that keeps the circular user image in step with the header user detail.
 * The constructor maps the view tree into a seven-slot array, hands the views to the base class
 * and forces a first bind. setHeaderUserDetail and invalidateAll set dirty bits and request a
 * rebind. executeBindings then reads profilePic.original and profilePic.thumbnail, checking for
 * null at each step, and passes them to CustomBindings.bindGlideWithImage. Of the views, only
 * topBarUserImage is driven by data; the toolbar, title and other images are exposed only as
 * fields.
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

public class LayoutAppBarBindingImpl extends LayoutAppBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression get the fixed slots 2 to 6. Slots 0 and
        // 1 go to the tagged root and user image.
        sViewsWithIds.put(R.id.viewToolbar, 2);
        sViewsWithIds.put(R.id.iv_cross, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ivToolbarCameraImage, 5);
        sViewsWithIds.put(R.id.ivToolbarImage, 6);
    }

    public LayoutAppBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: slot 0 is the root, slot 1 the user image, and slots 2 to 6 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutAppBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the slot map: 3 becomes ivCross, 5 ivToolbarCameraImage, 6
        // ivToolbarImage, 1 topBarUserImage, 4 tvTitle and 2 viewToolbar.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Only these two views carry binding tags, so only their tags need clearing.
        this.appBarLayout.setTag(null);
        this.topBarUserImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. It passes the 0x3 mask, so the image is bound
                // once even when no user is set.
                mDirtyFlags = 0x2L;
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
        // Id 3 is the only variable this binding accepts; any other id returns false and the value
        // is ignored.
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
        // Setting 0x1 inside the lock pairs with the read-and-clear in executeBindings, so the
        // change is not dropped.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property id 3 are notified before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: no fields are observed, so this method never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset as one step; any bit set after this waits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixnera.webservices.models.UserDetails headerUserDetail = mHeaderUserDetail;
        java.lang.String headerUserDetailProfilePicOriginal = null;
        com.ixnera.webservices.models.ProfilePic headerUserDetailProfilePic = null;
        java.lang.String headerUserDetailProfilePicThumbnail = null;

        // Example: setHeaderUserDetail(null) sets 0x1, so this branch runs, both strings stay
        // null, and the adapter is still called with the nulls.
        if ((dirtyFlags & 0x3L) != 0) {



                if (headerUserDetail != null) {
                    // read headerUserDetail.profilePic
                    headerUserDetailProfilePic = headerUserDetail.getProfilePic();
                }


                // A user with no profile pic leaves original and thumbnail null, the same result
                // as having no user.
                if (headerUserDetailProfilePic != null) {
                    // read headerUserDetail.profilePic.original
                    headerUserDetailProfilePicOriginal = headerUserDetailProfilePic.getOriginal();
                    // read headerUserDetail.profilePic.thumbnail
                    headerUserDetailProfilePicThumbnail = headerUserDetailProfilePic.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The drawable is resolved again on each bind from the image view's own context
            // through AppCompatResources, which also handles vector drawables on older platform
            // versions.
            com.ixnera.utils.customBinding.CustomBindings.bindGlideWithImage(this.topBarUserImage, headerUserDetailProfilePicOriginal, headerUserDetailProfilePicThumbnail, androidx.appcompat.content.res.AppCompatResources.getDrawable(topBarUserImage.getContext(), R.drawable.ic_avatar_header));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerUserDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
