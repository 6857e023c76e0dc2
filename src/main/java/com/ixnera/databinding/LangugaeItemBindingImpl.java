/*
 * Binds a list-item layout that holds a radio button to a ListData value and shows the value's
 * language name as the button's text. setData stores the value, sets dirty bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2 instead. executeBindings takes and clears the bits under
 * the lock and, if either bit was set, reads the name and writes it to the button. Null data
 * leaves the name null, and that null is passed on to the text adapter.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LangugaeItemBindingImpl extends LangugaeItemBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings finds both views only through their
     * binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LangugaeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2: the private constructor reads slot 0 as the root ConstraintLayout and slot
        // 1 as the radio button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LangugaeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
            );
        // The tags used to find views during mapping are cleared once the views are captured, and
        // setRootTag then ties the root view to this binding.
        this.radioButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces a first bind, so the button text is written once even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x2 on its own is enough to pass the 0x3 check in
        // executeBindings.
        synchronized(this) {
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
        // Only id 2 is handled here; any other id returns false so the caller can tell the value
        // was not applied.
        if (2 == variableId) {
            setData((com.ixnera.webservices.models.sheetData.ListData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.ixnera.webservices.models.sheetData.ListData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (local field count 0), so a field change never triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset inside the lock, so a setData that runs during this
            // method sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataLanguageName = null;
        com.ixnera.webservices.models.sheetData.ListData data = mData;

        // Example: after only setData, dirtyFlags is 0x1; right after construction it is 0x2. Both
        // give a non-zero result with 0x3, so the text is rebound.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.getLanguageName()
                    dataLanguageName = data.getLanguageName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, dataLanguageName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
