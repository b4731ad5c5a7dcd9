/*
 * Concrete binding for the land combat screen that copies nine LiveData values from a combat view
 * model into four images and three text views, and routes taps on two texts to the fragment.
 * Setters and LiveData changes OR bits into mDirtyFlags and request a rebind; executeBindings
 * snapshots and clears the bits and updates only views whose masks match. The fragment and the
 * view model are stored in fields declared by FragmentLandCombatBinding.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.battle.ui.BattleViewModel;

import com.selralix.pirates2.ui.landcombat.LandCombatFragment;

public class LandCombatFragmentBinding extends FragmentLandCombatBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts and no id-only views, so all eight view slots come from the layout's own
    // tagged views.
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  public final ConstraintLayout mboundView0;
  /**
   * Reused across passes; only its fragment field is replaced when the fragment changes.
   */
  public LandCombatFragmentBinding.ClickHandler clickHandler;

  public LandCombatFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills an eight-element array that the private constructor unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LandCombatFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Nine observable slots are reserved, matching cases 0 to 8 in onFieldChange.
    super(bindingComponent, root, 9,
        (ImageView) bindings[2],
        (ImageView) bindings[1],
        (TextView) bindings[5],
        (ImageView) bindings[4],
        (ImageView) bindings[3],
        (TextView) bindings[6],
        (TextView) bindings[7]);
    this.leftImage.setTag(null);
    this.rightImage.setTag(null);
    this.leftText.setTag(null);
    this.topImage.setTag(null);
    this.bottomImage.setTag(null);
    this.topText.setTag(null);
    this.bottomText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view under the data-binding tag id, so it can be looked up
    // from the view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Field initializers run before this body even though mDirtyFlags is declared at the end of
    // the class, so this call replaces -1 with the full-rebind bit 0x800.
    invalidateAll();
  }

  /**
   * 0x800 is in every mask executeBindings tests, so the next pass rebinds all views. There are no
   * included bindings to invalidate.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x800L;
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

  /**
   * Bit 0x200 is only in mask 0xa00, so a new fragment rebuilds the click listeners but does not
   * re-read any LiveData.
   */
  @Override
  public void setLandCombatFragment(LandCombatFragment LandCombatFragment) {
    this.mLandCombatFragment = LandCombatFragment;
    synchronized(this) {
        mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  /**
   * Bit 0x400 is in every LiveData mask (each is 0xc00 plus its own bit), so a new view model
   * re-fetches and re-registers all nine sources.
   */
  @Override
  public void setCombatViewModel(BattleViewModel CombatViewModel) {
    this.mCombatViewModel = CombatViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  /**
   * localFieldId is the slot given to updateLiveDataRegistration; returning true makes the base
   * class schedule a rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelTitle(fieldId);
        case 1 :
            return onChangeViewModelSubtitle(fieldId);
        case 2 :
            return onChangeViewModelIcon(fieldId);
        case 3 :
            return onChangeViewModelDescription(fieldId);
        case 4 :
            return onChangeViewModelBadge(fieldId);
        case 5 :
            return onChangeViewModelLabel(fieldId);
        case 6 :
            return onChangeViewModelPhoto(fieldId);
        case 7 :
            return onChangeViewModelHint(fieldId);
        case 8 :
            return onChangeViewModelFlag(fieldId);
    }
    return false;
  }
  /**
   * Each helper reacts only to fieldId 0 and sets the one bit that its value's mask tests.
   */
  public final boolean onChangeViewModelTitle(int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeViewModelSubtitle(int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeViewModelIcon(int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeViewModelDescription(int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeViewModelBadge(int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeViewModelLabel(int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x20L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeViewModelPhoto(int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x40L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeViewModelHint(int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x80L;
        }
        return true;
    }
    return false;
  }
  public final boolean onChangeViewModelFlag(int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x100L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so changes during this pass are kept for the
    // next one.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    LandCombatFragment landCombatFragment = mLandCombatFragment;
    BattleViewModel combatViewModel = mCombatViewModel;
    // 0xa00 is the full-rebind bit plus the fragment bit.
    long landCombatFragmentDirty = dirtyFlags & 0xa00L;
    LandCombatFragmentBinding.ClickHandler landCombatFragmentOnClickListener;
    if (landCombatFragmentDirty != 0 && landCombatFragment != null) {
        landCombatFragmentOnClickListener = clickHandler;
        if (landCombatFragmentOnClickListener == null) {
            landCombatFragmentOnClickListener = new LandCombatFragmentBinding.ClickHandler();
            clickHandler = landCombatFragmentOnClickListener;
        }
        // The fragment is stored on the handler before the handler is installed, so onClick never
        // sees a stale fragment after a rebind.
        landCombatFragmentOnClickListener.fragment = landCombatFragment;
    } else {
        // With a null fragment the listener is null, and the code below then clears the listeners
        // on leftText and topText.
        landCombatFragmentOnClickListener = null;
    }
    String viewModelTitle = null;
    String viewModelSubtitle = null;
    Bitmap viewModelIcon = null;
    String viewModelDescription = null;
    Bitmap viewModelBadge = null;
    String viewModelLabel = null;
    Bitmap viewModelPhoto = null;
    Bitmap viewModelHint = null;
    String viewModelFlag = null;

    // 0xdff covers the nine LiveData bits, the view-model bit and the full-rebind bit, but not the
    // fragment bit 0x200.
    if ((dirtyFlags & 0xdffL) != 0) {
            if ((dirtyFlags & 0xc01L) != 0) {
                    // Every block follows one pattern: fetch the LiveData when the view model is
                    // set, register it under its slot (null drops the old registration), then read
                    // its current value, which may be null.
                    LiveData<String> viewModelTitleLiveData = (combatViewModel != null) ? combatViewModel.getAttackValue() : null;
                    updateLiveDataRegistration(0, viewModelTitleLiveData);
                    if (viewModelTitleLiveData != null) {
                        viewModelTitle = viewModelTitleLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    LiveData<String> viewModelSubtitleLiveData = (combatViewModel != null) ? combatViewModel.getStatusText() : null;
                    updateLiveDataRegistration(1, viewModelSubtitleLiveData);
                    if (viewModelSubtitleLiveData != null) {
                        viewModelSubtitle = viewModelSubtitleLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    LiveData<Bitmap> viewModelIconLiveData = (combatViewModel != null) ? combatViewModel.getAttackerIcon() : null;
                    updateLiveDataRegistration(2, viewModelIconLiveData);
                    if (viewModelIconLiveData != null) {
                        viewModelIcon = viewModelIconLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    LiveData<String> viewModelDescriptionLiveData = (combatViewModel != null) ? combatViewModel.getAttackerDetails() : null;
                    updateLiveDataRegistration(3, viewModelDescriptionLiveData);
                    if (viewModelDescriptionLiveData != null) {
                        viewModelDescription = viewModelDescriptionLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    LiveData<Bitmap> viewModelBadgeLiveData = (combatViewModel != null) ? combatViewModel.getAttackerPortrait() : null;
                    updateLiveDataRegistration(4, viewModelBadgeLiveData);
                    if (viewModelBadgeLiveData != null) {
                        viewModelBadge = viewModelBadgeLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    LiveData<String> viewModelLabelLiveData = (combatViewModel != null) ? combatViewModel.getDefenseValue() : null;
                    updateLiveDataRegistration(5, viewModelLabelLiveData);
                    if (viewModelLabelLiveData != null) {
                        viewModelLabel = viewModelLabelLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                    LiveData<Bitmap> viewModelPhotoLiveData = (combatViewModel != null) ? combatViewModel.getTargetIcon() : null;
                    updateLiveDataRegistration(6, viewModelPhotoLiveData);
                    if (viewModelPhotoLiveData != null) {
                        viewModelPhoto = viewModelPhotoLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    LiveData<Bitmap> viewModelHintLiveData = (combatViewModel != null) ? combatViewModel.getTargetPortrait() : null;
                    updateLiveDataRegistration(7, viewModelHintLiveData);
                    if (viewModelHintLiveData != null) {
                        viewModelHint = viewModelHintLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                    LiveData<String> viewModelFlagLiveData = (combatViewModel != null) ? combatViewModel.getTargetDetails() : null;
                    updateLiveDataRegistration(8, viewModelFlagLiveData);
                    if (viewModelFlagLiveData != null) {
                        viewModelFlag = viewModelFlagLiveData.getValue();
                    }
            }
    }
    // Values go to views as follows: getAttackerPortrait to leftImage, getAttackerIcon to
    // rightImage, getAttackerDetails and getAttackValue to leftText, getTargetPortrait to
    // topImage, getTargetIcon to bottomImage, getTargetDetails and getDefenseValue to topText, and
    // getStatusText to bottomText.
    if ((dirtyFlags & 0xc10L) != 0) {
        this.leftImage.setImageBitmap(viewModelBadge);
    }
    if ((dirtyFlags & 0xc04L) != 0) {
        this.rightImage.setImageBitmap(viewModelIcon);
    }
    if ((dirtyFlags & 0xc08L) != 0) {
        // The content description is set only when getBuildSdkInt reports 4 or higher.
        if(getBuildSdkInt() >= 4) {
            this.leftText.setContentDescription(viewModelDescription);
        }
    }
    if (landCombatFragmentDirty != 0) {
        this.leftText.setOnClickListener(landCombatFragmentOnClickListener);
        this.topText.setOnClickListener(landCombatFragmentOnClickListener);
    }
    if ((dirtyFlags & 0xc01L) != 0) {
        TextViewBindingAdapter.setText(this.leftText, viewModelTitle);
    }
    if ((dirtyFlags & 0xc80L) != 0) {
        this.topImage.setImageBitmap(viewModelHint);
    }
    if ((dirtyFlags & 0xc40L) != 0) {
        this.bottomImage.setImageBitmap(viewModelPhoto);
    }
    // Example: a change in getTargetDetails arrives as slot 8, sets 0x100, and the next pass runs
    // only the 0xd00 branches, updating topText's content description.
    if ((dirtyFlags & 0xd00L) != 0) {
        if(getBuildSdkInt() >= 4) {
            this.topText.setContentDescription(viewModelFlag);
        }
    }
    if ((dirtyFlags & 0xc20L) != 0) {
        TextViewBindingAdapter.setText(this.topText, viewModelLabel);
    }
    if ((dirtyFlags & 0xc02L) != 0) {
        TextViewBindingAdapter.setText(this.bottomText, viewModelSubtitle);
    }
  }
  // callback impls
  public static class ClickHandler implements android.view.View.OnClickListener{
        /**
         * Set by executeBindings before the handler is attached; onClick passes the tapped view to
         * showUnitActions.
         */
        public LandCombatFragment fragment;
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.showUnitActions(arg0);
        }
    }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
   flag 0 (0x1L): viewModel.title
   flag 1 (0x2L): viewModel.subtitle
   flag 2 (0x4L): viewModel.icon
   flag 3 (0x8L): viewModel.description
   flag 4 (0x10L): viewModel.badge
   flag 5 (0x20L): viewModel.label
   flag 6 (0x40L): viewModel.photo
   flag 7 (0x80L): viewModel.hint
   flag 8 (0x100L): viewModel.flag
   flag 9 (0x200L): landCombatFragment
   flag 10 (0x400L): combatViewModel
   flag 11 (0x800L): null
  flag mapping end*/
}
