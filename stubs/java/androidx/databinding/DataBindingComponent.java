// Stand-in for androidx.databinding:databinding-runtime (not served by Maven Central): the binding
// adapters' component type; the app declares no adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
