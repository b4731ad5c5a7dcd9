/*
 * Binds a faction status screen's views to an EmpireStatusViewModel and a FactionFragment, keeping
 * one long bit set that records which inputs changed since the last pass. Bits 0 to 25 stand for
 * the view model's LiveData fields, bit 26 for the fragment, bit 27 for the view model, and bit 28
 * for a full refresh. Setters and LiveData change callbacks set bits and request a rebind.
 * executeBindings then takes the bits and touches only the views whose inputs changed. Two nested
 * listener classes forward clicks on the faction rows, icons and labels to the fragment, and the
 * header and footer bindings are refreshed along with this one.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.status.EmpireStatusViewModel;
import com.selralix.pirates2.ui.creature.FactionFragment;
import com.selralix.pirates2.ui.util.FactionViewV;

/**
 * Extends FactionFragmentBinding, which holds the view fields and the factionFragment and
 * factionViewModel references that this class reads and assigns.
 */
public class FactionFragmentBinding2 extends FactionFragmentBinding {
    /**
     * Says that the root, index 0, includes two layouts whose bindings land at array slots 30 and
     * 31. The array holds 36 slots in all.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view ids that have no binding expression to their fixed slots 32 to 35 in the
     * bindings array, so the constructor can cast them out by index.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Root ConstraintLayout, taken from slot 0 of the bindings array.
     */
    public final ConstraintLayout mboundView0;
    /**
     * Reused across passes; a later pass only changes its fragment, so the views keep the same
     * listener instance.
     */
    public FactionClickListener mFactionListener;
    public FactionAltClickListener mFactionOtherListener;
    /**
     * One bit per input, as laid out in the overview. The starting value of -1 is replaced by
     * invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        // The 36 here must match the count passed to mapBindings, or the slot indices used below
        // would fall outside the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        // Slot 30 gets the panel_header binding and slot 31 the panel_footer binding, in the same
        // order as the layout arrays.
        sIncludes.setIncludes(0, new String[]{"panel_header", "panel_footer"}, new int[]{30, 31},
                new int[]{com.selralix.pirates2.R.layout.panel_header, com.selralix.pirates2.R.layout.panel_footer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selralix.pirates2.R.id.StatusMapLabel, 32);
        sViewsWithIds.put(com.selralix.pirates2.R.id.StatusFactionMap, 33);
        sViewsWithIds.put(com.selralix.pirates2.R.id.FactionCenter, 34);
        sViewsWithIds.put(com.selralix.pirates2.R.id.StatusFactionLabel, 35);
    }

    /**
     * Public entry point: it collects every bound view from the inflated root into one array
     * before delegating.
     */
    public FactionFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills the 36 slots, using sIncludes for
        // the nested layouts and sViewsWithIds for views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot index is fixed by the static tables and the layout, so a cast here fails if the
     * layout's view types or order change.
     */
    private FactionFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 26 passed here is the number of LiveData field ids that this binding observes,
        // matching cases 0 to 25 in onFieldChange.
        super(bindingComponent, root, 26, (LinearLayout) bindings[1], (LinearLayout) bindings[4], (LinearLayout) bindings[7], (LinearLayout) bindings[10], (LinearLayout) bindings[13], (LinearLayout) bindings[16], (View) bindings[34], (ImageView) bindings[3], (ImageView) bindings[6], (ImageView) bindings[9], (ImageView) bindings[12], (ImageView) bindings[15], (ImageView) bindings[18], (ImageView) bindings[19], (ImageView) bindings[20], (ImageView) bindings[21], (TextView) bindings[28], (TextView) bindings[25], (TextView) bindings[35], (FactionViewV) bindings[33], (ProgressBar) bindings[27], (TextView) bindings[26], (TextView) bindings[23], (ImageView) bindings[22], (ImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[8], (ImageView) bindings[11], (ImageView) bindings[14], (ImageView) bindings[17], (TextView) bindings[24], (TextView) bindings[32], (PlayerItemBinding) bindings[31], (ControlPanelBaseBinding) bindings[30], (ImageView) bindings[29]);
        // The six faction rows get short string tags. FactionClickListener passes the clicked view
        // to the fragment, which can read the tag from it.
        layoutRow1.setTag("du");
        layoutRow2.setTag("sp");
        layoutRow3.setTag("gb");
        layoutRow4.setTag("fr");
        layoutRow5.setTag("po");
        layoutRow6.setTag("da");
        // Each faction icon carries the same tag string as its row, and the matching status icon
        // further down does too.
        imageView1.setTag("du");
        imageView2.setTag("sp");
        imageView3.setTag("gb");
        imageView4.setTag("fr");
        imageView5.setTag("po");
        imageView6.setTag("da");
        imageView7.setTag("pi");
        imageView8.setTag("mr");
        imageView9.setTag("na");
        // Views with no tag string get a null tag, which clears any tag left on them from layout
        // mapping.
        titleText.setTag(null);
        subtitleText.setTag(null);
        progressBar.setTag(null);
        labelText1.setTag(null);
        labelText2.setTag(null);
        imageView10.setTag(null);
        imageView11.setTag("du");
        imageView12.setTag("sp");
        imageView13.setTag("gb");
        imageView14.setTag("fr");
        imageView15.setTag("po");
        imageView16.setTag("da");
        textView3.setTag(null);
        imageView17.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        // Stores this binding on the root under the data binding id, so it can be found again from
        // the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the full refresh bit and requests a rebind, so the first executeBindings pass fills
        // every view and registers every LiveData.
        invalidateAll();
    }

