package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads: the app's own layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telrovex.app.DataBinderMapperImpl());
    }
}
