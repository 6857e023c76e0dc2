/*
 * Binds the home layout by passing user details down to the included user-photo binding. The
 * include is registered as a contained binding, so invalidation, pending checks, the lifecycle
 * owner and execution all carry on into it. Three dirty bits are tracked: the include changed
 * (0x1), user data set (0x2), and full invalidation (0x4). Each pass forwards the user data to the
 * include only when bit 0x2 or 0x4 is set. It then always lets the include flush its own pending
 * work.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixnera.R;
import com.ixnera.webservices.models.UserDetails;

public class FragmentHomeNewBindingImpl extends FragmentHomeNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots, with the user-photo include placed at slot 2 as a child of slot 0, the root.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
            new String[] {"layout_user_photo"},
            new int[] {2},
            new int[] {R.layout.layout_user_photo});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.searchViewLayout, 1);
    sViewsWithIds.put(R.id.rvAlphabet, 3);
    sViewsWithIds.put(R.id.ivPlay, 4);
    sViewsWithIds.put(R.id.btnStartHere, 5);
    sViewsWithIds.put(R.id.tvEmptyTimeline, 6);
    sViewsWithIds.put(R.id.progress, 7);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentHomeNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slot layout: 0 is the root, 2 is the include, and 1 and 3 to 7 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentHomeNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Field count 1 reserves local field 0 for the included binding, which onFieldChange watches.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (com.ixnera.databinding.LayoutUserPhotoBinding) bindings[2]
        , (com.wang.avi.AVLoadingIndicatorView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the include so its changes arrive at onFieldChange as local field 0.
    setContainedBinding(this.layoutUserPhoto);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-invalidate bit and also invalidates the include, so both rebind
        // completely.
        mDirtyFlags = 0x4L;
    }
    layoutUserPhoto.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The parent reports pending work whenever the include has any, even if its own mask is clear.
    if (layoutUserPhoto.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 16 is the id for userData, matching the id passed to notifyPropertyChanged.
    if (16 == variableId) {
      setUserData((com.ixnera.webservices.models.UserDetails) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserData(@Nullable UserDetails UserData) {
    this.mUserData = UserData;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner to the include so it follows the same lifecycle as the parent.
    layoutUserPhoto.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutUserPhoto((com.ixnera.databinding.LayoutUserPhotoBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutUserPhoto(LayoutUserPhotoBinding LayoutUserPhoto, int fieldId) {
    // Only fieldId 0, the whole-object change, sets bit 0x1; changes to any other property of the
    // include return false.
    if (fieldId == 0) {
      synchronized(this) {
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
    com.ixnera.webservices.models.UserDetails userData = mUserData;
    // Mask 0x6 selects user data set or full invalidation; a mask of only 0x1 gives 0x1 & 0x6 = 0,
    // so the data is not sent again.
    if ((dirtyFlags & 0x6L) != 0) {
        this.layoutUserPhoto.setHeaderUserDetail(userData);
    }
    // Runs on every pass, whatever the mask, so the include's pending bindings are flushed
    // together with the parent.
    executeBindingsOn(layoutUserPhoto);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutUserPhoto
      flag 1 (0x2L): userData
      flag 2 (0x4L): null
    flag mapping end*/
}
