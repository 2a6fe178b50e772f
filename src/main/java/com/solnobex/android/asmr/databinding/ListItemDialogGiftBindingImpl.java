/*
 * Binds a gift list row to a UserMomentView. The gift's price, coin drawable, picture, gift name
 * and special picture come from getGiftInfo(). Four marker icons follow the plain booleans
 * isSpecial, isLeft, isRight and isRanking, while tagText and v follow three observables on the
 * model. Each observable is registered under its own local field id and sets its own dirty bit on
 * change, so executeBindings rewrites only the views fed by that observable. The bits are 0x1
 * name, 0x2 isSelected, 0x4 isUpdate, 0x8 a new model and 0x10 a full invalidation; the last two
 * refresh everything.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnobex.android.asmr.R;

import te.UserMomentView;

public class ListItemDialogGiftBindingImpl extends ListItemDialogGiftBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ListItemDialogGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 12 tagged views: slot 0 is the root llGiftContainer, and slots 1 to
        // 11 are handed to the other fields in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ListItemDialogGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the count of tracked observables, matching local field ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (android.view.View) bindings[1]
        );
        this.giftAmount.setTag(null);
        this.giftIcon.setTag(null);
        this.llGiftContainer.setTag(null);
        this.name.setTag(null);
        this.specialIcon.setTag(null);
        this.ivRight.setTag(null);
        this.ivLeft.setTag(null);
        this.rankingImgView.setTag(null);
        this.specialPicView.setTag(null);
        this.priceUnit.setTag(null);
        this.tagText.setTag(null);
        this.v.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside every mask tested in executeBindings (0x18, 0x19, 0x1a and 0x1c),
            // so one full invalidation rewrites every view that executeBindings writes.
            mDirtyFlags = 0x10L;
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
        // Id 4 is the only variable this binding takes; other ids return false. With id 4, a value
        // that is not a UserMomentView throws ClassCastException.
        if (4 == variableId) {
            setGiftModel((UserMomentView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGiftModel(@Nullable UserMomentView GiftModel) {
        this.mGiftModel = GiftModel;
        synchronized (this) {
            // 0x8 is part of the 0x18 mask. A new model therefore re-reads the gift info and the
            // plain booleans, and re-registers all three observables of that model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast is unchecked; local field 0 is registered only with the model's name
                // field, so the object here is that ObservableField of String.
                return onChangeGiftModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeGiftModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeGiftModelIsUpdate((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGiftModelName(androidx.databinding.ObservableField<java.lang.String> GiftModelName, int fieldId) {
        // Each handler reacts only to field id 0, the id sent when the observable's whole value
        // changes, and sets the one bit that maps to the views it feeds.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGiftModelIsSelected(androidx.databinding.ObservableBoolean GiftModelIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGiftModelIsUpdate(androidx.databinding.ObservableBoolean GiftModelIsUpdate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes made during this pass set new bits and
        // lead to another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String giftModelName1 = null;
        int giftModelIsSpecialViewVISIBLEGone = 0;
        int giftModelIsLeftViewVISIBLEGone = 0;
        // The model is read once into a local, so every read in this pass uses the same object
        // even if setGiftModel runs meanwhile.
        UserMomentView giftModel = mGiftModel;
        boolean giftModelIsUpdate = false;
        com.dratavan.xchat_android_core.gift.bean.GiftInfo giftModelGiftInfo = null;
        int giftModelIsRightViewVISIBLEGone = 0;
        java.lang.String giftModelGiftInfoGiftUrl = null;
        boolean giftModelIsSpecial = false;
        boolean giftModelIsLeft = false;
        boolean giftModelIsRight = false;
        boolean giftModelIsRanking = false;
        boolean giftModelIsSelected = false;
        int giftModelGiftInfoGoldPrice = 0;
        int giftModelGiftInfoConsumeType = 0;
        java.lang.String giftModelGiftInfoSpecialPic = null;
        com.dratavan.xchat_android_core.gift.bean.GiftInfo giftModelGiftInfo1 = null;
        androidx.databinding.ObservableField<java.lang.String> giftModelName = null;
        androidx.databinding.ObservableBoolean giftModelIsSelected1 = null;
        androidx.databinding.ObservableBoolean giftModelIsUpdate1 = null;
        boolean giftModelGiftInfoConsumeType1 = false;
        android.graphics.drawable.Drawable AppCompatResourcesGetGiftModelGiftInfoConsumeTypeR_drawableIc_coin_goldR_drawableIc_coin_silver = null;
        java.lang.String stringValueOfGiftModelGiftInfoGoldPrice1 = null;
        int giftModelIsRankingViewVISIBLEGone = 0;
        java.lang.String giftModelGiftInfoGiftName = null;
        boolean giftModelGiftInfoSpecialPicEmpty = false;
        boolean giftModelGiftInfoSpecialPicNotEmpty = false;
        int giftModelGiftInfoSpecialPicViewVISIBLEGone = 0;
        int giftModelIsSelectedViewVISIBLEGone = 0;
        int giftModelIsUpdateViewVISIBLEInvisible = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // tagText's text is refreshed for a name change, a new model or a full invalidation
            // (mask 0x19). For example, a name change alone gives 0x1, which passes 0x19 but not
            // 0x18, so the gift info views are skipped.
            if ((dirtyFlags & 0x19L) != 0) {


                if (giftModel != null) {
                    // read giftModel.name
                    giftModelName = giftModel.name;
                }
                // Ties local field 0 to the current model's name; with a null model the null
                // argument removes the listener from the previous one.
                updateRegistration(0, giftModelName);


                if (giftModelName != null) {
                    // read giftModel.name.get()
                    giftModelName1 = giftModelName.get();
                }
            }
            // These plain fields are read only on a new model or a full invalidation. Later
            // changes to isRanking, isLeft, isRight, isSpecial or the gift info do not reach the
            // views until setGiftModel or invalidateAll is called again.
            if ((dirtyFlags & 0x18L) != 0) {

                if (giftModel != null) {
                    // read giftModel.getGiftInfo()
                    giftModelGiftInfo = giftModel.getGiftInfo();
                    // read giftModel.isRanking
                    giftModelIsRanking = giftModel.isRanking;
                    // read giftModel.getGiftInfo()
                    giftModelGiftInfo1 = giftModel.getGiftInfo();
                    // read giftModel.isLeft
                    giftModelIsLeft = giftModel.isLeft;
                    // read giftModel.isRight
                    giftModelIsRight = giftModel.isRight;
                    // read giftModel.isSpecial
                    giftModelIsSpecial = giftModel.isSpecial;
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (giftModelIsRanking) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (giftModelIsLeft) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (giftModelIsRight) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (giftModelIsSpecial) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                // With no gift info, the price stays 0 and the consume type 0, so giftAmount shows
                // "0" and priceUnit gets the silver coin.
                if (giftModelGiftInfo != null) {
                    // read giftModel.getGiftInfo().getGoldPrice()
                    giftModelGiftInfoGoldPrice = giftModelGiftInfo.getGoldPrice();
                    // read giftModel.getGiftInfo().getConsumeType()
                    giftModelGiftInfoConsumeType = giftModelGiftInfo.getConsumeType();
                }

                // read giftModel.isRanking ? View.VISIBLE : View.GONE
                giftModelIsRankingViewVISIBLEGone = ((giftModelIsRanking) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read giftModel.isLeft ? View.VISIBLE : View.GONE
                giftModelIsLeftViewVISIBLEGone = ((giftModelIsLeft) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read giftModel.isRight ? View.VISIBLE : View.GONE
                giftModelIsRightViewVISIBLEGone = ((giftModelIsRight) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read giftModel.isSpecial ? View.VISIBLE : View.GONE
                giftModelIsSpecialViewVISIBLEGone = ((giftModelIsSpecial) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // A null gift info leaves the URL, special picture and gift name null.
                // TextUtils.isEmpty(null) is true, so specialPicView becomes GONE.
                if (giftModelGiftInfo1 != null) {
                    // read giftModel.getGiftInfo().getGiftUrl()
                    giftModelGiftInfoGiftUrl = giftModelGiftInfo1.getGiftUrl();
                    // read giftModel.getGiftInfo().getSpecialPic()
                    giftModelGiftInfoSpecialPic = giftModelGiftInfo1.getSpecialPic();
                    // read giftModel.getGiftInfo().getGiftName()
                    giftModelGiftInfoGiftName = giftModelGiftInfo1.getGiftName();
                }
                // read String.valueOf(giftModel.getGiftInfo().getGoldPrice())
                stringValueOfGiftModelGiftInfoGoldPrice1 = java.lang.Integer.toString(giftModelGiftInfoGoldPrice);
                // read giftModel.getGiftInfo().getConsumeType() == 1
                giftModelGiftInfoConsumeType1 = (giftModelGiftInfoConsumeType) == (1);
                // read android.text.TextUtils.isEmpty(giftModel.getGiftInfo().getSpecialPic())
                giftModelGiftInfoSpecialPicEmpty = android.text.TextUtils.isEmpty(giftModelGiftInfoSpecialPic);
                if ((dirtyFlags & 0x18L) != 0) {
                    if (giftModelGiftInfoConsumeType1) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // Only consume type 1 picks ic_coin_gold; any other value, such as 0 or 2, picks
                // ic_coin_silver. The drawable is loaded with priceUnit's context.
                if (giftModelGiftInfoConsumeType1) {
                    // read AppCompatResources.getDrawable(priceUnit.getContext(), R.drawable.ic_coin_gold)
                    AppCompatResourcesGetGiftModelGiftInfoConsumeTypeR_drawableIc_coin_goldR_drawableIc_coin_silver = androidx.appcompat.content.res.AppCompatResources.getDrawable(priceUnit.getContext(), R.drawable.ic_coin_gold);
                } else {
                    // read AppCompatResources.getDrawable(priceUnit.getContext(), R.drawable.ic_coin_silver)
                    AppCompatResourcesGetGiftModelGiftInfoConsumeTypeR_drawableIc_coin_goldR_drawableIc_coin_silver = androidx.appcompat.content.res.AppCompatResources.getDrawable(priceUnit.getContext(), R.drawable.ic_coin_silver);
                }
                // read !android.text.TextUtils.isEmpty(giftModel.getGiftInfo().getSpecialPic())
                giftModelGiftInfoSpecialPicNotEmpty = !(giftModelGiftInfoSpecialPicEmpty);
                if ((dirtyFlags & 0x18L) != 0) {
                    if (giftModelGiftInfoSpecialPicNotEmpty) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // read !android.text.TextUtils.isEmpty(giftModel.getGiftInfo().getSpecialPic()) ? View.VISIBLE : View.GONE
                giftModelGiftInfoSpecialPicViewVISIBLEGone = ((giftModelGiftInfoSpecialPicNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x1a covers isSelected, a new model and a full invalidation. For example,
            // isSelected.set(false) gives 0x2 and hides tagText with GONE, while its text is left
            // as it was.
            if ((dirtyFlags & 0x1aL) != 0) {


                if (giftModel != null) {
                    // read giftModel.isSelected
                    giftModelIsSelected1 = giftModel.isSelected;
                }
                updateRegistration(1, giftModelIsSelected1);


                if (giftModelIsSelected1 != null) {
                    // read giftModel.isSelected.get()
                    giftModelIsSelected = giftModelIsSelected1.get();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (giftModelIsSelected) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read giftModel.isSelected ? View.VISIBLE : View.GONE
                giftModelIsSelectedViewVISIBLEGone = ((giftModelIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x1c covers isUpdate. It sets v to INVISIBLE rather than GONE, so v keeps its
            // space in the layout while hidden.
            if ((dirtyFlags & 0x1cL) != 0) {


                if (giftModel != null) {
                    // read giftModel.isUpdate
                    giftModelIsUpdate1 = giftModel.isUpdate;
                }
                updateRegistration(2, giftModelIsUpdate1);


                if (giftModelIsUpdate1 != null) {
                    // read giftModel.isUpdate.get()
                    giftModelIsUpdate = giftModelIsUpdate1.get();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (giftModelIsUpdate) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read giftModel.isUpdate ? View.VISIBLE : View.INVISIBLE
                giftModelIsUpdateViewVISIBLEInvisible = ((giftModelIsUpdate) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The price is written as a decimal string; for example, a getGoldPrice() of 520
            // becomes "520".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftAmount, stringValueOfGiftModelGiftInfoGoldPrice1);
            com.dratavan.erban.bindadapter.ViewAdapter.setNomalUrl(this.giftIcon, giftModelGiftInfoGiftUrl);
            // This view shows the gift name from GiftInfo, not the model's observable name, which
            // goes to tagText below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, giftModelGiftInfoGiftName);
            this.specialIcon.setVisibility(giftModelIsSpecialViewVISIBLEGone);
            this.ivRight.setVisibility(giftModelIsRightViewVISIBLEGone);
            this.ivLeft.setVisibility(giftModelIsLeftViewVISIBLEGone);
            this.rankingImgView.setVisibility(giftModelIsRankingViewVISIBLEGone);
            // The special picture URL is passed on even when empty; in that case only the GONE
            // visibility on the next line hides the view.
            com.dratavan.erban.bindadapter.ViewAdapter.setNomalUrl(this.specialPicView, giftModelGiftInfoSpecialPic);
            this.specialPicView.setVisibility(giftModelGiftInfoSpecialPicViewVISIBLEGone);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.priceUnit, AppCompatResourcesGetGiftModelGiftInfoConsumeTypeR_drawableIc_coin_goldR_drawableIc_coin_silver);
        }
        // tagText takes its text and its visibility from two different observables, so each is
        // written under its own mask and one can change without the other.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, giftModelName1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.tagText.setVisibility(giftModelIsSelectedViewVISIBLEGone);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.v.setVisibility(giftModelIsUpdateViewVISIBLEInvisible);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
