package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.loadgame.NoticeViewModel;
import app.ui.listener.ClickListener;
import com.selralix.pirates2.R;
import com.selralix.pirates2.ui.title.TitleFragment;

/**
 * Binding for the title screen; only the notice LiveData is observed, other inputs are plain
 * fields marked through dirtyFlags.
 */
@SuppressWarnings("unchecked")
public class TitleFragmentBinding2 extends TitleFragmentBinding implements ClickListener.ClickTarget {

    public static final ViewDataBinding.f includes;
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener1, clickListener2, clickListener3, clickListener4, clickListener5, clickListener6;

    static {
        // No included layouts, so only the static views in viewIds are looked up.
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.image_title_frame, 8);
        viewIds.put(R.id.image_title_ship, 9);
        viewIds.put(R.id.image_top_bar, 10);
        viewIds.put(R.id.image_selralix_logo, 11);
        viewIds.put(R.id.image_title_text, 12);
    }

    public TitleFragmentBinding2(m.l.f bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 13, includes, viewIds));
    }

    // bindings holds the views found in the layout, indexed by binding position
    private TitleFragmentBinding2(m.l.f bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[7], (ImageButton) bindings[5], (ImageButton) bindings[6], (Button) bindings[1], (Button) bindings[4], (Button) bindings[2], (Button) bindings[3], (ImageView) bindings[11], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[12], (ImageView) bindings[10]);
        this.titleLabel.setTag(null);
        this.soundButton.setTag(null);
        this.musicButton.setTag(null);
        this.continueButton.setTag(null);
        this.newGameButton.setTag(null);
        this.loadGameButton.setTag(null);
        this.exitButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(m.l.n.a.dataBinding, this);
        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener2 = new ClickListener(this, 6);
        this.clickListener3 = new ClickListener(this, 4);
        this.clickListener4 = new ClickListener(this, 2);
        this.clickListener5 = new ClickListener(this, 5);
        this.clickListener6 = new ClickListener(this, 3);
        F1();
    }

    @Override
    public void F1() {
        synchronized (this) {
            // 8 is the full-rebind bit, which also attaches all click listeners and fonts.
            dirtyFlags = 8;
        }
        G1();
    }

    @Override
    public boolean E1() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeField0(fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeField0(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void B1() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TitleFragment fragment = this.fragment;
        NoticeViewModel viewModel = this.viewModel;
        String viewModelNotice = null;
        // read fragment.getVersion()
        String fragmentVersion = (dirtyFlags & 0xa) != 0 && fragment != null ? fragment.getVersion() : null;
        // 0xd covers the notice field bit 0x1, the view-model bit 0x4 and rebind 0x8.
        if ((dirtyFlags & 0xd) != 0) {
            // read viewModel.notice
            LiveData viewModelNotice0;
            if (viewModel != null) {
                viewModelNotice0 = viewModel.getNotice();
            } else {
                viewModelNotice0 = null;
            }
            // Re-registering on every read moves observation to whichever LiveData the current
            // view model returns.
            a(0, viewModelNotice0);

            // read viewModel.notice.getValue()
            if (viewModelNotice0 != null) {
                // Left null when there is no LiveData, which clears the button text below.
                viewModelNotice = (String) viewModelNotice0.a();
            }
        }
        if ((dirtyFlags & 0xa) != 0) {
            l.a.a.a.a.a(this.titleLabel, fragmentVersion);
        }
        if ((dirtyFlags & 0x8) != 0) {
            this.soundButton.setOnClickListener(this.clickListener5);
            this.musicButton.setOnClickListener(this.clickListener2);
            this.continueButton.setOnClickListener(this.clickListener1);
            // Only continue, load and exit get this call; newGame's text comes from the notice
            // value instead.
            m.x.y.a(this.continueButton, "gemelli");
            this.newGameButton.setOnClickListener(this.clickListener3);
            this.loadGameButton.setOnClickListener(this.clickListener4);
            m.x.y.a(this.loadGameButton, "gemelli");
            this.exitButton.setOnClickListener(this.clickListener6);
            m.x.y.a(this.exitButton, "gemelli");
        }
        if ((dirtyFlags & 0xd) != 0) {
            l.a.a.a.a.a(this.newGameButton, viewModelNotice);
        }
    }

    @Override
    public final void handleClick(int virtualView, View view) {
        // A null fragment drops every click; the case numbers match the ids given to the six
        // listeners in the constructor.
        TitleFragment f = fragment;
        if (f != null) {
            switch(virtualView) {
                case 6: {
                    f.navigateToStore();
                    break;
                }
                case 4: {
                    f.navigateToLoadGame();
                    break;
                }
                case 2: {
                    f.navigateToNewGame();
                    break;
                }
                case 5: {
                    f.toggleSignIn();
                    break;
                }
                case 3: {
                    f.navigateToInfo();
                    break;
                }
                case 1: {
                    f.navigateToSettings();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void setFragment(TitleFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        // Property ids 2 and 5 signalled here match the ids used by the cargo binding's setters.
        a(2);
        super.G1();
    }

    @Override
    public void setViewModel(NoticeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        a(5);
        super.G1();
    }
}
