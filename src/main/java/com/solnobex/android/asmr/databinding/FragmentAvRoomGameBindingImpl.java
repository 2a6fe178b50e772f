/*
 * Binds a game-room fragment layout to three variables and pushes them into its views: a RoomInfo,
 * a nullable Boolean flag and a click listener. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the object's lock and requests a rebind. executeBindings later takes and
 * clears all bits at once and updates only the views whose masks intersect them. Bit 0x8 from
 * invalidateAll is in every mask, so the first pass after construction writes everything. The
 * primary and secondary layouts' visibility comes from the flag and the room type, and an inflated
 * music-player stub binding is refreshed at the end of each pass.
 */
package com.solnobex.android.asmr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.jude.rollviewpager.RollPagerView;
import com.solnobex.android.asmr.R;
import com.dratavan.erban.avroom.widget.BottomView;
import com.dratavan.erban.avroom.widget.MessageView;
import com.dratavan.erban.avroom.widget.MicroView;
import com.dratavan.erban.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

public class FragmentAvRoomGameBindingImpl extends FragmentAvRoomGameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These IDs fill fixed slots 5 to 12 of the bindings array. Slot 0 is the root, and slots
        // 1 to 4 are views mapBindings finds through binding tags rather than IDs, which is why
        // the array is sized 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.micro_view, 5);
        sViewsWithIds.put(R.id.bottom_view, 6);
        sViewsWithIds.put(R.id.message_view, 7);
        sViewsWithIds.put(R.id.rpv_activity, 8);
        sViewsWithIds.put(R.id.input_layout, 9);
        sViewsWithIds.put(R.id.input_edit, 10);
        sViewsWithIds.put(R.id.input_send, 11);
        sViewsWithIds.put(R.id.vs_music_player, 12);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentAvRoomGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentAvRoomGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BottomView) bindings[6]
            , (LinearLayout) bindings[4]
            , (EditText) bindings[10]
            , (RelativeLayout) bindings[9]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (MessageView) bindings[7]
            , (MicroView) bindings[5]
            , (RollPagerView) bindings[8]
            , (TextView) bindings[3]
            , new ViewStubProxy((ViewStub) bindings[12])
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.primaryLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.secondaryLayout.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarText.setTag(null);
        // Ties the stub's binding to this one once the stub is inflated; executeBindings refreshes
        // it only while getBinding() is non-null.
        this.vsMusicPlayer.setContainingBinding(this);
        setRootTag(root);
        // Runs after the all-ones field initializer, so the flags hold only 0x8 when the first
        // pass starts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x8 alone is enough because every update
                // mask in executeBindings includes it.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 6, 5 and 1 so the caller can tell the variable does
        // not belong to this layout; a value of the wrong type throws ClassCastException on the
        // cast.
        boolean variableSet = true;
        if (6 == variableId) {
            setRoomInfo((RoomInfo) variable);
        }
        else if (5 == variableId) {
            setEnabledFlag((Boolean) variable);
        }
        else if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRoomInfo(@Nullable RoomInfo RoomInfo) {
        // The field is written before the bit is set under the lock, so a pass that picks up bit
        // 0x1 under the same lock reads the new RoomInfo.
        this.mRoomInfo = RoomInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setEnabledFlag(@Nullable Boolean EnabledFlag) {
        this.mEnabledFlag = EnabledFlag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and zeroed in one locked step, so a setter called during the pass
            // sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        RoomInfo roomInfo = mRoomInfo;
        Boolean enabledFlag = mEnabledFlag;
        View.OnClickListener clickListener = mClickListener;
        boolean hidePrimary = true;
        int primaryVisibility = 0;
        int secondaryVisibility;
        int roomInfoType;
        boolean roomInfoTypeNot5;

        // Runs when the room info changed or everything was invalidated; a null roomInfo counts as
        // type 0, so roomInfoTypeNot5 becomes true.
        if ((dirtyFlags & 0x9L) != 0) {
                if (roomInfo != null) {
                    // read roomInfo.type
                    roomInfoType = roomInfo.getType();
                } else {
                    roomInfoType = 0;
                }


                // read roomInfo.type != 5
                roomInfoTypeNot5 = (roomInfoType) != (5);
        } else {
                // Placeholders only; both values are read solely under the same 0x9 mask, which is
                // not set here.
                roomInfoType = 0;
                roomInfoTypeNot5 = false;
        }
        boolean androidDatabindingViewDataBindingSafeUnboxEnabledFlag;
        if ((dirtyFlags & 0xbL) != 0) {


                // read enabledFlag != null ? enabledFlag : false
                androidDatabindingViewDataBindingSafeUnboxEnabledFlag = ViewDataBinding.safeUnbox(enabledFlag);


                if((dirtyFlags & 0xbL) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxEnabledFlag) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        } else {
                androidDatabindingViewDataBindingSafeUnboxEnabledFlag = false;
        }
        // read roomInfo.type == 5, only needed while enabledFlag is false
        boolean roomInfoTypeIs5 = (dirtyFlags & 0x100L) != 0
                && (roomInfo != null ? roomInfo.getType() : roomInfoType) == 5;
        if ((dirtyFlags & 0xbL) != 0) {

                // For example, a true flag skips this assignment and leaves hidePrimary true,
                // giving primary GONE and secondary VISIBLE. A false flag with type 3 gives
                // primary VISIBLE and secondary GONE. A false flag with type 5 hides primary
                // again.
                if(!androidDatabindingViewDataBindingSafeUnboxEnabledFlag) {
                    hidePrimary = roomInfoTypeIs5;
                }

                if((dirtyFlags & 0xbL) != 0) {
                    if(hidePrimary) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                primaryVisibility = hidePrimary ? View.GONE : View.VISIBLE;
                secondaryVisibility = hidePrimary ? View.VISIBLE : View.GONE;
        } else {
                // Placeholder; setVisibility below runs under the same 0xb mask, so this value is
                // never applied.
                secondaryVisibility = 0;
        }
        // All three views get the same listener, and a null listener is passed straight through to
        // setOnClickListener.
        if ((dirtyFlags & 0xcL) != 0) {

            this.primaryLayout.setOnClickListener(clickListener);
            this.actionLayout.setOnClickListener(clickListener);
            this.avatarText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

                this.primaryLayout.setVisibility(primaryVisibility);
                this.secondaryLayout.setVisibility(secondaryVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Passes the boolean computed at the top of the pass, which is true for a null
            // roomInfo; it runs only when room info changed or on a full invalidate.
            ViewAdapter.setAvatarUrl(this.avatarText, roomInfoTypeNot5);
        }
        // The music-player stub has a binding only after it is inflated; until then this step is
        // skipped.
        if (vsMusicPlayer.getBinding() != null) {
            executeBindingsOn(vsMusicPlayer.getBinding());
        }
    }
    // dirty bits: 0x1 roomInfo, 0x2 enabledFlag, 0x4 clickListener, 0x8 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
