/*
 * Binds one dialog list row to a FirstChargeViewModel. The pack icon URL and pack name come from
 * the model's getFirstCharge() result. The name's text color and the visibility of vSelected
 * follow the model's observable isSelected. Setting the model, or a change to isSelected, only
 * records a bit in mDirtyFlags and requests a rebind; executeBindings later takes and clears those
 * bits under the object lock and writes just the views whose inputs are marked. Bit 0x1 means
 * isSelected changed, 0x2 a new model, and 0x4 a full invalidation.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnobex.android.asmr.R;

import te.FirstChargeViewModel;

public class ListItemDialogActivityBindingImpl extends ListItemDialogActivityBinding {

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

    public ListItemDialogActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array with the tagged views: slot 0 is the root
        // RelativeLayout, and slots 1 to 3 go to vSelected, ivPackIcon and tvPackName in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemDialogActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding tracks, matching the single local field
        // id 0 used for isSelected.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.ivPackIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPackName.setTag(null);
        this.vSelected.setTag(null);
        // setRootTag links this binding to the root view, so the binding can be found again from
        // that view.
        setRootTag(root);
        // invalidateAll replaces the all-ones start value of mDirtyFlags with 0x4 and requests the
        // first bind, so each bound child view is written once even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough, because 0x4 alone passes both masks tested in
        // executeBindings, 0x6 and 0x7.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from the moment any bit is set until executeBindings copies and clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only one accepted; any other id returns false and leaves the
        // binding unchanged. A value that is not a FirstChargeViewModel throws ClassCastException
        // here.
        if (4 == variableId) {
            setViewModel((FirstChargeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FirstChargeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read getFirstCharge() as well as isSelected, and
            // re-register the new model's observable; notifyPropertyChanged(4) then tells
            // listeners of this binding that variable 4 changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isSelected ObservableBoolean registered in executeBindings;
                // no other local id is tracked, so every other id returns false.
                return onChangeViewModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.databinding.ObservableBoolean ViewModelIsSelected, int fieldId) {
        // Field id 0 is the id an observable reports when its whole value changes, which is what
        // an ObservableBoolean sends on set. Returning true tells the base class to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while binding sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPackUrl = null;
        int viewModelIsSelectedViewVISIBLEInvisible = 0;
        boolean viewModelIsSelected = false;
        java.lang.String viewModelPackName = null;
        int viewModelIsSelectedTvPackNameAndroidColorColor_ffd3acAndroidColorWhite = 0;
        com.dratavan.xchat_android_core.user.bean.FirstCharge viewModelPackage = null;
        androidx.databinding.ObservableBoolean viewModelIsSelected1 = null;
        FirstChargeViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            // Pack data is re-read only for a new model or a full invalidation. An isSelected
            // toggle alone gives 0x1, and 0x1 & 0x6 is 0, so the icon and name stay as they were.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFirstCharge()
                    viewModelPackage = viewModel.getFirstCharge();
                }


                // A null model or a null getFirstCharge() leaves the URL and name null, and those
                // nulls are still passed to the views below.
                if (viewModelPackage != null) {
                    // read viewModel.getFirstCharge().getPackUrl()
                    viewModelPackUrl = viewModelPackage.getPackUrl();
                    // read viewModel.getFirstCharge().getPackName()
                    viewModelPackName = viewModelPackage.getPackName();
                }
            }
                if (viewModel != null) {
                    // read viewModel.isSelected
                    viewModelIsSelected1 = viewModel.isSelected;
                }
            // Registers isSelected as local field 0 so its changes reach onFieldChange; with a
            // null model the null argument removes the listener from the previously bound
            // observable.
            updateRegistration(0, viewModelIsSelected1);


                // With no model or no observable the row counts as unselected: white text, and
                // vSelected INVISIBLE, which keeps its layout space, unlike GONE.
                if (viewModelIsSelected1 != null) {
                    // read viewModel.isSelected.get()
                    viewModelIsSelected = viewModelIsSelected1.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.isSelected ? View.VISIBLE : View.INVISIBLE
                viewModelIsSelectedViewVISIBLEInvisible = ((viewModelIsSelected) ? (View.VISIBLE) : (View.INVISIBLE));
                // read viewModel.isSelected ? @color/color_ffd3ac : @color/white
                viewModelIsSelectedTvPackNameAndroidColorColor_ffd3acAndroidColorWhite = ((viewModelIsSelected) ? (getColorFromResource(tvPackName, R.color.color_ffd3ac)) : (getColorFromResource(tvPackName, R.color.white)));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.dratavan.erban.bindadapter.ViewAdapter.setNomalUrl(this.ivPackIcon, viewModelPackUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPackName, viewModelPackName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any dirty bit. For example, isSelected.set(true) gives 0x1, so the text
            // turns color_ffd3ac and vSelected becomes VISIBLE, while the icon and name text are
            // not touched.
            this.tvPackName.setTextColor(viewModelIsSelectedTvPackNameAndroidColorColor_ffd3acAndroidColorWhite);
            this.vSelected.setVisibility(viewModelIsSelectedViewVISIBLEInvisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
