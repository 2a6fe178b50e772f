/*
 * Builds the concrete binding for fragment_room_interactive: it locates every view of an inflated
 * tree, hands them to FragmentRoomInteractiveBinding's constructor, and runs the rebind cycle. A
 * static table maps each view id to a slot. ViewDataBinding.mapBindings walks the tree to fill a
 * 64-slot array, with the root at slot 0, and the private constructor casts each slot into its
 * field. The layout has no binding variables and no observed fields, so the only mutable state is
 * dirtyFlags, guarded by synchronizing on this. invalidateAll marks the binding dirty and requests
 * a rebind. executeBindings clears the flag and forwards to the bindings of any view stubs already
 * inflated.
 */
package com.solnobex.android.asmr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnobex.android.asmr.R;

public class FragmentRoomInteractiveBindingImpl extends FragmentRoomInteractiveBinding {

    /**
     * Null because this class resolves no include through ViewDataBinding's include table. The
     * party-game include is found by id like any other view and is bound by hand in the
     * constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    /**
     * Bit set of pending changes; only 0x1 is ever written after construction. Starting at -1,
     * with every bit set, makes hasPendingBindings true from the moment the object exists.
     */
    private long dirtyFlags = -1L;

    // Maps each view id of the layout to its index in the bindings array
    static {
        includedLayouts = null;
        // Slots run from 1 to 63 with no gaps or repeats, and slot 0 is left for the root. The
        // array length of 64 passed to mapBindings must therefore stay one more than the highest
        // slot. Adding a view id means taking slot 64, raising that length to 65 and adding a cast
        // at the matching position in the constructor.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.include_room_party_game, 1);
        viewIdsMap.put(R.id.iv_room_bg, 2);
        viewIdsMap.put(R.id.back, 3);
        viewIdsMap.put(R.id.room_owner_view, 4);
        viewIdsMap.put(R.id.tv_daily_task, 5);
        viewIdsMap.put(R.id.vf_hour_rank, 6);
        viewIdsMap.put(R.id.tv_rank_one, 7);
        viewIdsMap.put(R.id.tv_rank_other, 8);
        viewIdsMap.put(R.id.room_announcement_view, 9);
        viewIdsMap.put(R.id.view_line, 10);
        viewIdsMap.put(R.id.room_rank_view, 11);
        viewIdsMap.put(R.id.room_online_num_view, 12);
        viewIdsMap.put(R.id.room_share, 13);
        viewIdsMap.put(R.id.room_close, 14);
        viewIdsMap.put(R.id.view_pk_background, 15);
        viewIdsMap.put(R.id.pk_top_view, 16);
        viewIdsMap.put(R.id.barrier_pk, 17);
        viewIdsMap.put(R.id.cir_owner_avatar, 18);
        viewIdsMap.put(R.id.img_owner_head_wear, 19);
        viewIdsMap.put(R.id.img_owner_halo, 20);
        viewIdsMap.put(R.id.middle_gift_value_view, 21);
        viewIdsMap.put(R.id.micro_view, 22);
        viewIdsMap.put(R.id.pk_ongoing_view, 23);
        viewIdsMap.put(R.id.tv_received_gift_msg, 24);
        viewIdsMap.put(R.id.barrier_mic, 25);
        viewIdsMap.put(R.id.iv_couple_enter_room_micro_view_effect, 26);
        viewIdsMap.put(R.id.message_view, 27);
        viewIdsMap.put(R.id.tv_new_msg_tip, 28);
        viewIdsMap.put(R.id.tv_new_msg_ait_tip, 29);
        viewIdsMap.put(R.id.vip_enter_room_view, 30);
        viewIdsMap.put(R.id.couple_enter_room_view, 31);
        viewIdsMap.put(R.id.noble_enter_room_view, 32);
        viewIdsMap.put(R.id.barrier_rpv_activity_top, 33);
        viewIdsMap.put(R.id.rpv_activity, 34);
        viewIdsMap.put(R.id.rpv_activity_indicator, 35);
        viewIdsMap.put(R.id.room_red_bag_tips_view, 36);
        viewIdsMap.put(R.id.barrier_pk_box_view_top, 37);
        viewIdsMap.put(R.id.pk_box_view, 38);
        viewIdsMap.put(R.id.barrier_room_red_bag_tips_view_top, 39);
        viewIdsMap.put(R.id.rv_quick_msg, 40);
        viewIdsMap.put(R.id.iv_close_quick_msg, 41);
        viewIdsMap.put(R.id.bottom_view, 42);
        viewIdsMap.put(R.id.room_event_web_view, 43);
        viewIdsMap.put(R.id.room_car_svga, 44);
        viewIdsMap.put(R.id.vs_gift_view, 45);
        viewIdsMap.put(R.id.vap_lucky_gift, 46);
        viewIdsMap.put(R.id.fl_box_notify, 47);
        viewIdsMap.put(R.id.input_layout, 48);
        viewIdsMap.put(R.id.room_noble_text_layout, 49);
        viewIdsMap.put(R.id.ll_input, 50);
        viewIdsMap.put(R.id.iv_medal, 51);
        viewIdsMap.put(R.id.v_medal, 52);
        viewIdsMap.put(R.id.input_edit, 53);
        viewIdsMap.put(R.id.input_send, 54);
        viewIdsMap.put(R.id.fl_medal_container, 55);
        viewIdsMap.put(R.id.room_process_svga, 56);
        viewIdsMap.put(R.id.box_notify_layout, 57);
        viewIdsMap.put(R.id.noble_animation, 58);
        viewIdsMap.put(R.id.notice_view, 59);
        viewIdsMap.put(R.id.room_level_up_view, 60);
        viewIdsMap.put(R.id.room_relation_level_up_view, 61);
        viewIdsMap.put(R.id.vs_music_player, 62);
        viewIdsMap.put(R.id.pk_mode_view, 63);
    }


