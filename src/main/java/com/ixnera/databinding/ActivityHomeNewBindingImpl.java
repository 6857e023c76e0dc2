/*
 * Binds activity_home_new and forwards its single UserDetails variable into two included bindings:
 * an app bar inside container slot 1 and a header inside container slot 2. Setters set bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings then reads and clears those bits,
 * pushes the user into both children when needed, and runs the children's own pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each pass through to both children, so
 * the three bindings stay in step.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

public class ActivityHomeNewBindingImpl extends ActivityHomeNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots: 0 is the root drawer, 1 and 2 are containers, 3 and 4 are the include roots, and
    // 5 to 8 are views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // The app_bar_home include sits inside slot 1 and its binding lands in slot 3; the header
    // include below does the same with slots 2 and 4.
    sIncludes.setIncludes(1, 
        new String[] {"app_bar_home"},
        new int[] {3},
        new int[] {R.layout.app_bar_home});
    sIncludes.setIncludes(2, 
        new String[] {"item_header_home"},
        new int[] {4},
        new int[] {R.layout.item_header_home});
    // These views carry ids but no expressions, so they are mapped straight to slots 5 to 8, which
    // the constructor casts.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottomNavigationView, 5);
    sViewsWithIds.put(R.id.navigationView, 6);
    sViewsWithIds.put(R.id.constraintCancel, 7);
    sViewsWithIds.put(R.id.ivCloseDrawer, 8);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView1;
  @NonNull
  private final AppBarHomeBinding mboundView11;
  @NonNull
  private final ConstraintLayout mboundView2;

  public ActivityHomeNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills the nine-slot array that the private
    // constructor reads by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityHomeNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 means one observed field, the header binding, at local id 0 (see
    // onFieldChange).
    super(bindingComponent, root, 1
      , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
      , (com.ixnera.databinding.ItemHeaderHomeBinding) bindings[4]
      , (android.widget.ImageView) bindings[8]
      , (com.google.android.material.navigation.NavigationView) bindings[6]
      );
    // Clears the tag that mapBindings used to find this view; the same is done for the two
    // containers below.
    this.drawerLayout.setTag(null);
    // Registers the header as a child of this binding; the app bar is registered the same way
    // further down.
    setContainedBinding(this.homeHeader);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (com.ixnera.databinding.AppBarHomeBinding) bindings[3];
    setContainedBinding(this.mboundView11);
    this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
    this.mboundView2.setTag(null);
    // Stores this binding on the root view so a later lookup on that view returns this object.
    setRootTag(root);
    // Forces a first pass, in which a null user is pushed into both children.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 replaces all bits; it lies inside the 0x6 mask in executeBindings, so the user is
      // forwarded.
      mDirtyFlags = 0x4L;
    }
    mboundView11.invalidateAll();
    homeHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work anywhere in the tree counts, whether in this binding or in either child.
    if (mboundView11.hasPendingBindings()) {
      return true;
    }
    if (homeHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 16 is the same id setUserData raises with notifyPropertyChanged. Any other id returns false
    // and leaves the state unchanged.
    if (16 == variableId) {
      setUserData((com.ixnera.webservices.models.UserDetails) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setUserData(@Nullable com.ixnera.webservices.models.UserDetails UserData) {
    this.mUserData = UserData;
    synchronized(this) {
      // OR rather than assignment, so bits that are already pending survive.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    // Schedules executeBindings for later; nothing is written to the children here.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both children get the same owner, so their observers share its lifecycle.
    mboundView11.setLifecycleOwner(lifecycleOwner);
    homeHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the header binding registered through the count passed to super.
        return onChangeHomeHeader((com.ixnera.databinding.ItemHeaderHomeBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHomeHeader(ItemHeaderHomeBinding HomeHeader, int fieldId) {
    // Only field id 0 marks the header bit; any other id is ignored and reports no change.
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
    // Reading and clearing under one lock means a bit set by another thread during this pass is
    // kept for the next pass rather than wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ixnera.webservices.models.UserDetails userData = mUserData;
    // 0x6 combines the userData bit (0x2) and the invalidate bit (0x4). After setUserData the
    // flags are 0x2, so the user is forwarded; with only 0x1 (a header change), 0x1 & 0x6 is 0, so
    // forwarding is skipped.
    if ((dirtyFlags & 0x6L) != 0) {
      homeHeader.setHeaderUserDetail(userData);
      mboundView11.setHeaderUserDetail(userData);
    }
    // The children run after the forwarding, so they apply the new user in this same pass.
    executeBindingsOn(mboundView11);
    executeBindingsOn(homeHeader);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): homeHeader
      flag 1 (0x2L): userData
      flag 2 (0x4L): null
    flag mapping end*/
}
