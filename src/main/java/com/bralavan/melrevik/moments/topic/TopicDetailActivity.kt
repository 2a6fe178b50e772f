/*
 * Shows one topic's detail screen. It reads a topic id from the launching intent, hosts a moments
 * fragment for that id, asks the presenter for the topic, and fills the header when the presenter
 * calls showTopic. The follow state lives in the following flag: clicks on either attention button
 * ask the presenter for the opposite state, and toggleFollow flips the flag and repaints both
 * buttons. Event-bus MomentScrollEvent posts show or hide the publish button, except once
 * showTopic has marked a share topic, which keeps it hidden. Collapsing the app bar fades the
 * header views and shows the toolbar's own title and button instead.
 */
package com.bralavan.melrevik.moments.topic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.solnobex.android.asmr.databinding.ActivityTopicDetailBinding
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.moments.publish.view.MomentPublishActivity
import com.bralavan.melrevik.moments.topic.presenter.TopicDetailPresenter
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.utils.AppBarStateChangeListener
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import topicview.TopicDetailView
import momentevent.MomentScrollEvent
import app.image.ImageLoader2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(value = TopicDetailPresenter::class)
class TopicDetailActivity : BaseMvpActivity<TopicDetailView, TopicDetailPresenter>(),
        TopicDetailView, View.OnClickListener {

    /**
     * The intent extra is stored under "topic_id", the same key topicId reads back, so an activity
     * started any other way gets 0.
     */
    companion object Launcher{
        fun start(context: Context, topicId: Long) {
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("topic_id", topicId)
            context.startActivity(intent)
        }

        /**
         * Used as the OK action of the dialog shown when a CP topic is joined without any
         * relationship.
         */
        @JvmStatic fun openRelationshipRule(activity : TopicDetailActivity)
        {
            CommonWebViewActivity.start(activity, UriProvider.getRelationshipRule(6))
        }

        /**
         * Used as the OK action of the voice-topic tips dialog, and starts the page for a result
         * with request code 3.
         */
        @JvmStatic fun openRelationshipPage(activity : TopicDetailActivity)
        {
            PageNavigator.openMyVoiceForResult(activity,3)
        }

        /**
         * Runs from the click span on the copywriter text; only the topic's link is used, and the
         * clicked view is ignored.
         */
        private fun openTopicLink(activity : TopicDetailActivity, topic : Topic, view : View)
        {
            CommonWebViewActivity.start(activity.context, topic.topicLink)
        }

    }
    /**
     * Lazy, so the intent is read once, on first use inside onCreate.
     */
    private val topicId by lazy {
        intent.getLongExtra("topic_id", 0L)
    }

    /**
     * Set from topic.isFollow in showTopic and flipped by toggleFollow; onClick sends its negation
     * to the presenter.
     */
    private var following = false

    /**
     * Null until the presenter calls showTopic; every click path checks it before use.
     */
    private var topic: Topic? = null

    /**
     * Stays false until showTopic runs, so scroll events can still show the publish button before
     * the topic loads.
     */
    private var shareTopic = false

    private lateinit var binding: ActivityTopicDetailBinding

    /**
     * Both the header button and the toolbar button are painted together, so whichever one is
     * visible shows the same state.
     */
    private fun refreshAttentionButtons() {
        if (following) {
            binding.attentionButton.setBackgroundResource(R.drawable.bg_801a1a1a_15)
            binding.attentionButton.setText(R.string.already_attention)
            binding.toolbarAttentionButton.setBackgroundResource(R.drawable.bg_801a1a1a_10)
            binding.toolbarAttentionButton.setText(R.string.already_attention)
        } else {
            binding.attentionButton.setBackgroundResource(R.drawable.bg_appcolor_15)
            binding.attentionButton.setText(R.string.attention)
            binding.toolbarAttentionButton.setBackgroundResource(R.drawable.common_main_color_a7d8ff_a0a9ff_corner)
            binding.toolbarAttentionButton.setText(R.string.attention)
        }
    }

    /**
     * Flips the flag instead of taking a value, so two calls cancel each other out.
     */
    override fun toggleFollow() {
        following = !following
        refreshAttentionButtons()
    }

    override fun getStatusBarType(): Int = 0

    /**
     * The publish button shows only for non-share topics; scroll events respect the same flag.
     */
    override fun showTopic(topic: Topic) {
        this.topic = topic
        shareTopic = topic.isShareTopic
        binding.fab.isVisible = !shareTopic

        binding.toolbarTitle.text = topic.topicName
        binding.topicTitle.text = topic.topicName
        ImageLoader2.loadImageWithPlaceholder(binding.topicBackground, topic.topicBackground, R.color.color_272E46)
        // With a blank copywriter, the plain content is shown. Otherwise the copywriter is
        // appended after the content as a clickable span that opens the topic link.
        if (topic.topicCopywriter.isBlank())
        {
            binding.topicDescription.text = topic.topicContent
        }
        else
        {
            SpanUtils
                .with(binding.topicDescription)
                .append(topic.topicContent)
                .append(topic.topicCopywriter)
                .setClickSpan(ContextCompat.getColor(context, R.color.color_5599FF),false, { openTopicLink(this, topic, it) })
                .create()
        }
        // Both counts are passed as strings into the format resource.
        binding.topicStats.text = getString(R.string.text_topic_detail_moment_count_and_browse_count, topic.dynamicNum.toString(), topic.browseNum.toString())
        following = topic.isFollow
        refreshAttentionButtons()
        // The banner is shown only when it has a URL; an empty or blank one collapses the view
        // with isGone.
        if (!topic.topicBanner.isBlank()) {
            binding.bannerList.isVisible = true
            ImageLoader2.loadImageDefault(binding.bannerList, topic.topicBanner)
        } else {
            binding.bannerList.isGone = true
        }
    }

    override fun showMessage(s: String?) {
        toast(s)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> finish()
            R.id.fab -> {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_TOPIC_CLICK_JOIN_TOPIC)
                val loginUserInfo = UserModel.get().cacheLoginUserInfo
                // The CP check comes first. A CP topic needs a logged-in user with at least one
                // relation, and a null cached user counts as having none. Voice topics come next,
                // and only then does the publish screen open.
                if (topic != null && topic!!.isCpTopic && (loginUserInfo == null || loginUserInfo.relationVos.isNullOrEmpty())) {
                    dialogManager.showOkCancelDialogWithOkText(getString(R.string.message_no_cp_relationship),
                            getString(R.string.text_go_get_relationship_rules)) { openRelationshipRule(this) }
                } else if (topic != null && topic!!.isVoiceTopic) {
                    dialogManager.showOkCancelDialog(getString(R.string.message_voice_tips)) { openRelationshipPage(this) }
                } else {
                    topic?.let { MomentPublishActivity.startWithTopic(context, it) }
                }
            }
            R.id.attention_button, R.id.toolbar_attention_button -> {
                // Ignores taps made before the topic has loaded.
                if (topic == null) return

                val topicId = topic!!.topicId
                // Asks for the opposite of the current state; the buttons do not change here, only
                // when toggleFollow runs.
                mvpPresenter?.followTopic(topicId, !following)
            }
            R.id.banner_list ->
            {
                // Type 1 treats the banner content as a room id and enters that room. Type 2
                // treats it as a web address. Any other type, or a null topic, does nothing.
                when(topic?.topicBannerType)
                {
                    1 ->
                    {
                        val roomId : Long? = topic?.topicBannerContent?.toLong()
                        roomId?.let {
                            AVRoomActivity.enterRoomInternal(context, it)
                        }
                    }
                    2 ->
                    {
                        CommonWebViewActivity.start(context, topic?.topicBannerContent)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setFullBlackStatuBar(this, false)
        binding = ActivityTopicDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fragment is keyed by the same topicId, and this is where the lazy value is first
        // read.
        supportFragmentManager.beginTransaction()
                .replace(R.id.topic_moment_container, TopicMomentsContainerFragment.newInstance(topicId))
                .commitAllowingStateLoss()

        binding.appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // Collapsed hides the header views by alpha, so they keep their layout space, and
                // shows the toolbar copies. Any other state, expanded or partway, does the
                // reverse.
                if (state == State.COLLAPSED) {
                    binding.topicTitle.alpha = 0f
                    binding.topicStats.alpha = 0f
                    binding.topicDescription.alpha = 0f
                    binding.attentionButton.alpha = 0f

                    binding.toolbarTitle.isVisible = true
                    binding.toolbarAttentionButton.isVisible = true
                } else {
                    binding.topicTitle.alpha = 1f
                    binding.topicStats.alpha = 1f
                    binding.topicDescription.alpha = 1f
                    binding.attentionButton.alpha = 1f

                    binding.toolbarTitle.isVisible = false
                    binding.toolbarAttentionButton.isVisible = false
                }
            }
        })
        binding.attentionButton.setOnClickListener(this)
        binding.toolbarAttentionButton.setOnClickListener(this)
        binding.bannerList.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)
        binding.fab.setOnClickListener(this)
        // Registered here and unregistered in onDestroy, so events reach the activity only while
        // it exists.
        EventBus.getDefault().register(this)
        mvpPresenter?.getTopicDetail(topicId)
        // When a positive status bar height is reported, the header title and the collapsed
        // toolbar are both pushed down by that height.
        StatusBarUtil.getStatusBarHeight(this).let {
            if (it > 0) {
                val topBarLayoutParams = binding.topicTitle.layoutParams as ConstraintLayout.LayoutParams
                topBarLayoutParams.topMargin = it
                binding.topicTitle.layoutParams = topBarLayoutParams
                val collapsedLayoutParams = binding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
                collapsedLayoutParams.topMargin = it
                binding.toolbar.layoutParams = collapsedLayoutParams
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode lets the view change run on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishMomentVisibilityEvent(event: MomentScrollEvent) {
        if (shareTopic) return
        binding.fab.isVisible = event.isVisible
    }
}
