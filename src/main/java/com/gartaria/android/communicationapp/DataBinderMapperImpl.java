/*
 * Maps Android layout resource ids and root view tags to the binding classes of this app's
 * layouts, so the data binding library can wrap an inflated view in the matching binding object. A
 * layout id is first turned into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP. The
 * switch in getDataBinder uses that number to pick a constructor, after checking the root view's
 * tag string. getLayoutId goes the other way, from tag string to layout id, through
 * InnerLayoutIdLookup; convertBrIdToString turns a numeric binding variable id into its name, and
 * collectDependencies returns the mappers of four other packages.
 */
package com.gartaria.android.communicationapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.communicationapp.databinding.ActivityDeviceBindingImpl;
import com.gartaria.android.communicationapp.databinding.ActivityDeviceContentBindingImpl;
import com.gartaria.android.communicationapp.databinding.ActivityMainBindingImpl;
import com.gartaria.android.communicationapp.databinding.ActivityMainContentBindingImpl;
import com.gartaria.android.communicationapp.databinding.AppBarDeviceBindingImpl;
import com.gartaria.android.communicationapp.databinding.AppBarMainBindingImpl;
import com.gartaria.android.communicationapp.databinding.DialogWifiParamBindingImpl;
import com.gartaria.android.communicationapp.databinding.DrawerHeaderMainBindingImpl;
import com.gartaria.android.communicationapp.databinding.FragmentConfigureUartBindingImpl;
import com.gartaria.android.communicationapp.databinding.FragmentDeviceCloudRegisterBindingImpl;
import com.gartaria.android.communicationapp.databinding.FragmentDeviceDataLoggingBindingImpl;
import com.gartaria.android.communicationapp.databinding.FragmentDeviceInfoBindingImpl;
import com.gartaria.android.communicationapp.databinding.FragmentDeviceLoaderBindingImpl;
import com.gartaria.android.communicationapp.databinding.FragmentDeviceShellBindingImpl;
import com.gartaria.android.communicationapp.databinding.FragmentFirmwareUpdateStepBindingImpl;
import com.gartaria.android.communicationapp.databinding.FragmentFirmwareUpdateStepChooseSourceBindingImpl;
import com.gartaria.android.communicationapp.databinding.FragmentMainRelayBindingImpl;
import com.gartaria.android.communicationapp.databinding.FragmentWebviewBindingImpl;
import com.gartaria.android.communicationapp.databinding.HeaderWifiParamBindingImpl;
import com.gartaria.android.communicationapp.databinding.ItemDeviceCommandBindingImpl;
import com.gartaria.android.communicationapp.databinding.LayoutComProtocolInfoBindingImpl;
import com.gartaria.android.communicationapp.databinding.LayoutDeviceSummaryBindingImpl;
import com.gartaria.android.communicationapp.databinding.LayoutErrorFullBindingImpl;
import com.gartaria.android.communicationapp.databinding.LayoutRelayInfo2BindingImpl;
import com.gartaria.android.communicationapp.databinding.LayoutRelayInfoBindingImpl;
import com.gartaria.android.communicationapp.databinding.LayoutServiceStateBindingImpl;
import com.gartaria.android.communicationapp.databinding.ProgressBarWithMessageBindingImpl;
import com.gartaria.android.communicationapp.databinding.TapFirmwareUpdateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup table here is filled once in a static initializer, and nothing in this class writes
 * to it later. Adding a layout means changing the constant list, INTERNAL_LAYOUT_ID_LOOKUP, the
 * switch in getDataBinder, InnerLayoutIdLookup and the imports together; otherwise that layout's
 * views either get null back or fail the tag check.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 28 without gaps and must stay above zero, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as a layout it does
   * not handle.
   */
  private static final int LAYOUT_ACTIVITYDEVICE = 1;

  private static final int LAYOUT_ACTIVITYDEVICECONTENT = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYMAINCONTENT = 4;

  private static final int LAYOUT_APPBARDEVICE = 5;

  private static final int LAYOUT_APPBARMAIN = 6;

  private static final int LAYOUT_DIALOGWIFIPARAM = 7;

  private static final int LAYOUT_DRAWERHEADERMAIN = 8;

  private static final int LAYOUT_FRAGMENTCONFIGUREUART = 9;

  private static final int LAYOUT_FRAGMENTDEVICECLOUDREGISTER = 10;

  private static final int LAYOUT_FRAGMENTDEVICEDATALOGGING = 11;

  private static final int LAYOUT_FRAGMENTDEVICEINFO = 12;

  private static final int LAYOUT_FRAGMENTDEVICELOADER = 13;

  private static final int LAYOUT_FRAGMENTDEVICESHELL = 14;

  private static final int LAYOUT_FRAGMENTFIRMWAREUPDATESTEP = 15;

  private static final int LAYOUT_FRAGMENTFIRMWAREUPDATESTEPCHOOSESOURCE = 16;

  private static final int LAYOUT_FRAGMENTMAINRELAY = 17;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 18;

  private static final int LAYOUT_HEADERWIFIPARAM = 19;

  private static final int LAYOUT_ITEMDEVICECOMMAND = 20;

  private static final int LAYOUT_LAYOUTCOMPROTOCOLINFO = 21;

  private static final int LAYOUT_LAYOUTDEVICESUMMARY = 22;

  private static final int LAYOUT_LAYOUTERRORFULL = 23;

  private static final int LAYOUT_LAYOUTRELAYINFO = 24;

  private static final int LAYOUT_LAYOUTRELAYINFO2 = 25;

  private static final int LAYOUT_LAYOUTSERVICESTATE = 26;

  private static final int LAYOUT_PROGRESSBARWITHMESSAGE = 27;

  /**
   * The highest internal number, 28, equals the count of layouts and the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_TAPFIRMWAREUPDATE = 28;

  /**
   * Keyed by R.layout resource id with the internal numbers above as values; a SparseIntArray
   * stores both ints without the boxing a HashMap would need.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each entry ties one layout resource to its constant; a layout left out here never reaches
    // the switch, even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device, LAYOUT_ACTIVITYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_content, LAYOUT_ACTIVITYDEVICECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_content, LAYOUT_ACTIVITYMAINCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_device, LAYOUT_APPBARDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wifi_param, LAYOUT_DIALOGWIFIPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_header_main, LAYOUT_DRAWERHEADERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_configure_uart, LAYOUT_FRAGMENTCONFIGUREUART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_cloud_register, LAYOUT_FRAGMENTDEVICECLOUDREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_data_logging, LAYOUT_FRAGMENTDEVICEDATALOGGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_info, LAYOUT_FRAGMENTDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_loader, LAYOUT_FRAGMENTDEVICELOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_shell, LAYOUT_FRAGMENTDEVICESHELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_firmware_update_step, LAYOUT_FRAGMENTFIRMWAREUPDATESTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_firmware_update_step_choose_source, LAYOUT_FRAGMENTFIRMWAREUPDATESTEPCHOOSESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_relay, LAYOUT_FRAGMENTMAINRELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_wifi_param, LAYOUT_HEADERWIFIPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_command, LAYOUT_ITEMDEVICECOMMAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_com_protocol_info, LAYOUT_LAYOUTCOMPROTOCOLINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_device_summary, LAYOUT_LAYOUTDEVICESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error_full, LAYOUT_LAYOUTERRORFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_relay_info, LAYOUT_LAYOUTRELAYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_relay_info_2, LAYOUT_LAYOUTRELAYINFO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_service_state, LAYOUT_LAYOUTSERVICESTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_bar_with_message, LAYOUT_PROGRESSBARWITHMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tap_firmware_update, LAYOUT_TAPFIRMWAREUPDATE);
  }

  /**
   * Turns one inflated root view into its binding in three steps: layout id to internal number, a
   * tag check, then the constructor of the matching binding class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id that was never put into the table, SparseIntArray.get yields 0, which skips the
    // whole branch and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to be handled here, so views from other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A handled layout whose root has no tag cannot be matched to a binding, so this throws a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked example: a view inflated from activity_main arrives with layoutId
      // R.layout.activity_main and tag "layout/activity_main_0". The lookup gives 3, case
      // LAYOUT_ACTIVITYMAIN accepts the tag, and an ActivityMainBindingImpl is returned.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICE: {
          // The constant string is the receiver of equals, so a tag that is not a String simply
          // fails the comparison. A differing tag such as "layout/activity_device_1" also fails
          // and reaches the throw below.
          if ("layout/activity_device_0".equals(tag)) {
            return new ActivityDeviceBindingImpl(component, view);
          }
          // Each case either returns a binding or throws, so no case falls through into the next
          // one even though none has a break statement.
          throw new IllegalArgumentException("The tag for activity_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICECONTENT: {
          if ("layout/activity_device_content_0".equals(tag)) {
            return new ActivityDeviceContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINCONTENT: {
          if ("layout/activity_main_content_0".equals(tag)) {
            return new ActivityMainContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_content is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARDEVICE: {
          if ("layout/app_bar_device_0".equals(tag)) {
            return new AppBarDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_device is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMAIN: {
          if ("layout/app_bar_main_0".equals(tag)) {
            return new AppBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWIFIPARAM: {
          if ("layout/dialog_wifi_param_0".equals(tag)) {
            return new DialogWifiParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wifi_param is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERHEADERMAIN: {
          if ("layout/drawer_header_main_0".equals(tag)) {
            return new DrawerHeaderMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_header_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIGUREUART: {
          if ("layout/fragment_configure_uart_0".equals(tag)) {
            return new FragmentConfigureUartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_configure_uart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICECLOUDREGISTER: {
          if ("layout/fragment_device_cloud_register_0".equals(tag)) {
            return new FragmentDeviceCloudRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_cloud_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEDATALOGGING: {
          if ("layout/fragment_device_data_logging_0".equals(tag)) {
            return new FragmentDeviceDataLoggingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_data_logging is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEINFO: {
          if ("layout/fragment_device_info_0".equals(tag)) {
            return new FragmentDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICELOADER: {
          if ("layout/fragment_device_loader_0".equals(tag)) {
            return new FragmentDeviceLoaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_loader is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICESHELL: {
          if ("layout/fragment_device_shell_0".equals(tag)) {
            return new FragmentDeviceShellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_shell is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIRMWAREUPDATESTEP: {
          if ("layout/fragment_firmware_update_step_0".equals(tag)) {
            return new FragmentFirmwareUpdateStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_firmware_update_step is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIRMWAREUPDATESTEPCHOOSESOURCE: {
          if ("layout/fragment_firmware_update_step_choose_source_0".equals(tag)) {
            return new FragmentFirmwareUpdateStepChooseSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_firmware_update_step_choose_source is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINRELAY: {
          if ("layout/fragment_main_relay_0".equals(tag)) {
            return new FragmentMainRelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_relay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERWIFIPARAM: {
          if ("layout/header_wifi_param_0".equals(tag)) {
            return new HeaderWifiParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_wifi_param is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICECOMMAND: {
          if ("layout/item_device_command_0".equals(tag)) {
            return new ItemDeviceCommandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_command is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMPROTOCOLINFO: {
          if ("layout/layout_com_protocol_info_0".equals(tag)) {
            return new LayoutComProtocolInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_com_protocol_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVICESUMMARY: {
          if ("layout/layout_device_summary_0".equals(tag)) {
            return new LayoutDeviceSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_device_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTERRORFULL: {
          if ("layout/layout_error_full_0".equals(tag)) {
            return new LayoutErrorFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error_full is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRELAYINFO: {
          if ("layout/layout_relay_info_0".equals(tag)) {
            return new LayoutRelayInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_relay_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRELAYINFO2: {
          // The accepted tag is the full layout name followed by "_0", so layout_relay_info_2
          // expects "layout/layout_relay_info_2_0". This must stay distinct from
          // "layout/layout_relay_info_0" in the case above.
          if ("layout/layout_relay_info_2_0".equals(tag)) {
            return new LayoutRelayInfo2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_relay_info_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSERVICESTATE: {
          if ("layout/layout_service_state_0".equals(tag)) {
            return new LayoutServiceStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_service_state is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSBARWITHMESSAGE: {
          if ("layout/progress_bar_with_message_0".equals(tag)) {
            return new ProgressBarWithMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_bar_with_message is invalid. Received: " + tag);
        }
        case  LAYOUT_TAPFIRMWAREUPDATE: {
          if ("layout/tap_firmware_update_0".equals(tag)) {
            return new TapFirmwareUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tap_firmware_update is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because each of the 28
    // internal numbers has a case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a handled layout, a missing tag throws just as
      // in the single-view overload; in every other case this method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its layout resource id; the result is 0 when nothing
   * matches.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_webview_0" gives R.layout.fragment_webview, while plain
    // "fragment_webview", without the prefix and suffix, is not a key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing the null returned for a missing key
    // would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Touching InnerBrLookup here triggers its static initializer on first use, so the name table is
   * built the first time this method runs.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 through 63 return names; SparseArray.get returns null for any other id, and that null
    // goes straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of four other packages alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list and new mapper instances; the capacity of 4 matches the four
    // mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.gartaria.android.applibrary.DataBinderMapperImpl());
    result.add(new com.gartaria.android.internal.applibrary.DataBinderMapperImpl());
    result.add(new eu.davidea.flexibleadapter.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the name table is built only when convertBrIdToString first uses it,
   * not when the outer mapper class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Maps binding variable ids to variable names. "viewModel" (33) and "viewmodel" (53) are
     * separate entries because the names are case-sensitive.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(65);

    static {
      // Id 0 is the library's "_all" entry, which stands for every property at once; the named
      // variables follow from 1 up to 63.
      sKeys.put(0, "_all");
      sKeys.put(1, "comProtocols");
      sKeys.put(2, "bleDisableWarning");
      sKeys.put(3, "data");
      sKeys.put(4, "isConnected");
      sKeys.put(5, "moduleName");
      sKeys.put(6, "hasDevice");
      sKeys.put(7, "title");
      sKeys.put(8, "login");
      sKeys.put(9, "editableFields");
      sKeys.put(10, "autoLogin");
      sKeys.put(11, "drawerHeaderViewModel");
      sKeys.put(12, "wifiDisableWarning");
      sKeys.put(13, "password");
      sKeys.put(14, "endpoint");
      sKeys.put(15, "model");
      sKeys.put(16, "value");
      sKeys.put(17, "email");
      sKeys.put(18, "scanResultCount");
      sKeys.put(19, "tap");
      sKeys.put(20, "serialNumber");
      sKeys.put(21, "clientId");
      sKeys.put(22, "connectionState");
      sKeys.put(23, "currentProtocolSummary");
      sKeys.put(24, "locationDisabledWarning");
      sKeys.put(25, "currentProtocol");
      sKeys.put(26, "url");
      sKeys.put(27, "deviceInfo");
      sKeys.put(28, "isExternalApp");
      sKeys.put(29, "port");
      sKeys.put(30, "bindingData");
      sKeys.put(31, "netKey");
      sKeys.put(32, "isLoggedIn");
      sKeys.put(33, "viewModel");
      sKeys.put(34, "currentProfile");
      sKeys.put(35, "cloudUser");
      sKeys.put(36, "rememberMe");
      sKeys.put(37, "device");
      sKeys.put(38, "eventHandler");
      sKeys.put(39, "username");
      sKeys.put(40, "code");
      sKeys.put(41, "lastError");
      sKeys.put(42, "icon");
      sKeys.put(43, "description");
      sKeys.put(44, "textCommand");
      sKeys.put(45, "type");
      sKeys.put(46, "error");
      sKeys.put(47, "protocol");
      sKeys.put(48, "commandBody");
      sKeys.put(49, "relayServiceInfo");
      sKeys.put(50, "cloudRegisterModel");
      sKeys.put(51, "tapViewModel");
      sKeys.put(52, "appLoaded");
      sKeys.put(53, "viewmodel");
      sKeys.put(54, "isSet");
      sKeys.put(55, "loadTargetAppError");
      sKeys.put(56, "relayInfoModel");
      sKeys.put(57, "onClickListener");
      sKeys.put(58, "loading");
      sKeys.put(59, "commandMethod");
      sKeys.put(60, "command");
      sKeys.put(61, "uievents");
      sKeys.put(62, "commandHeader");
      sKeys.put(63, "progress");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder. Each key is exactly the string a case there
   * accepts, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps back to the
   * internal number. As a result, getLayoutId followed by getDataBinder reaches the same case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys are full tag strings, so a HashMap is used here instead of a SparseArray; its 28
     * entries match the 28 layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // The fully qualified R references resolve to the same resources as the plain R used in the
      // static block of the outer class.
      sKeys.put("layout/activity_device_0", com.gartaria.android.communicationapp.R.layout.activity_device);
      sKeys.put("layout/activity_device_content_0", com.gartaria.android.communicationapp.R.layout.activity_device_content);
      sKeys.put("layout/activity_main_0", com.gartaria.android.communicationapp.R.layout.activity_main);
      sKeys.put("layout/activity_main_content_0", com.gartaria.android.communicationapp.R.layout.activity_main_content);
      sKeys.put("layout/app_bar_device_0", com.gartaria.android.communicationapp.R.layout.app_bar_device);
      sKeys.put("layout/app_bar_main_0", com.gartaria.android.communicationapp.R.layout.app_bar_main);
      sKeys.put("layout/dialog_wifi_param_0", com.gartaria.android.communicationapp.R.layout.dialog_wifi_param);
      sKeys.put("layout/drawer_header_main_0", com.gartaria.android.communicationapp.R.layout.drawer_header_main);
      sKeys.put("layout/fragment_configure_uart_0", com.gartaria.android.communicationapp.R.layout.fragment_configure_uart);
      sKeys.put("layout/fragment_device_cloud_register_0", com.gartaria.android.communicationapp.R.layout.fragment_device_cloud_register);
      sKeys.put("layout/fragment_device_data_logging_0", com.gartaria.android.communicationapp.R.layout.fragment_device_data_logging);
      sKeys.put("layout/fragment_device_info_0", com.gartaria.android.communicationapp.R.layout.fragment_device_info);
      sKeys.put("layout/fragment_device_loader_0", com.gartaria.android.communicationapp.R.layout.fragment_device_loader);
      sKeys.put("layout/fragment_device_shell_0", com.gartaria.android.communicationapp.R.layout.fragment_device_shell);
      sKeys.put("layout/fragment_firmware_update_step_0", com.gartaria.android.communicationapp.R.layout.fragment_firmware_update_step);
      sKeys.put("layout/fragment_firmware_update_step_choose_source_0", com.gartaria.android.communicationapp.R.layout.fragment_firmware_update_step_choose_source);
      sKeys.put("layout/fragment_main_relay_0", com.gartaria.android.communicationapp.R.layout.fragment_main_relay);
      sKeys.put("layout/fragment_webview_0", com.gartaria.android.communicationapp.R.layout.fragment_webview);
      sKeys.put("layout/header_wifi_param_0", com.gartaria.android.communicationapp.R.layout.header_wifi_param);
      sKeys.put("layout/item_device_command_0", com.gartaria.android.communicationapp.R.layout.item_device_command);
      sKeys.put("layout/layout_com_protocol_info_0", com.gartaria.android.communicationapp.R.layout.layout_com_protocol_info);
      sKeys.put("layout/layout_device_summary_0", com.gartaria.android.communicationapp.R.layout.layout_device_summary);
      sKeys.put("layout/layout_error_full_0", com.gartaria.android.communicationapp.R.layout.layout_error_full);
      sKeys.put("layout/layout_relay_info_0", com.gartaria.android.communicationapp.R.layout.layout_relay_info);
      sKeys.put("layout/layout_relay_info_2_0", com.gartaria.android.communicationapp.R.layout.layout_relay_info_2);
      sKeys.put("layout/layout_service_state_0", com.gartaria.android.communicationapp.R.layout.layout_service_state);
      sKeys.put("layout/progress_bar_with_message_0", com.gartaria.android.communicationapp.R.layout.progress_bar_with_message);
      // Keep this last entry in step with case LAYOUT_TAPFIRMWAREUPDATE and its put into
      // INTERNAL_LAYOUT_ID_LOOKUP. A tag present here but absent there would give a layout id that
      // getDataBinder answers with null.
      sKeys.put("layout/tap_firmware_update_0", com.gartaria.android.communicationapp.R.layout.tap_firmware_update);
    }
  }
}
