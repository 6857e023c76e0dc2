/*
 * Implements the player detail binding. The constructor maps 32 slots of the inflated tree into
 * the superclass view fields. Each of the four setters stores player details, a placeholder flag,
 * player stats or a user detail, sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears that word under the lock and derives a name text and two
 * visibilities from the changed inputs. It writes these to textView22, mboundView3 and
 * tvLinkedCount, and passes the user detail to the included app bar binding. A change reported by
 * the app bar arrives through onFieldChange.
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
import androidx.lifecycle.LifecycleOwner;

import com.ixnera.R;
import com.ixnera.webservices.models.PlayerDetails;
import com.ixnera.webservices.models.UserDetails;
import com.ixnera.webservices.models.getPlayerStatsModel.PlayerStatsModel;

public class FragmentPlayerDetailBindingImpl extends FragmentPlayerDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, which includes layout_app_bar into slot 5. Slots 1 to 3 have no entry in
    // the id map below; they hold textView22, tvLinkedCount and mboundView3, the views the
    // expressions write to, and the constructor resets their tags.
    sIncludes = new ViewDataBinding.IncludedLayouts(32);
    sIncludes.setIncludes(0, 
        new String[] {"layout_app_bar"},
        new int[] {5},
        new int[] {R.layout.layout_app_bar});
    // Views found by id fill slots 4 and 6 to 31; each slot index is the one the constructor casts
    // below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.laySearchView, 4);
    sViewsWithIds.put(R.id.rlKidPic, 6);
    sViewsWithIds.put(R.id.ivKidPic, 7);
    sViewsWithIds.put(R.id.holderText, 8);
    sViewsWithIds.put(R.id.tvNameHolder, 9);
    sViewsWithIds.put(R.id.textView23, 10);
    sViewsWithIds.put(R.id.textView24, 11);
    sViewsWithIds.put(R.id.textView25, 12);
    sViewsWithIds.put(R.id.textView26, 13);
    sViewsWithIds.put(R.id.textView27, 14);
    sViewsWithIds.put(R.id.textView28, 15);
    sViewsWithIds.put(R.id.tvGetPin, 16);
    sViewsWithIds.put(R.id.tvResetPin, 17);
    sViewsWithIds.put(R.id.ivRelatedPlayers, 18);
    sViewsWithIds.put(R.id.generatePlayerReport, 19);
    sViewsWithIds.put(R.id.guideline2, 20);
    sViewsWithIds.put(R.id.cvTotalPlayed, 21);
    sViewsWithIds.put(R.id.constraintLayout2, 22);
    sViewsWithIds.put(R.id.tvTotalPlayed, 23);
    sViewsWithIds.put(R.id.appCompatTextView, 24);
    sViewsWithIds.put(R.id.cvMostPlayed, 25);
    sViewsWithIds.put(R.id.tvMostPlayed, 26);
    sViewsWithIds.put(R.id.appCompatTextView2, 27);
    sViewsWithIds.put(R.id.cvLeastPlayed, 28);
    sViewsWithIds.put(R.id.tvLeastPlayed, 29);
    sViewsWithIds.put(R.id.appCompatTextView3, 30);
    sViewsWithIds.put(R.id.rvTubSheets, 31);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final TextView mboundView3;

  public FragmentPlayerDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }

  private FragmentPlayerDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The count 1 is the number of observed local fields: just the app bar binding, local field 0
    // in onFieldChange.
    super(bindingComponent, root, 1
        , (com.ixnera.databinding.LayoutAppBarBinding) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
        , (com.google.android.material.card.MaterialCardView) bindings[28]
        , (com.google.android.material.card.MaterialCardView) bindings[25]
        , (com.google.android.material.card.MaterialCardView) bindings[21]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        , (androidx.constraintlayout.widget.Barrier) bindings[20]
        , (android.widget.TextView) bindings[8]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
        , (android.widget.ImageView) bindings[18]
        , (android.view.View) bindings[4]
        , (android.widget.RelativeLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[31]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
        );
    setContainedBinding(this.appBarLayout);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.textView22.setTag(null);
    this.tvLinkedCount.setTag(null);
    setRootTag(root);
    // invalidateAll sets 0x20, so the first pass writes all four outputs. With nothing set yet,
    // textView22 gets null text, mboundView3 and tvLinkedCount are GONE, and the app bar gets a
    // null user detail.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x20 is in every mask executeBindings tests: 0x22, 0x24, 0x28 and 0x30.
        mDirtyFlags = 0x20L;
    }
    appBarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (appBarLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ids 10, 9, 11 and 17 route to the four setters. Any other id returns false and leaves state
    // untouched; a value of the wrong type fails its cast.
    boolean variableSet = true;
    if (10 == variableId) {
      setPlayerDetails((com.ixnera.webservices.models.PlayerDetails) variable);
    }
    else if (9 == variableId) {
      setPlaceholderVisible((java.lang.Boolean) variable);
    }
    else if (11 == variableId) {
      setPlayerStatsModel((com.ixnera.webservices.models.getPlayerStatsModel.PlayerStatsModel) variable);
    }
    else if (17 == variableId) {
      setUserDetail((com.ixnera.webservices.models.UserDetails) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPlayerDetails(@Nullable PlayerDetails PlayerDetails) {
    // Stores the value, sets bit 0x2 under the lock, notifies id 10 and requests a rebind. The
    // other three setters differ only in their bit and id.
    this.mPlayerDetails = PlayerDetails;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setPlaceholderVisible(@Nullable Boolean PlaceholderVisible) {
    this.mPlaceholderVisible = PlaceholderVisible;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setPlayerStatsModel(@Nullable PlayerStatsModel PlayerStatsModel) {
    this.mPlayerStatsModel = PlayerStatsModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public void setUserDetail(@Nullable UserDetails UserDetail) {
    this.mUserDetail = UserDetail;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The app bar binding gets the same lifecycle owner, so its lifecycle-aware observers follow
    // this screen.
    appBarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAppBarLayout((com.ixnera.databinding.LayoutAppBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppBarLayout(com.ixnera.databinding.LayoutAppBarBinding AppBarLayout,
      int fieldId) {
    // Field id 0 of the app bar sets bit 0x1, which no mask in executeBindings includes, so that
    // change only reaches executeBindingsOn(appBarLayout).
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the word in one locked step means a setter running during this pass sets
    // its bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ixnera.webservices.models.PlayerDetails playerDetails = mPlayerDetails;
    java.lang.Boolean placeholderVisible = mPlaceholderVisible;
    com.ixnera.webservices.models.getPlayerStatsModel.PlayerStatsModel playerStatsModel = mPlayerStatsModel;
    com.ixnera.webservices.models.UserDetails userDetail = mUserDetail;

    // These defaults stand when a source is null or its bit is clear. Each value is written to a
    // view only under the same mask that computed it.
    java.lang.String playerDetailsName = null;
    int playerStatsModelLinkedWithInt8Int0Int8 = 0;
    java.lang.String playerStatsModelLinkedWith = null;
    boolean placeholderVisibleInt0 = false;
    boolean playerStatsModelLinkedWithInt8 = false;
    int placeholderVisibleInt0Int8 = 0;

    if ((dirtyFlags & 0x22L) != 0) {



        // A null playerDetails leaves the name null, so textView22 is given null text.
        if  (playerDetails != null) {
            // read playerDetails.name
            playerDetailsName = playerDetails.getName();
        }
    }
    // Example: setPlaceholderVisible(null) leaves the word at 0x4. 0x4 & 0x24 is nonzero,
    // safeUnbox turns null into false, and mboundView3 becomes GONE. 0x4 & 0x22 and 0x4 & 0x28 are
    // 0, so the name and the linked count stay as they were.
    if ((dirtyFlags & 0x24L) != 0) {



        // read placeholderVisible.booleanValue(), null counts as false
        placeholderVisibleInt0 = ViewDataBinding.safeUnbox(placeholderVisible);
        if((dirtyFlags & 0x24L) != 0) {
            if(placeholderVisibleInt0) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }

        // read placeholderVisible.booleanValue() ? View.VISIBLE : View.GONE
        placeholderVisibleInt0Int8 = (placeholderVisibleInt0) ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x28L) != 0) {



            // With playerStatsModel null, linkedWith stays null, so tvLinkedCount is GONE, just as
            // when the model holds no linkedWith value.
            if (playerStatsModel != null) {
                // read playerStatsModel.linkedWith
                playerStatsModelLinkedWith = playerStatsModel.getLinkedWith();
            }


        // read (playerStatsModel.linkedWith) == (null)
        playerStatsModelLinkedWithInt8 = (playerStatsModelLinkedWith) == (null);
        if((dirtyFlags & 0x28L) != 0) {
            if(playerStatsModelLinkedWithInt8) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }


        // read (playerStatsModel.linkedWith) == (null) ? View.GONE : View.VISIBLE
        playerStatsModelLinkedWithInt8Int0Int8 = ((playerStatsModelLinkedWithInt8) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x30L) != 0) {

        // The header is passed userDetail even when it is null; what the app bar then shows is up
        // to its own binding.
        this.appBarLayout.setHeaderUserDetail(userDetail);
    }
    // Views are written only after all values are computed. Each write repeats the mask of its
    // value, so a view changes only when its input or invalidate-all changed.
    if ((dirtyFlags & 0x24L) != 0) {

        this.mboundView3.setVisibility(placeholderVisibleInt0Int8);
    }
    if ((dirtyFlags & 0x22L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView22, playerDetailsName);
    }
    if ((dirtyFlags & 0x28L) != 0) {

        this.tvLinkedCount.setVisibility(playerStatsModelLinkedWithInt8Int0Int8);
    }
    // The app bar runs its own pending bindings last, so the header value set above shows in the
    // same pass.
    executeBindingsOn(appBarLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appBarLayout
      flag 1 (0x2L): playerDetails
      flag 2 (0x4L): placeholderVisible
      flag 3 (0x8L): playerStatsModel
      flag 4 (0x10L): userDetail
      flag 5 (0x20L): invalidate all
      flag 6 (0x40L): placeholderVisible is false
      flag 7 (0x80L): placeholderVisible is true
      flag 8 (0x100L): playerStatsModel.linkedWith is not null
      flag 9 (0x200L): playerStatsModel.linkedWith is null
  flag mapping end*/
}
