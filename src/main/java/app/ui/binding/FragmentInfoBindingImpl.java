/*
 * Wires each of the four info-screen buttons to a numbered click listener and forwards clicks to
 * whichever fragment is set when the click happens. The constructor maps the inflated views into a
 * seven-slot array, stores them, creates the listeners and calls invalidateAll, which marks a full
 * rebind. executeBindings then attaches the listeners on that full rebind. Setting the fragment
 * only flags bit 0x1 and notifies property 2, because handleClick reads mFragment afresh on every
 * click.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;

import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.InfoFragment;

public class FragmentInfoBindingImpl extends FragmentInfoBinding implements ClickListener.ClickTarget {
    /**
     * No included layouts, so mapBindings finds only views inside this layout.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 5 and 6 hold the two image views found by id; slot 0 is the root and slots 1 to 4 are
     * the buttons, found through their binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_top_bar, 5);
        sViewsWithIds.put(R.id.image_selralix_logo, 6);
    }

    public final ConstraintLayout rootLayout;

    public final View.OnClickListener clickListener4;

    public final View.OnClickListener clickListener2;

    public final View.OnClickListener clickListener3;

    public final View.OnClickListener clickListener1;

    /**
     * Dirty bits: 0x1 means the fragment changed and 0x4 means everything must be rebound;
     * invalidateAll in the constructor replaces the starting -1 with 0x4.
     */
    public long mDirtyFlags = -1L;

    public FragmentInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven is the size of the binding array, one past the highest index used, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange always returns false. The
        // buttons arrive in reverse: firstButton is slot 4 and fourthButton slot 1.
        super(bindingComponent, root, 0,
                (ImageButton) bindings[4],
                (ImageButton) bindings[3],
                (ImageButton) bindings[2],
                (ImageButton) bindings[1],
                (ImageView) bindings[6],
                (ImageView) bindings[5]);
        // Clears the tags that mapBindings used to locate each view.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.clickListener4 = new ClickListener(this, 4);
        this.clickListener2 = new ClickListener(this, 2);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is replaced; executeBindings tests
            // only 0x4.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after each setFragment.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Property id 2 is the fragment variable, matching the id passed to notifyPropertyChanged.
        if (variableId == 2) {
            setFragment((InfoFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable InfoFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 0x1 keeps hasPendingBindings true until the next pass; no view depends on it,
            // because clicks read mFragment when they happen.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change made while binding sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind: firstButton goes to case 4
        // (sendSupportEmail), secondButton to 3 (openFacebook), thirdButton to 2 (openTwitter),
        // fourthButton to 1 (openWiki).
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstButton.setOnClickListener(this.clickListener4);
            this.secondButton.setOnClickListener(this.clickListener3);
            this.thirdButton.setOnClickListener(this.clickListener2);
            this.fourthButton.setOnClickListener(this.clickListener1);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        final InfoFragment fragment = this.mFragment;
        // With no fragment set, every case just breaks and the click does nothing; an id outside 1
        // to 4 matches no case.
        switch(sourceId) {
            case 1: {
                // Reference of a fragment so can call its methods from listener
                final boolean fragmentJavaLangObjectNull = (fragment) != (null);
                // Fragment is null check
                if (fragmentJavaLangObjectNull) {
                    fragment.openWiki();
                    break;
                }
                break;
            }
            case 2: {
                // Reference of a fragment so can call its methods from listener
                final boolean fragmentJavaLangObjectNull = (fragment) != (null);
                // Fragment is null check
                if (fragmentJavaLangObjectNull) {
                    fragment.openTwitter();
                    break;
                }
                break;
            }
            case 3: {
                // Reference of a fragment so can call its methods from listener
                final boolean fragmentJavaLangObjectNull = (fragment) != (null);
                // Fragment is null check
                if (fragmentJavaLangObjectNull) {
                    fragment.openFacebook();
                    break;
                }
                break;
            }
            case 4: {
                // Reference of a fragment so can call its methods from listener
                final boolean fragmentJavaLangObjectNull = (fragment) != (null);
                // Fragment is null check
                if (fragmentJavaLangObjectNull) {
                    fragment.sendSupportEmail();
                    break;
                }
                break;
            }
        }
    }
}
