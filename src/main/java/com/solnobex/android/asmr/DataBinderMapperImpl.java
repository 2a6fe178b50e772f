/*
 * Turns a layout resource id plus an inflated root view into the matching ViewDataBinding subclass
 * for this module's 33 bound layouts, and answers the reverse lookups a DataBinderMapper must
 * supply. getDataBinder first converts the resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one string expected
 * for that layout before it constructs the binding. getLayoutId goes the other way, from tag
 * string to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns a numeric
 * binding-variable id into its name through InnerBrLookup. All tables are static and filled once
 * by static initializers, so instances hold no state of their own.
 */
package com.solnobex.android.asmr;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.solnobex.android.asmr.databinding.ActivityAddMusicListBindingImpl;
import com.solnobex.android.asmr.databinding.ActivityAudiorecordBindingImpl;
import com.solnobex.android.asmr.databinding.ActivityBillsBindingImpl;
import com.solnobex.android.asmr.databinding.ActivityModifyPwdBindingImpl;
import com.solnobex.android.asmr.databinding.ActivityPatriarchModeBindingImpl;
import com.solnobex.android.asmr.databinding.ActivityPatriarchPwdBindingImpl;
import com.solnobex.android.asmr.databinding.ActivitySelectFriendBindingImpl;
import com.solnobex.android.asmr.databinding.ActivityVerifyPhoneBindingImpl;
import com.solnobex.android.asmr.databinding.ActivityWithdrawBillsBindingImpl;
import com.solnobex.android.asmr.databinding.DialogCreateRoomBindingImpl;
import com.solnobex.android.asmr.databinding.DialogLevelUpBindingImpl;
import com.solnobex.android.asmr.databinding.DialogRoomImposeBindingImpl;
import com.solnobex.android.asmr.databinding.DialogRoomShowsBindingImpl;
import com.solnobex.android.asmr.databinding.FragmentAvRoomGameBindingImpl;
import com.solnobex.android.asmr.databinding.FragmentBaseWebViewBindingImpl;
import com.solnobex.android.asmr.databinding.FragmentCommonWebViewBindingImpl;
import com.solnobex.android.asmr.databinding.FragmentGameRoomBindingImpl;
import com.solnobex.android.asmr.databinding.FragmentRoomBlindDataModeBindingImpl;
import com.solnobex.android.asmr.databinding.FragmentRoomInteractiveBindingImpl;
import com.solnobex.android.asmr.databinding.FragmentXrexylerviewBindingImpl;
import com.solnobex.android.asmr.databinding.ItemGiftDialogStoreBindingImpl;
import com.solnobex.android.asmr.databinding.ItemHomeTwoNBindingImpl;
import com.solnobex.android.asmr.databinding.ItemImGameBindingImpl;
import com.solnobex.android.asmr.databinding.ItemLiveTagBindingImpl;
import com.solnobex.android.asmr.databinding.ItemUserGameBindingImpl;
import com.solnobex.android.asmr.databinding.LayoutBgMusicEmptyBindingImpl;
import com.solnobex.android.asmr.databinding.LayoutBillDateBindingImpl;
import com.solnobex.android.asmr.databinding.LayoutCommonDividerBindingImpl;
import com.solnobex.android.asmr.databinding.LayoutFlickerAvatarBindingImpl;
import com.solnobex.android.asmr.databinding.LayoutUserCarStoreBindingImpl;
import com.solnobex.android.asmr.databinding.ListItemDialogActivityBindingImpl;
import com.solnobex.android.asmr.databinding.ListItemDialogGiftBindingImpl;
import com.solnobex.android.asmr.databinding.ListItemDialogMagicBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means changing four places in step: a new LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and the tag entry in
 * InnerLayoutIdLookup. If any one of them is missing, the lookups return null or 0 for that layout
 * instead of a binding or id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
     * hold, and getDataBinder reads 0 as "not one of this mapper's layouts".
     */
    private static final int LAYOUT_ACTIVITYADDMUSICLIST = 1;

    private static final int LAYOUT_ACTIVITYAUDIORECORD = 2;

    private static final int LAYOUT_ACTIVITYBILLS = 3;

    private static final int LAYOUT_ACTIVITYMODIFYPWD = 4;

    private static final int LAYOUT_ACTIVITYPATRIARCHMODE = 5;

    private static final int LAYOUT_ACTIVITYPATRIARCHPWD = 6;

    private static final int LAYOUT_ACTIVITYSELECTFRIEND = 7;

    private static final int LAYOUT_ACTIVITYVERIFYPHONE = 8;

    private static final int LAYOUT_ACTIVITYWITHDRAWBILLS = 9;

    /**
     * Constants are grouped by name prefix (activity, dialog, fragment, item, layout, list_item)
     * and numbered alphabetically. The static puts and the switch cases below follow the same
     * order.
     */
    private static final int LAYOUT_DIALOGCREATEROOM = 10;

    private static final int LAYOUT_DIALOGLEVELUP = 11;

    private static final int LAYOUT_DIALOGROOMIMPOSE = 12;

    private static final int LAYOUT_DIALOGROOMSHOWS = 13;

    private static final int LAYOUT_FRAGMENTAVROOMGAME = 14;

    private static final int LAYOUT_FRAGMENTBASEWEBVIEW = 15;

    private static final int LAYOUT_FRAGMENTCOMMONWEBVIEW = 16;

    private static final int LAYOUT_FRAGMENTGAMEROOM = 17;

    private static final int LAYOUT_FRAGMENTROOMBLINDDATAMODE = 18;

    private static final int LAYOUT_FRAGMENTROOMINTERACTIVE = 19;

    private static final int LAYOUT_FRAGMENTXREXYLERVIEW = 20;

    private static final int LAYOUT_ITEMGIFTDIALOGSTORE = 21;

    private static final int LAYOUT_ITEMHOMETWON = 22;

    private static final int LAYOUT_ITEMIMGAME = 23;

    private static final int LAYOUT_ITEMLIVETAG = 24;

    private static final int LAYOUT_ITEMUSERGAME = 25;

    private static final int LAYOUT_LAYOUTBGMUSICEMPTY = 26;

    private static final int LAYOUT_LAYOUTBILLDATE = 27;

    private static final int LAYOUT_LAYOUTCOMMONDIVIDER = 28;

    private static final int LAYOUT_LAYOUTFLICKERAVATAR = 29;

    private static final int LAYOUT_LAYOUTUSERCARSTORE = 30;

    private static final int LAYOUT_LISTITEMDIALOGACTIVITY = 31;

    private static final int LAYOUT_LISTITEMDIALOGGIFT = 32;

    /**
     * The highest local number equals the layout count, 33, which is also the initial capacity of
     * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. Every number must stay distinct
     * because each one is a switch label.
     */
    private static final int LAYOUT_LISTITEMDIALOGMAGIC = 33;

    /**
     * Maps each R.layout resource id to the dense local numbers 1..33 above, so getDataBinder can
     * switch on those constants. Each get is a binary search over the sorted resource-id keys.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

    static {
        // Runs once, when the class is initialized, so the table is full before any getDataBinder
        // call reads it. Each resource id is put exactly once; a second put with the same key
        // would overwrite the first.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_music_list, LAYOUT_ACTIVITYADDMUSICLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audiorecord, LAYOUT_ACTIVITYAUDIORECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bills, LAYOUT_ACTIVITYBILLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITYMODIFYPWD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patriarch_mode, LAYOUT_ACTIVITYPATRIARCHMODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patriarch_pwd, LAYOUT_ACTIVITYPATRIARCHPWD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_friend, LAYOUT_ACTIVITYSELECTFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_phone, LAYOUT_ACTIVITYVERIFYPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdraw_bills, LAYOUT_ACTIVITYWITHDRAWBILLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_room, LAYOUT_DIALOGCREATEROOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_level_up, LAYOUT_DIALOGLEVELUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_room_impose, LAYOUT_DIALOGROOMIMPOSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_room_shows, LAYOUT_DIALOGROOMSHOWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_av_room_game, LAYOUT_FRAGMENTAVROOMGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_web_view, LAYOUT_FRAGMENTBASEWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_web_view, LAYOUT_FRAGMENTCOMMONWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_room, LAYOUT_FRAGMENTGAMEROOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_blind_data_mode, LAYOUT_FRAGMENTROOMBLINDDATAMODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_interactive, LAYOUT_FRAGMENTROOMINTERACTIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xrexylerview, LAYOUT_FRAGMENTXREXYLERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift_dialog_store, LAYOUT_ITEMGIFTDIALOGSTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_two_n, LAYOUT_ITEMHOMETWON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_im_game, LAYOUT_ITEMIMGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_tag, LAYOUT_ITEMLIVETAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_game, LAYOUT_ITEMUSERGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bg_music_empty, LAYOUT_LAYOUTBGMUSICEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bill_date, LAYOUT_LAYOUTBILLDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_divider, LAYOUT_LAYOUTCOMMONDIVIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_flicker_avatar, LAYOUT_LAYOUTFLICKERAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_car_store, LAYOUT_LAYOUTUSERCARSTORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_dialog_activity, LAYOUT_LISTITEMDIALOGACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_dialog_gift, LAYOUT_LISTITEMDIALOGGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_dialog_magic, LAYOUT_LISTITEMDIALOGMAGIC);
    }

    /**
     * Builds a new binding for a single root view. Example: for R.layout.item_live_tag the lookup
     * yields 24, the tag must equal "layout/item_live_tag_0", and an ItemLiveTagBindingImpl is
     * constructed over that view. A resource id not in the table yields 0, and the method returns
     * null without reading the view at all.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
        // A result of 0 means the id is not one of the 33 layouts. The tag is never read in that
        // case, so even an untagged view passes straight through to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read as a plain Object, and each case calls equals on the string literal.
            // A tag that is not a String therefore fails to match and reaches the
            // IllegalArgumentException, not a ClassCastException.
            final Object tag = view.getTag();
            // A known layout whose root has no tag cannot be checked against its expected string,
            // so it is a hard failure rather than a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch. INTERNAL_LAYOUT_ID_LOOKUP only yields 1 through 33 or 0,
            // and 0 is filtered out above, so every value that reaches here has a case. Each case
            // either returns or throws, so a known layout never falls through to the null return.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYADDMUSICLIST: {
                    // Only this single tag string is accepted. The same string is the key that
                    // InnerLayoutIdLookup maps back to R.layout.activity_add_music_list, so the
                    // two must change together.
                    if ("layout/activity_add_music_list_0".equals(tag)) {
                        return new ActivityAddMusicListBindingImpl(component, view);
                    }
                    // Reached when the root view carries some other tag. The message includes the
                    // received value, e.g. "layout/item_user_game_0", so the mismatch shows up
                    // directly in the stack trace.
                    throw new IllegalArgumentException("The tag for activity_add_music_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYAUDIORECORD: {
                    if ("layout/activity_audiorecord_0".equals(tag)) {
                        return new ActivityAudiorecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_audiorecord is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBILLS: {
                    if ("layout/activity_bills_0".equals(tag)) {
                        return new ActivityBillsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bills is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMODIFYPWD: {
                    if ("layout/activity_modify_pwd_0".equals(tag)) {
                        return new ActivityModifyPwdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPATRIARCHMODE: {
                    if ("layout/activity_patriarch_mode_0".equals(tag)) {
                        return new ActivityPatriarchModeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_patriarch_mode is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPATRIARCHPWD: {
                    if ("layout/activity_patriarch_pwd_0".equals(tag)) {
                        return new ActivityPatriarchPwdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_patriarch_pwd is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSELECTFRIEND: {
                    if ("layout/activity_select_friend_0".equals(tag)) {
                        return new ActivitySelectFriendBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_friend is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVERIFYPHONE: {
                    if ("layout/activity_verify_phone_0".equals(tag)) {
                        return new ActivityVerifyPhoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_verify_phone is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWITHDRAWBILLS: {
                    if ("layout/activity_withdraw_bills_0".equals(tag)) {
                        return new ActivityWithdrawBillsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_withdraw_bills is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCREATEROOM: {
                    if ("layout/dialog_create_room_0".equals(tag)) {
                        return new DialogCreateRoomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_create_room is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGLEVELUP: {
                    if ("layout/dialog_level_up_0".equals(tag)) {
                        return new DialogLevelUpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_level_up is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGROOMIMPOSE: {
                    if ("layout/dialog_room_impose_0".equals(tag)) {
                        return new DialogRoomImposeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_room_impose is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGROOMSHOWS: {
                    if ("layout/dialog_room_shows_0".equals(tag)) {
                        return new DialogRoomShowsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_room_shows is invalid. Received: " + tag);
                }
                // Every case has the same shape as the first: one exact tag, one binding class,
                // and otherwise an IllegalArgumentException that names the layout.
                case  LAYOUT_FRAGMENTAVROOMGAME: {
                    if ("layout/fragment_av_room_game_0".equals(tag)) {
                        return new FragmentAvRoomGameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_av_room_game is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBASEWEBVIEW: {
                    if ("layout/fragment_base_web_view_0".equals(tag)) {
                        return new FragmentBaseWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_base_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMMONWEBVIEW: {
                    if ("layout/fragment_common_web_view_0".equals(tag)) {
                        return new FragmentCommonWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_common_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGAMEROOM: {
                    if ("layout/fragment_game_room_0".equals(tag)) {
                        return new FragmentGameRoomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game_room is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTROOMBLINDDATAMODE: {
                    if ("layout/fragment_room_blind_data_mode_0".equals(tag)) {
                        return new FragmentRoomBlindDataModeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_room_blind_data_mode is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTROOMINTERACTIVE: {
                    if ("layout/fragment_room_interactive_0".equals(tag)) {
                        return new FragmentRoomInteractiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_room_interactive is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTXREXYLERVIEW: {
                    if ("layout/fragment_xrexylerview_0".equals(tag)) {
                        return new FragmentXrexylerviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_xrexylerview is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGIFTDIALOGSTORE: {
                    if ("layout/item_gift_dialog_store_0".equals(tag)) {
                        return new ItemGiftDialogStoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_gift_dialog_store is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMETWON: {
                    if ("layout/item_home_two_n_0".equals(tag)) {
                        return new ItemHomeTwoNBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_two_n is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMIMGAME: {
                    if ("layout/item_im_game_0".equals(tag)) {
                        return new ItemImGameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_im_game is invalid. Received: " + tag);
                }
                // Local number 24, the case reached in the worked example on getDataBinder.
                case  LAYOUT_ITEMLIVETAG: {
                    if ("layout/item_live_tag_0".equals(tag)) {
                        return new ItemLiveTagBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMUSERGAME: {
                    if ("layout/item_user_game_0".equals(tag)) {
                        return new ItemUserGameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_user_game is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTBGMUSICEMPTY: {
                    if ("layout/layout_bg_music_empty_0".equals(tag)) {
                        return new LayoutBgMusicEmptyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bg_music_empty is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTBILLDATE: {
                    if ("layout/layout_bill_date_0".equals(tag)) {
                        return new LayoutBillDateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bill_date is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCOMMONDIVIDER: {
                    if ("layout/layout_common_divider_0".equals(tag)) {
                        return new LayoutCommonDividerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_common_divider is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTFLICKERAVATAR: {
                    if ("layout/layout_flicker_avatar_0".equals(tag)) {
                        return new LayoutFlickerAvatarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_flicker_avatar is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTUSERCARSTORE: {
                    if ("layout/layout_user_car_store_0".equals(tag)) {
                        return new LayoutUserCarStoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_user_car_store is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMDIALOGACTIVITY: {
                    if ("layout/list_item_dialog_activity_0".equals(tag)) {
                        return new ListItemDialogActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_dialog_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMDIALOGGIFT: {
                    if ("layout/list_item_dialog_gift_0".equals(tag)) {
                        return new ListItemDialogGiftBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_dialog_gift is invalid. Received: " + tag);
                }
                // Local number 33, the top of the range filled by the static block.
                case  LAYOUT_LISTITEMDIALOGMAGIC: {
                    if ("layout/list_item_dialog_magic_0".equals(tag)) {
                        return new ListItemDialogMagicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_dialog_magic is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP. The null result
        // tells the caller that this mapper has no binding for that id.
        return null;
    }

    /**
     * Multi-root variant. It has no cases for any layout here, so it never constructs a binding,
     * and every path that does not throw returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty input returns null before the lookup, which also keeps views[0] below from
        // throwing ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. For a known layout a missing tag still throws
            // RuntimeException, as in the single-view method, while a tag of any value falls
            // through to null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Converts a root-view tag back to its R.layout id. Example: "layout/dialog_level_up_0" gives
     * R.layout.dialog_level_up. Null, an unknown string, or the same name without the "layout/"
     * prefix or the "_0" ending all give 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returns 0 early for a null tag. No null key is ever stored, so the map lookup would miss
        // anyway.
        if (tag == null) {
            return 0;
        }
        // This is the first access to InnerLayoutIdLookup, so its 33-entry map is built on the
        // first getLayoutId call, not when DataBinderMapperImpl itself loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A missing key gives null. The check maps it to 0 instead of unboxing null into a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a numeric binding-variable id to its name, e.g. 4 gives "item" and 0 gives "_all". Ids
     * outside 0..7 return null, because SparseArray.get yields null for keys it does not hold.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Returns a new list on each call holding two mappers: the androidx.databinding base-adapters
     * mapper first, then the mapper of a second module. The caller can consult these for layouts
     * and ids this class does not list.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two entries added below. Since the list is created per
        // call, a caller may modify it without affecting later calls.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dratavan.xchat_android_library.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class for the id-to-name table. The JVM initializes it on the first access to sKeys,
     * which happens in convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 8 matches the entries 0..7. The keys are put in rising order, so each
         * put appends at the end rather than shifting earlier entries.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(8);

        static {
            // Id 0 is "_all"; ids 1..7 follow in alphabetical order of their names.
            sKeys.put(0, "_all");
            sKeys.put(1, "click");
            sKeys.put(2, "gameInfo");
            sKeys.put(3, "homeInfo");
            sKeys.put(4, "item");
            sKeys.put(5, "ktvModel");
            sKeys.put(6, "roomInfo");
            sKeys.put(7, "tagInfo");
        }
    }

    /**
     * Holder class for tag-to-layout lookups. Only getLayoutId uses it, and it is initialized on
     * that first use.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keys are the exact tag strings that getDataBinder compares against, each paired with the
         * R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps from. So passing a view's tag to
         * getLayoutId and that id to getDataBinder accepts the same view.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

        static {
            // Each entry mirrors one switch case in getDataBinder. The string here and the string
            // in the matching case must be identical, or getLayoutId and getDataBinder disagree
            // about that layout.
            sKeys.put("layout/activity_add_music_list_0", com.solnobex.android.asmr.R.layout.activity_add_music_list);
            sKeys.put("layout/activity_audiorecord_0", com.solnobex.android.asmr.R.layout.activity_audiorecord);
            sKeys.put("layout/activity_bills_0", com.solnobex.android.asmr.R.layout.activity_bills);
            sKeys.put("layout/activity_modify_pwd_0", com.solnobex.android.asmr.R.layout.activity_modify_pwd);
            sKeys.put("layout/activity_patriarch_mode_0", com.solnobex.android.asmr.R.layout.activity_patriarch_mode);
            sKeys.put("layout/activity_patriarch_pwd_0", com.solnobex.android.asmr.R.layout.activity_patriarch_pwd);
            sKeys.put("layout/activity_select_friend_0", com.solnobex.android.asmr.R.layout.activity_select_friend);
            sKeys.put("layout/activity_verify_phone_0", com.solnobex.android.asmr.R.layout.activity_verify_phone);
            sKeys.put("layout/activity_withdraw_bills_0", com.solnobex.android.asmr.R.layout.activity_withdraw_bills);
            sKeys.put("layout/dialog_create_room_0", com.solnobex.android.asmr.R.layout.dialog_create_room);
            sKeys.put("layout/dialog_level_up_0", com.solnobex.android.asmr.R.layout.dialog_level_up);
            sKeys.put("layout/dialog_room_impose_0", com.solnobex.android.asmr.R.layout.dialog_room_impose);
            sKeys.put("layout/dialog_room_shows_0", com.solnobex.android.asmr.R.layout.dialog_room_shows);
            sKeys.put("layout/fragment_av_room_game_0", com.solnobex.android.asmr.R.layout.fragment_av_room_game);
            sKeys.put("layout/fragment_base_web_view_0", com.solnobex.android.asmr.R.layout.fragment_base_web_view);
            sKeys.put("layout/fragment_common_web_view_0", com.solnobex.android.asmr.R.layout.fragment_common_web_view);
            sKeys.put("layout/fragment_game_room_0", com.solnobex.android.asmr.R.layout.fragment_game_room);
            sKeys.put("layout/fragment_room_blind_data_mode_0", com.solnobex.android.asmr.R.layout.fragment_room_blind_data_mode);
            sKeys.put("layout/fragment_room_interactive_0", com.solnobex.android.asmr.R.layout.fragment_room_interactive);
            sKeys.put("layout/fragment_xrexylerview_0", com.solnobex.android.asmr.R.layout.fragment_xrexylerview);
            sKeys.put("layout/item_gift_dialog_store_0", com.solnobex.android.asmr.R.layout.item_gift_dialog_store);
            sKeys.put("layout/item_home_two_n_0", com.solnobex.android.asmr.R.layout.item_home_two_n);
            sKeys.put("layout/item_im_game_0", com.solnobex.android.asmr.R.layout.item_im_game);
            sKeys.put("layout/item_live_tag_0", com.solnobex.android.asmr.R.layout.item_live_tag);
            sKeys.put("layout/item_user_game_0", com.solnobex.android.asmr.R.layout.item_user_game);
            sKeys.put("layout/layout_bg_music_empty_0", com.solnobex.android.asmr.R.layout.layout_bg_music_empty);
            sKeys.put("layout/layout_bill_date_0", com.solnobex.android.asmr.R.layout.layout_bill_date);
            sKeys.put("layout/layout_common_divider_0", com.solnobex.android.asmr.R.layout.layout_common_divider);
            sKeys.put("layout/layout_flicker_avatar_0", com.solnobex.android.asmr.R.layout.layout_flicker_avatar);
            sKeys.put("layout/layout_user_car_store_0", com.solnobex.android.asmr.R.layout.layout_user_car_store);
            sKeys.put("layout/list_item_dialog_activity_0", com.solnobex.android.asmr.R.layout.list_item_dialog_activity);
            sKeys.put("layout/list_item_dialog_gift_0", com.solnobex.android.asmr.R.layout.list_item_dialog_gift);
            sKeys.put("layout/list_item_dialog_magic_0", com.solnobex.android.asmr.R.layout.list_item_dialog_magic);
        }
    }
}
