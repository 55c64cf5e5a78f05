package androidx.databinding;

/**
 * The binding adapters' component. The layouts declare no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
