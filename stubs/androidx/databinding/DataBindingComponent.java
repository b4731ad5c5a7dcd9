// Stand-in for the androidx DataBinding runtime (databinding-runtime is not on Maven Central): the binding component
// interface that the build would generate; the app declares no instance binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
