/*
 * Turns a layout resource id and its inflated root view into the matching binding object for the
 * sixteen layouts listed here, and maps layout tags back to resource ids. Resource ids are first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into small local codes 1 to 16, which drive a
 * switch. Each case then checks the root view's tag before constructing its binding. Two nested
 * tables, each loaded on first use, serve the reverse lookups: tag string to resource id, and
 * binding variable id to name. Ids or tags this mapper does not know give null or 0.
 */
package kr.calbeza.aiplayer.word;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.calbeza.aiplayer.word.databinding.ActivityAddContentsBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ActivityCategoryBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ActivityItemBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ActivityListBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ActivityLoginBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ActivityMainBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ActivityWebBindingImpl;
import kr.calbeza.aiplayer.word.databinding.FragmentMenuBindingImpl;
import kr.calbeza.aiplayer.word.databinding.FragmentPracticeBindingImpl;
import kr.calbeza.aiplayer.word.databinding.FragmentQuickTestBindingImpl;
import kr.calbeza.aiplayer.word.databinding.FragmentSentenceBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ViewCategoryItemBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ViewItemCategoryBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ViewListItemBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ViewPracticeListItemBindingImpl;
import kr.calbeza.aiplayer.word.databinding.ViewSentenceListItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run from 1 to 16 with no gaps. 0 is kept as the miss value that
   * SparseIntArray.get returns, so no code may be 0.
   */
  private static final int LAYOUT_ACTIVITYADDCONTENTS = 1;

  private static final int LAYOUT_ACTIVITYCATEGORY = 2;

  private static final int LAYOUT_ACTIVITYITEM = 3;

  private static final int LAYOUT_ACTIVITYLIST = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYWEB = 7;

  private static final int LAYOUT_FRAGMENTMENU = 8;

  private static final int LAYOUT_FRAGMENTPRACTICE = 9;

  private static final int LAYOUT_FRAGMENTQUICKTEST = 10;

  private static final int LAYOUT_FRAGMENTSENTENCE = 11;

  private static final int LAYOUT_VIEWCATEGORYITEM = 12;

  private static final int LAYOUT_VIEWITEMCATEGORY = 13;

  private static final int LAYOUT_VIEWLISTITEM = 14;

  private static final int LAYOUT_VIEWPRACTICELISTITEM = 15;

  private static final int LAYOUT_VIEWSENTENCELISTITEM = 16;

  /**
   * Maps each R.layout id to its local code; the initial capacity equals the sixteen entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // A layout that getDataBinder builds needs an entry here and a case in its switch. getLayoutId
    // also needs the matching tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.activity_add_contents, LAYOUT_ACTIVITYADDCONTENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.activity_item, LAYOUT_ACTIVITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.activity_list, LAYOUT_ACTIVITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.fragment_practice, LAYOUT_FRAGMENTPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.fragment_quick_test, LAYOUT_FRAGMENTQUICKTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.fragment_sentence, LAYOUT_FRAGMENTSENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.view_category_item, LAYOUT_VIEWCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.view_item_category, LAYOUT_VIEWITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.view_list_item, LAYOUT_VIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.view_practice_list_item, LAYOUT_VIEWPRACTICELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kr.calbeza.aiplayer.word.R.layout.view_sentence_list_item, LAYOUT_VIEWSENTENCELISTITEM);
  }

  /**
   * Builds the binding for a single root view. It returns null when layoutId is not one of the
   * sixteen listed and throws RuntimeException when the view has no tag. It throws
   * IllegalArgumentException when the tag is not the one expected for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown id, which the check below treats as not handled
    // here; e.g. R.layout.activity_login gives 5.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is recognized, so an unknown layout with an untagged
      // view still returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDCONTENTS: {
          // Tag comparison is exact and case-sensitive; every case follows this pattern of one
          // accepted tag per layout.
          if ("layout/activity_add_contents_0".equals(tag)) {
            return new ActivityAddContentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_contents is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORY: {
          if ("layout/activity_category_0".equals(tag)) {
            return new ActivityCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITEM: {
          if ("layout/activity_item_0".equals(tag)) {
            return new ActivityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIST: {
          if ("layout/activity_list_0".equals(tag)) {
            return new ActivityListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          // E.g. for local code 5, only the tag layout/activity_login_0 builds an
          // ActivityLoginBindingImpl; any other non-null tag throws IllegalArgumentException.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRACTICE: {
          if ("layout/fragment_practice_0".equals(tag)) {
            return new FragmentPracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUICKTEST: {
          if ("layout/fragment_quick_test_0".equals(tag)) {
            return new FragmentQuickTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quick_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENTENCE: {
          if ("layout/fragment_sentence_0".equals(tag)) {
            return new FragmentSentenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sentence is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCATEGORYITEM: {
          if ("layout/view_category_item_0".equals(tag)) {
            return new ViewCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCATEGORY: {
          if ("layout/view_item_category_0".equals(tag)) {
            return new ViewItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLISTITEM: {
          if ("layout/view_list_item_0".equals(tag)) {
            return new ViewListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPRACTICELISTITEM: {
          if ("layout/view_practice_list_item_0".equals(tag)) {
            return new ViewPracticeListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_practice_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSENTENCELISTITEM: {
          if ("layout/view_sentence_list_item_0".equals(tag)) {
            return new ViewSentenceListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sentence_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id maps to no local code, since every case either returns or
    // throws.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It returns null for a null or empty
   * array. For a recognized layout it throws if the first view has no tag and otherwise still
   * returns null, so none of these sixteen layouts is bound through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: returns the R.layout id for a tag, or 0 when the
   * tag is null or not listed; e.g. layout/view_list_item_0 gives R.layout.view_list_item.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early also avoids loading InnerLayoutIdLookup for a null tag; the result is the
    // same 0 as for an unlisted tag.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here is what first initializes InnerLayoutIdLookup and fills its table.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check stops unboxing from throwing NullPointerException when the tag is not listed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id, or null (SparseArray's miss value) for any id
   * other than 0, the only one listed.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list that names the data binding base adapters library's mapper as a
   * dependency of this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding id to name table; as a nested static class it is initialized only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 matches BR._all.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag to resource id table, initialized on first use by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each tag has the form layout/<layout name>_0 and must stay equal to the literal that
      // getDataBinder checks for the same layout, so both directions agree.
      sKeys.put("layout/activity_add_contents_0", kr.calbeza.aiplayer.word.R.layout.activity_add_contents);
      sKeys.put("layout/activity_category_0", kr.calbeza.aiplayer.word.R.layout.activity_category);
      sKeys.put("layout/activity_item_0", kr.calbeza.aiplayer.word.R.layout.activity_item);
      sKeys.put("layout/activity_list_0", kr.calbeza.aiplayer.word.R.layout.activity_list);
      sKeys.put("layout/activity_login_0", kr.calbeza.aiplayer.word.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", kr.calbeza.aiplayer.word.R.layout.activity_main);
      sKeys.put("layout/activity_web_0", kr.calbeza.aiplayer.word.R.layout.activity_web);
      sKeys.put("layout/fragment_menu_0", kr.calbeza.aiplayer.word.R.layout.fragment_menu);
      sKeys.put("layout/fragment_practice_0", kr.calbeza.aiplayer.word.R.layout.fragment_practice);
      sKeys.put("layout/fragment_quick_test_0", kr.calbeza.aiplayer.word.R.layout.fragment_quick_test);
      sKeys.put("layout/fragment_sentence_0", kr.calbeza.aiplayer.word.R.layout.fragment_sentence);
      sKeys.put("layout/view_category_item_0", kr.calbeza.aiplayer.word.R.layout.view_category_item);
      sKeys.put("layout/view_item_category_0", kr.calbeza.aiplayer.word.R.layout.view_item_category);
      sKeys.put("layout/view_list_item_0", kr.calbeza.aiplayer.word.R.layout.view_list_item);
      sKeys.put("layout/view_practice_list_item_0", kr.calbeza.aiplayer.word.R.layout.view_practice_list_item);
      sKeys.put("layout/view_sentence_list_item_0", kr.calbeza.aiplayer.word.R.layout.view_sentence_list_item);
    }
  }
}
