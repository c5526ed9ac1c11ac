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
   * The main screen's layouts, until the app's own mapper compiles with the device screen's
   * bindings and takes their place here.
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
