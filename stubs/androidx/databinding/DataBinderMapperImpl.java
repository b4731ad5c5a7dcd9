// Stand-in for the androidx DataBinding runtime (databinding-runtime is not on Maven Central): the class the build
// would generate for the app, which DataBindingUtil uses. It adds the app's mapper, app.campaign.AppDataBinderMapper,
// by class name.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapperClass("app.campaign.AppDataBinderMapper");
    }
}
