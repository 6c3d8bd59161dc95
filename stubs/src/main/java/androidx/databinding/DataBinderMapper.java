// Stand-in for androidx.databinding:databinding-runtime's DataBinderMapper: the app's generated
// <package>.DataBinderMapperImpl maps its layout ids to binding classes.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
