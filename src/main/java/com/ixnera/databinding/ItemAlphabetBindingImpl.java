/*
 * Binds a TemplateItemModel to an inflated alphabet item view by showing its alphabet name in
 * txtChar. The constructor maps the view tree into a five-slot array, passes the slots to the
 * parent binding, and calls invalidateAll so the first rebind writes the text. setData and
 * setVariable record each change as a bit in mDirtyFlags and request a rebind. executeBindings
 * later reads and clears those bits under the same lock and applies only what they mark.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnera.webservices.models.TemplateItemModel;
import com.lyft.android.scissors.CropView;
import com.wang.avi.AVLoadingIndicatorView;

public class ItemAlphabetBindingImpl extends ItemAlphabetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array: the id put at slot 2 fills
        // the CropView argument, slot 3 the image view, and slot 4 the loading indicator.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296880, 2);
        sViewsWithIds.put(2131296738, 3);
        sViewsWithIds.put(2131296918, 4);
    }

    public ItemAlphabetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: slots 0 and 1 are the tagged root layout and txtChar, and slots 2
        // to 4 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAlphabetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (CropView) bindings[2]
            , (AVLoadingIndicatorView) bindings[4]
            , (AppCompatTextView) bindings[1]
            );
        // Clears the tags that were used to find these two views during mapping, which leaves the
        // tags free for other uses.
        this.layout.setTag(null);
        this.txtChar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bit 0x2 alone marks a full rebind; executeBindings
                // tests the mask 0x3, so it treats this bit like a data change.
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
        // 2 is the id of the "data" variable
        if (2 == variableId) {
            // A value of any other type fails the cast with ClassCastException, while null passes
            // and later clears the text.
            setData((TemplateItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable TemplateItemModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 2 matches the data variable id checked in setVariable, so observers of the data property
        // are notified of the change.
        notifyPropertyChanged(2);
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
            // Copying and then zeroing the flags under the lock means a setData arriving mid-bind
            // sets a fresh bit and gets its own rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataAlphabetName = null;
        TemplateItemModel data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

                // With null data the name stays null, and txtChar is given null text.
                if (data != null) {
                    // read data.alphabetName
                    dataAlphabetName = data.getAlphabetName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.txtChar, dataAlphabetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
