package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it hands layouts to this app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.DataBinderMapperImpl());
    }
}
