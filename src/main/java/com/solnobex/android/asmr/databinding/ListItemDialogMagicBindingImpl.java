/*
 * Binds a magic list row to an EventBusHelper model. The price, coin drawable, icon and name come
 * from getMagicInfo(), and selectedMask's visibility follows the model's observable isSelected.
 * Calls to setMagicModel and changes to isSelected set bits in mDirtyFlags and request a rebind;
 * executeBindings takes and clears the bits under the lock and writes only the views whose inputs
 * are marked. Bit 0x1 means isSelected changed, 0x2 a new model, and 0x4 a full invalidation.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnobex.android.asmr.R;

import te.EventBusHelper;

public class ListItemDialogMagicBindingImpl extends ListItemDialogMagicBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ListItemDialogMagicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 6 tagged views: slot 0 is the root RelativeLayout, and slots 1 to 5
        // become selectedMask, magicIcon, nameText, imgCoin and magicPrice.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemDialogMagicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[1]
        );
        this.imgCoin.setTag(null);
        this.magicIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.magicPrice.setTag(null);
        this.nameText.setTag(null);
        this.selectedMask.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x4, so the first pass writes all
        // five child views even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes both masks tested in executeBindings, 0x6 and 0x7.
            mDirtyFlags = 0x4L;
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
        // Only id 4 is accepted; other ids return false, and with id 4 a value of another type
        // throws ClassCastException.
        if (4 == variableId) {
            setMagicModel((EventBusHelper) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMagicModel(@Nullable EventBusHelper MagicModel) {
        this.mMagicModel = MagicModel;
        synchronized (this) {
            // 0x2 makes the next pass re-read getMagicInfo() and re-register the new model's
            // isSelected; notifyPropertyChanged(4) informs listeners of this binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMagicModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMagicModelIsSelected(androidx.databinding.ObservableBoolean MagicModelIsSelected, int fieldId) {
        // Field id 0 is sent when the observable's whole value changes, as an ObservableBoolean
        // does on set; bit 0x1 then limits the next pass to selectedMask.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps a change made during binding as new bits
            // for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int magicModelIsSelectedViewVISIBLEInvisible = 0;
        boolean magicModelIsSelected = false;
        android.graphics.drawable.Drawable AppCompatResourcesGetMagicModelMagicInfoConsumeTypeR_drawableIc_coin_goldR_drawableIc_coin_silver = null;
        EventBusHelper magicModel = mMagicModel;
        java.lang.String magicModelMagicInfoMagicIcon = null;
        java.lang.String magicModelMagicNameText = null;
        java.lang.String stringValueOfMagicModelMagicInfoMagicPrice = null;
        androidx.databinding.ObservableBoolean magicModelIsSelected1 = null;
        com.dratavan.xchat_android_core.magic.bean.MagicInfo magicModelMagicInfo = null;
        com.dratavan.xchat_android_core.magic.bean.MagicInfo magicModelMagicInfo1 = null;
        long magicModelMagicInfoMagicPrice = 0;
        int magicModelMagicInfoConsumeType = 0;
        boolean magicModelMagicInfoConsumeType1 = false;

        if ((dirtyFlags & 0x7L) != 0) {


            // Magic info is re-read only on 0x2 or 0x4. An isSelected toggle gives 0x1, and 0x1 &
            // 0x6 is 0, so the price, icon and name stay unchanged.
            if ((dirtyFlags & 0x6L) != 0) {

                if (magicModel != null) {
                    // read magicModel.getMagicInfo()
                    magicModelMagicInfo = magicModel.getMagicInfo();
                    // read magicModel.getMagicInfo()
                    magicModelMagicInfo1 = magicModel.getMagicInfo();
                }


                // With no model or no magic info, the price stays 0 and the consume type 0, so
                // magicPrice shows "0" and imgCoin the silver coin.
                if (magicModelMagicInfo != null) {
                    // read magicModel.getMagicInfo().getMagicPrice()
                    magicModelMagicInfoMagicPrice = magicModelMagicInfo.getMagicPrice();
                    // read magicModel.getMagicInfo().getConsumeType()
                    magicModelMagicInfoConsumeType = magicModelMagicInfo.getConsumeType();
                }
                if (magicModelMagicInfo1 != null) {
                    // read magicModel.getMagicInfo().getMagicIcon()
                    magicModelMagicInfoMagicIcon = magicModelMagicInfo1.getMagicIcon();
                    // read magicModel.getMagicInfo().getMagicName()
                    magicModelMagicNameText = magicModelMagicInfo1.getMagicName();
                }


                // read magicModel.getMagicInfo().getConsumeType() == 1
                magicModelMagicInfoConsumeType1 = (magicModelMagicInfoConsumeType) == (1);
                // read String.valueOf(magicModel.getMagicInfo().getMagicPrice())
                stringValueOfMagicModelMagicInfoMagicPrice = java.lang.Long.toString(magicModelMagicInfoMagicPrice);
                // The price is a long and is turned into a decimal string; for example, 1500
                // becomes "1500".
                if ((dirtyFlags & 0x6L) != 0) {
                    if (magicModelMagicInfoConsumeType1) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                // Only consume type 1 selects ic_coin_gold; 0, 2 or any other value selects
                // ic_coin_silver. The drawable is loaded with imgCoin's context.
                if (magicModelMagicInfoConsumeType1) {
                    // read AppCompatResources.getDrawable(imgCoin.getContext(), R.drawable.ic_coin_gold)
                    AppCompatResourcesGetMagicModelMagicInfoConsumeTypeR_drawableIc_coin_goldR_drawableIc_coin_silver = androidx.appcompat.content.res.AppCompatResources.getDrawable(imgCoin.getContext(), R.drawable.ic_coin_gold);
                } else {
                    // read AppCompatResources.getDrawable(imgCoin.getContext(), R.drawable.ic_coin_silver)
                    AppCompatResourcesGetMagicModelMagicInfoConsumeTypeR_drawableIc_coin_goldR_drawableIc_coin_silver = androidx.appcompat.content.res.AppCompatResources.getDrawable(imgCoin.getContext(), R.drawable.ic_coin_silver);
                }
            }
            // isSelected is read on any dirty bit, so a newly set model's selection shows in the
            // same pass.
            if (magicModel != null) {
                // read magicModel.isSelected
                magicModelIsSelected1 = magicModel.isSelected;
            }
            // Ties local field 0 to the current model's isSelected; a null argument removes the
            // listener from the previous observable.
            updateRegistration(0, magicModelIsSelected1);


            // A missing model or observable counts as unselected, giving selectedMask INVISIBLE,
            // which keeps its layout space.
            if (magicModelIsSelected1 != null) {
                // read magicModel.isSelected.get()
                magicModelIsSelected = magicModelIsSelected1.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (magicModelIsSelected) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read magicModel.isSelected ? View.VISIBLE : View.INVISIBLE
            magicModelIsSelectedViewVISIBLEInvisible = ((magicModelIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgCoin, AppCompatResourcesGetMagicModelMagicInfoConsumeTypeR_drawableIc_coin_goldR_drawableIc_coin_silver);
            com.dratavan.erban.bindadapter.ViewAdapter.setNomalUrl(this.magicIcon, magicModelMagicInfoMagicIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.magicPrice, stringValueOfMagicModelMagicInfoMagicPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, magicModelMagicNameText);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, isSelected.set(true) gives 0x1, so only selectedMask is written and
            // becomes VISIBLE.
            this.selectedMask.setVisibility(magicModelIsSelectedViewVISIBLEInvisible);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
