/*
 * Creates the generated binding object for each of this module's 17 data-binding layouts. A layout
 * resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to
 * 17, and getDataBinder switches on that number. The root view's tag must then equal the
 * "layout/<name>_0" string for that layout before the matching binding class is built.
 * LayoutTagLookup holds the reverse mapping from tag string to resource id for getLayoutId, and
 * InnerBrLookup turns binding variable ids into names. Ids and tags not listed here yield null or
 * 0, and collectDependencies names two further mappers.
 */
package com.quavator.code;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.ActivityCreateContactVcardBinding;
import binding.ActivityCreateQrCodeBinding;
import binding.ActivityCreateResultBinding;
import binding.ActivityCreateTextBinding;
import binding.ActivityHistoryBinding;
import binding.ActivityMainBinding;
import binding.ActivityNetworkTestBinding;
import binding.ActivityScanSuccessBinding;
import binding.ActivityScanningBinding;
import binding.ActivitySecurityReportBinding;
import binding.ActivitySelectServerBinding;
import binding.ActivitySettingBinding;
import binding.ActivityVpnResultBinding;
import binding.FragmentFunctionBinding;
import binding.FragmentVpnBinding;
import binding.LayoutNetworkSpeedReportBinding;
import binding.LayoutNodeItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's layouts; it holds no instance state, and every table it reads is static
 * and filled once during class initialization.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of ours" in the checks below.
   */
  private static final int LAYOUT_ACTIVITYCREATECONTACTVCARD = 1;

  private static final int LAYOUT_ACTIVITYCREATEQRCODE = 2;

  private static final int LAYOUT_ACTIVITYCREATERESULT = 3;

  private static final int LAYOUT_ACTIVITYCREATETEXT = 4;

  private static final int LAYOUT_ACTIVITYHISTORY = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYNETWORKTEST = 7;

  private static final int LAYOUT_ACTIVITYSCANSUCCESS = 8;

  private static final int LAYOUT_ACTIVITYSCANNING = 9;

  private static final int LAYOUT_ACTIVITYSECURITYREPORT = 10;

  private static final int LAYOUT_ACTIVITYSELECTSERVER = 11;

  private static final int LAYOUT_ACTIVITYSETTING = 12;

  private static final int LAYOUT_ACTIVITYVPNRESULT = 13;

  private static final int LAYOUT_FRAGMENTFUNCTION = 14;

  private static final int LAYOUT_FRAGMENTVPN = 15;

  private static final int LAYOUT_LAYOUTNETWORKSPEEDREPORT = 16;

  private static final int LAYOUT_LAYOUTNODEITEM = 17;

  /**
   * Maps R.layout resource ids, which are arbitrary, to the dense local numbers the switch in
   * getDataBinder uses; the capacity of 17 matches the entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // For example, R.layout.activity_main is stored with value 6, so a lookup for that id reaches
    // the LAYOUT_ACTIVITYMAIN case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_contact_vcard, LAYOUT_ACTIVITYCREATECONTACTVCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_qr_code, LAYOUT_ACTIVITYCREATEQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_result, LAYOUT_ACTIVITYCREATERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_text, LAYOUT_ACTIVITYCREATETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_network_test, LAYOUT_ACTIVITYNETWORKTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_success, LAYOUT_ACTIVITYSCANSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scanning, LAYOUT_ACTIVITYSCANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security_report, LAYOUT_ACTIVITYSECURITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_server, LAYOUT_ACTIVITYSELECTSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vpn_result, LAYOUT_ACTIVITYVPNRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_function, LAYOUT_FRAGMENTFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn, LAYOUT_FRAGMENTVPN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_speed_report, LAYOUT_LAYOUTNETWORKSPEEDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_node_item, LAYOUT_LAYOUTNODEITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The first entry is the data binding library's own base-adapter mapper, and the second
    // belongs to the com.chad.library package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table gives 0, so the whole block is skipped and the method
    // returns null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view records which layout file was inflated; a missing tag is treated
      // as an error rather than as a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single "_0" tag for its layout, and any other tag throws with
      // the received value. For example, local number 6 with tag "layout/activity_main_1" throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATECONTACTVCARD: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison instead of causing a cast error.
          if("layout/activity_create_contact_vcard_0".equals(tag)) {
            return new ActivityCreateContactVcardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_contact_vcard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEQRCODE: {
          if("layout/activity_create_qr_code_0".equals(tag)) {
            return new ActivityCreateQrCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATERESULT: {
          if("layout/activity_create_result_0".equals(tag)) {
            return new ActivityCreateResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATETEXT: {
          if("layout/activity_create_text_0".equals(tag)) {
            return new ActivityCreateTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORY: {
          if("layout/activity_history_0".equals(tag)) {
            return new ActivityHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETWORKTEST: {
          if("layout/activity_network_test_0".equals(tag)) {
            return new ActivityNetworkTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_network_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANSUCCESS: {
          if("layout/activity_scan_success_0".equals(tag)) {
            return new ActivityScanSuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANNING: {
          if("layout/activity_scanning_0".equals(tag)) {
            return new ActivityScanningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scanning is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECURITYREPORT: {
          if("layout/activity_security_report_0".equals(tag)) {
            return new ActivitySecurityReportBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_security_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTSERVER: {
          if("layout/activity_select_server_0".equals(tag)) {
            return new ActivitySelectServerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_server is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVPNRESULT: {
          if("layout/activity_vpn_result_0".equals(tag)) {
            return new ActivityVpnResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vpn_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTION: {
          if("layout/fragment_function_0".equals(tag)) {
            return new FragmentFunctionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_function is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPN: {
          if("layout/fragment_vpn_0".equals(tag)) {
            return new FragmentVpnBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNETWORKSPEEDREPORT: {
          if("layout/layout_network_speed_report_0".equals(tag)) {
            return new LayoutNetworkSpeedReportBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_network_speed_report is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNODEITEM: {
          if("layout/layout_node_item_0".equals(tag)) {
            return new LayoutNodeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_node_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because every case above
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the layout id is examined, so views[0] below
    // always exists.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; any other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a listed layout with a non-null tag the method falls
      // through to return null; only a null tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value the method returns for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_vpn_0" yields R.layout.fragment_vpn, while an unknown string
    // gets null from the map and is turned into 0.
    Integer tmpVal = LayoutTagLookup.tagLayoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that has no entry.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Binding variable id to its name, as BR numbers them.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 3 matches the three ids registered below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Each key is the int id that BR assigns to the variable, and the value is the same name as
      // a string.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.locationCache, "locationCache");
      sKeys.put(BR.wifi, "wifi");
    }
  }

  /**
   * Reverse table from tag to layout id. Each key is exactly the string that the matching case in
   * getDataBinder accepts, so adding or renaming a layout means updating this map,
   * INTERNAL_LAYOUT_ID_LOOKUP and the switch together.
   */
  public static class LayoutTagLookup {
    /**
     * Written only in the static block below; getLayoutId reads it without copying.
     */
    public static final HashMap<String, Integer> tagLayoutIds = new HashMap<String, Integer>(17);

    static {
      tagLayoutIds.put("layout/activity_create_contact_vcard_0", R.layout.activity_create_contact_vcard);
      tagLayoutIds.put("layout/activity_create_qr_code_0", R.layout.activity_create_qr_code);
      tagLayoutIds.put("layout/activity_create_result_0", R.layout.activity_create_result);
      tagLayoutIds.put("layout/activity_create_text_0", R.layout.activity_create_text);
      tagLayoutIds.put("layout/activity_history_0", R.layout.activity_history);
      tagLayoutIds.put("layout/activity_main_0", R.layout.activity_main);
      tagLayoutIds.put("layout/activity_network_test_0", R.layout.activity_network_test);
      tagLayoutIds.put("layout/activity_scan_success_0", R.layout.activity_scan_success);
      tagLayoutIds.put("layout/activity_scanning_0", R.layout.activity_scanning);
      tagLayoutIds.put("layout/activity_security_report_0", R.layout.activity_security_report);
      tagLayoutIds.put("layout/activity_select_server_0", R.layout.activity_select_server);
      tagLayoutIds.put("layout/activity_setting_0", R.layout.activity_setting);
      tagLayoutIds.put("layout/activity_vpn_result_0", R.layout.activity_vpn_result);
      tagLayoutIds.put("layout/fragment_function_0", R.layout.fragment_function);
      tagLayoutIds.put("layout/fragment_vpn_0", R.layout.fragment_vpn);
      tagLayoutIds.put("layout/layout_network_speed_report_0", R.layout.layout_network_speed_report);
      tagLayoutIds.put("layout/layout_node_item_0", R.layout.layout_node_item);
    }
  }
}
