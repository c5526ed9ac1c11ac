/*
 * Maps this library's 25 layout resource ids and view tags to their data binding classes, and maps
 * BR field ids to property names. getDataBinder turns a resource id into a small local number
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * string and constructs the matching binding. getLayoutId goes the other way, from a tag string to
 * a resource id through InnerLayoutIdLookup. All three tables are static and filled once in static
 * initializers, so a layout added to one table but not the others either returns null or fails the
 * tag check.
 */
package com.gartaria.android.applibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gartaria.android.applibrary.databinding.ActivityScanBindingImpl;
import com.gartaria.android.applibrary.databinding.DialogChangePasswordBindingImpl;
import com.gartaria.android.applibrary.databinding.DialogConnectToDeviceBindingImpl;
import com.gartaria.android.applibrary.databinding.DialogEditConfigItemContainerBindingImpl;
import com.gartaria.android.applibrary.databinding.DialogEditConfigItemRadioBindingImpl;
import com.gartaria.android.applibrary.databinding.DialogEditConfigItemSecurityOptionsBindingImpl;
import com.gartaria.android.applibrary.databinding.DialogEditConfigItemTextInputBindingImpl;
import com.gartaria.android.applibrary.databinding.DialogGartariaCloudLoginBindingImpl;
import com.gartaria.android.applibrary.databinding.DialogGartariaLoginBindingImpl;
import com.gartaria.android.applibrary.databinding.DialogRegisterTapBindingImpl;
import com.gartaria.android.applibrary.databinding.DialogRegisterTapCloudBindingImpl;
import com.gartaria.android.applibrary.databinding.DrawerHeaderCloudUserBindingImpl;
import com.gartaria.android.applibrary.databinding.DrawerHeaderDeviceBindingImpl;
import com.gartaria.android.applibrary.databinding.FragmentFormComProtocolBleBindingImpl;
import com.gartaria.android.applibrary.databinding.FragmentFormComProtocolMockBindingImpl;
import com.gartaria.android.applibrary.databinding.FragmentFormComProtocolMqttBindingImpl;
import com.gartaria.android.applibrary.databinding.FragmentFormComProtocolSocketBindingImpl;
import com.gartaria.android.applibrary.databinding.FragmentScanDeviceBindingImpl;
import com.gartaria.android.applibrary.databinding.HeaderActivityDeviceBindingImpl;
import com.gartaria.android.applibrary.databinding.HeaderActivityWifiBindingImpl;
import com.gartaria.android.applibrary.databinding.ItemDeviceConfigInconsistencyBindingImpl;
import com.gartaria.android.applibrary.databinding.ItemDeviceInfoBindingImpl;
import com.gartaria.android.applibrary.databinding.ItemScannedDeviceBindingImpl;
import com.gartaria.android.applibrary.databinding.ItemScannedDeviceBluetoothBindingImpl;
import com.gartaria.android.applibrary.databinding.ItemShowProtocolBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override returns null or 0 for ids and tags this class does not own, rather than throwing,
 * and throws only when a layout it does own arrives with a missing or wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so
   * getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYSCAN = 1;

  private static final int LAYOUT_DIALOGCHANGEPASSWORD = 2;

  private static final int LAYOUT_DIALOGCONNECTTODEVICE = 3;

  private static final int LAYOUT_DIALOGEDITCONFIGITEMCONTAINER = 4;

  private static final int LAYOUT_DIALOGEDITCONFIGITEMRADIO = 5;

  private static final int LAYOUT_DIALOGEDITCONFIGITEMSECURITYOPTIONS = 6;

  private static final int LAYOUT_DIALOGEDITCONFIGITEMTEXTINPUT = 7;

  /**
   * This constant and the next are paired with the dialog_gartaria_cloud_login and
   * dialog_gartaria_login layouts in the static block. Their names differ from the layout names,
   * so trace them by value (8 and 9), not by name.
   */
  private static final int LAYOUT_DIALOGIOTIZECLOUDLOGIN = 8;

  private static final int LAYOUT_DIALOGIOTIZELOGIN = 9;

  private static final int LAYOUT_DIALOGREGISTERTAP = 10;

  private static final int LAYOUT_DIALOGREGISTERTAPCLOUD = 11;

  private static final int LAYOUT_DRAWERHEADERCLOUDUSER = 12;

  private static final int LAYOUT_DRAWERHEADERDEVICE = 13;

  private static final int LAYOUT_FRAGMENTFORMCOMPROTOCOLBLE = 14;

  private static final int LAYOUT_FRAGMENTFORMCOMPROTOCOLMOCK = 15;

  private static final int LAYOUT_FRAGMENTFORMCOMPROTOCOLMQTT = 16;

  private static final int LAYOUT_FRAGMENTFORMCOMPROTOCOLSOCKET = 17;

  private static final int LAYOUT_FRAGMENTSCANDEVICE = 18;

  private static final int LAYOUT_HEADERACTIVITYDEVICE = 19;

  private static final int LAYOUT_HEADERACTIVITYWIFI = 20;

  private static final int LAYOUT_ITEMDEVICECONFIGINCONSISTENCY = 21;

  private static final int LAYOUT_ITEMDEVICEINFO = 22;

  private static final int LAYOUT_ITEMSCANNEDDEVICE = 23;

  private static final int LAYOUT_ITEMSCANNEDDEVICEBLUETOOTH = 24;

  /**
   * The highest local number, 25, equals the initial capacity of the lookup below and the number
   * of switch cases in getDataBinder.
   */
  private static final int LAYOUT_ITEMSHOWPROTOCOL = 25;

  /**
   * Keyed by R.layout resource id and valued by the local constants above; any id not put here
   * reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each put links one resource id to one constant. If two layouts shared a constant, the switch
    // would build the same binding class for both and reject one of them at the tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_password, LAYOUT_DIALOGCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_connect_to_device, LAYOUT_DIALOGCONNECTTODEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_config_item_container, LAYOUT_DIALOGEDITCONFIGITEMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_config_item_radio, LAYOUT_DIALOGEDITCONFIGITEMRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_config_item_security_options, LAYOUT_DIALOGEDITCONFIGITEMSECURITYOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_config_item_text_input, LAYOUT_DIALOGEDITCONFIGITEMTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gartaria_cloud_login, LAYOUT_DIALOGIOTIZECLOUDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gartaria_login, LAYOUT_DIALOGIOTIZELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_register_tap, LAYOUT_DIALOGREGISTERTAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_register_tap_cloud, LAYOUT_DIALOGREGISTERTAPCLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_header_cloud_user, LAYOUT_DRAWERHEADERCLOUDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_header_device, LAYOUT_DRAWERHEADERDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form_com_protocol_ble, LAYOUT_FRAGMENTFORMCOMPROTOCOLBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form_com_protocol_mock, LAYOUT_FRAGMENTFORMCOMPROTOCOLMOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form_com_protocol_mqtt, LAYOUT_FRAGMENTFORMCOMPROTOCOLMQTT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form_com_protocol_socket, LAYOUT_FRAGMENTFORMCOMPROTOCOLSOCKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_device, LAYOUT_FRAGMENTSCANDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_activity_device, LAYOUT_HEADERACTIVITYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_activity_wifi, LAYOUT_HEADERACTIVITYWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_config_inconsistency, LAYOUT_ITEMDEVICECONFIGINCONSISTENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_info, LAYOUT_ITEMDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scanned_device, LAYOUT_ITEMSCANNEDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scanned_device_bluetooth, LAYOUT_ITEMSCANNEDDEVICEBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_protocol, LAYOUT_ITEMSHOWPROTOCOL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.activity_scan this yields 1 (LAYOUT_ACTIVITYSCAN). For a layout this table does
    // not hold, it yields 0 and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means the id belongs here; 0 from a missed lookup skips the tag check
    // entirely.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. Once the resource id has matched, a null tag is a hard
      // error rather than a reason to return null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the expected string literal. A tag of any type, including a
      // non-String, is therefore compared without a cast, and a mismatch reaches that case's
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSCAN: {
          // Example: a root tagged "layout/activity_scan_0" passes here, and the binding is built
          // over that view with the given component.
          if("layout/activity_scan_0".equals(tag)) {
            return new ActivityScanBindingImpl(component, view);
          }
          // Reached when the resource id matched but the tag did not, for instance a view from
          // another layout passed with this id; the message includes the tag received.
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHANGEPASSWORD: {
          if("layout/dialog_change_password_0".equals(tag)) {
            return new DialogChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONNECTTODEVICE: {
          if("layout/dialog_connect_to_device_0".equals(tag)) {
            return new DialogConnectToDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_connect_to_device is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITCONFIGITEMCONTAINER: {
          if("layout/dialog_edit_config_item_container_0".equals(tag)) {
            return new DialogEditConfigItemContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_config_item_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITCONFIGITEMRADIO: {
          if("layout/dialog_edit_config_item_radio_0".equals(tag)) {
            return new DialogEditConfigItemRadioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_config_item_radio is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITCONFIGITEMSECURITYOPTIONS: {
          if("layout/dialog_edit_config_item_security_options_0".equals(tag)) {
            return new DialogEditConfigItemSecurityOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_config_item_security_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITCONFIGITEMTEXTINPUT: {
          if("layout/dialog_edit_config_item_text_input_0".equals(tag)) {
            return new DialogEditConfigItemTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_config_item_text_input is invalid. Received: " + tag);
        }
        // Reached for local number 8, which the static block assigns to
        // R.layout.dialog_gartaria_cloud_login.
        case  LAYOUT_DIALOGIOTIZECLOUDLOGIN: {
          if("layout/dialog_gartaria_cloud_login_0".equals(tag)) {
            return new DialogGartariaCloudLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gartaria_cloud_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIOTIZELOGIN: {
          if("layout/dialog_gartaria_login_0".equals(tag)) {
            return new DialogGartariaLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gartaria_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREGISTERTAP: {
          if("layout/dialog_register_tap_0".equals(tag)) {
            return new DialogRegisterTapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_register_tap is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREGISTERTAPCLOUD: {
          if("layout/dialog_register_tap_cloud_0".equals(tag)) {
            return new DialogRegisterTapCloudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_register_tap_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERHEADERCLOUDUSER: {
          if("layout/drawer_header_cloud_user_0".equals(tag)) {
            return new DrawerHeaderCloudUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_header_cloud_user is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERHEADERDEVICE: {
          if("layout/drawer_header_device_0".equals(tag)) {
            return new DrawerHeaderDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_header_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORMCOMPROTOCOLBLE: {
          if("layout/fragment_form_com_protocol_ble_0".equals(tag)) {
            return new FragmentFormComProtocolBleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form_com_protocol_ble is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORMCOMPROTOCOLMOCK: {
          if("layout/fragment_form_com_protocol_mock_0".equals(tag)) {
            return new FragmentFormComProtocolMockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form_com_protocol_mock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORMCOMPROTOCOLMQTT: {
          if("layout/fragment_form_com_protocol_mqtt_0".equals(tag)) {
            return new FragmentFormComProtocolMqttBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form_com_protocol_mqtt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORMCOMPROTOCOLSOCKET: {
          if("layout/fragment_form_com_protocol_socket_0".equals(tag)) {
            return new FragmentFormComProtocolSocketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form_com_protocol_socket is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANDEVICE: {
          if("layout/fragment_scan_device_0".equals(tag)) {
            return new FragmentScanDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_device is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERACTIVITYDEVICE: {
          if("layout/header_activity_device_0".equals(tag)) {
            return new HeaderActivityDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_activity_device is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERACTIVITYWIFI: {
          if("layout/header_activity_wifi_0".equals(tag)) {
            return new HeaderActivityWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_activity_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICECONFIGINCONSISTENCY: {
          if("layout/item_device_config_inconsistency_0".equals(tag)) {
            return new ItemDeviceConfigInconsistencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_config_inconsistency is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEINFO: {
          if("layout/item_device_info_0".equals(tag)) {
            return new ItemDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCANNEDDEVICE: {
          if("layout/item_scanned_device_0".equals(tag)) {
            return new ItemScannedDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scanned_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCANNEDDEVICEBLUETOOTH: {
          if("layout/item_scanned_device_bluetooth_0".equals(tag)) {
            return new ItemScannedDeviceBluetoothBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scanned_device_bluetooth is invalid. Received: " + tag);
        }
        // Last case. The lookup only ever yields 0 or 1 to 25, so the switch needs no default, and
        // an unmatched value would drop to the null return.
        case  LAYOUT_ITEMSHOWPROTOCOL: {
          if("layout/item_show_protocol_0".equals(tag)) {
            return new ItemShowProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_show_protocol is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id absent from INTERNAL_LAYOUT_ID_LOOKUP; the view and its tag are
    // not examined on this path.
    return null;
  }

  /**
   * Overload taking an array of root views. It returns null for a null or empty array. Otherwise,
   * for a known layout id, it only checks that the first view has a tag and throws if not. No
   * branch here constructs a binding, so every path that does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and length tests run before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; ids not in the table skip the tag check and
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder, from tag string to R.layout id. For example,
   * "layout/item_device_info_0" returns R.layout.item_device_info, while a null tag or any key not
   * in the map returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without consulting the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing, because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a BR id in InnerBrLookup. Ids 0 to 39 give a name, for example 7 gives "title". Any
   * other id gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new two-element list on every call: one mapper from the androidx base adapters
   * library and one from FlexibleAdapter's data binding module. Layouts and BR ids owned by those
   * libraries are resolved by their own mappers, not by the tables here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new eu.davidea.flexibleadapter.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id to name table used by convertBrIdToString. As a nested static class, it is
   * initialized on first access to sKeys rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The constructor argument is only an initial size hint; the array grows if more entries are
     * added.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(41);

    static {
      // Id 0 is "_all"; ids 1 to 39 each map to one property name. Ids must stay unique, because a
      // second put with the same key replaces the earlier name.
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
    }
  }

  /**
   * Tag string to resource id table for getLayoutId, also initialized on first access. Its 25 keys
   * are the same literals getDataBinder compares against, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Keys take the form "layout/" plus the layout name plus "_0", matching the literal in the
      // corresponding getDataBinder case. The fully qualified R here is the same class as the
      // unqualified R used above, since both are in this package.
      sKeys.put("layout/activity_scan_0", com.gartaria.android.applibrary.R.layout.activity_scan);
      sKeys.put("layout/dialog_change_password_0", com.gartaria.android.applibrary.R.layout.dialog_change_password);
      sKeys.put("layout/dialog_connect_to_device_0", com.gartaria.android.applibrary.R.layout.dialog_connect_to_device);
      sKeys.put("layout/dialog_edit_config_item_container_0", com.gartaria.android.applibrary.R.layout.dialog_edit_config_item_container);
      sKeys.put("layout/dialog_edit_config_item_radio_0", com.gartaria.android.applibrary.R.layout.dialog_edit_config_item_radio);
      sKeys.put("layout/dialog_edit_config_item_security_options_0", com.gartaria.android.applibrary.R.layout.dialog_edit_config_item_security_options);
      sKeys.put("layout/dialog_edit_config_item_text_input_0", com.gartaria.android.applibrary.R.layout.dialog_edit_config_item_text_input);
      sKeys.put("layout/dialog_gartaria_cloud_login_0", com.gartaria.android.applibrary.R.layout.dialog_gartaria_cloud_login);
      sKeys.put("layout/dialog_gartaria_login_0", com.gartaria.android.applibrary.R.layout.dialog_gartaria_login);
      sKeys.put("layout/dialog_register_tap_0", com.gartaria.android.applibrary.R.layout.dialog_register_tap);
      sKeys.put("layout/dialog_register_tap_cloud_0", com.gartaria.android.applibrary.R.layout.dialog_register_tap_cloud);
      sKeys.put("layout/drawer_header_cloud_user_0", com.gartaria.android.applibrary.R.layout.drawer_header_cloud_user);
      sKeys.put("layout/drawer_header_device_0", com.gartaria.android.applibrary.R.layout.drawer_header_device);
      sKeys.put("layout/fragment_form_com_protocol_ble_0", com.gartaria.android.applibrary.R.layout.fragment_form_com_protocol_ble);
      sKeys.put("layout/fragment_form_com_protocol_mock_0", com.gartaria.android.applibrary.R.layout.fragment_form_com_protocol_mock);
      sKeys.put("layout/fragment_form_com_protocol_mqtt_0", com.gartaria.android.applibrary.R.layout.fragment_form_com_protocol_mqtt);
      sKeys.put("layout/fragment_form_com_protocol_socket_0", com.gartaria.android.applibrary.R.layout.fragment_form_com_protocol_socket);
      sKeys.put("layout/fragment_scan_device_0", com.gartaria.android.applibrary.R.layout.fragment_scan_device);
      sKeys.put("layout/header_activity_device_0", com.gartaria.android.applibrary.R.layout.header_activity_device);
      sKeys.put("layout/header_activity_wifi_0", com.gartaria.android.applibrary.R.layout.header_activity_wifi);
      sKeys.put("layout/item_device_config_inconsistency_0", com.gartaria.android.applibrary.R.layout.item_device_config_inconsistency);
      sKeys.put("layout/item_device_info_0", com.gartaria.android.applibrary.R.layout.item_device_info);
      sKeys.put("layout/item_scanned_device_0", com.gartaria.android.applibrary.R.layout.item_scanned_device);
      sKeys.put("layout/item_scanned_device_bluetooth_0", com.gartaria.android.applibrary.R.layout.item_scanned_device_bluetooth);
      sKeys.put("layout/item_show_protocol_0", com.gartaria.android.applibrary.R.layout.item_show_protocol);
    }
  }
}
