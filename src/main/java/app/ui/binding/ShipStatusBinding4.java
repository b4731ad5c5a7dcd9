/*
 * Binds the ship status screen's views to a ShipStatusViewModel and a ShipStatusFragment, and
 * records what needs refreshing in one dirty bit mask. The constructor maps 23 view slots,
 * including four nested bindings, and creates eight click listeners. Setters, LiveData change
 * callbacks and invalidateAll set bits and request a rebind. executeBindings then snapshots and
 * clears the mask and writes only the affected values into views. Each LiveData read from the view
 * model is registered under a local field id n, so a later change reaches onFieldChange with id n
 * and sets bit 1 << n. Clicks return through handleClick and the shared text-click listener, and
 * go to whichever fragment is current at that moment.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.crew.ShipStatusViewModel;
import app.ui.listener.ClickListener;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.force.ShipStatusFragment;

public class ShipStatusBinding4 extends ShipStatusBinding3
    implements ClickListener.ClickTarget {

    /**
     * Tells mapBindings which layouts are included inside which parent slot; it is filled in the
     * static block below.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids that carry no binding expressions to their slot in the bindings array; here
     * only the traits container, at slot 22.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Created on the first rebind that has a non-null fragment and reused afterwards; later
     * rebinds only swap the fragment it points at.
     */
    public ShipStatusFragmentOnTextClickedListener fragmentOnTextClickedListener;
    // Bits 0-19: observed LiveData and included bindings; 0x100000: fragment; 0x200000: view model; 0x400000: full rebind
    public long dirtyFlags = -1L;
    /**
     * Root view at slot 0, which holds the header and footer includes.
     */
    public final ConstraintLayout mboundView0;
    /**
     * Image at slot 17. Clicks on it go through listener id 8, and its image resource comes from
     * the view model.
     */
    public final ImageView mboundView17;
    /**
     * Container at slot 2, which holds the panel_ship and panel_ship_name includes.
     */
    public final ConstraintLayout mboundView2;
    /**
     * Each click listener carries an id that matches one case in handleClick. The number in the
     * field name is not that id: mCallback13 carries 2 and ends in onButton6Clicked.
     */
    public final View.OnClickListener mCallback15;
    public final View.OnClickListener mCallback13;
    public final View.OnClickListener mCallback17;
    public final View.OnClickListener mCallback14;
    public final View.OnClickListener mCallback18;
    public final View.OnClickListener mCallback16;
    public final View.OnClickListener mCallback19;
    public final View.OnClickListener mCallback12;

    static {
        // Sized for all 23 binding slots; setIncludes is called only for the two parent slots that
        // contain includes.
        INCLUDES = new ViewDataBinding.IncludedLayouts(23);
        // The three arrays are matched by position: slot 0 includes the header layout at slot 20
        // and the footer layout at slot 21.
        INCLUDES.setIncludes(0, new String[]{"panel_header", "panel_footer"}, new int[]{20, 21}, new int[]{R.layout.panel_header, R.layout.panel_footer});
        // Slot 2 includes panel_ship at slot 18 and panel_ship_name at slot 19, so both nested
        // bindings live inside that container.
        INCLUDES.setIncludes(2, new String[]{"panel_ship", "panel_ship_name"}, new int[]{18, 19}, new int[]{R.layout.panel_ship, R.layout.panel_ship_name});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.StatusShipTraits, 22);
    }

    /**
     * mapBindings locates every bound view once and returns a 23-entry array indexed by slot,
     * which the private constructor then takes apart.
     */
    public ShipStatusBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, INCLUDES, VIEW_IDS));
    }

    /**
     * The 20 passed to the superclass is the number of local field ids, matching cases 0 to 19 in
     * onFieldChange. Each cast must match the view type found at that slot, or construction fails
     * with a ClassCastException.
     */
    private ShipStatusBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 20,
            (ImageButton) bindings[10],
            (RecyclerView) bindings[9],
            (ImageButton) bindings[13],
            (ImageButton) bindings[14],
            (ImageButton) bindings[12],
            (ImageButton) bindings[15],
            (ImageButton) bindings[16],
            (TextView) bindings[4],
            (LinearLayout) bindings[22],
            (TextView) bindings[8],
            (ImageButton) bindings[11],
            (PlayerItemBinding) bindings[21],
            (ControlPanelBaseBinding) bindings[20],
            (ImageView) bindings[1],
            (TextView) bindings[7],
            (TextView) bindings[3],
            (TextView) bindings[6],
            (TextView) bindings[5],
            (PanelShipBinding) bindings[18],
            (PortStatusBinding) bindings[19]
        );
        // Each located view has its tag reset to null, so the tag the layout used for binding
        // lookup does not stay on the view.
        this.backButton.setTag(null);
        this.shipList.setTag(null);
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.button5.setTag(null);
        this.text1.setTag(null);
        this.text2.setTag(null);
        this.button6.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView17 = (ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.text3.setTag(null);
        this.text4.setTag(null);
        this.text5.setTag(null);
        this.text6.setTag(null);
        // Marks the root view as belonging to this binding so the binding can be found from the
        // view later.
        setRootTag(root);
        // listeners
        mCallback15 = new ClickListener(this, 3);
        mCallback13 = new ClickListener(this, 2);
        mCallback17 = new ClickListener(this, 6);
        mCallback14 = new ClickListener(this, 4);
        mCallback18 = new ClickListener(this, 7);
        mCallback16 = new ClickListener(this, 5);
        mCallback19 = new ClickListener(this, 8);
        mCallback12 = new ClickListener(this, 1);
        // Sets only the full-rebind bit. Every branch in executeBindings also fires on that bit,
        // so the first pass reads all LiveData values and attaches all click listeners.
        invalidateAll();
    }

    /**
     * Applies pending changes in one pass. It snapshots the mask, then computes each value whose
     * own bit, the view-model bit or the full-rebind bit is set. Next it writes only the views
     * whose values were computed, and last it lets the four included bindings run their own pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The mask is read and cleared under the same lock every setter and change callback uses.
        // A change that arrives during this pass therefore sets fresh bits for another pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ShipStatusFragment fragment = mFragment;
        ShipStatusViewModel viewModel = mViewModel;
        ShipStatusFragmentOnTextClickedListener textClickedListener;
        ShipStatusFragment.ShipListAdapter shipListAdapter;
        // 0x500000 is the fragment bit or the full-rebind bit. If it is set while the fragment is
        // null, both values stay null, and the writes below clear the ship list adapter and the
        // text click listeners.
        if ((dirtyFlags & 0x500000L) != 0L && fragment != null) {
            textClickedListener = this.fragmentOnTextClickedListener;
            if (textClickedListener == null) {
                textClickedListener = new ShipStatusFragmentOnTextClickedListener();
                this.fragmentOnTextClickedListener = textClickedListener;
            }
            // The one listener instance is retargeted, not recreated, so views that already hold
            // it follow the new fragment.
            textClickedListener.value = fragment;
            shipListAdapter = fragment.getShipListAdapter();
        } else {
            shipListAdapter = null;
            textClickedListener = null;
        }
        int button4Visibility;
        String text4Text;
        int iconVisibility;
        String text2Text;
        int button6Visibility;
        Integer text6Color;
        String text3Description;
        int text6DrawableRes;
        String text6Description;
        String text6Text;
        int button5Visibility;
        Integer imageResource;
        String text1Text;
        int button2Visibility;
        String text3Text;
        String text5Text;
        String text5Description;
        // 0x6f67df covers the sixteen LiveData bits that have a branch below (local ids 0-4, 6-10,
        // 13, 14 and 16-19), plus the view-model bit and the full-rebind bit. The included-binding
        // bits 0x20, 0x800, 0x1000 and 0x8000 and the fragment bit on their own skip this block.
        if ((dirtyFlags & 0x6f67dfL) != 0L) {
            // Every branch below runs if its own bit, the view-model bit or the full-rebind bit is
            // set. It gets the LiveData from the view model and registers it under its local id; a
            // null LiveData drops any earlier registration for that id. It then reads the current
            // value, which is null when the view model or the LiveData is missing.
            if ((dirtyFlags & 0x600001L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getText5() : null;
                updateLiveDataRegistration(0, data);
                text5Text = data != null ? (String) data.getValue() : null;
            } else {
                text5Text = null;
            }
            long button4Dirty = dirtyFlags & 0x600002L;
            if (button4Dirty != 0L) {
                LiveData data = viewModel != null ? viewModel.getButton4Visible() : null;
                updateLiveDataRegistration(1, data);
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value hides the button.
                boolean button4Visible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (button4Dirty != 0L) {
                    dirtyFlags |= button4Visible ? 268435456L : 134217728L;
                }
                // false maps to GONE rather than INVISIBLE, so a hidden button also gives up its
                // layout space.
                button4Visibility = button4Visible ? View.VISIBLE : View.GONE;
            } else {
                // This 0 is never written to a view, because the visibility write below is gated
                // on the same mask as this branch.
                button4Visibility = 0;
            }
            if ((dirtyFlags & 0x600004L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getText4() : null;
                updateLiveDataRegistration(2, data);
                text4Text = data != null ? (String) data.getValue() : null;
            } else {
                text4Text = null;
            }
            long iconDirty = dirtyFlags & 0x600008L;
            if (iconDirty != 0L) {
                LiveData data = viewModel != null ? viewModel.getIconVisible() : null;
                updateLiveDataRegistration(3, data);
                // Same rule as the buttons: null or false gives GONE, true gives VISIBLE.
                boolean iconVisible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (iconDirty != 0L) {
                    dirtyFlags |= iconVisible ? 16777216L : 8388608L;
                }
                iconVisibility = iconVisible ? View.VISIBLE : View.GONE;
            } else {
                iconVisibility = 0;
            }
            if ((dirtyFlags & 0x600010L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getText2() : null;
                updateLiveDataRegistration(4, data);
                text2Text = data != null ? (String) data.getValue() : null;
            } else {
                text2Text = null;
            }
            if ((dirtyFlags & 0x600040L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getText5Description() : null;
                updateLiveDataRegistration(6, data);
                text5Description = data != null ? (String) data.getValue() : null;
            } else {
                text5Description = null;
            }
            long button6Dirty = dirtyFlags & 0x600080L;
            if (button6Dirty != 0L) {
                LiveData data = viewModel != null ? viewModel.getButton6Visible() : null;
                updateLiveDataRegistration(7, data);
                boolean button6Visible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (button6Dirty != 0L) {
                    dirtyFlags |= button6Visible ? 4294967296L : 2147483648L;
                }
                button6Visibility = button6Visible ? View.VISIBLE : View.GONE;
            } else {
                button6Visibility = 0;
            }
            if ((dirtyFlags & 0x600100L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getText3Description() : null;
                updateLiveDataRegistration(8, data);
                text3Description = data != null ? (String) data.getValue() : null;
            } else {
                text3Description = null;
            }
            if ((dirtyFlags & 0x600200L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getText6Description() : null;
                updateLiveDataRegistration(9, data);
                text6Description = data != null ? (String) data.getValue() : null;
            } else {
                text6Description = null;
            }
            if ((dirtyFlags & 0x600400L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getText6() : null;
                updateLiveDataRegistration(10, data);
                text6Text = data != null ? (String) data.getValue() : null;
            } else {
                text6Text = null;
            }
            if ((dirtyFlags & 0x602000L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getImageResource() : null;
                updateLiveDataRegistration(13, data);
                // Local id 13. A null value here becomes resource 0 when the image is set below.
                imageResource = data != null ? (Integer) data.getValue() : null;
            } else {
                imageResource = null;
            }
            long button5Dirty = dirtyFlags & 0x604000L;
            if (button5Dirty != 0L) {
                LiveData data = viewModel != null ? viewModel.getButton5Visible() : null;
                updateLiveDataRegistration(14, data);
                boolean button5Visible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (button5Dirty != 0L) {
                    dirtyFlags |= button5Visible ? 67108864L : 33554432L;
                }
                button5Visibility = button5Visible ? View.VISIBLE : View.GONE;
            } else {
                button5Visibility = 0;
            }
            if ((dirtyFlags & 0x610000L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getText3() : null;
                updateLiveDataRegistration(16, data);
                text3Text = data != null ? (String) data.getValue() : null;
            } else {
                text3Text = null;
            }
            long button2Dirty = dirtyFlags & 0x620000L;
            if (button2Dirty != 0L) {
                LiveData data = viewModel != null ? viewModel.getButton2Visible() : null;
                updateLiveDataRegistration(17, data);
                boolean button2Visible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (button2Dirty != 0L) {
                    dirtyFlags |= button2Visible ? 1073741824L : 536870912L;
                }
                button2Visibility = button2Visible ? View.VISIBLE : View.GONE;
            } else {
                button2Visibility = 0;
            }
            // One Integer feeds two uses below: text6Color is used as a color, and
            // text6DrawableRes as a drawable resource id. safeUnbox turns a missing value into 0
            // for both.
            if ((dirtyFlags & 0x640000L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getText6Icon() : null;
                updateLiveDataRegistration(18, data);
                text6Color = data != null ? (Integer) data.getValue() : null;
                text6DrawableRes = ViewDataBinding.safeUnbox(text6Color);
            } else {
                text6Color = null;
                text6DrawableRes = 0;
            }
            if ((dirtyFlags & 0x680000L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getText1() : null;
                updateLiveDataRegistration(19, data);
                text1Text = data != null ? (String) data.getValue() : null;
            } else {
                text1Text = null;
            }
        } else {
            // None of these defaults reaches a view. Every write below is gated on a bit inside
            // the mask that was just skipped.
            button2Visibility = 0;
            button5Visibility = 0;
            text1Text = null;
            imageResource = null;
            text3Description = null;
            text3Text = null;
            button6Visibility = 0;
            text2Text = null;
            iconVisibility = 0;
            text5Description = null;
            text5Text = null;
            text4Text = null;
            button4Visibility = 0;
            text6Color = null;
            text6Description = null;
            text6DrawableRes = 0;
            text6Text = null;
        }
        // Only a full rebind attaches the click listeners. They never need reattaching, because
        // handleClick reads the current fragment at click time. The mapping is back button to id
        // 1, button1 to 4, button2 to 5, button3 to 3, button4 to 6, button5 to 7, button6 to 2,
        // and the image to 8.
        if ((dirtyFlags & 0x400000L) != 0L) {
            this.backButton.setOnClickListener(mCallback12);
            this.button1.setOnClickListener(mCallback14);
            this.button2.setOnClickListener(mCallback16);
            this.button3.setOnClickListener(mCallback15);
            this.button4.setOnClickListener(mCallback17);
            this.button5.setOnClickListener(mCallback18);
            this.button6.setOnClickListener(mCallback13);
            this.mboundView17.setOnClickListener(mCallback19);
        }
        // One text listener is shared by text3, text5 and text6; the fragment receives the clicked
        // view and can tell them apart.
        if ((dirtyFlags & 0x500000L) != 0L) {
            this.shipList.setAdapter(shipListAdapter);
            this.text3.setOnClickListener(textClickedListener);
            this.text5.setOnClickListener(textClickedListener);
            this.text6.setOnClickListener(textClickedListener);
        }
        // Each visibility write uses the same mask as its read above, so a view is touched only
        // when its value was just recomputed.
        if ((dirtyFlags & 0x620000L) != 0L) {
            this.button2.setVisibility(button2Visibility);
        }
        if ((dirtyFlags & 0x600002L) != 0L) {
            this.button4.setVisibility(button4Visibility);
        }
        if ((dirtyFlags & 0x604000L) != 0L) {
            this.button5.setVisibility(button5Visibility);
        }
        if ((dirtyFlags & 0x680000L) != 0L) {
            // TextViewBindingAdapter.setText compares the new text with the current one and leaves
            // the view alone when they match.
            TextViewBindingAdapter.setText(this.text1, text1Text);
        }
        if ((dirtyFlags & 0x600010L) != 0L) {
            TextViewBindingAdapter.setText(this.text2, text2Text);
        }
        if ((dirtyFlags & 0x600080L) != 0L) {
            this.button6.setVisibility(button6Visibility);
        }
        if ((dirtyFlags & 0x600008L) != 0L) {
            this.icon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x602000L) != 0L) {
            this.mboundView17.setImageResource(ViewDataBinding.safeUnbox(imageResource));
        }
        // Content descriptions are written only when getBuildSdkInt reports API level 4 or higher;
        // otherwise the computed value is dropped.
        if ((dirtyFlags & 0x600100L) != 0L && getBuildSdkInt() >= 4) {
            this.text3.setContentDescription(text3Description);
        }
        if ((dirtyFlags & 0x610000L) != 0L) {
            TextViewBindingAdapter.setText(this.text3, text3Text);
        }
        if ((dirtyFlags & 0x600004L) != 0L) {
            TextViewBindingAdapter.setText(this.text4, text4Text);
        }
        if ((dirtyFlags & 0x600040L) != 0L && getBuildSdkInt() >= 4) {
            this.text5.setContentDescription(text5Description);
        }
        if ((dirtyFlags & 0x600001L) != 0L) {
            TextViewBindingAdapter.setText(this.text5, text5Text);
        }
        if ((dirtyFlags & 0x600200L) != 0L && getBuildSdkInt() >= 4) {
            this.text6.setContentDescription(text6Description);
        }
        // First the integer is used as a color: a ColorDrawable goes into the start slot on API 17
        // and later, or the left slot before that, and the other three slots are kept. Then the
        // same integer, read as a drawable resource id, replaces the left slot. For a value of 0,
        // a transparent ColorDrawable is set first and the left slot is then emptied.
        if ((dirtyFlags & 0x640000L) != 0L) {
            TextView text6View = this.text6;
            int color = ViewDataBinding.safeUnbox(text6Color);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            // Relative compound drawables are available only from API 17, so older releases use
            // the left, top, right and bottom form.
            if (Build.VERSION.SDK_INT < 17) {
                colorDrawable.setBounds(0, 0, colorDrawable.getIntrinsicWidth(), colorDrawable.getIntrinsicHeight());
                Drawable[] drawables = text6View.getCompoundDrawables();
                text6View.setCompoundDrawables(colorDrawable, drawables[1], drawables[2], drawables[3]);
            } else {
                colorDrawable.setBounds(0, 0, colorDrawable.getIntrinsicWidth(), colorDrawable.getIntrinsicHeight());
                Drawable[] drawablesRelative = text6View.getCompoundDrawablesRelative();
                text6View.setCompoundDrawablesRelative(colorDrawable, drawablesRelative[1], drawablesRelative[2],
                        drawablesRelative[3]);
            }
            TextView iconTextView = this.text6;
            // A value of 0 skips the resource lookup and yields null, so the left slot is cleared
            // rather than loading resource 0.
            Drawable iconDrawable = text6DrawableRes == 0 ? null : ContextCompat.getDrawable(iconTextView.getContext(), text6DrawableRes);
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
            }
            // Positions 1 to 3 hold top, right and bottom, so only the left slot changes.
            Drawable[] drawables = iconTextView.getCompoundDrawables();
            iconTextView.setCompoundDrawables(iconDrawable, drawables[1], drawables[2], drawables[3]);
        }
        if ((dirtyFlags & 0x600400L) != 0L) {
            TextViewBindingAdapter.setText(this.text6, text6Text);
        }
        // The included bindings run their own pass every time, whether or not their bits were set
        // in this mask.
        executeBindingsOn(panelShip);
        executeBindingsOn(shipName);
        executeBindingsOn(panelFooter);
        executeBindingsOn(panelHeader);
    }

    /**
     * True when this binding has any dirty bit, or when any of the four included bindings has
     * pending work. The lock covers only this binding's own mask, and the first included binding
     * that reports work ends the checks.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (panelShip.hasPendingBindings()) {
            return true;
        }
        if (shipName.hasPendingBindings()) {
            return true;
        }
        if (panelFooter.hasPendingBindings()) {
            return true;
        }
        if (panelHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the mask with the full-rebind bit instead of adding to it. That still refreshes
     * everything, because every branch in executeBindings also fires on 0x400000. The included
     * bindings are invalidated too before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x400000L;
        }
        panelShip.invalidateAll();
        shipName.invalidateAll();
        panelFooter.invalidateAll();
        panelHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Bit 0x100000 makes the next pass reattach the ship list adapter and the text listener for
     * the new fragment. The button listeners need no rebind, since handleClick reads this field
     * when a click happens.
     */
    @Override
    public void setFragment(@Nullable ShipStatusFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Handles local id 12, the PlayerItemBinding at slot 21. Only field id 0 sets bit 0x1000 and
     * returns true; any other id leaves the mask unchanged. Every onChangeField method below
     * follows the same rule.
     */
    public final boolean onChangeField1000(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 5, the ControlPanelBaseBinding at slot 20. Bit 0x20 is not tested in
     * executeBindings; that binding refreshes through its own pass.
     */
    public final boolean onChangeField20(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 8, the text3 content description; bit 0x100.
     */
    public final boolean onChangeField100(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 16, the text3 text; bit 0x10000.
     */
    public final boolean onChangeField10000(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 1, the button4 visibility flag; bit 0x2.
     */
    public final boolean onChangeField2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 14, the button5 visibility flag; bit 0x4000.
     */
    public final boolean onChangeField4000(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 17, the button2 visibility flag; bit 0x20000.
     */
    public final boolean onChangeField20000(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 7, the button6 visibility flag; bit 0x80.
     */
    public final boolean onChangeField80(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 13, the image resource for the slot 17 image; bit 0x2000.
     */
    public final boolean onChangeField2000(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 6, the text5 content description; bit 0x40.
     */
    public final boolean onChangeField40(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 0, the text5 text; bit 0x1.
     */
    public final boolean onChangeField1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 9, the text6 content description; bit 0x200.
     */
    public final boolean onChangeField200(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 18, the integer behind both text6 compound drawables; bit 0x40000.
     */
    public final boolean onChangeField40000(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 10, the text6 text; bit 0x400.
     */
    public final boolean onChangeField400(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 4, the text2 text; bit 0x10.
     */
    public final boolean onChangeField10(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 3, the icon visibility flag; bit 0x8.
     */
    public final boolean onChangeField8(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 2, the text4 text; bit 0x4.
     */
    public final boolean onChangeField4(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 19, the text1 text; bit 0x80000.
     */
    public final boolean onChangeField80000(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 11, the PanelShipBinding at slot 18; bit 0x800 is not tested in executeBindings.
     */
    public final boolean onChangeField800(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 15, the PortStatusBinding at slot 19; bit 0x8000 is not tested in executeBindings.
     */
    public final boolean onChangeField8000(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200000 is in every LiveData branch mask, so a new view model makes the next pass fetch
     * and re-register all sixteen LiveData values. A null view model drops those registrations,
     * sets the texts to null, sets the visibility-bound views to GONE and sets the image resource
     * to 0.
     */
    @Override
    public void setViewModel(@Nullable ShipStatusViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the four included bindings, so their LiveData observation follows the
     * same lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.panelShip.setLifecycleOwner(lifecycleOwner);
        this.shipName.setLifecycleOwner(lifecycleOwner);
        this.panelFooter.setLifecycleOwner(lifecycleOwner);
        this.panelHeader.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from the observable registered under local id n to the method that sets bit
     * 1 << n. For example, id 13 goes to onChangeField2000 and sets 0x2000, so the next pass
     * rereads the image resource. Ids outside 0 to 19 return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField1(fieldId);
            }
            case 1: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField2(fieldId);
            }
            case 2: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField4(fieldId);
            }
            case 3: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField8(fieldId);
            }
            case 4: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField10(fieldId);
            }
            case 5: {
                ControlPanelBaseBinding headerBinding = (ControlPanelBaseBinding) observable;
                return onChangeField20(fieldId);
            }
            case 6: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField40(fieldId);
            }
            case 7: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField80(fieldId);
            }
            case 8: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField100(fieldId);
            }
            case 9: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField200(fieldId);
            }
            case 10: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField400(fieldId);
            }
            case 11: {
                PanelShipBinding panelShipBinding = (PanelShipBinding) observable;
                return onChangeField800(fieldId);
            }
            case 12: {
                PlayerItemBinding footerBinding = (PlayerItemBinding) observable;
                return onChangeField1000(fieldId);
            }
            case 13: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField2000(fieldId);
            }
            case 14: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField4000(fieldId);
            }
            case 15: {
                PortStatusBinding panelShipNameBinding = (PortStatusBinding) observable;
                return onChangeField8000(fieldId);
            }
            case 16: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField10000(fieldId);
            }
            case 17: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField20000(fieldId);
            }
            case 18: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField40000(fieldId);
            }
            case 19: {
                MutableLiveData liveData = (MutableLiveData) observable;
                return onChangeField80000(fieldId);
            }
            default:
                return false;
        }
    }

    /**
     * Dispatches on the id fixed when each ClickListener was built. The fragment is read at click
     * time, so a later setFragment takes effect at once. A click while no fragment is set does
     * nothing.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg) {
        switch(sourceId) {
            case 1: {
                ShipStatusFragment fragment = mFragment;
                boolean flag = (fragment != null);
                if (flag) {
                    fragment.onBackButtonClicked();
                }
                break;
            }
            case 2: {
                ShipStatusFragment fragment = mFragment;
                boolean flag = (fragment != null);
                if (flag) {
                    fragment.onButton6Clicked();
                }
                break;
            }
            case 3: {
                ShipStatusFragment fragment = mFragment;
                boolean flag = (fragment != null);
                if (flag) {
                    fragment.onButton3Clicked();
                }
                break;
            }
            case 4: {
                ShipStatusFragment fragment = mFragment;
                boolean flag = (fragment != null);
                if (flag) {
                    fragment.onButton1Clicked();
                }
                break;
            }
            case 5: {
                ShipStatusFragment fragment = mFragment;
                boolean flag = (fragment != null);
                if (flag) {
                    fragment.onButton2Clicked();
                }
                break;
            }
            case 6: {
                ShipStatusFragment fragment = mFragment;
                boolean flag = (fragment != null);
                if (flag) {
                    fragment.onButton4Clicked();
                }
                break;
            }
            case 7: {
                ShipStatusFragment fragment = mFragment;
                boolean flag = (fragment != null);
                if (flag) {
                    fragment.onButton5Clicked();
                }
                break;
            }
            case 8: {
                ShipStatusFragment fragment = mFragment;
                boolean flag = (fragment != null);
                if (flag) {
                    fragment.onImageClicked();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * One shared instance forwards clicks on text3, text5 and text6 to the fragment's
     * onTextClicked, passing the clicked view.
     */
    public static class ShipStatusFragmentOnTextClickedListener implements View.OnClickListener {
        /**
         * Set in executeBindings to a non-null fragment before the listener is attached to any
         * view.
         */
        public ShipStatusFragment value;

        @Override
        public void onClick(View view) {
            this.value.onTextClicked(view);
        }
    }
}
