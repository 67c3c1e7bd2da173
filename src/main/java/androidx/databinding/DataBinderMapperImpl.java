package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads: this module's layouts, then its dependencies'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new kr.calbeza.aiplayer.word.DataBinderMapperImpl());
  }
}
