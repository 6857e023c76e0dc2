/*
 * Fills the view-profile screen's text views, and an included header binding, from one nullable
 * user record. setUserDetail stores the record, sets a dirty bit and requests a rebind.
 * executeBindings reads each user field once, writes it to its text view and passes the same
 * record to the header. This binding observes no fields, so only the setter or invalidateAll
 * starts a pass. Invalidation and pending-binding checks also cover the included header, which is
 * refreshed at the end of every pass.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.ixnera.R;
import com.ixnera.utils.ShapeTextView;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityViewProfileBindingImpl extends ActivityViewProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seventeen slots: the root at 0, the toolbar at 1, text views at 2 to 6, the header
        // include at 7 (placed inside the toolbar at index 1), and views that have ids only at 8
        // to 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1,
                new String[]{"content_header_view_profile"},
                new int[]{7},
                new int[]{R.layout.content_header_view_profile});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.tvBio, 10);
        sViewsWithIds.put(R.id.tvEmailId, 11);
        sViewsWithIds.put(R.id.tvPhone, 12);
        sViewsWithIds.put(R.id.tvDob, 13);
        sViewsWithIds.put(R.id.tvRole, 14);
        sViewsWithIds.put(R.id.space, 15);
        sViewsWithIds.put(R.id.tvEditProfile, 16);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final Toolbar mboundView1;
    /**
     * Included header binding. It receives the same user record that this binding is given.
     */
    @Nullable
    private final ContentHeaderViewProfileBinding mboundView11;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows this to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityViewProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityViewProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange always returns
        // false. The bindings indices must follow the base constructor's parameter order.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[8]
                , (NestedScrollView) bindings[9]
                , (Space) bindings[15]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[13]
                , (AppCompatTextView) bindings[5]
                , (ShapeTextView) bindings[16]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[14]
                , (AppCompatTextView) bindings[6]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Toolbar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ContentHeaderViewProfileBinding) bindings[7];
        // Registers the include as a child binding, so it is tied into this binding's rebinding.
        setContainedBinding(this.mboundView11);
        this.tvBioDesc.setTag(null);
        this.tvDobDesc.setTag(null);
        this.tvEmailDesc.setTag(null);
        this.tvPhoneDesc.setTag(null);
        // Clears the binding tags on the five description views after mapBindings has used them to
        // locate the views.
        this.tvRoleDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-invalidate bit. Together with the user bit it makes up the 0x3
            // mask used in executeBindings.
            mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the included header has unflushed changes.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 17 is accepted. Any other id returns false and leaves the record
        // unchanged.
        if (17 == variableId) {
            setUserDetail((com.ixnera.webservices.models.UserDetails) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserDetail(@Nullable com.ixnera.webservices.models.UserDetails UserDetail) {
        this.mUserDetail = UserDetail;
        synchronized (this) {
            // Sets bit 0x1 so the next pass rereads every user field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a setter that runs
        // during this pass schedules a new rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bio = null;
        com.ixnera.webservices.models.UserDetails userDetail = mUserDetail;
        java.lang.String userDetailEmail = null;
        java.lang.String userDetailRole = null;
        java.lang.String userDetailDateOfBirth = null;
        java.lang.String phone = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null user, all five strings stay null, and the views below receive null text.
            if (userDetail != null) {
                // read userDetail.email
                userDetailEmail = userDetail.getEmail();
                // read userDetail.role
                userDetailRole = userDetail.getRole();
                // read userDetail.dateOfBirth
                userDetailDateOfBirth = userDetail.getDateOfBirth();
                // read userDetail.userBio
                bio = userDetail.getUserBio();
                // read userDetail.phoneNumber
                phone = userDetail.getPhoneNumber();
            }

        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The header and all five text views are updated together whenever either the user bit
            // or the full-invalidate bit is set. The role text goes through the project's
            // CustomBindings.setRole rather than plain setText.
            this.mboundView11.setHeaderUserDetail(userDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBioDesc, bio);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDobDesc, userDetailDateOfBirth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmailDesc, userDetailEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneDesc, phone);
            com.ixnera.utils.customBinding.CustomBindings.setRole(this.tvRoleDesc, userDetailRole);
        }
        // Flushes the header's pending bindings in the same pass, after its user has been set.
        executeBindingsOn(mboundView11);
    }
    /* flag mapping
        flag 0 (0x1L): userDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
