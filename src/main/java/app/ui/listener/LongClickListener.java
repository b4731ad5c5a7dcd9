package app.ui.listener;

import android.view.View;

import com.selralix.pirates2.ui.GameFragment;

import app.ui.binding.GameFragmentBinding2;

public final class LongClickListener implements View.OnLongClickListener {

    public final LongClickTarget target;
    public final int position;

    public LongClickListener(LongClickTarget handler, int position){
        this.target = handler;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Any target that is not a GameFragmentBinding2 throws ClassCastException here.
        // Returning false while no fragment is attached leaves the long click unconsumed.
        return ((GameFragmentBinding2) target).handleLongClick(position);
    }

    public interface LongClickTarget {
    }
}
