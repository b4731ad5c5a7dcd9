/*
 * Binds the land combat layout to a BattleViewModel: its resources LiveData fills titleText, its
 * turn LiveData fills valueText, and the two top buttons forward clicks to the fragment. Setters
 * and LiveData callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and refreshes only the views
 * whose bits are set. Clicks reach handleClick with source id 1 for the left button and 2 for the
 * right, and act on the fragment held at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.ui.listener.ClickListener;
import app.battle.ui.BattleViewModel;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.landcombat.LandCombatFragment;
import lib.binding.BindingAdapters;

public class LandCombatBindingImpl extends LandCombatBinding implements ClickListener.ClickTarget {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds
      = new SparseIntArray();
  static {
    // Index 5 of the mapBindings result is the MenuButtons view, found by its id, and the private
    // constructor passes bindings[5] on as the LinearLayout.
    sViewsWithIds.put(R.id.MenuButtons, 5);
  }
  public final View.OnClickListener mCallback1;
  public final View.OnClickListener mCallback2;

  // dirty flag bits: 0x1 resources, 0x2 turn, 0x4 fragment, 0x8 viewModel, 0x10 all
  public long mDirtyFlags = -1L;


  public LandCombatBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LandCombatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 2 is the number of LiveData slots this binding observes: slot 0 for resources and slot 1
      // for turn, as registered in executeBindings.
      super(bindingComponent, root, 2
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[2]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[4]
            , (TextView) bindings[1]
            );
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.valueText.setTag(null);
    // Lets the binding be found again from its root view through the library's dataBinding tag
    // key.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
      // The ids 2 and 1 given here are the sourceIds handleClick tests, and executeBindings puts
      // mCallback1 on leftButton and mCallback2 on rightButton.
      this.mCallback2 = new ClickListener(this, 2);
      this.mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because bit 0x10 lies inside every mask executeBindings tests,
        // so it alone refreshes every view and sets the click listeners.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
    return false;
  }

    @Override
    public void setFragment(LandCombatFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x4 is in none of the masks executeBindings tests, so a new fragment changes no
            // view; handleClick reads mFragment when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(BattleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in both text masks, so a new view model rereads both LiveData objects,
            // moves both registrations to them and rebinds both texts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration, 0 for resources and 1 for
    // turn; any other id returns false and causes no rebind.
    switch (localFieldId) {
        case 0 : {
            MutableLiveData viewModelResources = (MutableLiveData) object;
            return onChangeViewModelData(fieldId);
        }
        case 1 : {
            MutableLiveData viewModelTurn = (MutableLiveData) object;
            return onChangeViewModelOther(fieldId);
        }
    }
    return false;
  }
  public final boolean onChangeViewModelData(int fieldId) {
      // LiveData changes arrive with fieldId 0; returning true makes the base class request a
      // rebind, and other fieldIds are ignored.
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }
  public final boolean onChangeViewModelOther(int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x2L;
          }
          return true;
      }
      return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a change that lands during binding
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        androidx.lifecycle.LiveData<java.lang.String> viewModelResources = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTurn = null;
        java.lang.String viewModelTurnGetValue = null;
        BattleViewModel viewModel = mViewModel;
        java.lang.String viewModelResourcesGetValue = null;

        // Example: if only turn changed, dirtyFlags is 0x2; 0x19 & 0x2 is zero so resources is
        // skipped, while 0x1a & 0x2 is nonzero so turn is reread and only valueText is rebound.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.resources
                    viewModelResources = viewModel.getResources();
                }
                // Runs even when viewModel is null, passing null, so slot 0 follows whichever
                // resources object the current view model gives.
                updateLiveDataRegistration(0, viewModelResources);

                if (viewModelResources != null) {
                    // read viewModel.resources.value
                    viewModelResourcesGetValue = viewModelResources.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.turn
                    viewModelTurn = viewModel.getTurn();
                }
                updateLiveDataRegistration(1, viewModelTurn);

                if (viewModelTurn != null) {
                    // read viewModel.turn.value
                    viewModelTurnGetValue = viewModelTurn.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.bindText(this.titleText, viewModelResourcesGetValue);
        }
        // Listeners are set only on a full rebind and stay attached afterwards.
        if ((dirtyFlags & 0x10L) != 0) {
            this.leftButton.setOnClickListener(mCallback1);
            this.rightButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.bindText(this.valueText, viewModelTurnGetValue);
        }
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // A sourceId other than 1 or 2 does nothing, and a click while no fragment is set is
        // dropped.
        if (sourceId != 1) {
            if (sourceId == 2) {
                LandCombatFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openHelpPage();
                }
            }
        } else {
            LandCombatFragment fragment = mFragment;
            // fragment != null
            boolean fragmentJavaLangObjectNull = (fragment) != (null);
            if (fragmentJavaLangObjectNull) {
                fragment.toggleLogPanel();
            }
        }
    }
}
// flag mapping
//   0: viewModel.resources
//   1: viewModel.turn
