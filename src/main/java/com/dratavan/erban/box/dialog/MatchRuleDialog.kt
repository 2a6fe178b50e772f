/*
 * A two-tab dialog explaining matching rules, with a match tab ("dayLovers") and a gift-rule tab
 * ("giftRule"). Its layout is driven by two flags fixed at construction: `inRoom` from the caller
 * and `signedAnchor` from the cached login user. The constructor selects the match tab and starts
 * an async gift fetch when in a room, then lays out the match tab. Tab clicks swap the selection
 * state and view visibilities, then call `refreshMatchTab` or `refreshPriceTab` to set texts.
 * `setGiftInfo` fills the gift views and redraws whichever tab `dayLovers.isSelected` marks as
 * active. `show()` restyles the window only after the dialog is shown.
 */
package com.dratavan.erban.box.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R
import com.netease.nim.uikit.common.ToastHelper
import com.solnobex.android.asmr.databinding.DialogMatchRuleBinding
import com.dratavan.erban.box.model.MatchModel
import com.dratavan.xchat_android_core.user.UserModel
import app.image.ImageLoader2

/**
 * With `inRoom` left at its default of false, the gift data is never fetched here and must be
 * supplied through `setGiftInfo`.
 */
class MatchRuleDialog(context: Context, private val inRoom: Boolean = false) : AppCompatDialog(context),
    View.OnClickListener {

    /**
     * Assigned once in `init` before any listener or method can run, so every later access sees
     * the inflated layout.
     */
    private val binding: DialogMatchRuleBinding

    // 是否是签约主播
    private val signedAnchor = UserModel.get().cacheLoginUserInfo?.isSignedAnchor() ?: false

    /**
     * The tab selection must be set before `refreshMatchTab` runs, because `setGiftInfo` later
     * reads `dayLovers.isSelected` to decide which tab to redraw.
     */
    init {
        binding = DialogMatchRuleBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        binding.dayLovers.setOnClickListener(this)
        binding.giftRule.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)

        binding.dayLovers.isSelected = true
        binding.dayLovers.setBackgroundResource(R.drawable.icon_match_tab_title_select_bg)
        binding.giftRule.isSelected = false
        // Resource id 0 removes the highlight background from the unselected tab.
        binding.giftRule.setBackgroundResource(0)
        if (inRoom) {
            binding.dayLovers.text = context.getString(R.string.lover_match)
        }
        loadData()
        refreshMatchTab()
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        // Outside a room this method does nothing, so the price, gift name and gift image stay
        // empty until `setGiftInfo` is called.
        if (!inRoom) return
        MatchModel.getRoomMatchingGift().subscribe({
            val oldUserPrice = it.giftPriceNewUser.oldUserPrice
            val newUserPrice = it.giftPriceNewUser.newUserPrice
            // A signed anchor gets six format arguments (the new-user price three times, then the
            // old-user price three times), while other users get four (each price twice). Each
            // count must match the placeholders in its string resource.
            if (signedAnchor) {
                binding.price.text = context.getString(R.string.text_rule_price,
                    newUserPrice, newUserPrice, newUserPrice,
                    oldUserPrice, oldUserPrice, oldUserPrice)
            } else {
                binding.price.text = context.getString(R.string.text_rule_price_user,
                    newUserPrice, newUserPrice,
                    oldUserPrice, oldUserPrice)
            }
            // This response can arrive after a `setGiftInfo` call and overwrite the name and image
            // set there, because whichever write comes last wins.
            binding.giftName.text = it.giftName
            ImageLoader2.loadImageDefault(binding.giftImage, it.giftUrl)
        }, {
            // Any failure of the request is shown to the user only as a toast with the exception
            // message.
            ToastHelper.showToast(context, it.message)
        })
    }

    @SuppressLint("CheckResult")
    private fun refreshMatchTab() {
        // Four layouts are possible: room with anchor, room with user, outside a room with anchor,
        // and outside a room with user. Only the room branches issue network requests.
        if (inRoom) {
            if (signedAnchor) {
                binding.guide.visibility = View.GONE
                binding.matchingGuide.visibility = View.GONE
                binding.giftBubble.visibility = View.GONE
                binding.giftIcon.visibility = View.GONE
                binding.ruleDescription.visibility = View.VISIBLE
                binding.ruleDescriptionContent.visibility = View.VISIBLE
                binding.ruleDescriptionContent.text = context.getString(R.string.rule_description_content_room)
            } else {
                binding.ruleDescription.visibility = View.GONE
                binding.ruleDescriptionContent.visibility = View.GONE
                binding.guide.visibility = View.VISIBLE
                binding.matchingGuide.visibility = View.VISIBLE
                binding.giftBubble.visibility = View.VISIBLE
                binding.giftIcon.visibility = View.VISIBLE
                // This second request for the same room gift is made only to load the gift's image
                // into the small icon beside the bubble.
                MatchModel.getRoomMatchingGift().subscribe({
                    ImageLoader2.loadImageDefault(binding.giftIcon, it.giftUrl)
                }, {
                    ToastHelper.showToast(context, it.message)
                })
            }
            binding.howToMatch.visibility = View.VISIBLE
            binding.howToMatchContent.visibility = View.VISIBLE
            // The how-to-match text needs the gift name, so it stays at its layout default until
            // this request returns. On failure it is never filled and only a toast appears.
            MatchModel.getRoomMatchingGift().subscribe({
                binding.howToMatchContent.text = context.getString(if (signedAnchor) R.string.how_to_match_content
                else R.string.how_to_match_content_user, it.giftName
                )
            }, {
                ToastHelper.showToast(context, it.message)
            })
            binding.carBenefitsContent.text = context.getString(R.string.car_benefits_content_room)
            binding.otherInstructionsContent.text = context.getString(R.string.day_lover_other_instructions_content_room)
            binding.otherInstructions.text = context.getString(R.string.other_instructions)
        } else {
            // Outside a room these visibilities repeat the ones `onClick` sets for the match tab,
            // so calling this from the constructor or `setGiftInfo` gives the same result as a tab
            // click.
            binding.ruleDescription.visibility = View.VISIBLE
            binding.ruleDescriptionContent.visibility = View.VISIBLE
            binding.carBenefits.visibility = View.VISIBLE
            binding.carBenefitsContent.visibility = View.VISIBLE
            binding.giftBackground.visibility = View.GONE
            binding.giftImage.visibility = View.GONE
            binding.giftName.visibility = View.GONE
            binding.price.visibility = View.GONE
            if (signedAnchor) {
                binding.ruleDescriptionContent.text = context.getString(R.string.rule_description_content)
                binding.carBenefitsContent.text = context.getString(R.string.car_benefits_content)
                binding.otherInstructionsContent.text = context.getString(R.string.day_lover_other_instructions_content)
                binding.ruleDescription.text = context.getString(R.string.rule_description)
            } else {
                binding.otherInstructions.text = context.getString(R.string.other_instructions)
                binding.otherInstructionsContent.text = context.getString(R.string.day_lover_other_instructions_content_user)
                // For non-anchors the first tab title is replaced here, while anchors outside a
                // room keep the title from the layout.
                binding.dayLovers.text = context.getString(R.string.lover_match)
            }
        }
    }

    /**
     * 切换到礼物tab
     */
    private fun refreshPriceTab() {
        // In a room this branch only hides match-tab views and swaps texts. It never touches the
        // gift image, name, price or background, so their visibility comes only from `onClick`.
        if (inRoom) {
            binding.howToMatch.visibility = View.GONE
            binding.howToMatchContent.visibility = View.GONE
            binding.guide.visibility = View.GONE
            binding.matchingGuide.visibility = View.GONE
            binding.giftBubble.visibility = View.GONE
            binding.giftIcon.visibility = View.GONE
            binding.otherInstructions.text = context.getString(if (signedAnchor) R.string.other_instructions
            else R.string.price_instructions)
            binding.otherInstructionsContent.text = context.getString(
                if (signedAnchor) R.string.gift_other_instructions_content_room
                else R.string.gift_other_instructions_content_user_room)
            // The first tab title is reset on every switch to the gift tab in a room, for anchors
            // and users alike.
            binding.dayLovers.text = context.getString(R.string.lover_match)
        } else {
            binding.ruleDescription.visibility = View.GONE
            binding.ruleDescriptionContent.visibility = View.GONE
            binding.carBenefits.visibility = View.GONE
            binding.carBenefitsContent.visibility = View.GONE
            binding.giftBackground.visibility = View.VISIBLE
            binding.giftImage.visibility = View.VISIBLE
            binding.giftName.visibility = View.VISIBLE
            binding.price.visibility = View.VISIBLE
            // A signed anchor outside a room keeps the current `otherInstructions` title. Only
            // non-anchors get the price-instructions heading.
            if (signedAnchor) {
                binding.otherInstructionsContent.text = context.getString(R.string.gift_other_instructions_content)
            } else {
                binding.otherInstructions.text = context.getString(R.string.price_instructions)
                binding.otherInstructionsContent.text = context.getString(R.string.gift_other_instructions_content_user_room)
            }
        }

    }

    /**
     * 设置礼物信息
     * @param giftPrice 礼物价格
     * @param giftIcon 礼物图片
     * @param giftName 礼物名字
     */
    fun setGiftInfo(giftPrice: String, giftIcon: String, giftName: String) {
        binding.price.text = giftPrice
        binding.giftName.text = giftName
        ImageLoader2.loadImageDefault(binding.giftImage, giftIcon)
        // The redraw follows the tab the user currently has open. For example, after tapping the
        // gift tab, `dayLovers.isSelected` is false, so `refreshPriceTab` runs.
        if (binding.dayLovers.isSelected) {
            refreshMatchTab()
        } else {
            refreshPriceTab()
        }
    }

    override fun onClick(v: View) {
        // Views are compared by reference, and the three checks are independent. A click matches
        // at most one of them.
        if (v == binding.dayLovers) {
            binding.dayLovers.isSelected = true
            binding.giftRule.isSelected = false
            binding.dayLovers.setBackgroundResource(R.drawable.icon_match_tab_title_select_bg)
            binding.giftRule.setBackgroundResource(0)

            binding.ruleDescription.visibility = View.VISIBLE
            binding.ruleDescriptionContent.visibility = View.VISIBLE
            binding.carBenefits.visibility = View.VISIBLE
            binding.carBenefitsContent.visibility = View.VISIBLE
            binding.giftBackground.visibility = View.GONE
            binding.giftImage.visibility = View.GONE
            binding.price.visibility = View.GONE
            binding.giftName.visibility = View.GONE
            // The visibilities above are applied first, then `refreshMatchTab` may override some
            // of them for the room layouts.
            refreshMatchTab()
        }
        if (v == binding.giftRule) {
            binding.dayLovers.isSelected = false
            binding.giftRule.isSelected = true
            binding.giftRule.setBackgroundResource(R.drawable.icon_match_tab_title_select_bg)
            binding.dayLovers.setBackgroundResource(0)
            // Here the order is reversed: `refreshPriceTab` runs first, and the visibility
            // settings below are applied after it, so they take precedence.
            refreshPriceTab()

            binding.ruleDescription.visibility = View.GONE
            binding.ruleDescriptionContent.visibility = View.GONE
            binding.carBenefits.visibility = View.GONE
            binding.carBenefitsContent.visibility = View.GONE
            binding.giftBackground.visibility = View.VISIBLE
            binding.giftImage.visibility = View.VISIBLE
            binding.giftName.visibility = View.VISIBLE
            binding.price.visibility = View.VISIBLE
        }
        if (v == binding.closeButton) {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // The window is read after `super.show()`. If it is null, the dialog stays shown without
        // this styling.
        val window: Window = this.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.windowAnimations = R.style.ErbanCommonWindowAnimationStyle
        // `Gravity.CENTER` already includes horizontal centering, so the OR gives plain centering.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
        // The content behind the dialog is dimmed to 40%.
        layoutParams.dimAmount = 0.4f
        window.attributes = layoutParams
    }

}
