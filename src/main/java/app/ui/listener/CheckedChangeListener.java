package app.ui.listener;

import android.widget.CompoundButton;

import app.ui.binding.SettingsFragmentBindingImpl;

/**
 * Forwards checked changes together with an extra index argument to the settings binding,
 * so it can tell which CheckBox triggered the callback.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Must be a SettingsFragmentBindingImpl; the marker interface alone lets other types compile.
     */
    public final ToggleTarget handler;
    public final int position;

    public CheckedChangeListener(ToggleTarget handler, int position){
        this.handler = handler;
        this.position = position;
    }

    /**
     * Any other handler type throws ClassCastException here on the first toggle.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((SettingsFragmentBindingImpl) handler).onCheckedChanged2(position, buttonView, isChecked);
    }

    /**
     * Declares no methods, so it only marks which types may be passed.
     */
    public interface ToggleTarget {
        void onCheckedChanged2(int targetId, CompoundButton button, boolean checked);
    }
}
