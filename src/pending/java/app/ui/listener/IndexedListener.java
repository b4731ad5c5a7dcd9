package app.ui.listener;

public final class IndexedListener implements m.l.m.a {

    /**
     * Kept together with the index so one callback can serve several sources.
     */
    public final ListenerCallback listener;
    public final int index;

    public IndexedListener(ListenerCallback listener, int index){
        this.listener = listener;
        this.index = index;
    }

    public interface ListenerCallback{

    }
}
