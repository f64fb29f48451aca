package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it consults this app's mapper and, through it, the libraries'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new net.selrivo.printdemo16.DataBinderMapperImpl());
    }
}
