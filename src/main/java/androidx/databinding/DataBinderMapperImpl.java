package androidx.databinding;

/**
 * The application's data-binding mapper, which DataBindingUtil loads: the app module's mapper,
 * and through it the library modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solnobex.android.asmr.DataBinderMapperImpl());
    }
}