    /**
     * Fills the bindings array from the view tree. For example, R.id.micro_view maps to 22, so
     * mapBindings stores the MicroView at bindings[22], and the private constructor casts that
     * slot into the microView field.
     */
    public FragmentRoomInteractiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, includedLayouts, viewIdsMap));
    }
    /**
     * Passes the slots in the superclass's field order, not in slot order: bindings[3] becomes
     * back, bindings[25] becomes barrierMic, and so on. The party-game include is bound only when
     * its slot holds a view. Each ViewStub slot is wrapped in a new ViewStubProxy, which later
     * holds the stub's inflated binding.
     */
    private FragmentRoomInteractiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[25]
            , (androidx.constraintlayout.widget.Barrier) bindings[17]
            , (androidx.constraintlayout.widget.Barrier) bindings[37]
            , (androidx.constraintlayout.widget.Barrier) bindings[39]
            , (androidx.constraintlayout.widget.Barrier) bindings[33]
            , (com.dratavan.erban.avroom.widget.BottomView) bindings[42]
            , (com.dratavan.erban.room.widget.RoomBoxNotifyView) bindings[57]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dratavan.erban.room.widget.RoomCoupleEnterAnimationView) bindings[31]
            , (android.widget.FrameLayout) bindings[47]
            , (android.widget.FrameLayout) bindings[55]
            , (com.tencent.qgame.animplayer.AnimView) bindings[20]
            , (com.dratavan.erban.home.widget.HeadWearView) bindings[19]
            , bindings[1] != null ? IncludeCommonRoomPartyGameBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.EditText) bindings[53]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.TextView) bindings[54]
            , (android.widget.ImageView) bindings[41]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[26]
            , (android.widget.ImageView) bindings[51]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[50]
            , (com.dratavan.erban.avroom.widget.MessageView) bindings[27]
            , (com.dratavan.erban.avroom.widget.MicroView) bindings[22]
            , (com.dratavan.erban.room.widget.RoomOwnerGiftValueView) bindings[21]
            , (com.dratavan.erban.ui.gift.widget.NobleBarrageView) bindings[58]
            , (com.dratavan.erban.decoration.widgets.EnterEffectView) bindings[32]
            , (com.dratavan.erban.ui.gift.widget.AllServiceNotifyView) bindings[59]
            , (com.dratavan.erban.room.pk.widget.PkBoxView) bindings[38]
            , (com.dratavan.erban.room.pk.widget.PkModeView) bindings[63]
            , (com.dratavan.erban.room.pk.widget.PkOngoingMiniView) bindings[23]
            , (com.dratavan.erban.room.pk.widget.PKTopView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (com.dratavan.erban.room.widget.RoomEventWebView) bindings[43]
            , (com.dratavan.erban.room.widget.RoomLevelUpView) bindings[60]
            , (com.dratavan.erban.room.widget.RoomNobleTextLayout) bindings[49]
            , (com.dratavan.erban.room.widget.RoomOnlineNumTextView) bindings[12]
            , (com.dratavan.erban.room.widget.RoomOwnerView) bindings[4]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[56]
            , (com.dratavan.erban.room.widget.RoomRankView) bindings[11]
            , (com.bralavan.melrevik.red_bag.view.RoomRedBagTipsView) bindings[36]
            , (com.dratavan.erban.room.widget.RoomRelationLevelUpView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.youth.banner.Banner) bindings[34]
            , (com.youth.banner.indicator.CircleIndicator) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (com.dratavan.erban.room.widget.MedalView) bindings[52]
            , (com.dratavan.erban.avroom.widget.SampleVapQueueAnimView) bindings[46]
            , (android.widget.ViewFlipper) bindings[6]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[15]
            , (com.dratavan.erban.room.widget.RoomEnterAnimationView) bindings[30]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[45])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[62])
        );
        // Clears the root view's plain tag. setRootTag then stores this binding on the root under
        // the data binding tag key, which lets DataBindingUtil.getBinding find it later.
        this.root.setTag(null);
        // Both proxies get their containing binding before either stub can be inflated. This lets
        // each proxy bind the inflated layout using this binding's component.
        this.vsGiftView.setContainingBinding(this);
        this.vsMusicPlayer.setContainingBinding(this);
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Assigns the single dirty bit under the lock. requestRebind is called only after the lock is
     * released, so scheduling never runs while the monitor is held.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that executeBindings uses to clear it. It returns true
     * from construction or invalidateAll until the next executeBindings, and false afterwards.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always returns false, meaning no rebind is needed: the superclass was told there are 0 local
     * fields, so no observed field can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag before doing any work, so an invalidateAll that arrives during the pass sets
     * it again and causes another pass instead of being lost. This binding has nothing of its own
     * to bind, so it only flushes the stub bindings. getBinding is null while a stub is
     * uninflated, which is why each call is guarded.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        if (vsGiftView.getBinding() != null) {
            executeBindingsOn(vsGiftView.getBinding());
        }
        if (vsMusicPlayer.getBinding() != null) {
            executeBindingsOn(vsMusicPlayer.getBinding());
        }
    }

}
