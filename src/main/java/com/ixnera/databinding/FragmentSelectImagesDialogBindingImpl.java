/*
 * Implements the dialog binding by mapping the layout into a 13-slot array and assigning the typed
 * fields from it, with the root MaterialCardView in slot 0 as cardView. Its two variables are only
 * stored: the setters mark no dirty bits and request no rebind. executeBindings just clears the
 * flags, so no view is ever written from these values, and readers get them back through the base
 * getters.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class FragmentSelectImagesDialogBindingImpl extends FragmentSelectImagesDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 1 to 12. Slot 0 is the root card, which is found by its tag
        // instead, so it is the only view whose tag is cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivOpenDialog, 1);
        sViewsWithIds.put(R.id.layTemplate, 2);
        sViewsWithIds.put(R.id.photoView, 3);
        sViewsWithIds.put(R.id.ivItemAlpha, 4);
        sViewsWithIds.put(R.id.ivAlphaImage, 5);
        sViewsWithIds.put(R.id.txtChar, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.layActions, 8);
        sViewsWithIds.put(R.id.ivReloadImage, 9);
        sViewsWithIds.put(R.id.etCharName, 10);
        sViewsWithIds.put(R.id.ivUploadImage, 11);
        sViewsWithIds.put(R.id.btnGenerateSheet, 12);
    }

    public FragmentSelectImagesDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover index 0, the root card, plus the twelve ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSelectImagesDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is watched, which matches onFieldChange
        // returning false. Each cast reads the slot mapped for that view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the mapping tag on the root card, stores this binding on the root, and then marks
        // everything dirty, in that order.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this class sets, so hasPendingBindings reports true from
                // construction until executeBindings runs.
                mDirtyFlags = 0x4L;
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
        // Id 8 routes to placeholderVisiable and id 1 to buttonText. Any other id returns false,
        // and a value of the wrong type fails at the cast.
        if (8 == variableId) {
            setPlaceholderVisiable((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setButtonText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaceholderVisiable(@Nullable java.lang.Boolean PlaceholderVisiable) {
        // Only stores the value, so setting it changes no view and does not set hasPendingBindings
        // to true.
        this.mPlaceholderVisiable = PlaceholderVisiable;
    }
    @Override
    public void setButtonText(@Nullable java.lang.String ButtonText) {
        this.mButtonText = ButtonText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because this binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock without writing to any view, so each pass just ends
            // the pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones, and the constructor's invalidateAll call replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
