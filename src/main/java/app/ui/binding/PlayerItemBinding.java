/*
 * Holds the player item views, a RecyclerView and three circular images, plus two binding
 * variables: a BaseUnitFragment as player and a StatusViewModel as ship. A subclass implements
 * setPlayer and setShip. The extra setters and getters give callers other names for the same two
 * variables.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseUnitFragment;
import app.ui.base.StatusViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class PlayerItemBinding extends ViewDataBinding {

  public final CircleImageView avatar;

  public final CircleImageView badge;

  public final CircleImageView icon;

  public BaseUnitFragment mPlayer;

  public StatusViewModel mShip;

  public final RecyclerView list;

  public PlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView forceRanking,
      CircleImageView playerItemAvatar, CircleImageView playerItemBadge, CircleImageView playerItemBadge2) {
    super(_bindingComponent, _root, _localFieldCount);
    // list comes from the forceRanking argument, and icon from playerItemBadge2.
    this.list = forceRanking;
    this.avatar = playerItemAvatar;
    this.badge = playerItemBadge;
    this.icon = playerItemBadge2;
  }

  public abstract void setPlayer(BaseUnitFragment player);

  public abstract void setShip(StatusViewModel ship);

  // Caller names for the two setters above
  public void setFragment(BaseUnitFragment player) { setPlayer(player); }

  /**
   * Delegates to setShip, so any work a subclass does there also happens here; setFragment above
   * does the same for setPlayer.
   */
  public void setViewModel(StatusViewModel ship) { setShip(ship); }

  // Getters, so that Kotlin callers can set the variables in property form
  public BaseUnitFragment getPlayer() { return mPlayer; }

  public StatusViewModel getShip() { return mShip; }
}
