package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by name. The app's own mapper
 * (com.gartaria.android.communicationapp.DataBinderMapperImpl) is not in the build yet, so the
 * library mappers are added directly; each brings its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.gartaria.android.internal.applibrary.DataBinderMapperImpl());
    addMapper(new com.gartaria.android.applibrary.DataBinderMapperImpl());
  }
}
