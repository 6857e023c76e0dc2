/*
 * Maps Android layout resource ids and root-view tags to data-binding classes for 33 layouts,
 * answering the lookups of the androidx DataBinderMapper contract. A binding request takes a
 * layout resource id, turns it into a local index from 1 to 33 through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks that the root view's tag equals "layout/<name>_0", and then constructs the matching
 * BindingImpl. getLayoutId does the reverse, from a tag string to a resource id, through
 * InnerLayoutIdLookup. convertBrIdToString turns a binding-variable id into its name. All tables
 * are static, filled once by static initializers and only read after that, so all four methods can
 * be called in any order.
 */
package com.ixnera;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnera.databinding.ActivityAddKidBindingImpl;
import com.ixnera.databinding.ActivityEditProfileBindingImpl;
import com.ixnera.databinding.ActivityHomeNewBindingImpl;
import com.ixnera.databinding.ActivityPlaySheetBindingImpl;
import com.ixnera.databinding.ActivityPlayerDetailBindingImpl;
import com.ixnera.databinding.ActivityTubSheetDetailBindingImpl;
import com.ixnera.databinding.ActivityViewProfileBindingImpl;
import com.ixnera.databinding.AppBarHomeBindingImpl;
import com.ixnera.databinding.ContentHeaderViewProfileBindingImpl;
import com.ixnera.databinding.FragmentGalleryBindingImpl;
import com.ixnera.databinding.FragmentGalleryDetailBindingImpl;
import com.ixnera.databinding.FragmentHomeNewBindingImpl;
import com.ixnera.databinding.FragmentLinkedPlayersBindingImpl;
import com.ixnera.databinding.FragmentPlayerAnalyticBindingImpl;
import com.ixnera.databinding.FragmentPlayerDetailBindingImpl;
import com.ixnera.databinding.FragmentPlayersBindingImpl;
import com.ixnera.databinding.FragmentSelectImagesDialogBindingImpl;
import com.ixnera.databinding.FragmentSuggestedPlayersBindingImpl;
import com.ixnera.databinding.FragmentTubSheetBindingImpl;
import com.ixnera.databinding.FragmentTubSheetListingBindingImpl;
import com.ixnera.databinding.ItemAlphabetBindingImpl;
import com.ixnera.databinding.ItemGalleryHeaderBindingImpl;
import com.ixnera.databinding.ItemHeaderHomeBindingImpl;
import com.ixnera.databinding.ItemHomeAlphabetBindingImpl;
import com.ixnera.databinding.ItemPlayersBindingImpl;
import com.ixnera.databinding.ItemSelectedTagsBindingImpl;
import com.ixnera.databinding.ItemTagsBindingImpl;
import com.ixnera.databinding.ItemTubSheetsBindingImpl;
import com.ixnera.databinding.ItemTubSheetsListBindingImpl;
import com.ixnera.databinding.LangugaeItemBindingImpl;
import com.ixnera.databinding.LayoutAppBarBindingImpl;
import com.ixnera.databinding.LayoutUserPhotoBindingImpl;
import com.ixnera.databinding.LinkedPlayerRecyclerItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves one module's layouts. Resource ids that are not in its tables give null or 0 instead of
 * an exception, which leaves them to any other mapper returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices are switch keys only. They must be positive and unique, because 0 is the value
   * SparseIntArray.get returns for an unknown id, and getDataBinder treats 0 as "not this module's
   * layout".
   */
  private static final int LAYOUT_ACTIVITYADDKID = 1;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 2;

  private static final int LAYOUT_ACTIVITYHOMENEW = 3;

  /**
   * The values do not follow declaration order (5 here, 4 below). The index a layout really gets
   * is whichever constant its static put below uses, so a new layout needs a fresh unused number
   * and not the next line's position.
   */
  private static final int LAYOUT_ACTIVITYPLAYERDETAIL = 5;

  private static final int LAYOUT_ACTIVITYPLAYSHEET = 4;

  private static final int LAYOUT_ACTIVITYTUBSHEETDETAIL = 6;

  private static final int LAYOUT_ACTIVITYVIEWPROFILE = 7;

  private static final int LAYOUT_APPBARHOME = 8;

  private static final int LAYOUT_CONTENTHEADERVIEWPROFILE = 9;

  private static final int LAYOUT_FRAGMENTGALLERY = 10;

  private static final int LAYOUT_FRAGMENTGALLERYDETAIL = 11;

  private static final int LAYOUT_FRAGMENTHOMENEW = 12;

  private static final int LAYOUT_FRAGMENTLINKEDPLAYERS = 13;

  private static final int LAYOUT_FRAGMENTPLAYERANALYTIC = 14;

  private static final int LAYOUT_FRAGMENTPLAYERDETAIL = 15;

  private static final int LAYOUT_FRAGMENTPLAYERS = 16;

  private static final int LAYOUT_FRAGMENTSELECTIMAGESDIALOG = 17;

  private static final int LAYOUT_FRAGMENTSUGGESTEDPLAYERS = 18;

  private static final int LAYOUT_FRAGMENTTUBSHEET = 19;

  private static final int LAYOUT_FRAGMENTTUBSHEETLISTING = 20;

  private static final int LAYOUT_ITEMALPHABET = 21;

  private static final int LAYOUT_ITEMGALLERYHEADER = 22;

  private static final int LAYOUT_ITEMHEADERHOME = 23;

  private static final int LAYOUT_ITEMHOMEALPHABET = 24;

  private static final int LAYOUT_ITEMPLAYERS = 25;

  private static final int LAYOUT_ITEMSELECTEDTAGS = 26;

  private static final int LAYOUT_ITEMTAGS = 27;

  private static final int LAYOUT_ITEMTUBSHEETS = 28;

  private static final int LAYOUT_ITEMTUBSHEETSLIST = 29;

  private static final int LAYOUT_LANGUGAEITEM = 30;

  private static final int LAYOUT_LAYOUTAPPBAR = 31;

  private static final int LAYOUT_LAYOUTUSERPHOTO = 32;

  private static final int LAYOUT_LINKEDPLAYERRECYCLERITEM = 33;

  /**
   * Resource id to local index. The 33 is only a starting capacity, sized to the 33 puts below. A
   * missing key reads back as 0 instead of throwing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Each entry pairs one R.layout id with its constant. To add a layout you also need a new
    // constant, a switch case in getDataBinder, and a tag entry in InnerLayoutIdLookup, or the
    // lookups will disagree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_kid, LAYOUT_ACTIVITYADDKID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_new, LAYOUT_ACTIVITYHOMENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_sheet, LAYOUT_ACTIVITYPLAYSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player_detail, LAYOUT_ACTIVITYPLAYERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tub_sheet_detail, LAYOUT_ACTIVITYTUBSHEETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_profile, LAYOUT_ACTIVITYVIEWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_home, LAYOUT_APPBARHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_header_view_profile, LAYOUT_CONTENTHEADERVIEWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery_detail, LAYOUT_FRAGMENTGALLERYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_new, LAYOUT_FRAGMENTHOMENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_linked_players, LAYOUT_FRAGMENTLINKEDPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_analytic, LAYOUT_FRAGMENTPLAYERANALYTIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_detail, LAYOUT_FRAGMENTPLAYERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_players, LAYOUT_FRAGMENTPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_images_dialog, LAYOUT_FRAGMENTSELECTIMAGESDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_suggested_players, LAYOUT_FRAGMENTSUGGESTEDPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tub_sheet, LAYOUT_FRAGMENTTUBSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tub_sheet_listing, LAYOUT_FRAGMENTTUBSHEETLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alphabet, LAYOUT_ITEMALPHABET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_header, LAYOUT_ITEMGALLERYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_home, LAYOUT_ITEMHEADERHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_alphabet, LAYOUT_ITEMHOMEALPHABET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_players, LAYOUT_ITEMPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selected_tags, LAYOUT_ITEMSELECTEDTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tags, LAYOUT_ITEMTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tub_sheets, LAYOUT_ITEMTUBSHEETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tub_sheets_list, LAYOUT_ITEMTUBSHEETSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.langugae_item, LAYOUT_LANGUGAEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_app_bar, LAYOUT_LAYOUTAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_photo, LAYOUT_LAYOUTUSERPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.linked_player_recycler_item, LAYOUT_LINKEDPLAYERRECYCLERITEM);
  }

  /**
   * Single-root binding. Example: layoutId = R.layout.item_tags maps to 27, the view's tag must be
   * "layout/item_tags_0", and the result is a new ItemTagsBindingImpl built on that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not registered here, such as a layout from another module, gives 0 and skips
    // all tag handling.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The view is only touched for known layouts, so an unknown id returns null even when the view
    // has no tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has lost its tag is a hard failure. It does not fall through to
      // null, because null would signal "not my layout" to the caller.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so no case falls through into the next. A positive
      // index without a case would reach the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDKID: {
          // equals is called on the literal, so a tag that is not a String simply fails to match,
          // and no cast is attempted. The "_0" suffix has to agree character for character with
          // the key in InnerLayoutIdLookup.
          if ("layout/activity_add_kid_0".equals(tag)) {
            return new ActivityAddKidBindingImpl(component, view);
          }
          // The message includes the tag that was received, so a mismatch such as a reused or
          // hand-set tag shows up directly in the exception text.
          throw new IllegalArgumentException("The tag for activity_add_kid is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMENEW: {
          if ("layout/activity_home_new_0".equals(tag)) {
            return new ActivityHomeNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYSHEET: {
          if ("layout/activity_play_sheet_0".equals(tag)) {
            return new ActivityPlaySheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERDETAIL: {
          if ("layout/activity_player_detail_0".equals(tag)) {
            return new ActivityPlayerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTUBSHEETDETAIL: {
          if ("layout/activity_tub_sheet_detail_0".equals(tag)) {
            return new ActivityTubSheetDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tub_sheet_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWPROFILE: {
          if ("layout/activity_view_profile_0".equals(tag)) {
            return new ActivityViewProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARHOME: {
          if ("layout/app_bar_home_0".equals(tag)) {
            return new AppBarHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTHEADERVIEWPROFILE: {
          if ("layout/content_header_view_profile_0".equals(tag)) {
            return new ContentHeaderViewProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_header_view_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERYDETAIL: {
          if ("layout/fragment_gallery_detail_0".equals(tag)) {
            return new FragmentGalleryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery_detail is invalid. Received: " + tag);
        }
        // Fragment, item and activity layouts all follow the same pattern. The only difference is
        // which BindingImpl the constructor call creates.
        case  LAYOUT_FRAGMENTHOMENEW: {
          if ("layout/fragment_home_new_0".equals(tag)) {
            return new FragmentHomeNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINKEDPLAYERS: {
          if ("layout/fragment_linked_players_0".equals(tag)) {
            return new FragmentLinkedPlayersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_linked_players is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERANALYTIC: {
          if ("layout/fragment_player_analytic_0".equals(tag)) {
            return new FragmentPlayerAnalyticBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_analytic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERDETAIL: {
          if ("layout/fragment_player_detail_0".equals(tag)) {
            return new FragmentPlayerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERS: {
          if ("layout/fragment_players_0".equals(tag)) {
            return new FragmentPlayersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_players is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTIMAGESDIALOG: {
          if ("layout/fragment_select_images_dialog_0".equals(tag)) {
            return new FragmentSelectImagesDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_images_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUGGESTEDPLAYERS: {
          if ("layout/fragment_suggested_players_0".equals(tag)) {
            return new FragmentSuggestedPlayersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_suggested_players is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUBSHEET: {
          if ("layout/fragment_tub_sheet_0".equals(tag)) {
            return new FragmentTubSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tub_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUBSHEETLISTING: {
          if ("layout/fragment_tub_sheet_listing_0".equals(tag)) {
            return new FragmentTubSheetListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tub_sheet_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALPHABET: {
          if ("layout/item_alphabet_0".equals(tag)) {
            return new ItemAlphabetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_alphabet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERYHEADER: {
          if ("layout/item_gallery_header_0".equals(tag)) {
            return new ItemGalleryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADERHOME: {
          if ("layout/item_header_home_0".equals(tag)) {
            return new ItemHeaderHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEALPHABET: {
          if ("layout/item_home_alphabet_0".equals(tag)) {
            return new ItemHomeAlphabetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_alphabet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYERS: {
          if ("layout/item_players_0".equals(tag)) {
            return new ItemPlayersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_players is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTEDTAGS: {
          if ("layout/item_selected_tags_0".equals(tag)) {
            return new ItemSelectedTagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_selected_tags is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGS: {
          if ("layout/item_tags_0".equals(tag)) {
            return new ItemTagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tags is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTUBSHEETS: {
          if ("layout/item_tub_sheets_0".equals(tag)) {
            return new ItemTubSheetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tub_sheets is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTUBSHEETSLIST: {
          if ("layout/item_tub_sheets_list_0".equals(tag)) {
            return new ItemTubSheetsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tub_sheets_list is invalid. Received: " + tag);
        }
        // The layout name is used exactly as spelled in the resources. The tag literal, the
        // R.layout field and the class name must all keep that spelling.
        case  LAYOUT_LANGUGAEITEM: {
          if ("layout/langugae_item_0".equals(tag)) {
            return new LangugaeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for langugae_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPPBAR: {
          if ("layout/layout_app_bar_0".equals(tag)) {
            return new LayoutAppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_app_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERPHOTO: {
          if ("layout/layout_user_photo_0".equals(tag)) {
            return new LayoutUserPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_LINKEDPLAYERRECYCLERITEM: {
          if ("layout/linked_player_recycler_item_0".equals(tag)) {
            return new LinkedPlayerRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for linked_player_recycler_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. A null return is how this mapper
    // declines a layout.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array returns null at once. For a known layout only
   * views[0] has its tag checked, and a missing tag throws. After that the method returns null in
   * every case, because no switch here builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is read. The tag of any later view in the array is never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from the tag string on a root view to its layout resource id. Example:
   * "layout/fragment_players_0" returns R.layout.fragment_players.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the HashMap lookup, so callers can pass any view's tag
    // without checking it first.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block, so that table is filled
    // lazily, on the first getLayoutId call.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer. The ternary turns that into 0 before unboxing, so an
    // unknown tag cannot cause a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name, for example 7 returns "model" and 0 returns "_all".
   * Any id outside 0 to 18 gives null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mapper to consult alongside this one. Each call builds a new list and a new
   * base-adapters mapper instance, sized for exactly one element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable-name table in its own nested class. Java initializes it only on first use,
   * which means the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 19 matches the 19 dense keys 0 to 18 put below. Adding a variable means
     * adding a key here and raising this number to keep the sizing exact.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Key 0, "_all", stands apart from the named variables below. Keys 1 to 18 follow the
      // alphabetical order of the names, so a new name inserted mid-list would renumber every
      // later key.
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonText");
      sKeys.put(2, "data");
      sKeys.put(3, "headerUserDetail");
      sKeys.put(4, "isCreateSheet");
      sKeys.put(5, "isSheet");
      sKeys.put(6, "isSheetEdit");
      sKeys.put(7, "model");
      // Both spellings are kept as separate ids, 8 and 9. Lookups return whichever string is
      // stored, with no normalizing.
      sKeys.put(8, "placeholderVisiable");
      sKeys.put(9, "placeholderVisible");
      sKeys.put(10, "playerDetails");
      sKeys.put(11, "playerStatsModel");
      sKeys.put(12, "progressLoader");
      sKeys.put(13, "progressVisible");
      sKeys.put(14, "sheetItemData");
      sKeys.put(15, "showPlayerCount");
      sKeys.put(16, "userData");
      sKeys.put(17, "userDetail");
      sKeys.put(18, "viewModel");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string and holding resource ids. Its keys
   * must equal the literals tested in getDataBinder's switch, so that getLayoutId and
   * getDataBinder agree on which tags belong to which layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // The fully qualified com.ixnera.R is the same R class as the unqualified R in the first
      // static block, because this class is in that package. Both tables therefore store identical
      // resource ids.
      sKeys.put("layout/activity_add_kid_0", com.ixnera.R.layout.activity_add_kid);
      sKeys.put("layout/activity_edit_profile_0", com.ixnera.R.layout.activity_edit_profile);
      sKeys.put("layout/activity_home_new_0", com.ixnera.R.layout.activity_home_new);
      sKeys.put("layout/activity_play_sheet_0", com.ixnera.R.layout.activity_play_sheet);
      sKeys.put("layout/activity_player_detail_0", com.ixnera.R.layout.activity_player_detail);
      sKeys.put("layout/activity_tub_sheet_detail_0", com.ixnera.R.layout.activity_tub_sheet_detail);
      sKeys.put("layout/activity_view_profile_0", com.ixnera.R.layout.activity_view_profile);
      sKeys.put("layout/app_bar_home_0", com.ixnera.R.layout.app_bar_home);
      sKeys.put("layout/content_header_view_profile_0", com.ixnera.R.layout.content_header_view_profile);
      sKeys.put("layout/fragment_gallery_0", com.ixnera.R.layout.fragment_gallery);
      sKeys.put("layout/fragment_gallery_detail_0", com.ixnera.R.layout.fragment_gallery_detail);
      sKeys.put("layout/fragment_home_new_0", com.ixnera.R.layout.fragment_home_new);
      sKeys.put("layout/fragment_linked_players_0", com.ixnera.R.layout.fragment_linked_players);
      sKeys.put("layout/fragment_player_analytic_0", com.ixnera.R.layout.fragment_player_analytic);
      sKeys.put("layout/fragment_player_detail_0", com.ixnera.R.layout.fragment_player_detail);
      sKeys.put("layout/fragment_players_0", com.ixnera.R.layout.fragment_players);
      sKeys.put("layout/fragment_select_images_dialog_0", com.ixnera.R.layout.fragment_select_images_dialog);
      sKeys.put("layout/fragment_suggested_players_0", com.ixnera.R.layout.fragment_suggested_players);
      sKeys.put("layout/fragment_tub_sheet_0", com.ixnera.R.layout.fragment_tub_sheet);
      sKeys.put("layout/fragment_tub_sheet_listing_0", com.ixnera.R.layout.fragment_tub_sheet_listing);
      sKeys.put("layout/item_alphabet_0", com.ixnera.R.layout.item_alphabet);
      sKeys.put("layout/item_gallery_header_0", com.ixnera.R.layout.item_gallery_header);
      sKeys.put("layout/item_header_home_0", com.ixnera.R.layout.item_header_home);
      sKeys.put("layout/item_home_alphabet_0", com.ixnera.R.layout.item_home_alphabet);
      sKeys.put("layout/item_players_0", com.ixnera.R.layout.item_players);
      sKeys.put("layout/item_selected_tags_0", com.ixnera.R.layout.item_selected_tags);
      sKeys.put("layout/item_tags_0", com.ixnera.R.layout.item_tags);
      sKeys.put("layout/item_tub_sheets_0", com.ixnera.R.layout.item_tub_sheets);
      sKeys.put("layout/item_tub_sheets_list_0", com.ixnera.R.layout.item_tub_sheets_list);
      sKeys.put("layout/langugae_item_0", com.ixnera.R.layout.langugae_item);
      sKeys.put("layout/layout_app_bar_0", com.ixnera.R.layout.layout_app_bar);
      sKeys.put("layout/layout_user_photo_0", com.ixnera.R.layout.layout_user_photo);
      sKeys.put("layout/linked_player_recycler_item_0", com.ixnera.R.layout.linked_player_recycler_item);
    }
  }
}
