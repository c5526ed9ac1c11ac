package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by name: the app's own mapper, which brings the
 * library mappers through its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.gartaria.android.communicationapp.DataBinderMapperImpl());
  }
}
