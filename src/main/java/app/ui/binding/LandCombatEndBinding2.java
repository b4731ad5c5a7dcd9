/*
 * Binds a combat-end result layout to a `BattleResultViewModel`, which exposes fourteen `LiveData`
 * values, and to a `LandCombatEndFragment`, which supplies the list adapter. The layout also holds
 * two included layouts, a header panel and a footer panel. Setters, the invalidate call and
 * `LiveData` change callbacks each OR a bit into the shared `dirtyFlags` mask under the instance
 * lock, then request a rebind. `executeBindings` then takes and clears the mask. It re-reads only
 * the values whose own bit, the view-model bit or the invalidate-all bit is set, writes them into
 * the matching views, and finally flushes the two included bindings. The constructor ends by
 * invalidating everything, so the first pass writes every view.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.battle.ui.BattleResultViewModel;
import com.selralix.pirates2.ui.landcombat.LandCombatEndFragment;

public class LandCombatEndBinding2 extends LandCombatEndBinding {

	/**
	 * Describes slot 0 (the root layout) as holding the two included layouts, so `mapBindings`
	 * returns their bindings in slots 15 and 16 instead of plain views.
	 */
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps view ids that take no expression to binding slots 17 to 20, so they are still found and
	 * passed to the superclass.
	 */
	public static final SparseIntArray sViewsWithIds;

	public final ConstraintLayout rootLayout;
	/**
	 * Starts with every bit set, but the constructor's `invalidateAll` replaces this with the
	 * invalidate-all bit before any binding runs.
	 */
	public long dirtyFlags = -1L;

	static {
		// The 21 binding slots cover indexes 0 to 20, which matches the size passed to
		// `mapBindings` and the highest index read in the constructor.
		sIncludes = new ViewDataBinding.IncludedLayouts(21);
		sIncludes.setIncludes(0, new String[] {"panel_header", "panel_footer"}, new int[] {15, 16},
					new int[] {com.selralix.pirates2.R.layout.panel_header, com.selralix.pirates2.R.layout.panel_footer});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(com.selralix.pirates2.R.id.ViewTitle, 17);
		sViewsWithIds.put(com.selralix.pirates2.R.id.SummaryHeader, 18);
		sViewsWithIds.put(com.selralix.pirates2.R.id.SummaryCol1, 19);
		sViewsWithIds.put(com.selralix.pirates2.R.id.ForceListTitle, 20);
	}

	public LandCombatEndBinding2(DataBindingComponent bindingComponent, View root) {
		// `mapBindings` walks the root view tree once and returns an array with one entry per
		// slot, indexed as the static tables describe.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
	}

	private LandCombatEndBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 16 is the number of local observable ids, 0 to 15, that `onFieldChange` dispatches
		// on. Of these, 14 are view-model `LiveData` values and 2 are the included bindings.
		super(bindingComponent, root, 16
				, (TextView) bindings[3]
				, (TextView) bindings[4]
				, (TextView) bindings[2]
				, (TextView) bindings[6]
				, (TextView) bindings[7]
				, (TextView) bindings[5]
				, (RecyclerView) bindings[9]
				, (TextView) bindings[20]
				, (TextView) bindings[19]
				, (TextView) bindings[1]
				, (TextView) bindings[18]
				, (TextView) bindings[8]
				, (TextView) bindings[12]
				, (TextView) bindings[13]
				, (ImageView) bindings[10]
				, (TextView) bindings[11]
				, (TextView) bindings[17]
				, (PlayerItemBinding) bindings[16]
				, (ControlPanelBaseBinding) bindings[15]
				, (ImageView) bindings[14]
				);
		// Clears the tags used to find each bound view, so the tags don't stay on the views after
		// mapping.
		this.hullTypeView.setTag(null);
		this.forceLabelView.setTag(null);
		this.viewUnitStatus.setTag(null);
		this.hullNameView.setTag(null);
		this.textOne.setTag(null);
		this.textTwo.setTag(null);
		this.list.setTag(null);
		this.summaryHull.setTag(null);
		this.detailView.setTag(null);
		this.forceTypeView.setTag(null);
		this.summaryText.setTag(null);
		this.viewUnitIcon.setTag(null);
		this.forceSizeView.setTag(null);
		this.summaryLabel.setTag(null);
		// Slot 0 is the root `ConstraintLayout`. It is not passed to the superclass and is kept
		// only in this class.
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		// Stores this binding on the root view so it can be looked up from the view later.
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// Sets the invalidate-all bit and schedules the first pass, in which every masked block
		// below runs.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		// Takes a snapshot and clears the mask under the lock. Bits set by a setter or callback
		// after this point stay in the field for the next pass instead of being lost.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Reads both fields once into locals so the whole pass uses one fragment and one view
		// model, even if a setter runs meanwhile.
		LandCombatEndFragment fragment = this.mFragment;
		BattleResultViewModel viewModel = this.mViewModel;
		LandCombatEndFragment.ListAdapter fragmentListAdapter = null;
		String viewModelTitleGet = null;
		int viewModelHasUnitVisibility = 0;
		Bitmap viewModelBitmapGet = null;
		String viewModelLabelGet = null;
		String viewModelSummaryCountGet = null;
		String viewModelSubtitleGet = null;
		int viewModelEnabledVisibility = 0;
		String viewModelSummaryTextGet = null;
		String viewModelCaptionGet = null;
		String viewModelBodyGet = null;
		String viewModelFooterTextGet = null;
		String viewModelForceTextGet = null;
		String viewModelHeaderTextGet = null;
		String viewModelDetailTextGet = null;

		// Bit 16 (fragment) or bit 18 (invalidate-all). With a null fragment the adapter stays
		// null, and the list is later given a null adapter.
		if ((dirtyFlags & 0x50000L) != 0) {

				if (fragment != null) {
					// read fragment.listAdapter
					fragmentListAdapter = fragment.getListAdapter();
				}
		}

		// The union of every view-model read mask: bits 0–6, 8–11 and 13–15, plus 17 and 18. Bits
		// 7 and 12, which belong to the included header and footer, are left out. For example, a
		// mask of only 0x10000 gives 0x10000 & 0x6ef7f = 0, so no `LiveData` is touched.
		if ((dirtyFlags & 0x6ef7fL) != 0) {


			// Each inner block re-runs when its own `LiveData` bit, the view-model bit (0x20000)
			// or the invalidate-all bit (0x40000) is set. A title-only change of 0x1 therefore
			// re-reads just the title.
			if ((dirtyFlags & 0x60001L) != 0) {
					LiveData viewModelTitle = null;

					if (viewModel != null) {
						// read viewModel.title
						viewModelTitle = viewModel.getTitle();
					}
					// Registers `viewModelTitle` under local id 0, so its changes return through
					// `onFieldChange` case 0 and set bit 0x1. This runs before the value is read,
					// so the observation follows the current view model.
					updateLiveDataRegistration(0, viewModelTitle);


					if (viewModelTitle != null) {
						// read the value of viewModel.title
						viewModelTitleGet = (String) viewModelTitle.getValue();
					}
			}
			if ((dirtyFlags & 0x60002L) != 0) {
					LiveData viewModelHasUnit = null;

					if (viewModel != null) {
						// read viewModel.hasUnit
						viewModelHasUnit = viewModel.getHasUnit();
					}
					updateLiveDataRegistration(1, viewModelHasUnit);


					// `safeUnbox` turns a null `LiveData` or a null value into false. With no view
					// model, `hasUnit` therefore yields `INVISIBLE`.
					boolean viewModelHasUnitGet = ViewDataBinding.safeUnbox(viewModelHasUnit != null ? (Boolean) viewModelHasUnit.getValue() : null);
				if((dirtyFlags & 0x60002L) != 0) {
					if(viewModelHasUnitGet) {
							dirtyFlags |= 0x400000L;
					}
					else {
							dirtyFlags |= 0x200000L;
					}
				}


					// read viewModel.hasUnit ? VISIBLE : INVISIBLE
					viewModelHasUnitVisibility = ((viewModelHasUnitGet) ? (View.VISIBLE) : (View.INVISIBLE));
			}
			if ((dirtyFlags & 0x60004L) != 0) {
					LiveData viewModelBitmap = null;

					if (viewModel != null) {
						// read viewModel.bitmap
						viewModelBitmap = viewModel.getBitmap();
					}
					// Id 2 must match case 2 in `onFieldChange`, which sets bit 0x4, the same bit
					// this block and the image write test.
					updateLiveDataRegistration(2, viewModelBitmap);


					if (viewModelBitmap != null) {
						// read the value of viewModel.bitmap
						viewModelBitmapGet = (Bitmap) viewModelBitmap.getValue();
					}
			}
			if ((dirtyFlags & 0x60008L) != 0) {
					LiveData viewModelLabel = null;

					if (viewModel != null) {
						// read viewModel.label
						viewModelLabel = viewModel.getLabel();
					}
					updateLiveDataRegistration(3, viewModelLabel);


					if (viewModelLabel != null) {
						// read the value of viewModel.label
						viewModelLabelGet = (String) viewModelLabel.getValue();
					}
			}
			if ((dirtyFlags & 0x60010L) != 0) {
					LiveData viewModelSummaryCount = null;

					if (viewModel != null) {
						// read viewModel.summaryCount
						viewModelSummaryCount = viewModel.getSummaryCount();
					}
					updateLiveDataRegistration(4, viewModelSummaryCount);


					if (viewModelSummaryCount != null) {
						// read the value of viewModel.summaryCount
						viewModelSummaryCountGet = (String) viewModelSummaryCount.getValue();
					}
			}
			if ((dirtyFlags & 0x60020L) != 0) {
					LiveData viewModelSubtitle = null;

					if (viewModel != null) {
						// read viewModel.subtitle
						viewModelSubtitle = viewModel.getSubtitle();
					}
					updateLiveDataRegistration(5, viewModelSubtitle);


					if (viewModelSubtitle != null) {
						// read the value of viewModel.subtitle
						viewModelSubtitleGet = (String) viewModelSubtitle.getValue();
					}
			}
			if ((dirtyFlags & 0x60040L) != 0) {
					LiveData viewModelEnabled = null;

					if (viewModel != null) {
						// read viewModel.enabled
						viewModelEnabled = viewModel.getEnabled();
					}
					updateLiveDataRegistration(6, viewModelEnabled);


					// A null `enabled` value unboxes to false, so `summaryLabel` becomes `GONE`
					// and takes no layout space.
					boolean viewModelEnabledGet = ViewDataBinding.safeUnbox(viewModelEnabled != null ? (Boolean) viewModelEnabled.getValue() : null);
				if((dirtyFlags & 0x60040L) != 0) {
					if(viewModelEnabledGet) {
							dirtyFlags |= 0x100000L;
					}
					else {
							dirtyFlags |= 0x80000L;
					}
				}


					// read viewModel.enabled ? VISIBLE : GONE
					viewModelEnabledVisibility = ((viewModelEnabledGet) ? (View.VISIBLE) : (View.GONE));
			}
			if ((dirtyFlags & 0x60100L) != 0) {
					LiveData viewModelSummaryText = null;

					if (viewModel != null) {
						// read viewModel.summaryText
						viewModelSummaryText = viewModel.getSummaryText();
					}
					// Id 7 is skipped here because it belongs to the included header binding. The
					// ids continue at 8 for `summaryText`.
					updateLiveDataRegistration(8, viewModelSummaryText);


					if (viewModelSummaryText != null) {
						// read the value of viewModel.summaryText
						viewModelSummaryTextGet = (String) viewModelSummaryText.getValue();
					}
			}
			if ((dirtyFlags & 0x60200L) != 0) {
					LiveData viewModelCaption = null;

					if (viewModel != null) {
						// read viewModel.caption
						viewModelCaption = viewModel.getCaption();
					}
					updateLiveDataRegistration(9, viewModelCaption);


					if (viewModelCaption != null) {
						// read the value of viewModel.caption
						viewModelCaptionGet = (String) viewModelCaption.getValue();
					}
			}
			if ((dirtyFlags & 0x60400L) != 0) {
					LiveData viewModelBody = null;

					if (viewModel != null) {
						// read viewModel.body
						viewModelBody = viewModel.getBody();
					}
					updateLiveDataRegistration(10, viewModelBody);


					if (viewModelBody != null) {
						// read the value of viewModel.body
						viewModelBodyGet = (String) viewModelBody.getValue();
					}
			}
			if ((dirtyFlags & 0x60800L) != 0) {
					LiveData viewModelFooterText = null;

					if (viewModel != null) {
						// read viewModel.footerText
						viewModelFooterText = viewModel.getFooterText();
					}
					// Id 12 is skipped next because it belongs to the footer binding, so
					// `forceText` takes id 13.
					updateLiveDataRegistration(11, viewModelFooterText);


					if (viewModelFooterText != null) {
						// read the value of viewModel.footerText
						viewModelFooterTextGet = (String) viewModelFooterText.getValue();
					}
			}
			if ((dirtyFlags & 0x62000L) != 0) {
					LiveData viewModelForceText = null;

					if (viewModel != null) {
						// read viewModel.forceText
						viewModelForceText = viewModel.getForceText();
					}
					updateLiveDataRegistration(13, viewModelForceText);


					if (viewModelForceText != null) {
						// read the value of viewModel.forceText
						viewModelForceTextGet = (String) viewModelForceText.getValue();
					}
			}
			if ((dirtyFlags & 0x64000L) != 0) {
					LiveData viewModelHeaderText = null;

					if (viewModel != null) {
						// read viewModel.headerText
						viewModelHeaderText = viewModel.getHeaderText();
					}
					updateLiveDataRegistration(14, viewModelHeaderText);


					if (viewModelHeaderText != null) {
						// read the value of viewModel.headerText
						viewModelHeaderTextGet = (String) viewModelHeaderText.getValue();
					}
			}
			if ((dirtyFlags & 0x68000L) != 0) {
					LiveData viewModelDetailText = null;

					if (viewModel != null) {
						// read viewModel.detailText
						viewModelDetailText = viewModel.getDetailText();
					}
					updateLiveDataRegistration(15, viewModelDetailText);


					if (viewModelDetailText != null) {
						// read the value of viewModel.detailText
						viewModelDetailTextGet = (String) viewModelDetailText.getValue();
					}
			}
		}
		// Each write uses the same mask as its read. A view is touched only when its local was
		// actually recomputed; otherwise the null default would blank it.
		if ((dirtyFlags & 0x60100L) != 0) {

			// The views get mismatched values: `hullTypeView` shows `summaryText`, and
			// `summaryHull` (below) shows `title`. Any change to either side must keep this
			// mapping intact.
			TextViewBindingAdapter.setText(this.hullTypeView, viewModelSummaryTextGet);
		}
		if ((dirtyFlags & 0x60020L) != 0) {

			TextViewBindingAdapter.setText(this.forceLabelView, viewModelSubtitleGet);
		}
		if ((dirtyFlags & 0x60400L) != 0) {

			TextViewBindingAdapter.setText(this.viewUnitStatus, viewModelBodyGet);
		}
		if ((dirtyFlags & 0x60010L) != 0) {

			TextViewBindingAdapter.setText(this.hullNameView, viewModelSummaryCountGet);
		}
		if ((dirtyFlags & 0x64000L) != 0) {

			TextViewBindingAdapter.setText(this.textOne, viewModelHeaderTextGet);
		}
		if ((dirtyFlags & 0x62000L) != 0) {

			TextViewBindingAdapter.setText(this.textTwo, viewModelForceTextGet);
		}
		if ((dirtyFlags & 0x50000L) != 0) {

			// Setting the adapter is tied only to the fragment and invalidate-all bits. A new view
			// model does not reset the list.
			this.list.setAdapter(fragmentListAdapter);
		}
		if ((dirtyFlags & 0x60001L) != 0) {

			TextViewBindingAdapter.setText(this.summaryHull, viewModelTitleGet);
		}
		if ((dirtyFlags & 0x68000L) != 0) {

			TextViewBindingAdapter.setText(this.detailView, viewModelDetailTextGet);
		}
		// One `hasUnit` value drives the visibility of four views. Three of them also get their
		// text or image from separate bits below, so visibility and content update independently.
		if ((dirtyFlags & 0x60002L) != 0) {

			this.forceTypeView.setVisibility(viewModelHasUnitVisibility);
			this.summaryText.setVisibility(viewModelHasUnitVisibility);
			this.viewUnitIcon.setVisibility(viewModelHasUnitVisibility);
			this.forceSizeView.setVisibility(viewModelHasUnitVisibility);
		}
		if ((dirtyFlags & 0x60800L) != 0) {

			TextViewBindingAdapter.setText(this.forceTypeView, viewModelFooterTextGet);
		}
		if ((dirtyFlags & 0x60008L) != 0) {

			TextViewBindingAdapter.setText(this.summaryText, viewModelLabelGet);
		}
		if ((dirtyFlags & 0x60004L) != 0) {

			this.viewUnitIcon.setImageBitmap(viewModelBitmapGet);
		}
		if ((dirtyFlags & 0x60200L) != 0) {

			TextViewBindingAdapter.setText(this.forceSizeView, viewModelCaptionGet);
		}
		if ((dirtyFlags & 0x60040L) != 0) {

			this.summaryLabel.setVisibility(viewModelEnabledVisibility);
		}
		// Runs on every pass, whatever the flags. The included header and footer then apply their
		// own pending bindings after this layout's views.
		executeBindingsOn(this.panelHeader);
		executeBindingsOn(this.panelFooter);
	}
	@Override
	public boolean hasPendingBindings() {
		// The mask is read under the same lock used by every writer of `dirtyFlags`.
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Also reports pending work when only an included binding has changes, even though this
		// binding's own mask is zero.
		if (this.panelHeader.hasPendingBindings()) {
			return true;
		}
		if (this.panelFooter.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assigns rather than ORs. The single invalidate-all bit is enough because every
				// read and write mask includes 0x40000.
				dirtyFlags = 0x40000L;
		}
		// Included bindings keep their own flags, so they are invalidated separately to redraw
		// fully too.
		panelHeader.invalidateAll();
		panelFooter.invalidateAll();
		requestRebind();
	}
	@Override
	public void setFragment(LandCombatEndFragment Fragment) {
		this.mFragment = Fragment;
		synchronized(this) {
			// Bit 16 only triggers the `list` adapter block. No view-model value is re-read.
			dirtyFlags |= 0x10000L;
		}
		// Notifies listeners of property id 2, the id this class uses for the fragment. The view
		// model uses id 5.
		notifyPropertyChanged(2);
		super.requestRebind();
	}
	/**
	 * Reached through `onFieldChange` case 12 for the footer binding. Only field id 0 sets bit
	 * 0x1000; any other id returns false and changes nothing.
	 */
	public final boolean onChangeFooter(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x1000L;
				}
				return true;
		}
		return false;
	}
	/**
	 * Reached through case 7 for the header binding. Bit 0x80 is not in any view-model mask, so
	 * this flag only makes `hasPendingBindings` true until the next pass.
	 */
	public final boolean onChangePanelHeader(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x80L;
				}
				return true;
		}
		return false;
	}
	/**
	 * Like each handler below, this one handles only field id 0. Returning true means the change
	 * was taken and bit 0x1 was set. For any other id it returns false and the mask is left
	 * unchanged.
	 */
	public final boolean onChangeViewModelTitle(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x1L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelSummaryText(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x100L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelSubtitle(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x20L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelBody(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x400L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelSummaryCount(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x10L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelHeaderText(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x4000L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelForceText(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x2000L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelEnabled(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x40L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelDetailText(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x8000L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelBitmap(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x4L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelFooterText(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x800L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelLabel(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x8L;
				}
				return true;
		}
		return false;
	}
	public final boolean onChangeViewModelCaption(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x200L;
				}
				return true;
		}
		return false;
	}
	/**
	 * Sets bit 0x2. The next pass re-reads `hasUnit` and resets the visibility of all four unit
	 * views.
	 */
	public final boolean onChangeViewModelHasUnit(int localFieldId) {
		switch (localFieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x2L;
				}
				return true;
		}
		return false;
	}

	@Override
	public void setViewModel(BattleResultViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized(this) {
			// Bit 17 is in every view-model mask. A new view model, or null, re-reads all fourteen
			// values and moves each `LiveData` registration to the new instance.
			dirtyFlags |= 0x20000L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}
	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		// Passes the owner on to the included bindings, so their own `LiveData` observation
		// follows the same lifecycle.
		super.setLifecycleOwner(lifecycleOwner);
		this.panelHeader.setLifecycleOwner(lifecycleOwner);
		this.panelFooter.setLifecycleOwner(lifecycleOwner);
	}
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Routes by local id to the handler for that observable, following the ids assigned in
		// `executeBindings` and the constructor. An id outside 0 to 15 falls through to false.
		switch (localFieldId) {
			case 0 : {
				MutableLiveData viewModelTitle = (MutableLiveData) object;
				return onChangeViewModelTitle(fieldId);
			}
			case 1 : {
				MutableLiveData viewModelHasUnit = (MutableLiveData) object;
				return onChangeViewModelHasUnit(fieldId);
			}
			case 2 : {
				MutableLiveData viewModelBitmap = (MutableLiveData) object;
				return onChangeViewModelBitmap(fieldId);
			}
			case 3 : {
				MutableLiveData viewModelLabel = (MutableLiveData) object;
				return onChangeViewModelLabel(fieldId);
			}
			case 4 : {
				MutableLiveData viewModelSummaryCount = (MutableLiveData) object;
				return onChangeViewModelSummaryCount(fieldId);
			}
			case 5 : {
				MutableLiveData viewModelSubtitle = (MutableLiveData) object;
				return onChangeViewModelSubtitle(fieldId);
			}
			case 6 : {
				MutableLiveData viewModelEnabled = (MutableLiveData) object;
				return onChangeViewModelEnabled(fieldId);
			}
			case 7 : {
				ControlPanelBaseBinding headerBinding = (ControlPanelBaseBinding) object;
				return onChangePanelHeader(fieldId);
			}
			case 8 : {
				MutableLiveData viewModelSummaryText = (MutableLiveData) object;
				return onChangeViewModelSummaryText(fieldId);
			}
			case 9 : {
				MutableLiveData viewModelCaption = (MutableLiveData) object;
				return onChangeViewModelCaption(fieldId);
			}
			case 10 : {
				MutableLiveData viewModelBody = (MutableLiveData) object;
				return onChangeViewModelBody(fieldId);
			}
			case 11 : {
				MutableLiveData viewModelFooterText = (MutableLiveData) object;
				return onChangeViewModelFooterText(fieldId);
			}
			case 12 : {
				PlayerItemBinding footerBinding = (PlayerItemBinding) object;
				return onChangeFooter(fieldId);
			}
			case 13 : {
				MutableLiveData viewModelForceText = (MutableLiveData) object;
				return onChangeViewModelForceText(fieldId);
			}
			case 14 : {
				MutableLiveData viewModelHeaderText = (MutableLiveData) object;
				return onChangeViewModelHeaderText(fieldId);
			}
			case 15 : {
				MutableLiveData viewModelDetailText = (MutableLiveData) object;
				return onChangeViewModelDetailText(fieldId);
			}
		}
		return false;
	}
	/* flag mapping
	flag 0 (0x1L): viewModel.title
	flag 1 (0x2L): viewModel.hasUnit
	flag 2 (0x4L): viewModel.bitmap
	flag 3 (0x8L): viewModel.label
	flag 4 (0x10L): viewModel.summaryCount
	flag 5 (0x20L): viewModel.subtitle
	flag 6 (0x40L): viewModel.enabled
	flag 7 (0x80L): panelHeader
	flag 8 (0x100L): viewModel.summaryText
	flag 9 (0x200L): viewModel.caption
	flag 10 (0x400L): viewModel.body
	flag 11 (0x800L): viewModel.footerText
	flag 12 (0x1000L): footer
	flag 13 (0x2000L): viewModel.forceText
	flag 14 (0x4000L): viewModel.headerText
	flag 15 (0x8000L): viewModel.detailText
	flag 16 (0x10000L): fragment
	flag 17 (0x20000L): viewModel
	flag 18 (0x40000L): null
	flag 19 (0x80000L): viewModel.enabled ? VISIBLE : GONE
	flag 20 (0x100000L): viewModel.enabled ? VISIBLE : GONE
	flag 21 (0x200000L): viewModel.hasUnit ? VISIBLE : INVISIBLE
	flag 22 (0x400000L): viewModel.hasUnit ? VISIBLE : INVISIBLE
flag mapping end*/
}
