/*
 * Binds the home app bar's profile image to a nullable header user record. setHeaderUserDetail
 * stores the record, sets a dirty bit and requests a rebind. executeBindings then reads the
 * profile picture's original and thumbnail addresses and hands them, with a fallback avatar
 * drawable, to the project's image-loading binding. The layout has no includes and observes no
 * fields, so the setter and invalidateAll are the only things that start a pass.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppBarHomeBindingImpl extends AppBarHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts. The bindings array holds the root at 0, the profile image at 1 and
        // views that have ids only at 2 to 10, which gives the size of 11 passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.viewToolbar, 4);
        sViewsWithIds.put(R.id.ivHamburger, 5);
        sViewsWithIds.put(R.id.titleContainer, 6);
        sViewsWithIds.put(R.id.ivLogo, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.tvClearAll, 9);
        sViewsWithIds.put(R.id.ivNotification, 10);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * All bits are set at first. The constructor's invalidateAll then replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public AppBarHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AppBarHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange always returns false. The
        // bindings indices are ordered to match the base constructor's parameters.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[3]
                , (View) bindings[2]
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[7]
                , (AppCompatImageView) bindings[10]
                , (CircleImageView) bindings[1]
                , (FrameLayout) bindings[6]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[8]
                , (Toolbar) bindings[4]
        );
        // Clears the binding tag on the only view that has an expression, after mapBindings has
        // located it.
        this.ivToolbarProfilePic.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means "everything". It shares the 0x3 mask with the header-user bit, so a
            // full invalidate reloads the image.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is routed, to setHeaderUserDetail. Other ids return false.
        if (3 == variableId) {
            setHeaderUserDetail((com.ixnera.webservices.models.UserDetails) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHeaderUserDetail(@Nullable com.ixnera.webservices.models.UserDetails HeaderUserDetail) {
        this.mHeaderUserDetail = HeaderUserDetail;
        synchronized (this) {
            // Sets bit 0x1 before the rebind request, so the next pass reloads the profile image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the lock, so concurrent setters schedule another pass
        // instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixnera.webservices.models.ProfilePic userDetailProfilePic = null;
        java.lang.String userDetailProfilePicOriginal = null;
        com.ixnera.webservices.models.UserDetails headerUserDetail = mHeaderUserDetail;
        java.lang.String userDetailProfilePicThumbnail = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null user leaves profilePic null, and a null profilePic leaves both addresses
            // null. Either way the image call below still runs, with both addresses null.
            if (headerUserDetail != null) {
                // read headerUserDetail.profilePic
                userDetailProfilePic = headerUserDetail.getProfilePic();
            }


            if (userDetailProfilePic != null) {
                // read headerUserDetail.profilePic.original
                userDetailProfilePicOriginal = userDetailProfilePic.getOriginal();
                // read headerUserDetail.profilePic.thumbnail
                userDetailProfilePicThumbnail = userDetailProfilePic.getThumbnail();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The avatar drawable is looked up from the image view's own context on each pass and
            // passed as the last argument. It goes with the original and thumbnail addresses to
            // CustomBindings.bindGlideWithImage.
            com.ixnera.utils.customBinding.CustomBindings.bindGlideWithImage(this.ivToolbarProfilePic, userDetailProfilePicOriginal, userDetailProfilePicThumbnail, AppCompatResources.getDrawable(this.ivToolbarProfilePic.getContext(), com.ixnera.R.drawable.ic_avatar_header));
        }
    }
    /* flag mapping
        flag 0 (0x1L): headerUserDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
