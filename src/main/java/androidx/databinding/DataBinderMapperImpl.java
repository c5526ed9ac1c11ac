package androidx.databinding;

import android.view.View;

import com.gartaria.android.communicationapp.R;
import com.gartaria.android.communicationapp.databinding.*;

/**
 * The merged mapper that DataBindingUtil loads by name. The app's own mapper
 * (com.gartaria.android.communicationapp.DataBinderMapperImpl) is not in the build yet, so the
 * library mappers are added directly; each brings its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.gartaria.android.internal.applibrary.DataBinderMapperImpl());
    addMapper(new com.gartaria.android.applibrary.DataBinderMapperImpl());
    addMapper(new MainScreenMapper());
  }

  /**
   * The main and device screens' layouts, until the app's own mapper compiles with the firmware
   * update's bindings and takes their place here.
   */
  static class MainScreenMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      if (layoutId == R.layout.activity_main) return new ActivityMainBindingImpl(component, view);
      if (layoutId == R.layout.app_bar_main) return new AppBarMainBindingImpl(component, view);
      if (layoutId == R.layout.activity_main_content) return new ActivityMainContentBindingImpl(component, view);
      if (layoutId == R.layout.drawer_header_main) return new DrawerHeaderMainBindingImpl(component, view);
      if (layoutId == R.layout.fragment_main_relay) return new FragmentMainRelayBindingImpl(component, view);
      if (layoutId == R.layout.layout_com_protocol_info) return new LayoutComProtocolInfoBindingImpl(component, view);
      if (layoutId == R.layout.layout_device_summary) return new LayoutDeviceSummaryBindingImpl(component, view);
      if (layoutId == R.layout.layout_relay_info_2) return new LayoutRelayInfo2BindingImpl(component, view);
      if (layoutId == R.layout.activity_device) return new ActivityDeviceBindingImpl(component, view);
      if (layoutId == R.layout.app_bar_device) return new AppBarDeviceBindingImpl(component, view);
      if (layoutId == R.layout.activity_device_content) return new ActivityDeviceContentBindingImpl(component, view);
      if (layoutId == R.layout.dialog_wifi_param) return new DialogWifiParamBindingImpl(component, view);
      if (layoutId == R.layout.fragment_configure_uart) return new FragmentConfigureUartBindingImpl(component, view);
      if (layoutId == R.layout.fragment_device_cloud_register) return new FragmentDeviceCloudRegisterBindingImpl(component, view);
      if (layoutId == R.layout.fragment_device_data_logging) return new FragmentDeviceDataLoggingBindingImpl(component, view);
      if (layoutId == R.layout.fragment_device_info) return new FragmentDeviceInfoBindingImpl(component, view);
      if (layoutId == R.layout.fragment_device_loader) return new FragmentDeviceLoaderBindingImpl(component, view);
      if (layoutId == R.layout.fragment_device_shell) return new FragmentDeviceShellBindingImpl(component, view);
      if (layoutId == R.layout.fragment_webview) return new FragmentWebviewBindingImpl(component, view);
      if (layoutId == R.layout.header_wifi_param) return new HeaderWifiParamBindingImpl(component, view);
      if (layoutId == R.layout.item_device_command) return new ItemDeviceCommandBindingImpl(component, view);
      if (layoutId == R.layout.layout_error_full) return new LayoutErrorFullBindingImpl(component, view);
      if (layoutId == R.layout.layout_relay_info) return new LayoutRelayInfoBindingImpl(component, view);
      if (layoutId == R.layout.layout_service_state) return new LayoutServiceStateBindingImpl(component, view);
      if (layoutId == R.layout.progress_bar_with_message) return new ProgressBarWithMessageBindingImpl(component, view);
      if (layoutId == R.layout.fragment_firmware_update_step) return new FragmentFirmwareUpdateStepBindingImpl(component, view);
      if (layoutId == R.layout.fragment_firmware_update_step_choose_source) return new FragmentFirmwareUpdateStepChooseSourceBindingImpl(component, view);
      if (layoutId == R.layout.tap_firmware_update) return new TapFirmwareUpdateBindingImpl(component, view);
      return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      return null;
    }

    @Override
    public int getLayoutId(String tag) {
      return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
      return null;
    }
  }
}
