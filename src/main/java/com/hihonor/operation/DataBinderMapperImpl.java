/*
 * Maps data-binding layout resources of this package to their binding classes and back. A resource
 * id from R.layout is turned into a small local code through layoutCodes, and getDataBinder
 * switches on that code, checks the root view's tag against the expected "layout/<name>_0" string
 * and builds the matching binding. getLayoutId does the reverse, from such a tag string to the
 * resource id, through InnerLayoutIdLookup. convertBrIdToString reads InnerBrLookup, and
 * collectDependencies hands back the other mappers whose layouts this one does not cover. All
 * tables are static, filled once in static initializers and only read afterwards.
 */
package com.hihonor.operation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.databinding.OperationFloorEightItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorEighteenItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorElevenItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorFifteenItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorFiveItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorFloatingBallItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorFootItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorFourItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorFourteenItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorNineItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorOneItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorSevenItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorSeventeenItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorSixItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorTabEntryItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorTenItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorThirteenItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorTwentyItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorTwentyfiveItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorTwentyoneItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorTwentysixItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorTwentythreeItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorTwentytwoItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorTwoItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorWikiItemBindingImpl;
import com.hihonor.operation.databinding.OperationFloorWikiItemCombianBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the AndroidX DataBinderMapper queries for the 26 layouts listed below and returns null
 * or 0 for any other layout or tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout codes run from 1 to 26 in alphabetical order of layout name; 0 is never used
   * because SparseIntArray.get returns 0 for an absent key, and getDataBinder treats 0 as "not a
   * layout of this mapper".
   */
  private static final int LAYOUT_OPERATIONFLOOREIGHTITEM = 1;

  private static final int LAYOUT_OPERATIONFLOOREIGHTEENITEM = 2;

  private static final int LAYOUT_OPERATIONFLOORELEVENITEM = 3;

  private static final int LAYOUT_OPERATIONFLOORFIFTEENITEM = 4;

  private static final int LAYOUT_OPERATIONFLOORFIVEITEM = 5;

  private static final int LAYOUT_OPERATIONFLOORFLOATINGBALLITEM = 6;

  private static final int LAYOUT_OPERATIONFLOORFOOTITEM = 7;

  private static final int LAYOUT_OPERATIONFLOORFOURITEM = 8;

  private static final int LAYOUT_OPERATIONFLOORFOURTEENITEM = 9;

  private static final int LAYOUT_OPERATIONFLOORNINEITEM = 10;

  private static final int LAYOUT_OPERATIONFLOORONEITEM = 11;

  private static final int LAYOUT_OPERATIONFLOORSEVENITEM = 12;

  private static final int LAYOUT_OPERATIONFLOORSEVENTEENITEM = 13;

  private static final int LAYOUT_OPERATIONFLOORSIXITEM = 14;

  private static final int LAYOUT_OPERATIONFLOORTABENTRYITEM = 15;

  private static final int LAYOUT_OPERATIONFLOORTENITEM = 16;

  private static final int LAYOUT_OPERATIONFLOORTHIRTEENITEM = 17;

  private static final int LAYOUT_OPERATIONFLOORTWENTYITEM = 18;

  private static final int LAYOUT_OPERATIONFLOORTWENTYFIVEITEM = 19;

  private static final int LAYOUT_OPERATIONFLOORTWENTYONEITEM = 20;

  private static final int LAYOUT_OPERATIONFLOORTWENTYSIXITEM = 21;

  private static final int LAYOUT_OPERATIONFLOORTWENTYTHREEITEM = 22;

  private static final int LAYOUT_OPERATIONFLOORTWENTYTWOITEM = 23;

  private static final int LAYOUT_OPERATIONFLOORTWOITEM = 24;

  private static final int LAYOUT_OPERATIONFLOORWIKIITEM = 25;

  /**
   * The highest code, 26, equals the number of entries placed in layoutCodes and
   * InnerLayoutIdLookup; a new layout needs a new unique code here, a put in both tables and a
   * case in getDataBinder.
   */
  private static final int LAYOUT_OPERATIONFLOORWIKIITEMCOMBIAN = 26;

  /**
   * Keys are R.layout resource ids and values are the local codes above; the initial capacity of
   * 26 matches the number of puts in the static block.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(26);

  static {
    // Each put pairs a resource id with its code, so a lookup like
    // layoutCodes.get(R.layout.operation_floor_eight_item) yields 1 and the switch can branch on
    // dense small ints instead of resource ids.
    layoutCodes.put(R.layout.operation_floor_eight_item, LAYOUT_OPERATIONFLOOREIGHTITEM);
    layoutCodes.put(R.layout.operation_floor_eighteen_item, LAYOUT_OPERATIONFLOOREIGHTEENITEM);
    layoutCodes.put(R.layout.operation_floor_eleven_item, LAYOUT_OPERATIONFLOORELEVENITEM);
    layoutCodes.put(R.layout.operation_floor_fifteen_item, LAYOUT_OPERATIONFLOORFIFTEENITEM);
    layoutCodes.put(R.layout.operation_floor_five_item, LAYOUT_OPERATIONFLOORFIVEITEM);
    layoutCodes.put(R.layout.operation_floor_floating_ball_item, LAYOUT_OPERATIONFLOORFLOATINGBALLITEM);
    layoutCodes.put(R.layout.operation_floor_foot_item, LAYOUT_OPERATIONFLOORFOOTITEM);
    layoutCodes.put(R.layout.operation_floor_four_item, LAYOUT_OPERATIONFLOORFOURITEM);
    layoutCodes.put(R.layout.operation_floor_fourteen_item, LAYOUT_OPERATIONFLOORFOURTEENITEM);
    layoutCodes.put(R.layout.operation_floor_nine_item, LAYOUT_OPERATIONFLOORNINEITEM);
    layoutCodes.put(R.layout.operation_floor_one_item, LAYOUT_OPERATIONFLOORONEITEM);
    layoutCodes.put(R.layout.operation_floor_seven_item, LAYOUT_OPERATIONFLOORSEVENITEM);
    layoutCodes.put(R.layout.operation_floor_seventeen_item, LAYOUT_OPERATIONFLOORSEVENTEENITEM);
    layoutCodes.put(R.layout.operation_floor_six_item, LAYOUT_OPERATIONFLOORSIXITEM);
    layoutCodes.put(R.layout.operation_floor_tab_entry_item, LAYOUT_OPERATIONFLOORTABENTRYITEM);
    layoutCodes.put(R.layout.operation_floor_ten_item, LAYOUT_OPERATIONFLOORTENITEM);
    layoutCodes.put(R.layout.operation_floor_thirteen_item, LAYOUT_OPERATIONFLOORTHIRTEENITEM);
    layoutCodes.put(R.layout.operation_floor_twenty_item, LAYOUT_OPERATIONFLOORTWENTYITEM);
    layoutCodes.put(R.layout.operation_floor_twentyfive_item, LAYOUT_OPERATIONFLOORTWENTYFIVEITEM);
    layoutCodes.put(R.layout.operation_floor_twentyone_item, LAYOUT_OPERATIONFLOORTWENTYONEITEM);
    layoutCodes.put(R.layout.operation_floor_twentysix_item, LAYOUT_OPERATIONFLOORTWENTYSIXITEM);
    layoutCodes.put(R.layout.operation_floor_twentythree_item, LAYOUT_OPERATIONFLOORTWENTYTHREEITEM);
    layoutCodes.put(R.layout.operation_floor_twentytwo_item, LAYOUT_OPERATIONFLOORTWENTYTWOITEM);
    layoutCodes.put(R.layout.operation_floor_two_item, LAYOUT_OPERATIONFLOORTWOITEM);
    layoutCodes.put(R.layout.operation_floor_wiki_item, LAYOUT_OPERATIONFLOORWIKIITEM);
    layoutCodes.put(R.layout.operation_floor_wiki_item_combian, LAYOUT_OPERATIONFLOORWIKIITEMCOMBIAN);
  }

  /**
   * Builds the binding for a single-root layout by going from resource id to local code to the
   * binding class, after checking that the inflated view carries the tag the layout is expected to
   * have.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId not put into layoutCodes comes back as 0, including ids from other modules.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Only a positive code means the layout belongs here; otherwise the method skips the tag check
    // entirely and falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch so that an untagged root fails with one message for
      // every known layout rather than a per-layout one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact string "layout/<layout name>_0" compared with equals, so
      // a tag of another type or another layout's string is rejected. For example, a view inflated
      // from operation_floor_two_item gives code 24, reaches the LAYOUT_OPERATIONFLOORTWOITEM case
      // and yields an OperationFloorTwoItemBindingImpl only if its tag is
      // "layout/operation_floor_two_item_0".
      switch(localizedLayoutId) {
        case  LAYOUT_OPERATIONFLOOREIGHTITEM: {
          if ("layout/operation_floor_eight_item_0".equals(tag)) {
            return new OperationFloorEightItemBindingImpl(component, view);
          }
          // Reaching this line means the layout id is known but the tag names something else; the
          // exception text includes the received tag to show which layout the view really came
          // from.
          throw new IllegalArgumentException("The tag for operation_floor_eight_item is invalid. Received: " + tag);
        }
        // Same pattern as above: code 2, tag check, then construction with the given component and
        // view.
        case  LAYOUT_OPERATIONFLOOREIGHTEENITEM: {
          if ("layout/operation_floor_eighteen_item_0".equals(tag)) {
            return new OperationFloorEighteenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_eighteen_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORELEVENITEM: {
          if ("layout/operation_floor_eleven_item_0".equals(tag)) {
            return new OperationFloorElevenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_eleven_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORFIFTEENITEM: {
          if ("layout/operation_floor_fifteen_item_0".equals(tag)) {
            return new OperationFloorFifteenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_fifteen_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORFIVEITEM: {
          if ("layout/operation_floor_five_item_0".equals(tag)) {
            return new OperationFloorFiveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_five_item is invalid. Received: " + tag);
        }
        // The floating ball layout follows the identical check; its tag string keeps the
        // underscores of the resource name.
        case  LAYOUT_OPERATIONFLOORFLOATINGBALLITEM: {
          if ("layout/operation_floor_floating_ball_item_0".equals(tag)) {
            return new OperationFloorFloatingBallItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_floating_ball_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORFOOTITEM: {
          if ("layout/operation_floor_foot_item_0".equals(tag)) {
            return new OperationFloorFootItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_foot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORFOURITEM: {
          if ("layout/operation_floor_four_item_0".equals(tag)) {
            return new OperationFloorFourItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_four_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORFOURTEENITEM: {
          if ("layout/operation_floor_fourteen_item_0".equals(tag)) {
            return new OperationFloorFourteenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_fourteen_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORNINEITEM: {
          if ("layout/operation_floor_nine_item_0".equals(tag)) {
            return new OperationFloorNineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_nine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORONEITEM: {
          if ("layout/operation_floor_one_item_0".equals(tag)) {
            return new OperationFloorOneItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_one_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORSEVENITEM: {
          if ("layout/operation_floor_seven_item_0".equals(tag)) {
            return new OperationFloorSevenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_seven_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORSEVENTEENITEM: {
          if ("layout/operation_floor_seventeen_item_0".equals(tag)) {
            return new OperationFloorSeventeenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_seventeen_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORSIXITEM: {
          if ("layout/operation_floor_six_item_0".equals(tag)) {
            return new OperationFloorSixItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_six_item is invalid. Received: " + tag);
        }
        // The tab entry layout, code 15, is matched by its full resource name including the inner
        // underscore.
        case  LAYOUT_OPERATIONFLOORTABENTRYITEM: {
          if ("layout/operation_floor_tab_entry_item_0".equals(tag)) {
            return new OperationFloorTabEntryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_tab_entry_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORTENITEM: {
          if ("layout/operation_floor_ten_item_0".equals(tag)) {
            return new OperationFloorTenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_ten_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORTHIRTEENITEM: {
          if ("layout/operation_floor_thirteen_item_0".equals(tag)) {
            return new OperationFloorThirteenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_thirteen_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORTWENTYITEM: {
          if ("layout/operation_floor_twenty_item_0".equals(tag)) {
            return new OperationFloorTwentyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_twenty_item is invalid. Received: " + tag);
        }
        // Resource names such as twentyfive are written as one word, so the tag must read
        // "operation_floor_twentyfive_item_0", not a split form.
        case  LAYOUT_OPERATIONFLOORTWENTYFIVEITEM: {
          if ("layout/operation_floor_twentyfive_item_0".equals(tag)) {
            return new OperationFloorTwentyfiveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_twentyfive_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORTWENTYONEITEM: {
          if ("layout/operation_floor_twentyone_item_0".equals(tag)) {
            return new OperationFloorTwentyoneItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_twentyone_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORTWENTYSIXITEM: {
          if ("layout/operation_floor_twentysix_item_0".equals(tag)) {
            return new OperationFloorTwentysixItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_twentysix_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORTWENTYTHREEITEM: {
          if ("layout/operation_floor_twentythree_item_0".equals(tag)) {
            return new OperationFloorTwentythreeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_twentythree_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORTWENTYTWOITEM: {
          if ("layout/operation_floor_twentytwo_item_0".equals(tag)) {
            return new OperationFloorTwentytwoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_twentytwo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORTWOITEM: {
          if ("layout/operation_floor_two_item_0".equals(tag)) {
            return new OperationFloorTwoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_two_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONFLOORWIKIITEM: {
          if ("layout/operation_floor_wiki_item_0".equals(tag)) {
            return new OperationFloorWikiItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_wiki_item is invalid. Received: " + tag);
        }
        // The last case, code 26, matches the combined wiki layout, whose tag differs from the
        // plain wiki item only by the "_combian" part, so the two must not be swapped.
        case  LAYOUT_OPERATIONFLOORWIKIITEMCOMBIAN: {
          if ("layout/operation_floor_wiki_item_combian_0".equals(tag)) {
            return new OperationFloorWikiItemCombianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operation_floor_wiki_item_combian is invalid. Received: " + tag);
        }
      }
    }
    // Returned for layout ids outside this mapper, telling the caller no binding was built here.
    return null;
  }

  /**
   * Variant for a layout whose root is given as several views; only views[0] is consulted for the
   * tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any table lookup, so views[0] below cannot throw on
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id-to-code step as the single-view method, with 0 again meaning "not ours".
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // An untagged first view of a known layout throws here, even though no case below would
      // build a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every layout of this mapper a tagged first view still ends
      // at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of layoutCodes as far as tags go: turns a tag string into its R.layout resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0 rather than being passed to the HashMap, which would simply
    // find no entry.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/operation_floor_wiki_item_0" maps to R.layout.operation_floor_wiki_item;
    // any string not among the 26 keys gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary unboxes only a non-null Integer, so an unknown tag becomes 0 instead of raising
    // a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a binding variable id in InnerBrLookup; only id 0 is present, mapping to "_all", and
   * any other id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of four mappers on every call; layouts and tags that this class answers with
   * null or 0 are meant to be handled by one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The AndroidX base-adapters mapper comes first, followed by the three mappers from the other
    // app modules this package depends on.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable names read by convertBrIdToString; capacity 1 matches its single
   * entry.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only key, standing for the "_all" name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId; its keys must be exactly the tag strings checked in
   * getDataBinder, or a tag that getDataBinder accepts would map back to 0.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Initial capacity 26 equals the number of entries put in the static block below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each entry pairs the tag string of one layout with the same R.layout id used as a key in
      // layoutCodes, so both tables cover the same 26 layouts.
      sKeys.put("layout/operation_floor_eight_item_0", R.layout.operation_floor_eight_item);
      sKeys.put("layout/operation_floor_eighteen_item_0", R.layout.operation_floor_eighteen_item);
      sKeys.put("layout/operation_floor_eleven_item_0", R.layout.operation_floor_eleven_item);
      sKeys.put("layout/operation_floor_fifteen_item_0", R.layout.operation_floor_fifteen_item);
      sKeys.put("layout/operation_floor_five_item_0", R.layout.operation_floor_five_item);
      sKeys.put("layout/operation_floor_floating_ball_item_0", R.layout.operation_floor_floating_ball_item);
      sKeys.put("layout/operation_floor_foot_item_0", R.layout.operation_floor_foot_item);
      sKeys.put("layout/operation_floor_four_item_0", R.layout.operation_floor_four_item);
      sKeys.put("layout/operation_floor_fourteen_item_0", R.layout.operation_floor_fourteen_item);
      sKeys.put("layout/operation_floor_nine_item_0", R.layout.operation_floor_nine_item);
      sKeys.put("layout/operation_floor_one_item_0", R.layout.operation_floor_one_item);
      sKeys.put("layout/operation_floor_seven_item_0", R.layout.operation_floor_seven_item);
      sKeys.put("layout/operation_floor_seventeen_item_0", R.layout.operation_floor_seventeen_item);
      sKeys.put("layout/operation_floor_six_item_0", R.layout.operation_floor_six_item);
      sKeys.put("layout/operation_floor_tab_entry_item_0", R.layout.operation_floor_tab_entry_item);
      sKeys.put("layout/operation_floor_ten_item_0", R.layout.operation_floor_ten_item);
      sKeys.put("layout/operation_floor_thirteen_item_0", R.layout.operation_floor_thirteen_item);
      sKeys.put("layout/operation_floor_twenty_item_0", R.layout.operation_floor_twenty_item);
      sKeys.put("layout/operation_floor_twentyfive_item_0", R.layout.operation_floor_twentyfive_item);
      sKeys.put("layout/operation_floor_twentyone_item_0", R.layout.operation_floor_twentyone_item);
      sKeys.put("layout/operation_floor_twentysix_item_0", R.layout.operation_floor_twentysix_item);
      sKeys.put("layout/operation_floor_twentythree_item_0", R.layout.operation_floor_twentythree_item);
      sKeys.put("layout/operation_floor_twentytwo_item_0", R.layout.operation_floor_twentytwo_item);
      sKeys.put("layout/operation_floor_two_item_0", R.layout.operation_floor_two_item);
      sKeys.put("layout/operation_floor_wiki_item_0", R.layout.operation_floor_wiki_item);
      // The final entry mirrors the last layoutCodes put and the last switch case, keeping the
      // three lists the same length.
      sKeys.put("layout/operation_floor_wiki_item_combian_0", R.layout.operation_floor_wiki_item_combian);
    }
  }
}
