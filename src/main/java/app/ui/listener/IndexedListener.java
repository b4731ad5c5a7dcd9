/*
 * Adapts a data-binding item-selected callback to one shared handler, tagging every selection with
 * a fixed index so that handler can tell its sources apart.
 */
package app.ui.listener;

public final class IndexedListener implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected {

    public final ListenerCallback listener;
    /**
     * Set once at construction and passed as sourceId on each selection.
     */
    public final int index;

    public IndexedListener(ListenerCallback listener, int index){
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // Passes the adapter's own position and id through unchanged.
        listener._internalCallbackOnItemSelected(index, parent, view, position, id);
    }

    public interface ListenerCallback{
        void _internalCallbackOnItemSelected(int sourceId, android.widget.AdapterView<?> parent, android.view.View view, int position, long id);

    }
}