    /**
     * Called through onFieldChange when the LiveData registered as field 13 (enabled) changes.
     * Only change id 0 marks bit 0x2000; any other id returns false, so no rebind follows.
     */
    public final boolean onField13Changed(int index) {
        if (index == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the rebind request. It reads only the inputs whose bits are set, then applies each
     * value under the same mask, so a view is written only when its value was read in the same
     * pass.
     */
    @Override
    public void executeBindings() {
        long diff;
        // Takes the bits and clears them under the lock. A change that arrives during the pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            diff = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Holds the current fragment and view model in locals so the whole pass works on one pair
        // even if a setter runs meanwhile.
        FactionFragment factionFrag = factionFragment;
        EmpireStatusViewModel viewModel = factionViewModel;
        // Each local starts as null, 0 or false. A block that reads nothing leaves it so, but the
        // write below uses the same mask, so the default is never pushed to a view.
        FactionClickListener listener = null;
        FactionAltClickListener listener2 = null;
        Bitmap mainImage = null;
        Bitmap frenchStatusIcon = null;
        String title = null;
        Bitmap danishIcon = null;
        int progressMax = 0;
        Bitmap nativeIcon = null;
        int progress = 0;
        Bitmap portugueseStatusIcon = null;
        Bitmap spanishIcon = null;
        Bitmap danishStatusIcon = null;
        Bitmap britishStatusIcon = null;
        Bitmap portugueseIcon = null;
        Bitmap merchantIcon = null;
        int visibility = 0;
        Bitmap dutchStatusIcon = null;
        Bitmap dutchIcon = null;
        String firstLabel = null;
        String infoText = null;
        Bitmap spanishStatusIcon = null;
        Bitmap frenchIcon = null;
        Bitmap pirateIcon = null;
        Bitmap britishIcon = null;
        String subtitle = null;
        String secondLabel = null;
        // Runs when the fragment changed (bit 26) or on a full refresh (bit 28). With a null
        // fragment both listeners stay null, and the views below get their click listeners
        // cleared.
        if ((0x14000000L & diff) != 0L && factionFrag != null) {
            if (mFactionOtherListener == null) {
                listener2 = new FactionAltClickListener();
                mFactionOtherListener = listener2;
            } else {
                listener2 = mFactionOtherListener;
            }
            // The fragment is pointed at the current one on every such pass, so an existing
            // listener already attached to views also follows the new fragment.
            listener2.fragment = factionFrag;
            if (mFactionListener == null) {
                listener = new FactionClickListener();
                mFactionListener = listener;
            } else {
                listener = mFactionListener;
            }
            listener.fragment = factionFrag;
        }
        // Skips every LiveData read when none of bits 0 to 13, 15 to 20, 22 to 25, 27 or 28 is
        // set. Each inner block adds bits 27 and 28 to its own bit, so a new view model or a full
        // refresh rereads everything.
        if ((0x1bdfbfffL & diff) != 0L) {
            if ((diff & 0x18000001L) != 0L) {
                // A null view model gives a null LiveData, which unregisters field 0 and leaves
                // mainImage null, so the image is cleared.
                LiveData<Bitmap> field0 = viewModel != null ? viewModel.getMainImage() : null;
                // Observes this LiveData as field 0. When its value changes, onFieldChange(0, ...)
                // sets bit 0. Passing a different or null LiveData drops the earlier registration.
                updateLiveDataRegistration(0, field0);
                mainImage = field0 != null ? field0.getValue() : null;
            }
            if ((diff & 0x18000002L) != 0L) {
                LiveData<Bitmap> field1 = viewModel != null ? viewModel.getFrenchStatusIcon() : null;
                updateLiveDataRegistration(1, field1);
                frenchStatusIcon = field1 != null ? field1.getValue() : null;
            }
            if ((diff & 0x18000004L) != 0L) {
                LiveData<String> field2 = viewModel != null ? viewModel.getTitle() : null;
                updateLiveDataRegistration(2, field2);
                title = field2 != null ? field2.getValue() : null;
            }
            if ((diff & 0x18000008L) != 0L) {
                LiveData<Bitmap> field3 = viewModel != null ? viewModel.getDanishIcon() : null;
                updateLiveDataRegistration(3, field3);
                danishIcon = field3 != null ? field3.getValue() : null;
            }
            if ((diff & 0x18000010L) != 0L) {
                LiveData<Integer> field4 = viewModel != null ? viewModel.getProgressMax() : null;
                updateLiveDataRegistration(4, field4);
                // safeUnbox turns a missing Integer into 0, so a null view model or an unset value
                // gives a progress bar max of 0.
                progressMax = ViewDataBinding.safeUnbox(field4 != null ? field4.getValue() : null);
            }
            if ((diff & 0x18000020L) != 0L) {
                LiveData<Bitmap> field5 = viewModel != null ? viewModel.getNativeIcon() : null;
                updateLiveDataRegistration(5, field5);
                nativeIcon = field5 != null ? field5.getValue() : null;
            }
            if ((0x18000040L & diff) != 0L) {
                LiveData<Integer> field6 = viewModel != null ? viewModel.getProgress() : null;
                updateLiveDataRegistration(6, field6);
                progress = ViewDataBinding.safeUnbox(field6 != null ? field6.getValue() : null);
            }
            if ((diff & 0x18000080L) != 0L) {
                LiveData<Bitmap> field7 = viewModel != null ? viewModel.getPortugueseStatusIcon() : null;
                updateLiveDataRegistration(7, field7);
                portugueseStatusIcon = field7 != null ? field7.getValue() : null;
            }
            if ((diff & 0x18000100L) != 0L) {
                LiveData<Bitmap> field8 = viewModel != null ? viewModel.getSpanishIcon() : null;
                updateLiveDataRegistration(8, field8);
                spanishIcon = field8 != null ? field8.getValue() : null;
            }
            if ((diff & 0x18000200L) != 0L) {
                LiveData<Bitmap> field9 = viewModel != null ? viewModel.getDanishStatusIcon() : null;
                updateLiveDataRegistration(9, field9);
                danishStatusIcon = field9 != null ? field9.getValue() : null;
            }
            if ((diff & 0x18000400L) != 0L) {
                LiveData<Bitmap> field10 = viewModel != null ? viewModel.getBritishStatusIcon() : null;
                updateLiveDataRegistration(10, field10);
                britishStatusIcon = field10 != null ? field10.getValue() : null;
            }
            if ((diff & 0x18000800L) != 0L) {
                LiveData<Bitmap> field11 = viewModel != null ? viewModel.getPortugueseIcon() : null;
                updateLiveDataRegistration(11, field11);
                portugueseIcon = field11 != null ? field11.getValue() : null;
            }
            if ((diff & 0x18001000L) != 0L) {
                LiveData<Bitmap> field12 = viewModel != null ? viewModel.getMerchantIcon() : null;
                updateLiveDataRegistration(12, field12);
                merchantIcon = field12 != null ? field12.getValue() : null;
            }
            if ((diff & 0x18002000L) != 0L) {
                // Trace: enabled holding false (or null, which safeUnbox makes false) gives
                // visibility 8, View.GONE, and true gives 0, View.VISIBLE.
                LiveData<Boolean> field13 = viewModel != null ? viewModel.getEnabled() : null;
                updateLiveDataRegistration(13, field13);
                boolean booleanField = ViewDataBinding.safeUnbox(field13 != null ? field13.getValue() : null);
                if ((diff & 0x18002000L) != 0L) {
                    long newFlags = diff;
                    if (booleanField) {
                        newFlags |= 0x40000000L;
                    } else {
                        newFlags |= 0x20000000L;
                    }
                    diff = newFlags;
                }
                if (!booleanField) {
                    visibility = 8;
                } else {
                    visibility = 0;
                }
            } else {
                visibility = 0;
            }
            if ((diff & 0x18008000L) != 0L) {
                LiveData<Bitmap> field15 = viewModel != null ? viewModel.getDutchStatusIcon() : null;
                updateLiveDataRegistration(15, field15);
                dutchStatusIcon = field15 != null ? field15.getValue() : null;
            }
            if ((diff & 0x18010000L) != 0L) {
                LiveData<Bitmap> field16 = viewModel != null ? viewModel.getDutchIcon() : null;
                updateLiveDataRegistration(16, field16);
                dutchIcon = field16 != null ? field16.getValue() : null;
            }
            if ((diff & 0x18020000L) != 0L) {
                LiveData<String> field17 = viewModel != null ? viewModel.getFirstLabel() : null;
                updateLiveDataRegistration(17, field17);
                firstLabel = field17 != null ? field17.getValue() : null;
            }
            if ((diff & 0x18040000L) != 0L) {
                LiveData<String> field18 = viewModel != null ? viewModel.getInfoText() : null;
                updateLiveDataRegistration(18, field18);
                infoText = field18 != null ? field18.getValue() : null;
            }
            if ((diff & 0x18080000L) != 0L) {
                LiveData<Bitmap> field19 = viewModel != null ? viewModel.getSpanishStatusIcon() : null;
                updateLiveDataRegistration(19, field19);
                spanishStatusIcon = field19 != null ? field19.getValue() : null;
            }
            if ((diff & 0x18100000L) != 0L) {
                LiveData<Bitmap> field20 = viewModel != null ? viewModel.getFrenchIcon() : null;
                updateLiveDataRegistration(20, field20);
                frenchIcon = field20 != null ? field20.getValue() : null;
            }
            if ((diff & 0x18400000L) != 0L) {
                LiveData<Bitmap> field22 = viewModel != null ? viewModel.getPirateIcon() : null;
                updateLiveDataRegistration(22, field22);
                pirateIcon = field22 != null ? field22.getValue() : null;
            }
            if ((diff & 0x18800000L) != 0L) {
                LiveData<Bitmap> field23 = viewModel != null ? viewModel.getBritishIcon() : null;
                updateLiveDataRegistration(23, field23);
                britishIcon = field23 != null ? field23.getValue() : null;
            }
            if ((diff & 0x19000000L) != 0L) {
                LiveData<String> field24 = viewModel != null ? viewModel.getSubtitle() : null;
                updateLiveDataRegistration(24, field24);
                subtitle = field24 != null ? field24.getValue() : null;
            }
            if ((diff & 0x1a000000L) != 0L) {
                LiveData<String> field25 = viewModel != null ? viewModel.getSecondLabel() : null;
                updateLiveDataRegistration(25, field25);
                secondLabel = field25 != null ? field25.getValue() : null;
            }
        }
        // Attaches the listeners under the same mask that built them. Nine views (six rows and
        // three icons) get FactionClickListener, and the title and first label get
        // FactionAltClickListener.
        if ((0x14000000L & diff) != 0L) {
            layoutRow1.setOnClickListener(listener);
            layoutRow2.setOnClickListener(listener);
            layoutRow3.setOnClickListener(listener);
            layoutRow4.setOnClickListener(listener);
            layoutRow5.setOnClickListener(listener);
            layoutRow6.setOnClickListener(listener);
            imageView7.setOnClickListener(listener);
            imageView8.setOnClickListener(listener);
            imageView9.setOnClickListener(listener);
            titleText.setOnClickListener(listener2);
            labelText1.setOnClickListener(listener2);
        }
        // Trace: if only the Dutch icon's LiveData changed, diff is 0x10000. Only this block and
        // the read block with mask 0x18010000 match, so just imageView1 is updated.
        if ((diff & 0x18010000L) != 0L) {
            imageView1.setImageBitmap(dutchIcon);
        }
        if ((diff & 0x18000100L) != 0L) {
            imageView2.setImageBitmap(spanishIcon);
        }
        if ((diff & 0x18800000L) != 0L) {
            imageView3.setImageBitmap(britishIcon);
        }
        if ((diff & 0x18100000L) != 0L) {
            imageView4.setImageBitmap(frenchIcon);
        }
        if ((diff & 0x18000800L) != 0L) {
            imageView5.setImageBitmap(portugueseIcon);
        }
        if ((diff & 0x18000008L) != 0L) {
            imageView6.setImageBitmap(danishIcon);
        }
        if ((0x18400000L & diff) != 0L) {
            imageView7.setImageBitmap(pirateIcon);
        }
        if ((0x18001000L & diff) != 0L) {
            imageView8.setImageBitmap(merchantIcon);
        }
        if ((0x18000020L & diff) != 0L) {
            imageView9.setImageBitmap(nativeIcon);
        }
        if ((diff & 0x18000004L) != 0L) {
            // TextViewBindingAdapter.setText skips the call when the text is unchanged, so
            // repeated passes do not reset the cursor or cause a relayout.
            TextViewBindingAdapter.setText(titleText, title);
        }
        if ((0x19000000L & diff) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, subtitle);
        }
        if ((diff & 0x18000010L) != 0L) {
            // Sets max before progress when both are dirty, so the progress value is not clamped
            // against an older max.
            progressBar.setMax(progressMax);
        }
        if ((0x18000040L & diff) != 0L) {
            progressBar.setProgress(progress);
        }
        if ((0x18020000L & diff) != 0L) {
            TextViewBindingAdapter.setText(labelText1, firstLabel);
        }
        if ((0x1a000000L & diff) != 0L) {
            TextViewBindingAdapter.setText(labelText2, secondLabel);
        }
        if ((diff & 0x18000001L) != 0L) {
            imageView10.setImageBitmap(mainImage);
        }
        if ((0x18008000L & diff) != 0L) {
            imageView11.setImageBitmap(dutchStatusIcon);
        }
        if ((0x18080000L & diff) != 0L) {
            imageView12.setImageBitmap(spanishStatusIcon);
        }
        if ((0x18000400L & diff) != 0L) {
            imageView13.setImageBitmap(britishStatusIcon);
        }
        if ((diff & 0x18000002L) != 0L) {
            imageView14.setImageBitmap(frenchStatusIcon);
        }
        if ((0x18000080L & diff) != 0L) {
            imageView15.setImageBitmap(portugueseStatusIcon);
        }
        if ((0x18000200L & diff) != 0L) {
            imageView16.setImageBitmap(danishStatusIcon);
        }
        if ((0x18040000L & diff) != 0L) {
            TextViewBindingAdapter.setText(textView3, infoText);
        }
        // Applies the visibility worked out from the enabled LiveData, and only when field 13, the
        // view model or the full refresh bit changed.
        if ((diff & 0x18002000L) != 0L) {
            imageView17.setVisibility(visibility);
        }
        // The included bindings run their own pending work at the end of every pass, whatever this
        // binding's bits were.
        executeBindingsOn(panelFooter);
        executeBindingsOn(panelHeader);
    }

    /**
     * True if this binding has any set bit or if either included binding has pending work of its
     * own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (panelFooter.hasPendingBindings()) {
            return true;
        }
        return panelHeader.hasPendingBindings();
    }

    /**
     * Replaces the bits with the full refresh bit alone. Every mask includes it, so the next pass
     * rereads and rewrites everything, and the included bindings are invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10000000L;
        }
        panelFooter.invalidateAll();
        panelHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Stores the fragment, sets bit 26 so the next pass rebuilds the click listeners, notifies
     * observers of property id 2 and asks for a rebind.
     */
    @Override
    public void setFactionFragment(FactionFragment frag) {
        factionFragment = frag;
        synchronized (this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Change callback for field 21: change id 0 sets bit 0x200000 and returns true, and any other
     * id returns false.
     */
    public final boolean onField21Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x00200000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField14Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as the other onFieldNChanged methods: change id 0 sets bit N, here 0x10000 for
     * the Dutch icon's LiveData.
     */
    public final boolean onField16Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField15Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField8Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField19Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x00080000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField23Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField10Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField20Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x00100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 (value 2) belongs to the French status icon's LiveData registered as field 1.
     */
    public final boolean onField1Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField11Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField7Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField3Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField9Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField22Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField12Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField5Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField2Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 24 belongs to the subtitle's LiveData. executeBindings tests it with 0x19000000, which
     * is bit 24 together with bits 27 and 28.
     */
    public final boolean onField24Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField6Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField4Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField17Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 25 belongs to the second label's LiveData. Its mask 0x1a000000 is bit 25 together with
     * bits 27 and 28.
     */
    public final boolean onField25Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField0Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onField18Changed(int field) {
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the view model and sets bit 27, which every LiveData block checks, so the next pass
     * registers against the new model's LiveData. It also notifies property id 5.
     */
    @Override
    public void setFactionViewModel(EmpireStatusViewModel vm) {
        factionViewModel = vm;
        synchronized (this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included bindings so their LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        panelFooter.setLifecycleOwner(owner);
        panelHeader.setLifecycleOwner(owner);
    }

    /**
     * Dispatch point for LiveData observers: fieldId is the number given to
     * updateLiveDataRegistration, and field is the change id passed to each onFieldNChanged.
     */
    @Override
    public boolean onFieldChange(int fieldId, Object obj, int field) {
        switch (fieldId) {
            case 0:
                return onField0Changed(field);
            case 1:
                return onField1Changed(field);
            case 2:
                return onField2Changed(field);
            case 3:
                return onField3Changed(field);
            case 4:
                return onField4Changed(field);
            case 5:
                return onField5Changed(field);
            case 6:
                return onField6Changed(field);
            case 7:
                return onField7Changed(field);
            case 8:
                return onField8Changed(field);
            case 9:
                return onField9Changed(field);
            case 10:
                return onField10Changed(field);
            case 11:
                return onField11Changed(field);
            case 12:
                return onField12Changed(field);
            case 13:
                return onField13Changed(field);
            case 14:
                return onField14Changed(field);
            case 15:
                return onField15Changed(field);
            case 16:
                return onField16Changed(field);
            case 17:
                return onField17Changed(field);
            case 18:
                return onField18Changed(field);
            case 19:
                return onField19Changed(field);
            case 20:
                return onField20Changed(field);
            case 21:
                return onField21Changed(field);
            case 22:
                return onField22Changed(field);
            case 23:
                return onField23Changed(field);
            case 24:
                return onField24Changed(field);
            case 25:
                return onField25Changed(field);
            // Any fieldId outside 0 to 25 reports no change, so no rebind is requested.
            default:
                return false;
        }
    }

    /**
     * Forwards a click on a faction row or icon to the fragment's onFactionClick, with the clicked
     * view and its tag.
     */
    public static class FactionClickListener implements View.OnClickListener {
        public FactionFragment fragment;

        @Override
        public void onClick(View v) {
            // The fragment is set in executeBindings before the listener is attached, and this
            // listener is only attached when a fragment is present.
            fragment.onFactionClick(v);
        }
    }

    /**
     * Forwards clicks on the title and the first label to the fragment's showDescription2.
     */
    public static class FactionAltClickListener implements View.OnClickListener {
        public FactionFragment fragment;

        @Override
        public void onClick(View v) {
            // Like the other listener, it is only attached when a fragment was assigned in the
            // same pass.
            fragment.showDescription2(v);
        }
    }
}
