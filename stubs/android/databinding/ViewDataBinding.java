/*
 * Stand-in for the data-binding runtime's ViewDataBinding, which no registry serves. It holds
 * only what BindingViewHolder uses, under the names it uses: the root view d, and a(int, Object),
 * which sets a binding variable in the binding classes that extend it.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    /** The root view of the bound layout. */
    public final View d;

    protected ViewDataBinding(View root) {
        this.d = root;
    }

    /** Sets the variable with this id; false when the binding has no such variable. */
    public abstract boolean a(int variableId, Object value);
}
