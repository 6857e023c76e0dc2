/*
 * Fills the home header from a UserDetails: the name text, an age that CustomBindings.getAge
 * derives from the date of birth, and the same details passed on to the included photo binding.
 * The constructor maps five slots, registers ivImage as a child binding and invalidates
 * everything. invalidateAll, hasPendingBindings and setLifecycleOwner all forward to the child so
 * that both refresh together. Changes arrive as dirty bits from setHeaderUserDetail or from the
 * child's change callback, and executeBindings applies the header values and then runs the child's
 * pending bindings.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.ixnera.R;
import com.ixnera.utils.customBinding.CustomBindings;
import com.ixnera.webservices.models.UserDetails;

public class ItemHeaderHomeBindingImpl extends ItemHeaderHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the inner ConstraintLayout, holds the include: its layout_user_photo binding
        // goes to slot 4, which becomes ivImage, and 5 is the total slot count.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_user_photo"},
            new int[] {4},
            new int[] {R.layout.layout_user_photo});
        // No views are looked up by id; every slot comes from a tag or from the include.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    public ItemHeaderHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHeaderHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field is tracked: the included ivImage, which onFieldChange watches as local
        // field 0.
        super(bindingComponent, root, 1
            , (LayoutUserPhotoBinding) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Marks ivImage as owned by this binding, so the child's rebind requests go through this
        // binding.
        setContainedBinding(this.ivImage);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAge.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, and the 0x6 mask in executeBindings picks it up
                // together with the headerUserDetail bit.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes its views refresh along with this header.
        ivImage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child also counts, even when this binding has no bits set.
        if (ivImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "headerUserDetail" variable
        if (3 == variableId) {
            setHeaderUserDetail((UserDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderUserDetail(@Nullable UserDetails HeaderUserDetail) {
        this.mHeaderUserDetail = HeaderUserDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 3 matches the headerUserDetail id checked in setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child so that both bindings follow one lifecycle.
        ivImage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIvImage((LayoutUserPhotoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIvImage(LayoutUserPhotoBinding ivImage, int fieldId) {
        // 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks the child as changed and returning true accepts the event; the
                    // child's own views are refreshed by executeBindingsOn at the end of each
                    // pass.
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
        java.lang.String dataDateOfBirth = null;
        java.lang.String dataName = null;
        UserDetails headerUserDetail = mHeaderUserDetail;

        // The headerUserDetail bit 0x2 and the full-rebind bit 0x4 both fall in the 0x6 mask, so
        // either one recomputes name and date of birth; null details leave both values null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (headerUserDetail != null) {
                    // read headerUserDetail.name
                    dataName = headerUserDetail.getName();
                    // read headerUserDetail.dateOfBirth
                    dataDateOfBirth = headerUserDetail.getDateOfBirth();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivImage.setHeaderUserDetail(headerUserDetail);
            // getAge receives the raw date-of-birth string and writes into tvAge; null is passed
            // through when details are missing.
            CustomBindings.getAge(this.tvAge, dataDateOfBirth);
            TextViewBindingAdapter.setText(this.tvName, dataName);
        }
        // Runs last so the child applies, in the same pass, the details just passed to it through
        // setHeaderUserDetail.
        executeBindingsOn(ivImage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ivImage
        flag 1 (0x2L): headerUserDetail
        flag 2 (0x4L): null
    flag mapping end*/
}
