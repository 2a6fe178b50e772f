/*
 * Binds a user game item: a relative root, a game image held by the parent class, an image driven
 * by the bean's first flag, and a win count text. setUserGameInfo stores the bean, sets dirty bit
 * 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings snapshots and clears
 * the flags under the lock and reads picture, first flag and win count from the bean. It then
 * builds the count text and pushes all three values to the views when either bit is set.
 */
package com.solnobex.android.asmr.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnobex.android.asmr.R;

public class ItemUserGameBindingImpl extends ItemUserGameBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView firstImage;
    @NonNull
    private final android.widget.TextView winCountView;

    public ItemUserGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Four slots, all filled through binding tags since sViewsWithIds is null: 0 is the root,
        // 1 the game image, 2 the first image and 3 the win count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemUserGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 1 goes to the parent constructor, so gameImage lives in the parent class while the
        // other three views are fields here.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
        );
        this.gameImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstImage = (android.widget.ImageView) bindings[2];
        this.firstImage.setTag(null);
        this.winCountView = (android.widget.TextView) bindings[3];
        this.winCountView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer with 0x2 so the first pass runs the full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; other ids return false with no change.
        if (2 == variableId) {
            setUserGameInfo((com.dratavan.xchat_android_core.user.bean.UserGameInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserGameInfo(@Nullable com.dratavan.xchat_android_core.user.bean.UserGameInfo UserGameInfo) {
        this.userGameInfo = UserGameInfo;

        synchronized (this) {
            // OR keeps a pending 0x2, so both kinds of change are bound in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean userGameInfoFirst = false;
        int userGameInfoWinCount = 0;
        java.lang.String userGameInfoGamePicture = null;
        java.lang.String winCountText = null;
        com.dratavan.xchat_android_core.user.bean.UserGameInfo userGameInfo = this.userGameInfo;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null bean the defaults stay: first false, win count 0, picture null.
            if (userGameInfo != null) {
                // read userGameInfo.first
                userGameInfoFirst = userGameInfo.isFirst();
                // read userGameInfo.winCount
                userGameInfoWinCount = userGameInfo.getWinCount();
                // read userGameInfo.gamePicture
                userGameInfoGamePicture = userGameInfo.getGamePicture();
            }


            // read (userGameInfo.winCount) + (@string/win)
            winCountText = (userGameInfoWinCount) + (winCountView.getResources().getString(R.string.win));
        }
        // Both bits share the 0x3 mask, so invalidateAll alone also rebinds all three views from
        // the current bean.
        if ((dirtyFlags & 0x3L) != 0) {

            com.dratavan.erban.bindadapter.ViewAdapter.setNomalUrl(this.gameImage, userGameInfoGamePicture);
            com.dratavan.erban.bindadapter.ViewAdapter.setAvatarUrl(this.firstImage, userGameInfoFirst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.winCountView, winCountText);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
