package app.ui.listener;

import android.view.View;

/**
 * A convenience class to implement an onClick callback that passes in an extra index argument
 * to check which view is triggering the callback.
 */
public final class ClickListener implements View.OnClickListener {

    public final ClickTarget handler;
    public final int position;

    public ClickListener(ClickTarget handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    /**
     * A null handler fails only when clicked, not when constructed.
     */
    @Override
    public void onClick(View view) {
        handler.handleClick(position, view);
    }

    /**
     * One target can serve many views, telling them apart by position.
     */
    public interface ClickTarget {
        /**
         * Called for each click event.
         *
         * @param position The index of the click event.
         * @param view The view of click event.
         */
        void handleClick(int position, View view);
    }
}
