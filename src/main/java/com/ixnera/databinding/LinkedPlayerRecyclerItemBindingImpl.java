/*
 * Concrete linked-player row binding that writes the item's user name, relation, formatted played
 * count and email into four text views. The constructor maps ten slots, passes the views to the
 * base class and forces a first bind. setData sets bit 0x1 and invalidateAll sets bit 0x2, and
 * each requests a rebind. executeBindings clears the bits under the lock and, if either bit was
 * set, reads the four values (null when there is no item). It then formats the played-times string
 * and sets all four texts.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class LinkedPlayerRecyclerItemBindingImpl extends LinkedPlayerRecyclerItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no binding expression take slots 5 to 9.
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.view2, 6);
        sViewsWithIds.put(R.id.tvPlayedDate, 7);
        sViewsWithIds.put(R.id.view3, 8);
        sViewsWithIds.put(R.id.tvUserRole, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LinkedPlayerRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Ten slots: 0 is the root, 1 to 4 the bound text views, and 5 to 9 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LinkedPlayerRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The argument order must match the base constructor: texts from slots 1 to 4, then
        // tvPlayedDate (7), tvUserRole (9), and view, view2, view3 (5, 6, 8).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            );
        // The root is kept privately; it is not exposed by the base class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tags on the four text views that carry expressions.
        this.textView30.setTag(null);
        this.textView31.setTag(null);
        this.textView32.setTag(null);
        this.textView34.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first executeBindings set all four texts even before any item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone passes the 0x3 mask in executeBindings.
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
        // Id 2 only. The cast throws ClassCastException if the value is not a LinkedPlayerItem or
        // null.
        if (2 == variableId) {
            setData((com.ixnera.webservices.models.LinkedPlayerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.ixnera.webservices.models.LinkedPlayerItem Data) {
        this.mData = Data;
        synchronized(this) {
            // Set under the lock so the read-and-clear in executeBindings cannot drop it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Schedules executeBindings rather than running it at once.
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
            // Bits set after this copy wait for the next pass.
            mDirtyFlags = 0;
        }
        // Held as Object and passed as the single argument to String.format.
        java.lang.Object dataPlayedCount = null;
        java.lang.String dataUserName = null;
        java.lang.String _dataPlayedCountStringTextViewPlusL_32ResourcesGetStringRString = null;
        java.lang.String dataEmail = null;
        com.ixnera.webservices.models.LinkedPlayerItem data = mData;
        java.lang.String dataRelation = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: with data null, the name, relation, email and count all stay null. The
                // format below still runs, with a null count as its argument.
                if (data != null) {
                    // read data.getPlayedCount()
                    dataPlayedCount = data.getPlayedCount();
                    // read data.getUserName()
                    dataUserName = data.getUserName();
                    // read data.getEmail()
                    dataEmail = data.getEmail();
                    // read data.getRelation()
                    dataRelation = data.getRelation();
                }


                // read String.format(textView32.getResources().getString(R.string.played_times), data.getPlayedCount())
                _dataPlayedCountStringTextViewPlusL_32ResourcesGetStringRString = java.lang.String.format(textView32.getResources().getString(R.string.played_times), dataPlayedCount);
        }
        // The four texts are always set together; each one gets null when its value is missing.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView30, dataUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView31, dataRelation);
            // Gets the played_times resource string formatted with the count, built above from
            // textView32's resources.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView32, _dataPlayedCountStringTextViewPlusL_32ResourcesGetStringRString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView34, dataEmail);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
