/*
 * Concrete binding for fragment_game_room that locates every view once and passes them to
 * FragmentGameRoomBinding's constructor. A static table maps each view id to a slot number.
 * mapBindings walks the inflated hierarchy and fills an array by those slots, with the root at
 * slot 0, and the private constructor casts each slot to its field type. Nothing here evaluates
 * expressions, so a rebind only clears a dirty-flag word and forwards to the two stub bindings
 * once they exist. mDirtyFlags is guarded by synchronizing on this object and is shared by
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentGameRoomBindingImpl extends FragmentGameRoomBinding {

    /**
     * No included layout is registered, so mapBindings binds no includes itself. The one included
     * layout is instead found by its id in slot 1 and bound in the private constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slots 1 to 61 are used, one per id, and
     * slot 0 is reserved for the root. Adding a view needs a new unique slot here, a larger array
     * size in mapBindings, and a new argument in the constructor call.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the root view of an included layout; it is wrapped by
        // IncludeCommonRoomPartyGameBinding.bind rather than cast.
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.include_room_party_game, 1);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.iv_room_bg, 2);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.back, 3);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.room_owner_view, 4);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.room_close, 5);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.tv_game_type, 6);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.micro_view, 7);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.tv_received_gift_msg, 8);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.img_host, 9);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.img_vip, 10);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.group_blind_date, 11);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.blind_date_view, 12);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.micro_view_game_mode, 13);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.v_game_mode_online, 14);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.img_middle, 15);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.tv_course, 16);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.tv_action, 17);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.barrier, 18);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.barrier_mic, 19);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.iv_couple_enter_room_micro_view_effect, 20);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.vip_enter_room_view, 21);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.v_expand_msg, 22);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.tv_expand_msg_gift, 23);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.iv_collapse_msg_view, 24);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.group_expand_msg, 25);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.message_view, 26);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.tv_new_msg_tip, 27);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.tv_new_msg_ait_tip, 28);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.iv_expend_msg_view, 29);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.couple_enter_room_view, 30);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.noble_enter_room_view, 31);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.rpv_activity, 32);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.rpv_activity_indicator, 33);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.img_charge, 34);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.red_bag_tips_view_top, 35);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.room_red_bag_tips_view, 36);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.img_join, 37);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.tv_join_number, 38);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.bottom_view, 39);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.room_car_svga, 40);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.vs_gift_view, 41);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.vap_lucky_gift, 42);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.fl_box_notify, 43);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.input_layout, 44);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.room_noble_text_layout, 45);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.ll_input, 46);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.iv_medal, 47);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.v_medal, 48);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.input_edit, 49);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.input_send, 50);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.fl_medal_container, 51);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.room_process_svga, 52);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.box_notify_layout, 53);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.noble_animation, 54);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.notice_view, 55);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.room_level_up_view, 56);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.room_relation_level_up_view, 57);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.cl_waiting_for_match, 58);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.tv_waiting_for_match, 59);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.img_close, 60);
        sViewsWithIds.put(com.solnobex.android.asmr.R.id.vs_music_player, 61);
    }

    /**
     * Maps the views of a root already inflated from fragment_game_room. Any id absent from the
     * hierarchy leaves its slot null, and the cast then passes null on to that field.
     */
    public FragmentGameRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 62 is the array length: the highest slot, 61, plus one for slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument casts the slot for its id, so a view whose class differs from its field type
     * throws ClassCastException here, at construction, rather than when first used.
     */
    private FragmentGameRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing observable is tracked, which matches onFieldChange
        // returning false. Example: argument bindings[3] is the view with id back, which becomes
        // backButton.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            , (com.dratavan.erban.avroom.widget.BlindDateView) bindings[12]
            , (com.dratavan.erban.avroom.widget.BottomView) bindings[39]
            , (com.dratavan.erban.room.widget.RoomBoxNotifyView) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (com.dratavan.erban.room.widget.RoomCoupleEnterAnimationView) bindings[30]
            , (android.widget.FrameLayout) bindings[43]
            , (android.widget.FrameLayout) bindings[51]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[25]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[60]
            , (com.dratavan.erban.avroom.widget.SingleMicroView) bindings[9]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[15]
            , (com.dratavan.erban.avroom.widget.SingleMicroView) bindings[10]
            , bindings[1] != null ? IncludeCommonRoomPartyGameBinding.bind((View) bindings[1]) : null
            , (android.widget.EditText) bindings[49]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageView) bindings[24]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[20]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[47]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[46]
            , (com.dratavan.erban.avroom.widget.MessageView) bindings[26]
            , (com.dratavan.erban.avroom.widget.MicroView) bindings[7]
            , (com.dratavan.erban.avroom.widget.GameModeMicroView) bindings[13]
            , (com.dratavan.erban.ui.gift.widget.NobleBarrageView) bindings[54]
            , (com.dratavan.erban.decoration.widgets.EnterEffectView) bindings[31]
            , (com.dratavan.erban.ui.gift.widget.AllServiceNotifyView) bindings[55]
            , (androidx.constraintlayout.widget.Barrier) bindings[35]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.dratavan.erban.room.widget.RoomLevelUpView) bindings[56]
            , (com.dratavan.erban.room.widget.RoomNobleTextLayout) bindings[45]
            , (com.dratavan.erban.room.widget.RoomOwnerView) bindings[4]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[52]
            , (com.bralavan.melrevik.red_bag.view.RoomRedBagTipsView) bindings[36]
            , (com.dratavan.erban.room.widget.RoomRelationLevelUpView) bindings[57]
            , (com.youth.banner.Banner) bindings[32]
            , (com.youth.banner.indicator.CircleIndicator) bindings[33]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (android.view.View) bindings[22]
            , (com.dratavan.erban.room.widget.GameModeOnlineView) bindings[14]
            , (com.dratavan.erban.room.widget.MedalView) bindings[48]
            , (com.dratavan.erban.avroom.widget.SampleVapQueueAnimView) bindings[42]
            , (com.dratavan.erban.room.widget.RoomEnterAnimationView) bindings[21]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[41])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[61])
            );
        // Clears the root's plain tag, which held the layout marker used to choose this binding
        // class. setRootTag below stores the binding under a separate keyed tag, so the plain tag
        // stays free for app code.
        this.rootLayout.setTag(null);
        // Lets each proxy bind its stub's layout with this binding's component when the stub
        // inflates, and makes that child binding reachable for executeBindings.
        this.giftViewStub.setContainingBinding(this);
        this.musicPlayerViewStub.setContainingBinding(this);
        // Attaches this binding to the root view so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit 0x1, the only bit this binding ever writes; any non-zero value
     * counts as pending. requestRebind is called after the lock is released so scheduling does not
     * hold this monitor.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock the writers use. It checks only this binding's flags,
     * not those of the stub bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing: every variableId and value, including null, is ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Never marks the binding dirty, because the base was given zero local fields and nothing is
     * registered for observation.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags before doing any work, so a change requested during the pass sets them
     * again and is not lost. It then pushes the pending bindings of each stub child. getBinding()
     * is null until that stub has been inflated, hence each check. Example: if only the gift stub
     * has inflated, one child pass runs and the music player stub is skipped.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        if (giftViewStub.getBinding() != null) {
            executeBindingsOn(giftViewStub.getBinding());
        }
        if (musicPlayerViewStub.getBinding() != null) {
            executeBindingsOn(musicPlayerViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
