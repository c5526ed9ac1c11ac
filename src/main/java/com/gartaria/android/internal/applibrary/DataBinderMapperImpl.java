/*
 * Data-binding mapper for this module: it answers layout-id and variable-name queries from static
 * tables and names two other mappers as dependencies. Its layout tables are empty, so its
 * getDataBinder overloads return null and getLayoutId returns 0 for every input, while
 * convertBrIdToString resolves ids 0 to 39 from a name table that mirrors BR.
 */
package com.gartaria.android.internal.applibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing is put into this table, so get returns SparseIntArray's default 0 for any layout id
   * and the tag checks below never run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read, which avoids an index error on an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is also what any non-null tag yields, because the layout lookup map has no entries.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table, so callers must accept null, for
    // example for id 45.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base-adapter mapper is listed first and the application library's mapper second; both
    // are created fresh on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.gartaria.android.applibrary.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds ids 0 to 39 with the same name-to-id pairs as BR, for example 4 to "isConnected".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(41);

    static {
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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
