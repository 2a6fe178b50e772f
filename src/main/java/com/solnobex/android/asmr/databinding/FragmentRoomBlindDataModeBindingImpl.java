/*
 * Implements the binding by finding views through a static table. That table maps 62 view ids to
 * slots 1 through 62, and slot 0 is the root. mapBindings walks the inflated tree and fills a
 * 63-slot array, and the private constructor casts each slot into the parent's fields. It also
 * wraps the two stubs, links them to this binding, tags the root and calls invalidateAll to
 * schedule a first pass. The layout declares no variables, so setVariable stores nothing,
 * onFieldChange reports no change, and executeBindings only clears the dirty flags and forwards to
 * any stub bindings that have been inflated.
 */
package com.solnobex.android.asmr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnobex.android.asmr.R;

public class FragmentRoomBlindDataModeBindingImpl extends FragmentRoomBlindDataModeBinding  {

    /**
     * Stays null because no layout is registered as an include here. The view in slot 1 is found
     * like any other id and then turned into a LayoutBlindDateMvpBinding by the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot index, and the private constructor reads those same indexes. A
     * slot number changed here must also change there, and every slot must stay below the 63
     * passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blind_date_mvp_layout, 1);
        sViewsWithIds.put(R.id.iv_room_bg, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.room_owner_view, 4);
        sViewsWithIds.put(R.id.tv_daily_task, 5);
        sViewsWithIds.put(R.id.room_announcement_view, 6);
        sViewsWithIds.put(R.id.barrier_join_fans_medal_top_view, 7);
        sViewsWithIds.put(R.id.barrier_join_fans_medal_bottom_view, 8);
        sViewsWithIds.put(R.id.tv_join_fans, 9);
        sViewsWithIds.put(R.id.tv_simple_room_announcement, 10);
        sViewsWithIds.put(R.id.room_rank_view, 11);
        sViewsWithIds.put(R.id.room_online_num_view, 12);
        sViewsWithIds.put(R.id.room_share, 13);
        sViewsWithIds.put(R.id.room_close, 14);
        sViewsWithIds.put(R.id.tv_received_gift_msg, 15);
        sViewsWithIds.put(R.id.img_host, 16);
        sViewsWithIds.put(R.id.img_vip, 17);
        sViewsWithIds.put(R.id.group_blind_date, 18);
        sViewsWithIds.put(R.id.blind_date_view, 19);
        sViewsWithIds.put(R.id.img_middle, 20);
        sViewsWithIds.put(R.id.tv_course, 21);
        sViewsWithIds.put(R.id.tv_action, 22);
        sViewsWithIds.put(R.id.barrier, 23);
        sViewsWithIds.put(R.id.barrier_mic, 24);
        sViewsWithIds.put(R.id.iv_couple_enter_room_micro_view_effect, 25);
        sViewsWithIds.put(R.id.message_view, 26);
        sViewsWithIds.put(R.id.tv_new_msg_tip, 27);
        sViewsWithIds.put(R.id.tv_new_msg_ait_tip, 28);
        sViewsWithIds.put(R.id.vip_enter_room_view, 29);
        sViewsWithIds.put(R.id.couple_enter_room_view, 30);
        sViewsWithIds.put(R.id.noble_enter_room_view, 31);
        sViewsWithIds.put(R.id.barrier_rpv_activity_top, 32);
        sViewsWithIds.put(R.id.rpv_activity, 33);
        sViewsWithIds.put(R.id.rpv_activity_indicator, 34);
        sViewsWithIds.put(R.id.barrier_pk_box_view_top, 35);
        sViewsWithIds.put(R.id.pk_box_view, 36);
        sViewsWithIds.put(R.id.barrier_room_red_bag_tips_view_top, 37);
        sViewsWithIds.put(R.id.room_red_bag_tips_view, 38);
        sViewsWithIds.put(R.id.img_join, 39);
        sViewsWithIds.put(R.id.tv_join_number, 40);
        sViewsWithIds.put(R.id.bottom_view, 41);
        sViewsWithIds.put(R.id.room_event_web_view, 42);
        sViewsWithIds.put(R.id.room_car_svga, 43);
        sViewsWithIds.put(R.id.vs_gift_view, 44);
        sViewsWithIds.put(R.id.vap_lucky_gift, 45);
        sViewsWithIds.put(R.id.fl_box_notify, 46);
        sViewsWithIds.put(R.id.input_layout, 47);
        sViewsWithIds.put(R.id.room_noble_text_layout, 48);
        sViewsWithIds.put(R.id.ll_input, 49);
        sViewsWithIds.put(R.id.iv_medal, 50);
        sViewsWithIds.put(R.id.v_medal, 51);
        sViewsWithIds.put(R.id.input_edit, 52);
        sViewsWithIds.put(R.id.input_send, 53);
        sViewsWithIds.put(R.id.fl_medal_container, 54);
        sViewsWithIds.put(R.id.room_process_svga, 55);
        sViewsWithIds.put(R.id.box_notify_layout, 56);
        sViewsWithIds.put(R.id.noble_animation, 57);
        sViewsWithIds.put(R.id.notice_view, 58);
        sViewsWithIds.put(R.id.room_level_up_view, 59);
        sViewsWithIds.put(R.id.room_relation_level_up_view, 60);
        sViewsWithIds.put(R.id.coupling_view, 61);
        sViewsWithIds.put(R.id.vs_music_player, 62);
    }

    /**
     * Builds the slot array from the inflated root: mapBindings gets 63 slots and fills them from
     * sViewsWithIds, so for example R.id.back lands in slot 3.
     */
    public FragmentRoomBlindDataModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the parent constructor expects, in parameter order. Slot 1 is
     * not cast directly: it is passed to LayoutBlindDateMvpBinding.bind when present, or null is
     * passed when that view is absent.
     */
    private FragmentRoomBlindDataModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are registered, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[24]
            , (androidx.constraintlayout.widget.Barrier) bindings[35]
            , (androidx.constraintlayout.widget.Barrier) bindings[37]
            , (androidx.constraintlayout.widget.Barrier) bindings[32]
            , (bindings[1] != null) ? com.solnobex.android.asmr.databinding.LayoutBlindDateMvpBinding.bind((View) bindings[1]) : null
            , (com.dratavan.erban.avroom.widget.BlindDateView) bindings[19]
            , (com.dratavan.erban.avroom.widget.BottomView) bindings[41]
            , (com.dratavan.erban.room.widget.RoomBoxNotifyView) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dratavan.erban.room.widget.RoomCoupleEnterAnimationView) bindings[30]
            , (com.dratavan.erban.avroom.widget.CouplingView) bindings[61]
            , (android.widget.FrameLayout) bindings[46]
            , (android.widget.FrameLayout) bindings[54]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (com.dratavan.erban.avroom.widget.SingleMicroView) bindings[16]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[20]
            , (com.dratavan.erban.avroom.widget.SingleMicroView) bindings[17]
            , (android.widget.EditText) bindings[52]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.TextView) bindings[53]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[25]
            , (android.widget.ImageView) bindings[50]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[49]
            , (com.dratavan.erban.avroom.widget.MessageView) bindings[26]
            , (com.dratavan.erban.ui.gift.widget.NobleBarrageView) bindings[57]
            , (com.dratavan.erban.decoration.widgets.EnterEffectView) bindings[31]
            , (com.dratavan.erban.ui.gift.widget.AllServiceNotifyView) bindings[58]
            , (com.dratavan.erban.room.pk.widget.PkBoxView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (com.dratavan.erban.room.widget.RoomEventWebView) bindings[42]
            , (com.dratavan.erban.room.widget.RoomLevelUpView) bindings[59]
            , (com.dratavan.erban.room.widget.RoomNobleTextLayout) bindings[48]
            , (com.dratavan.erban.room.widget.RoomOnlineNumTextView) bindings[12]
            , (com.dratavan.erban.room.widget.RoomOwnerView) bindings[4]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[55]
            , (com.dratavan.erban.room.widget.RoomRankView) bindings[11]
            , (com.bralavan.melrevik.red_bag.view.RoomRedBagTipsView) bindings[38]
            , (com.dratavan.erban.room.widget.RoomRelationLevelUpView) bindings[60]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.youth.banner.Banner) bindings[33]
            , (com.youth.banner.indicator.CircleIndicator) bindings[34]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (com.dratavan.erban.room.widget.MedalView) bindings[51]
            , (com.dratavan.erban.avroom.widget.SampleVapQueueAnimView) bindings[45]
            , (com.dratavan.erban.room.widget.RoomEnterAnimationView) bindings[29]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[44])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[62])
            );
        // Clears any tag left on the root layout view, which is slot 0, before setRootTag stores
        // this binding on it.
        this.rootLayout.setTag(null);
        // Links each stub proxy to this binding, so a binding created later when the stub inflates
        // has this one as its parent.
        this.giftViewStub.setContainingBinding(this);
        this.musicPlayerViewStub.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, so the first pass runs on the
        // next frame or on a call to executePendingBindings.
        invalidateAll();
    }

    /**
     * Replaces the flags with the single bit 0x1 rather than OR-ing it in; with no variables, one
     * bit is enough to mean "rebind everything".
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against hasPendingBindings and executeBindings, which read
        // or reset it on other threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true while any flag bit is set. After construction the flags hold 0x1, so this
     * returns true; after executeBindings resets them to 0, it returns false until the next
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true for every variableId and stores nothing, since the layout has no variables to
     * hold a value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every change because this binding registers no observables.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags inside the lock and does the work outside it. An invalidateAll that arrives
     * mid-pass sets the flag again and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A stub's binding is null until that stub is inflated, so an uninflated stub is skipped
        // without error.
        if (giftViewStub.getBinding() != null) {
            executeBindingsOn(giftViewStub.getBinding());
        }
        if (musicPlayerViewStub.getBinding() != null) {
            executeBindingsOn(musicPlayerViewStub.getBinding());
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x1, so
     * this initial value is only seen if something reads the flags during the parent constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
