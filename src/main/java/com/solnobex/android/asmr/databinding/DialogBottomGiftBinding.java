/*
 * Wraps the views of the R.layout.dialog_bottom_gift layout in one object with a typed, final
 * field per view, so callers reach each widget without their own findViewById calls. Control
 * enters through either inflate overload, which inflates the layout and hands its root to bind;
 * bind can also be called directly on a root inflated elsewhere. bind resolves every required
 * child ID in a fixed order inside a labeled block and passes the results to the private
 * constructor, which only stores them. If any lookup returns null, construction is skipped and a
 * NullPointerException naming the missing resource is thrown, so a returned instance has every
 * field set.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.RollPagerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solnobex.android.asmr.R;
import com.dratavan.erban.ui.gift.dialog.PageIndicatorView;
import com.dratavan.erban.ui.widget.CustomCommonTabLayout;

/**
 * Instances are immutable holders: every field is final and assigned once in the constructor, and
 * the only way to obtain one is through bind, directly or via inflate.
 */
public final class DialogBottomGiftBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, returned by getRoot; bind casts the passed root view to
     * ConstraintLayout and passes that same object here and as containerLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final RecyclerView avatarList;
    @NonNull
    public final Button btnSend;
    @NonNull
    public final Button btnSendMagic;
    @NonNull
    public final Button btnSendSingle;
    @NonNull
    public final ConstraintLayout dialogLayout;
    @NonNull
    public final EditText giftMessageEdit;
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * Declared as plain View, so any widget carrying gift_number_layout is accepted; callers
     * needing a more specific type must cast it themselves.
     */
    @NonNull
    public final View giftNumberLayout;
    @NonNull
    public final TextView giftNumberText;
    @NonNull
    public final HorizontalScrollView tabScrollView;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView helpImage;
    @NonNull
    public final ImageView levelGiftImage;
    /**
     * Each lookup in bind casts to the declared field type, so the views in the layout must be
     * this class or a subclass, and the same holds for RollPagerView, CustomCommonTabLayout and
     * RoundedImageView fields.
     */
    @NonNull
    public final PageIndicatorView indicator;
    @NonNull
    public final ImageView bagPackImage;
    @NonNull
    public final ImageView bagPackIndicatorImage;
    @NonNull
    public final ImageView coinImage;
    @NonNull
    public final ImageView giftBannerImage;
    @NonNull
    public final ImageView giftBannerIcon;
    @NonNull
    public final ImageView giftNumberOptionsImage;
    @NonNull
    public final ImageView loadingImage;
    @NonNull
    public final ImageView newUserDiscountImage;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final LinearLayout loadFailedLayout;
    @NonNull
    public final LinearLayout loadingLayout;
    /**
     * Not looked up by ID: bind assigns the root view itself here, so containerLayout and
     * getRoot() refer to one object and a change made through either is seen through the other.
     */
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final ProgressBar levelProgress;
    @NonNull
    public final RollPagerView rollImage;
    @NonNull
    public final RecyclerView levelList;
    /**
     * Held as View rather than a concrete widget type, so only View methods are available without
     * a cast; the same holds for bagPackView, bagPackLineView, nickBackground and rechargeView
     * below.
     */
    @NonNull
    public final View sendContainer;
    /**
     * Space draws nothing and only occupies room in the layout; it is bound from
     * space_gift_number_text like any other required view, so its absence also makes bind fail.
     */
    @NonNull
    public final Space giftNumberSpace;
    @NonNull
    public final CustomCommonTabLayout giftTabLayout;
    @NonNull
    public final TextView bannerGiftName;
    @NonNull
    public final TextView messageLengthText;
    @NonNull
    public final TextView giftBannerPrice;
    @NonNull
    public final TextView levelProgressText;
    @NonNull
    public final TextView levelTipsText;
    @NonNull
    public final TextView noDataText;
    @NonNull
    public final TextView rechargeText;
    @NonNull
    public final TextView reloadText;
    @NonNull
    public final TextView ruleTitleText;
    @NonNull
    public final TextView showRulesText;
    @NonNull
    public final TextView goldText;
    @NonNull
    public final View bagPackView;
    @NonNull
    public final View bagPackLineView;
    @NonNull
    public final View nickBackground;
    @NonNull
    public final View rechargeView;
    /**
     * Bound from view_rules yet typed RoundedImageView, so the view with that ID must be a
     * RoundedImageView or subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final RoundedImageView rulesImage;
    /**
     * Last ID that bind resolves; a missing vp_gift is reported only after every earlier lookup
     * has succeeded.
     */
    @NonNull
    public final ViewPager giftPager;
    private DialogBottomGiftBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView avatar, @NonNull RecyclerView avatarList, @NonNull Button btnSend, @NonNull Button btnSendMagic, @NonNull Button btnSendSingle, @NonNull ConstraintLayout dialogLayout, @NonNull EditText giftMessageEdit, @NonNull FrameLayout contentFrame, @NonNull View giftNumberLayout, @NonNull TextView giftNumberText, @NonNull HorizontalScrollView tabScrollView, @NonNull ImageView backImage, @NonNull ImageView helpImage, @NonNull ImageView levelGiftImage, @NonNull PageIndicatorView indicator, @NonNull ImageView bagPackImage, @NonNull ImageView bagPackIndicatorImage, @NonNull ImageView coinImage, @NonNull ImageView giftBannerImage, @NonNull ImageView giftBannerIcon, @NonNull ImageView giftNumberOptionsImage, @NonNull ImageView loadingImage, @NonNull ImageView newUserDiscountImage, @NonNull LinearLayout emptyLayout, @NonNull LinearLayout loadFailedLayout, @NonNull LinearLayout loadingLayout, @NonNull ConstraintLayout containerLayout, @NonNull TextView nickText, @NonNull ProgressBar levelProgress, @NonNull RollPagerView rollImage, @NonNull RecyclerView levelList, @NonNull View sendContainer, @NonNull Space giftNumberSpace, @NonNull CustomCommonTabLayout giftTabLayout, @NonNull TextView bannerGiftName, @NonNull TextView messageLengthText, @NonNull TextView giftBannerPrice, @NonNull TextView levelProgressText, @NonNull TextView levelTipsText, @NonNull TextView noDataText, @NonNull TextView rechargeText, @NonNull TextView reloadText, @NonNull TextView ruleTitleText, @NonNull TextView showRulesText, @NonNull TextView goldText, @NonNull View bagPackView, @NonNull View bagPackLineView, @NonNull View nickBackground, @NonNull View rechargeView, @NonNull RoundedImageView rulesImage, @NonNull ViewPager giftPager) {
        // The root parameter is named rootView but stored in rootLayout, which getRoot returns.
        this.rootLayout = rootView;
        this.avatar = avatar;
        this.avatarList = avatarList;
        this.btnSend = btnSend;
        this.btnSendMagic = btnSendMagic;
        this.btnSendSingle = btnSendSingle;
        this.dialogLayout = dialogLayout;
        this.giftMessageEdit = giftMessageEdit;
        this.contentFrame = contentFrame;
        this.giftNumberLayout = giftNumberLayout;
        this.giftNumberText = giftNumberText;
        this.tabScrollView = tabScrollView;
        this.backImage = backImage;
        this.helpImage = helpImage;
        this.levelGiftImage = levelGiftImage;
        this.indicator = indicator;
        this.bagPackImage = bagPackImage;
        this.bagPackIndicatorImage = bagPackIndicatorImage;
        this.coinImage = coinImage;
        this.giftBannerImage = giftBannerImage;
        this.giftBannerIcon = giftBannerIcon;
        this.giftNumberOptionsImage = giftNumberOptionsImage;
        this.loadingImage = loadingImage;
        this.newUserDiscountImage = newUserDiscountImage;
        this.emptyLayout = emptyLayout;
        this.loadFailedLayout = loadFailedLayout;
        this.loadingLayout = loadingLayout;
        this.containerLayout = containerLayout;
        this.nickText = nickText;
        this.levelProgress = levelProgress;
        this.rollImage = rollImage;
        this.levelList = levelList;
        this.sendContainer = sendContainer;
        this.giftNumberSpace = giftNumberSpace;
        this.giftTabLayout = giftTabLayout;
        this.bannerGiftName = bannerGiftName;
        this.messageLengthText = messageLengthText;
        this.giftBannerPrice = giftBannerPrice;
        this.levelProgressText = levelProgressText;
        this.levelTipsText = levelTipsText;
        this.noDataText = noDataText;
        this.rechargeText = rechargeText;
        this.reloadText = reloadText;
        this.ruleTitleText = ruleTitleText;
        this.showRulesText = showRulesText;
        this.goldText = goldText;
        this.bagPackView = bagPackView;
        this.bagPackLineView = bagPackLineView;
        this.nickBackground = nickBackground;
        this.rechargeView = rechargeView;
        this.rulesImage = rulesImage;
        this.giftPager = giftPager;
    }

    /**
     * Satisfies ViewBinding by returning the stored root, the view a caller attaches or shows when
     * it did not pass attachToParent as true.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shorthand for inflate(inflater, null, false): with no parent, the root's layout parameters
     * from the XML are not resolved against any parent, and the caller must attach getRoot()
     * itself.
     */
    @NonNull
    public static DialogBottomGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it in one step. When attachToParent is true the parent must be
     * non-null, because it is used to add the root; with false, a null parent is allowed.
     */
    @NonNull
    public static DialogBottomGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false while still supplying parent lets the inflater build layout params for the
        // root from the parent, but defers attaching; attaching is done explicitly below, so the
        // view bound is the inflated layout rather than the parent that a true flag would make the
        // inflater return.
        View root = inflater.inflate(R.layout.dialog_bottom_gift, parent, false);
        // Attaching happens before bind, but bind searches only within root, so attaching earlier
        // or later does not change which views are found.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if any required view is absent, so a layout lacking one of the IDs fails
        // here rather than later at first use of that field.
        return bind(root);
    }

    /**
     * Resolves each required child of rootView by ID and builds the binding; it accepts a root
     * inflated elsewhere as long as that root is a ConstraintLayout and contains all listed IDs
     * with compatible types.
     */
    @NonNull
    public static DialogBottomGiftBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; it is declared outside the labeled block so
        // that, after a break, the code after the block still knows which ID failed.
        int id;
        // Every failed lookup breaks out of this labeled block, skipping the return at its end, so
        // control reaches the exception code below only when some view is missing. The label
        // shares the name missingId with the String declared after the block; labels and variables
        // live in separate namespaces, so both compile.
        missingId: {
            // Each lookup sets id before searching, so id always matches the most recent lookup.
            // For example, if avatar is found but avatar_list is not, id equals R.id.avatar_list
            // at the break and the message names that resource.
            id = R.id.avatar;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the ID; the result is cast to the variable's type, so a view with the right ID
            // but an incompatible class throws ClassCastException instead of reaching the null
            // check.
            RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatar_list;
            RecyclerView avatarList = ViewBindings.findChildViewById(rootView, id);
            if (avatarList == null) {
                break missingId;
            }

            id = R.id.btn_send;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.btn_sendMagic;
            Button btnSendMagic = ViewBindings.findChildViewById(rootView, id);
            if (btnSendMagic == null) {
                break missingId;
            }

            id = R.id.btn_send_single;
            Button btnSendSingle = ViewBindings.findChildViewById(rootView, id);
            if (btnSendSingle == null) {
                break missingId;
            }

            id = R.id.cl_dialog_bottom_gift;
            ConstraintLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogLayout == null) {
                break missingId;
            }

            id = R.id.et_gift_message;
            EditText giftMessageEdit = ViewBindings.findChildViewById(rootView, id);
            if (giftMessageEdit == null) {
                break missingId;
            }

            id = R.id.fl_content;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.gift_number_layout;
            View giftNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftNumberLayout == null) {
                break missingId;
            }

            id = R.id.gift_number_text;
            TextView giftNumberText = ViewBindings.findChildViewById(rootView, id);
            if (giftNumberText == null) {
                break missingId;
            }

            id = R.id.hsv_tab;
            HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
            if (tabScrollView == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.img_help;
            ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
            if (helpImage == null) {
                break missingId;
            }

            id = R.id.img_level_gift;
            ImageView levelGiftImage = ViewBindings.findChildViewById(rootView, id);
            if (levelGiftImage == null) {
                break missingId;
            }

            id = R.id.indicator;
            PageIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.iv_bag_pack;
            ImageView bagPackImage = ViewBindings.findChildViewById(rootView, id);
            if (bagPackImage == null) {
                break missingId;
            }

            id = R.id.iv_bag_pack_indicator;
            ImageView bagPackIndicatorImage = ViewBindings.findChildViewById(rootView, id);
            if (bagPackIndicatorImage == null) {
                break missingId;
            }

            id = R.id.iv_coin;
            ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
            if (coinImage == null) {
                break missingId;
            }

            id = R.id.iv_gift_banner;
            ImageView giftBannerImage = ViewBindings.findChildViewById(rootView, id);
            if (giftBannerImage == null) {
                break missingId;
            }

            id = R.id.iv_gift_banner_icon;
            ImageView giftBannerIcon = ViewBindings.findChildViewById(rootView, id);
            if (giftBannerIcon == null) {
                break missingId;
            }

            id = R.id.iv_gift_number_options;
            ImageView giftNumberOptionsImage = ViewBindings.findChildViewById(rootView, id);
            if (giftNumberOptionsImage == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.iv_new_user_discount;
            ImageView newUserDiscountImage = ViewBindings.findChildViewById(rootView, id);
            if (newUserDiscountImage == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.layout_load_failed;
            LinearLayout loadFailedLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadFailedLayout == null) {
                break missingId;
            }

            id = R.id.layout_loading;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            // The root itself is not searched for; it is cast directly, which throws
            // ClassCastException, not the missing-view exception, when rootView is not a
            // ConstraintLayout. All lookups above have already run by then.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            // Lookups resume here with id reassigned, so a failure anywhere below still reports
            // the right resource even though the cast above left id unchanged.
            id = R.id.nick;
            TextView nickText = ViewBindings.findChildViewById(rootView, id);
            if (nickText == null) {
                break missingId;
            }

            id = R.id.progress_level;
            ProgressBar levelProgress = ViewBindings.findChildViewById(rootView, id);
            if (levelProgress == null) {
                break missingId;
            }

            id = R.id.roll_img;
            RollPagerView rollImage = ViewBindings.findChildViewById(rootView, id);
            if (rollImage == null) {
                break missingId;
            }

            id = R.id.rv_level;
            RecyclerView levelList = ViewBindings.findChildViewById(rootView, id);
            if (levelList == null) {
                break missingId;
            }

            id = R.id.send_container;
            View sendContainer = ViewBindings.findChildViewById(rootView, id);
            if (sendContainer == null) {
                break missingId;
            }

            id = R.id.space_gift_number_text;
            Space giftNumberSpace = ViewBindings.findChildViewById(rootView, id);
            if (giftNumberSpace == null) {
                break missingId;
            }

            id = R.id.tl_gift;
            CustomCommonTabLayout giftTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftTabLayout == null) {
                break missingId;
            }

            id = R.id.tv_banner_gift_name;
            TextView bannerGiftName = ViewBindings.findChildViewById(rootView, id);
            if (bannerGiftName == null) {
                break missingId;
            }

            id = R.id.tv_et_length;
            TextView messageLengthText = ViewBindings.findChildViewById(rootView, id);
            if (messageLengthText == null) {
                break missingId;
            }

            id = R.id.tv_gift_banner_price;
            TextView giftBannerPrice = ViewBindings.findChildViewById(rootView, id);
            if (giftBannerPrice == null) {
                break missingId;
            }

            id = R.id.tv_level_progress;
            TextView levelProgressText = ViewBindings.findChildViewById(rootView, id);
            if (levelProgressText == null) {
                break missingId;
            }

            id = R.id.tv_level_tips;
            TextView levelTipsText = ViewBindings.findChildViewById(rootView, id);
            if (levelTipsText == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView noDataText = ViewBindings.findChildViewById(rootView, id);
            if (noDataText == null) {
                break missingId;
            }

            id = R.id.tv_recharge;
            TextView rechargeText = ViewBindings.findChildViewById(rootView, id);
            if (rechargeText == null) {
                break missingId;
            }

            id = R.id.tv_reload;
            TextView reloadText = ViewBindings.findChildViewById(rootView, id);
            if (reloadText == null) {
                break missingId;
            }

            id = R.id.tv_rule_title;
            TextView ruleTitleText = ViewBindings.findChildViewById(rootView, id);
            if (ruleTitleText == null) {
                break missingId;
            }

            id = R.id.tv_show_rules;
            TextView showRulesText = ViewBindings.findChildViewById(rootView, id);
            if (showRulesText == null) {
                break missingId;
            }

            id = R.id.tv_text_gold;
            TextView goldText = ViewBindings.findChildViewById(rootView, id);
            if (goldText == null) {
                break missingId;
            }

            id = R.id.v_bag_pack;
            View bagPackView = ViewBindings.findChildViewById(rootView, id);
            if (bagPackView == null) {
                break missingId;
            }

            id = R.id.v_bag_pack_line;
            View bagPackLineView = ViewBindings.findChildViewById(rootView, id);
            if (bagPackLineView == null) {
                break missingId;
            }

            id = R.id.view_nick_bg;
            View nickBackground = ViewBindings.findChildViewById(rootView, id);
            if (nickBackground == null) {
                break missingId;
            }

            id = R.id.view_recharge;
            View rechargeView = ViewBindings.findChildViewById(rootView, id);
            if (rechargeView == null) {
                break missingId;
            }

            id = R.id.view_rules;
            RoundedImageView rulesImage = ViewBindings.findChildViewById(rootView, id);
            if (rulesImage == null) {
                break missingId;
            }

            id = R.id.vp_gift;
            ViewPager giftPager = ViewBindings.findChildViewById(rootView, id);
            if (giftPager == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. rootView is cast again for the first
            // argument, the same cast already done for containerLayout, so rootLayout and
            // containerLayout end up as one object.
            return new DialogBottomGiftBinding((ConstraintLayout) rootView, avatar, avatarList,
                    btnSend, btnSendMagic, btnSendSingle, dialogLayout, giftMessageEdit, contentFrame,
                    giftNumberLayout, giftNumberText, tabScrollView, backImage, helpImage,
                    levelGiftImage, indicator, bagPackImage, bagPackIndicatorImage, coinImage,
                    giftBannerImage, giftBannerIcon, giftNumberOptionsImage, loadingImage,
                    newUserDiscountImage, emptyLayout, loadFailedLayout, loadingLayout, containerLayout,
                    nickText, levelProgress, rollImage, levelList, sendContainer, giftNumberSpace,
                    giftTabLayout, bannerGiftName, messageLengthText, giftBannerPrice,
                    levelProgressText, levelTipsText, noDataText, rechargeText, reloadText,
                    ruleTitleText, showRulesText, goldText, bagPackView, bagPackLineView,
                    nickBackground, rechargeView, rulesImage, giftPager);
        }
        // Reached only through a break from the labeled block. getResourceName turns the numeric
        // id into its full name in package:type/entry form, such as package:id/tv_reload when
        // tv_reload was the first lookup to fail; if several IDs are missing, only the earliest in
        // lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name appears only in the message text, so that message is where to look to
        // learn which ID the inflated layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
