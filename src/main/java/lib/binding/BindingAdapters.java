/*
 * Static methods that data binding calls to set text, fonts, images and spinner selection, and to
 * report text edits back to two-way bindings. Text and spinner calls hand their work to
 * androidx.databinding's own adapters, so bound views behave as they do under the default
 * bindings.
 */
package lib.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util.Typefaces;

/**
 * The binding adapters that the screens' bindings call: text, spinners and the text watcher of two-way bindings.
 */
public class BindingAdapters {
    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    /**
     * Sets the view's typeface to the app's font of that name (res/font).
     */
    public static void setFont(TextView view, String font) {
        view.setTypeface(Typefaces.INSTANCE.get(font));
    }

    /**
     * Does the same as setText under another binding name.
     */
    public static void bindText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    /**
     * Sets the image to the drawable of that resource id; a null id leaves the image as it is.
     */
    public static void setImageResource(android.widget.ImageView view, Integer resId) {
        // Integer is boxed so a binding can pass null, and a null leaves whatever image the view
        // already has.
        if (resId != null) view.setImageResource(resId);
    }

    public static void setSpinnerAdapter(AdapterView view, int position, Adapter adapter) {
        // Passes the position and adapter together to the library adapter, which applies them to
        // the view.
        AdapterViewBindingAdapter.setSelectedItemPosition(view, position, adapter);
    }

    /**
     * Tells textAttrChanged after each edit; the three text-change hooks are unused (always null).
     */
    public static void setTextWatcher(TextView view, Object before, Object on, Object after,
            final InverseBindingListener textAttrChanged) {
        // Only afterTextChanged does work, so the listener hears once per edit, after the text has
        // changed.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is null when nothing binds the text back, and then edits report
                // nothing.
                if (textAttrChanged != null) {
                    textAttrChanged.onChange();
                }
            }
        });
    }
}
