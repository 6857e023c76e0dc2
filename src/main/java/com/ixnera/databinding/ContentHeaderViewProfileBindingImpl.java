/*
 * Concrete binding for the profile header. The constructor resolves nine view slots once, and
 * later user changes become dirty bits that the next executeBindings pass applies.
 * setHeaderUserDetail stores the user and sets bit 0x1, invalidateAll sets 0x2, and both request a
 * rebind. executeBindings swaps mDirtyFlags to zero under the lock. If either bit was set, it
 * reads the name, date of birth and picture URLs without dereferencing null and pushes them to the
 * image and two text views. mDirtyFlags is the only shared mutable state, and every read and write
 * of it happens inside synchronized(this).
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class ContentHeaderViewProfileBindingImpl extends ContentHeaderViewProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views without binding expressions to their slots. Slots 0 to 3 hold the
        // root and the views that carry expressions. mapBindings finds those by tag instead of by
        // id, which is why the constructor clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layUsername, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvUsername, 6);
        sViewsWithIds.put(R.id.space, 7);
        sViewsWithIds.put(R.id.cvUserImage, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;

    public ContentHeaderViewProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of nine covers slot 0 for the root, slots 1 to 3 for the expression views and
        // slots 4 to 8 for the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ContentHeaderViewProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is zero because nothing observable in this layout is watched,
        // which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.Space) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each expression view's tag is cleared once it has been mapped, and setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAge.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marking everything dirty guarantees a first binding pass even if setHeaderUserDetail is
        // never called, so the views show the null-user state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here. executeBindings tests the mask 0x3, and either
                // bit alone makes it refresh all three views.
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
        // Only variable id 3 is handled, the same id setHeaderUserDetail passes to
        // notifyPropertyChanged. Any other id returns false so the caller knows nothing was
        // applied. A value of the wrong type fails in the cast with ClassCastException.
        if (3 == variableId) {
            setHeaderUserDetail((com.ixnera.webservices.models.UserDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeaderUserDetail(@Nullable com.ixnera.webservices.models.UserDetails HeaderUserDetail) {
        // The field is written before the flag is raised, so the rebind requested below reads the
        // new value.
        this.mHeaderUserDetail = HeaderUserDetail;
        synchronized(this) {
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
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter that runs
            // afterwards sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerUserDetailName = null;
        // Read once into a local, so every view in this pass uses the same object even if the
        // setter runs again meanwhile.
        com.ixnera.webservices.models.UserDetails headerUserDetail = mHeaderUserDetail;
        java.lang.String headerUserDetailDateOfBirth = null;
        java.lang.String headerUserDetailProfilePicOriginal = null;
        java.lang.String headerUserDetailProfilePicThumbnail = null;
        com.ixnera.webservices.models.ProfilePic headerUserDetailProfilePic = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves the name, date of birth and both URLs null. A user without a
                // profilePic leaves the URLs null. Either way the views receive nulls rather than
                // the pass throwing.
                if (headerUserDetail != null) {
                    // read headerUserDetail.name
                    headerUserDetailName = headerUserDetail.getName();
                    // read headerUserDetail.profilePic
                    headerUserDetailProfilePic = headerUserDetail.getProfilePic();
                    // read headerUserDetail.dateOfBirth
                    headerUserDetailDateOfBirth = headerUserDetail.getDateOfBirth();
                }


                if (headerUserDetailProfilePic != null) {
                    // read headerUserDetail.profilePic.original
                    headerUserDetailProfilePicOriginal = headerUserDetailProfilePic.getOriginal();
                    // read headerUserDetail.profilePic.thumbnail
                    headerUserDetailProfilePicThumbnail = headerUserDetailProfilePic.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The original and thumbnail URLs go to the custom binding together with the
            // ic_avatar_header drawable, resolved from the image view's own context.
            com.ixnera.utils.customBinding.CustomBindings.bindGlideWithImage(this.mboundView1, headerUserDetailProfilePicOriginal, headerUserDetailProfilePicThumbnail, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_avatar_header));
            com.ixnera.utils.customBinding.CustomBindings.getAge(this.tvAge, headerUserDetailDateOfBirth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, headerUserDetailName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
