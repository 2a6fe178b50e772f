/*
 * Binds a skill tag item with a frame root, a skill image and a skill label. setSkillInfo stores
 * the bean, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock and reads the picture URL and use
 * state from the bean when either bit is set. It restyles the label background only when 0x2 is
 * set.
 */
package com.solnobex.android.asmr.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnobex.android.asmr.R;

public class ItemLiveTagBindingImpl extends ItemLiveTagBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no ID map, mapBindings finds the three views only through their binding tags,
        // filling slots 0 to 2.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.ImageView skillImage;
    @NonNull
    private final android.widget.TextView skillLabel;

    public ItemLiveTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }


    private ItemLiveTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Each view is taken from its slot and its tag is cleared after mapping.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.skillImage = (android.widget.ImageView) bindings[1];
        this.skillImage.setTag(null);
        this.skillLabel = (android.widget.TextView) bindings[2];
        this.skillLabel.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer of mDirtyFlags with 0x2, because field initializers
        // run before this body.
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
        // Only variable id 7 is accepted; other ids return false and change nothing.
        if (7 == variableId) {
            setSkillInfo((com.dratavan.xchat_android_core.user.bean.LiveTagInfo.LiveSkillVoListBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSkillInfo(@Nullable com.dratavan.xchat_android_core.user.bean.LiveTagInfo.LiveSkillVoListBean SkillInfo) {
        this.skillInfo = SkillInfo;
        synchronized (this) {
            // OR keeps any 0x2 already pending, so a set made before the first bind still gets the
            // full pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with id 7, the same id setVariable accepts.
        notifyPropertyChanged(7);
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
        java.lang.String skillInfoSkillPicture = null;
        int skillInfoHasUse = 0;
        boolean skillInUse = false;
        com.dratavan.xchat_android_core.user.bean.LiveTagInfo.LiveSkillVoListBean skillInfo = this.skillInfo;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null bean leaves the picture null and hasUse 0, so skillInUse comes out false.
            if (skillInfo != null) {
                // read skillInfo.skillPicture
                skillInfoSkillPicture = skillInfo.getSkillPicture();
                // read skillInfo.hasUse
                skillInfoHasUse = skillInfo.getHasUse();
            }


            // read skillInfo.hasUse == 1
            skillInUse = (skillInfoHasUse) == (1);
        }
        // Example: after setSkillInfo alone the flags are 0x1, so 0x1 & 0x3 is nonzero and the
        // image and label are rebound, while 0x1 & 0x2 is zero and the background below is
        // skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            com.dratavan.erban.bindadapter.ViewAdapter.setNomalUrl(this.skillImage, skillInfoSkillPicture);
            com.dratavan.erban.bindadapter.ViewAdapter.setAvatarUrl(this.skillLabel, skillInUse);
        }
        // This bit is set only by invalidateAll, including the first pass scheduled from the
        // constructor.
        if ((dirtyFlags & 0x2L) != 0) {

            com.dratavan.erban.bindadapter.ViewAdapter.setViewBackground(this.skillLabel, androidx.databinding.ViewDataBinding.getColorFromResource(skillLabel, R.color.app_color), 20, 2.0F,
                    androidx.databinding.ViewDataBinding.getColorFromResource(skillLabel, R.color.white));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
