// Stand-in for the androidx DataBinding runtime (databinding-runtime is not on Maven Central): told when a bound
// view's value changes, so a two-way binding can write it back.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
