/*
 * Binds activity_player_detail and turns the header UserDetails into an image load on a
 * CircleImageView that has no id. The setter marks a dirty bit and requests a rebind.
 * executeBindings reads and clears the bits, walks user, then profile picture, then original and
 * thumbnail, stopping at nulls. It then passes both strings and the avatar placeholder to
 * CustomBindings.bindGlideWithImage.
 */
package com.ixnera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnera.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityPlayerDetailBindingImpl extends ActivityPlayerDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Id views take slots 2 to 7; slot 0 is the root and slot 1 is the circle image, which has no
    // id and is reachable only through mboundView1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 2);
    sViewsWithIds.put(R.id.ivHamburger, 4);
    sViewsWithIds.put(R.id.viewToolbar, 3);
    sViewsWithIds.put(R.id.ivLogo, 6);
    sViewsWithIds.put(R.id.titleContainer, 5);
    sViewsWithIds.put(R.id.tvTitle, 7);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final CircleImageView mboundView1;

  public ActivityPlayerDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root, the id-less image and the six id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityPlayerDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, so onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
      , (com.google.android.material.appbar.AppBarLayout) bindings[2]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
      , (android.widget.FrameLayout) bindings[5]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
      , (androidx.appcompat.widget.Toolbar) bindings[3]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
    // Clears the tag that mapBindings used to find the image.
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate bit; it lies inside the 0x3 mask, so the first pass loads the image
      // even with a null user.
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
    // 3 is the id the setter raises with notifyPropertyChanged; any other id returns false.
    if (3 == variableId) {
      setHeaderUserDetail((com.ixnera.webservices.models.UserDetails) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHeaderUserDetail(@Nullable com.ixnera.webservices.models.UserDetails HeaderUserDetail) {
    this.mHeaderUserDetail = HeaderUserDetail;
    synchronized(this) {
      // OR keeps a pending invalidate bit set.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under one lock keeps a bit set during this pass for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ixnera.webservices.models.UserDetails headerUserDetail = mHeaderUserDetail;
    String headerUserDetailProfilePicThumbnail = null;
    com.ixnera.webservices.models.ProfilePic headerUserDetailProfilePic = null;
    String headerUserDetailProfilePicOriginal = null;

    // 0x3 combines headerUserDetail (0x1) and invalidate (0x2). After setHeaderUserDetail the
    // flags are 0x1, and 0x1 & 0x3 is nonzero, so the fields are read.
    if ((dirtyFlags & 0x3L) != 0) {
                // A null user leaves profilePic null, and that null is carried into the next step.
                if (headerUserDetail != null) {
                    // read headerUserDetail.profilePic
                    headerUserDetailProfilePic = headerUserDetail.getProfilePic();
                }


                // A null profile picture leaves both strings null, so the adapter receives (null,
                // null, placeholder).
                if (headerUserDetailProfilePic != null) {
                    // read headerUserDetail.profilePic.thumbnail
                    headerUserDetailProfilePicThumbnail = headerUserDetailProfilePic.getThumbnail();
                    // read headerUserDetail.profilePic.original
                    headerUserDetailProfilePicOriginal = headerUserDetailProfilePic.getOriginal();
                }
    }
    // Same mask as above, so the adapter call runs exactly when the reads did.
    if ((dirtyFlags & 0x3L) != 0) {
      // The placeholder drawable is resolved again on each pass from the image's own context.
      com.ixnera.utils.customBinding.CustomBindings.bindGlideWithImage(this.mboundView1, headerUserDetailProfilePicOriginal, headerUserDetailProfilePicThumbnail, AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_avatar_header));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): headerUserDetail
      flag 1 (0x2L): null
    flag mapping end*/
}
