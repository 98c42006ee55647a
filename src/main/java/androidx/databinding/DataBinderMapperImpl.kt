/*
 * Lets DataBindingUtil find a mapper under this expected name, adding the app package's mapper so
 * the app's layouts resolve to their bindings.
 */
package androidx.databinding

// Both are written by the data-binding compiler in a full build.

/** The merged mapper that DataBindingUtil creates by this name: the app's, with its dependencies. */
class DataBinderMapperImpl : MergedDataBinderMapper() {
    init {
        addMapper(com.quavator.code.DataBinderMapperImpl())
    }
}

/** No binding adapters here need a component. */
interface DataBindingComponent
