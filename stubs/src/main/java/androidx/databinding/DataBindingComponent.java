// Stand-in for androidx.databinding:databinding-runtime's DataBindingComponent (the runtime is not served).
package androidx.databinding;

public interface DataBindingComponent {
}
