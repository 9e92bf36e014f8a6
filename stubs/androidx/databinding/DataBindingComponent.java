/*
 * Stand-in for the interface that the data-binding compiler generates for the app: no binding
 * adapter here needs an instance, so it declares no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
