package com.bralavan.melrevik.moments.publish.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.picture.engine.UCropCropEngine
import app.widget.text.TrailingClickMovementMethod
import app.widget.text.UserSelectedEvent
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.my.onichat.R
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.bean.ShareInfo
import com.solnobex.android.asmr.databinding.ActivityPublishBinding
import com.trello.rxlifecycle4.android.ActivityEvent
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.MomentMedia
import com.bralavan.melrevik.core.moments.bean.MomentPrivacyType
import com.bralavan.melrevik.core.moments.bean.PublishItem
import com.bralavan.melrevik.core.moments.bean.ShareTextInfo
import com.bralavan.melrevik.core.moments.bean.Topic
import com.bralavan.melrevik.moments.adapter.TopicAdapter
import com.bralavan.melrevik.moments.preview.VideoPreviewActivity
import com.bralavan.melrevik.moments.publish.ImageAdapter
import com.bralavan.melrevik.moments.publish.ait.AitFriendActivity
import com.bralavan.melrevik.moments.publish.presenter.MomentPublishPresenter
import com.bralavan.melrevik.moments.publish.privacy.MomentPrivacyActivity
import com.bralavan.melrevik.moments.topic.TopicsSquareActivity
import com.dratavan.erban.PictureSelectorHelper
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.widget.DialogMenuItem
import com.dratavan.erban.ui.widget.RecordingVoiceView
import com.dratavan.erban.utils.KeyboardUtils
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.tutu.database.AppDataBase
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils
import com.dratavan.xchat_android_core.utils.TextUtils.copyTextToClipboard
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.CollectionUtils
import app.image.ImageLoader
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import app.userinfo.KeyboardVisibilityWatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionCallback
import pictureengine.PictureImageEngine
import mediautil.MediaUtils
import publishutil.MomentTextFormatter
import span.SpanMarker
import tempdata.TempData
import topic.TopicSelectedEvent

/**
 * The annotation names MomentPublishPresenter as the presenter. This activity calls it as
 * mvpPresenter for topics, share text and publishing, and gets results back through the
 * MomentPublishView callbacks such as onTopicsLoaded, onShareTextLoaded and onPublishSuccess.
 */
@CreatePresenter(MomentPublishPresenter::class)
class MomentPublishActivity : BaseMvpActivity<MomentPublishView, MomentPublishPresenter>(),
        MomentPublishView, View.OnClickListener,
        IEmoticonSelectedListener,
        RecordingVoiceView.RecordingListener,
        ClipboardManager.OnPrimaryClipChangedListener {

    private lateinit var binding: ActivityPublishBinding
    private lateinit var imageAdapter: ImageAdapter
    /**
     * When this is non-null the moment shares an external item. setupShareInfo then disables the
     * image and voice buttons, and saveDraft stores this instead of momentMedia.
     */
    private var shareInfo: ShareInfo? = null
    /**
     * Holds the recorded voice clip, a restored draft clip, or media built from shareInfo. Any
     * non-null value counts as content for updatePublishButton and confirmLeave, and
     * showVoiceCover and the cover delete branch dereference it with !!.
     */
    private var momentMedia: MomentMedia? = null
    private var clipboardManager: ClipboardManager? = null
    /**
     * Set to true by the first edit made while no topic is selected, after which beforeTextChanged
     * stops re-showing the topic suggestions. Nothing in this class sets it back to false.
     */
    private var updatingText: Boolean = false

    /**
     * Backing list for imageAdapter. It holds one buttonType-2 item per entry of localMedias, in
     * the same order, then an add placeholder of buttonType 1 when addAddPlaceholder allows one.
     * Item clicks use the same position to index localMedias.
     */
    private val publishItems: MutableList<PublishItem> = mutableListOf()
    /**
     * Gallery selections that will be published. pickMedia caps them at nine, and refreshImageList
     * and removeMedia keep publishItems in step with them.
     */
    private val localMedias: MutableList<LocalMedia> = mutableListOf()
    /**
     * Holds at most one topic, because addTopic clears the list before adding. Being observable
     * lets observeTopics refresh the privacy label on every change.
     */
    private val topics: ObservableArrayList<Topic> = ObservableArrayList()
    /**
     * Maps a mention label, including its trailing AT_SEPARATOR, to the mentioned uid.
     * afterTextChanged treats a spanned mention whose text is no longer a key here as edited and
     * strips its span. It is a var because loadTempData swaps in the draft's map.
     */
    private var uidMap: MutableMap<String, Long> = HashMap(5)

    // 发布的动态类型
    private var shareType: Int = -1

    // 动态隐私类型
    private var privacyType: Int = MomentPrivacyType.PUBLIC.ordinal

    /**
     * Attached in onCreate through KeyboardVisibilityWatcher. Only the hidden event does any work.
     */
    private val keyboardListener : KeyboardVisibilityWatcher.KeyboardListener = object : KeyboardVisibilityWatcher.KeyboardListener {
        override fun onKeyboardShown(height: Int) {

        }

        override fun onKeyboardHidden(height: Int) {
            // 表情面板显示时切换回输入状态
            if (binding.emoticonPickerView.visibility == View.VISIBLE) {
                // performClick runs onClick's else branch while the panel is visible. That hides
                // the panel, restores the emoji icon and reopens the keyboard.
                binding.ivEmoji.performClick()
            }
            // 隐藏语音录制面板
            if (binding.recordingVoiceView.visibility == View.VISIBLE) {
                binding.recordingVoiceView.visibility = View.GONE
            }
        }
    }

    /**
     * Click target of the close icon that addTopic puts on the selected-topic label. It brings
     * back the suggestion row and empties topics, and the topics observer then resets privacy
     * through updatePrivacyView.
     */
    private val clickListener = View.OnClickListener { v -> binding.tvSelectedTopic.visibility = View.GONE
        binding.rvTopic.visibility = View.VISIBLE
        binding.tvTopicHint.visibility = View.GONE
        binding.tvMoreTopic.visibility = View.GONE
        topics.clear()
    }

    /**
     * Applies shareInfo to the screen. load is true when restoring a draft and false when the
     * share came from the intent, and only the false case asks the presenter for share text, which
     * later overwrites the text through onShareTextLoaded. It rebuilds momentMedia from the share
     * fields, locks out images and voice recording, and shows either the voice player or the share
     * card.
     */
    private fun setupShareInfo(load : Boolean) {
        shareInfo?.run {
            shareType = this.type
            if (!load) mvpPresenter.loadShareText(shareType)

            momentMedia = MomentMedia().apply {
                shareInfo!!.share_link?.let { this.resUrl = it }
                shareInfo!!.share_image?.let { this.cover = it }
                // The share's time becomes the media duration, and the voice branch below reuses
                // it as the player length.
                this.resDuration = shareInfo!!.time.toLong()
                this.refId = shareInfo!!.id
            }

            with(binding) {
                rvImage.visibility = View.GONE
                recordingVoiceView.visibility = View.GONE
                ivDeleteVoice.visibility = View.GONE
                ivVoice.isEnabled = false
                ivAit.isEnabled = true
                ivEmoji.isEnabled = true
                ivImage.isEnabled = false
                // A shared voice item is shown in the voice player and not on the share card.
                // ivDeleteVoice stays hidden, so the user cannot remove it.
                if (shareInfo!!.type == MomentBean.TYPE_VOICE) {
                    voicePlayView.visibility = View.VISIBLE
                    clVoice.visibility = View.VISIBLE
                    val info = VoiceMatchInfo()
                    info.voiceUrl = shareInfo!!.share_link
                    info.voiceLength = shareInfo!!.time
                    voicePlayView.setVoiceMatchInfo(info)
                    layoutShare.clShareContent.visibility = View.GONE
                } else {
                    clVoice.visibility = View.GONE
                    layoutShare.clShareContent.visibility = View.VISIBLE
                    // Null title or content is shown as an empty string rather than left with the
                    // previous text.
                    layoutShare.tvShareTitle.text = if (shareInfo!!.share_title != null)  shareInfo!!.share_title else ""
                    layoutShare.tvShareContent.text = if (shareInfo!!.share_content != null) shareInfo!!.share_content else ""
                    // Only types 1, 3 and 5 set the type label, the play icon and the cover. Type
                    // 3 shows the play icon, and type 5 uses a different placeholder image. Any
                    // other type leaves those views as the layout had them.
                    when (shareInfo!!.type) {
                        1 -> {
                            layoutShare.tvShareType.text = getString(R.string.text_audio)
                            layoutShare.ivPlay.visibility = View.GONE
                            ImageLoader.loadImage(shareInfo!!.share_image, layoutShare.ivShareCover, R.drawable.default_cover)
                        }
                        3 -> {
                            layoutShare.tvShareType.text = getString(R.string.video)
                            layoutShare.ivPlay.visibility = View.VISIBLE
                            ImageLoader.loadImage(shareInfo!!.share_image, layoutShare.ivShareCover, R.drawable.default_cover)
                        }
                        5 -> {
                            layoutShare.tvShareType.text = getString(R.string.audio_list)
                            layoutShare.ivPlay.visibility = View.GONE
                            ImageLoader.loadImage(shareInfo!!.share_image, layoutShare.ivShareCover, R.drawable.icon_audio_list_default)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a chosen cover for a voice clip. An empty path returns before anything changes.
     * Otherwise the large voice area is hidden and the player is shrunk to a 38dp line, 15sp text
     * and 120x28dp, which the ivDeleteCover branch of onClick reverses. momentMedia must be
     * non-null, and the cover is stored there so drafts and publishing include it.
     */
    private fun showVoiceCover(cover: String) {
        if (TextUtils.isEmpty(cover)) return
        ImageLoader.load(binding.ivCover, cover)
        binding.flCover.visibility = View.VISIBLE
        binding.clVoice.visibility = View.GONE
        binding.ivDeleteVoice.visibility = View.GONE
        binding.voicePlayView.setVoiceLineWidth(resources.getDimensionPixelOffset(R.dimen.dp_38))
        binding.voicePlayView.setTextSize(resources.getDimensionPixelSize(R.dimen.sp_15))
        // Changes the existing layout params object in place rather than assigning a new one.
        binding.voicePlayView.layoutParams.let {
            it.width = resources.getDimensionPixelOffset(R.dimen.dp_120)
            it.height = resources.getDimensionPixelOffset(R.dimen.dp_28)
        }
        momentMedia!!.cover = cover
    }

    /**
     * Puts a voice clip where the image row was. The image and voice buttons are both disabled, so
     * a moment carries either images/video or one voice clip, while @ and emoji stay usable. The
     * Long duration is narrowed to Int for the player.
     */
    private fun showVoiceMedia(media: MomentMedia) {
        with(binding) {
            rvImage.visibility = View.GONE
            clVoice.visibility = View.VISIBLE
            voicePlayView.visibility = View.VISIBLE
            ivDeleteVoice.visibility = View.VISIBLE
            recordingVoiceView.visibility = View.GONE
            ivImage.isEnabled = false
            ivVoice.isEnabled = false
            ivAit.isEnabled = true
            ivEmoji.isEnabled = true
            var info = VoiceMatchInfo()
            info.voiceUrl = media.resUrl
            info.voiceLength = media.resDuration.toInt()
            voicePlayView.setVoiceMatchInfo(info)
        }
    }

    private fun parseAtSpans(content: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(content)
        var matcher = MomentTextFormatter.atWithUidPattern().matcher(builder)
        while (matcher.find()) {
            val atNickWithUid = matcher.group()

            val components = atNickWithUid.split(MomentTextFormatter.AT_SEPARATOR)
            val nick = components[0]
            // Throws NumberFormatException if the second component is not a decimal number.
            val uid = java.lang.Long.parseLong(components[1])
            uidMap[nick + MomentTextFormatter.AT_SEPARATOR] = uid

            val str = SpannableString(nick + MomentTextFormatter.AT_SEPARATOR)
            // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the span. This
            // differs from the EXCLUSIVE_EXCLUSIVE span created in onAitUserEvent.
            str.setSpan(SpanMarker(uid, Color.BLUE, false), 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.replace(matcher.start(), matcher.end(), str)

            // 重新匹配新的文本串
            matcher = MomentTextFormatter.atWithUidPattern().matcher(builder)
        }
        return builder
    }

    /**
     * Called with true when recording starts and with false on reset. Unlocking re-enables all
     * four buttons and shows the image row whatever media are already present.
     */
    private fun setInputLocked(locked: Boolean) {
        binding.ivImage.isEnabled = !locked
        binding.ivVoice.isEnabled = !locked
        binding.ivAit.isEnabled = !locked
        binding.ivEmoji.isEnabled = !locked
        binding.rvImage.visibility = if (locked) View.GONE else View.VISIBLE
        binding.etContent.isFocusable = !locked
        binding.etContent.isFocusableInTouchMode = !locked
    }

    /**
     * Rebuilds publishItems from localMedias, appends the add placeholder when allowed, redraws
     * the whole list and scrolls to the last row. For example, three images give four rows and a
     * scroll to index 3, while nine images give nine rows and a scroll to index 8.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshImageList() {
        val items = localMedias.map { pair ->
            PublishItem(pair.id, 2, MediaUtils.getPath(pair), MediaUtils.getDuration(pair))
        }
        publishItems.clear()
        publishItems.addAll(items)

        addAddPlaceholder()
        imageAdapter.notifyDataSetChanged()

        binding.rvImage.scrollToPosition(publishItems.size - 1)

        updatePublishButton()
    }

    /**
     * Runs on every change to topics and resets privacy to PUBLIC each time, so a choice made on
     * the privacy screen is replaced when the topic changes. The privacy label is shown only if
     * some topic has isCpTopic. The parameter hides the field of the same name.
     */
    private fun updatePrivacyView(topics: ObservableArrayList<Topic>?) {
        val type = MomentPrivacyType.PUBLIC
        privacyType = type.ordinal
        binding.tvPrivacy.text = type.toString()
        val select = if (topics?.isNotEmpty() == true && topics?.any { x -> x.isCpTopic } == true) View.VISIBLE else View.GONE
        binding.tvPrivacy.visibility = select
    }

    private fun updatePublishButton() {
        val text = binding.etContent.text
        // Enabled when the text has a non-whitespace character, when any media are selected, or
        // when momentMedia is set. Text of only spaces with nothing attached leaves it disabled.
        binding.tvPublish.isEnabled = !text.isBlank() || localMedias.isNotEmpty() || momentMedia != null
    }

    /**
     * Opens the gallery for more images or one video, capped at nine in total. With four already
     * picked, setMaxSelectNum allows five more. Gallery videos are filtered to 1–61 seconds,
     * recorded ones to 1–60 seconds, and at most one video may be chosen.
     */
    private fun pickMedia() {
        if (localMedias.size >= 9) {
            toast(AppContextHolder.getContext().getString(R.string.md5_31dd7e69a0cdba9c6005062e6e3d9f09))
            return
        }

        // Only the first pick may include a video; once anything is selected, only images are
        // offered.
        val selectMimeType = if (localMedias.isEmpty()) SelectMimeType.ofAll() else SelectMimeType.ofImage()
        PictureSelector.create(this)
                .openGallery(selectMimeType)
                .setImageEngine(PictureImageEngine.get())
                .setMaxSelectNum(9 - localMedias.size)
                .isWithSelectVideoImage(false)
                .setFilterVideoMinSecond(1)
                .setFilterVideoMaxSecond(61)
                .setMaxVideoSelectNum(1)
                .setRecordVideoMinSecond(1)
                .setRecordVideoMaxSecond(60)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    // An empty result changes nothing. Otherwise the picks are appended and the
                    // list rebuilt, and the voice button is disabled because images and voice are
                    // exclusive.
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        if (result.isEmpty()) return
                        localMedias.addAll(result)
                        refreshImageList()
                        binding.ivVoice.isEnabled = false
                        binding.recordingVoiceView.visibility = View.GONE
                    }

                    override fun onCancel() {
                        Log.d(MomentPublishActivity.TAG, "onCancel: ")
                    }
                })
    }

    /**
     * Appends the add placeholder unless the list is full or holds a video. ivImage is re-enabled
     * first, then any video disables it and returns before a placeholder is added, so a video
     * stands alone. With eight images a placeholder is added; with nine none is.
     */
    private fun addAddPlaceholder() {
        binding.ivImage.isEnabled = true
        localMedias.forEach { pair ->
            if (MediaUtils.isVideo(pair)) {
                binding.ivImage.isEnabled = false
                return
            }
        }

        if (localMedias.size < 9) {
            publishItems.add(PublishItem(-1, 1, null, 0))
        }
    }

    /**
     * Requests recording and storage permission. Only permissionCallback.onGranted, which opens
     * the recorder and hides the keyboard, is handled here.
     */
    private fun requestAudioPermission() {
        checkPermission(permissionCallback, R.string.ask_again,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    @SuppressLint("CheckResult")
    private fun deleteTempDataAndFinish() {
        // Deletes the current user's draft and finishes whether the delete succeeds or fails. On
        // failure the error message is toasted first. The chain is not bound to the activity
        // lifecycle.
        AppDataBase.getInstance().tempDataDao().delete(AuthModel.get().currentUid)
                .compose(RxHelper.handleSchedulers())
                .subscribe({ finish() },
                    { throwable ->
                        toast(throwable.message)
                        throwable.printStackTrace()
                        finish()
                    })
    }

    /**
     * Opens the recording panel and hides the keyboard once permission is granted.
     */
    private val permissionCallback = object : PermissionCallback {

        override fun onGranted() {
            binding.recordingVoiceView.visibility = View.VISIBLE
            KeyboardUtils.hideKeyboard(this@MomentPublishActivity)
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts. The privacy
     * screen's resultCode is used directly as a MomentPrivacyType ordinal, so it has to be an
     * index into values().
     */
    private val privacyLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        privacyType = result.resultCode
        binding.tvPrivacy.text = MomentPrivacyType.values()[result.resultCode].toString()
    }

    @SuppressLint("CheckResult")
    private fun confirmLeave() {
        // If anything is worth keeping, a popup offers to save the draft, with the exit item
        // discarding it. With nothing to keep, the stored draft is deleted and the screen closes
        // at once.
        if (binding.tvPublish.isEnabled || localMedias.isNotEmpty() || momentMedia != null) {
            val dialogItems: MutableList<DialogMenuItem> = mutableListOf()
            dialogItems.add(DialogMenuItem(AppContextHolder.getContext().getString(R.string.md5_88f8e44039d31e4cff08194f1e82f2c1)) { saveDraft() })
            dialogManager.showCommonPopupDialog(dialogItems, DialogMenuItem(getString(R.string.exit)) { discardDraft() })
        } else {
            deleteTempDataAndFinish()
        }
    }

    @SuppressLint("CheckResult")
    private fun saveDraft() {
        val tempData = TempData(
            AuthModel.get().currentUid,
            uploadTextWithUids(null),
            topics,
            uidMap,
            localMedias,
            if (shareInfo != null) null else momentMedia,
            shareInfo
        )
        // Queries the existing draft first and saves either way: flatMap saves after a successful
        // query, and onErrorResumeNext saves if the query errors. The screen finishes on success
        // and on failure.
        AppDataBase.getInstance().tempDataDao()
            .query(AuthModel.get().currentUid)
            .flatMap { AppDataBase.getInstance().tempDataDao().save(tempData) }
            .onErrorResumeNext { AppDataBase.getInstance().tempDataDao().save(tempData) }
            .compose(RxHelper.handleSchedulers())
            .subscribe({ finish() },
                { throwable ->
                    toast(throwable.message)
                    finish()
                })
        // Logged as soon as the save is started, without waiting for it to complete.
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_CREATE_PRESERVATION)
    }

    /**
     * The exit path from the leave popup: the draft is deleted, the screen finishes, and the exit
     * statistic is logged.
     */
    private fun discardDraft() {
        deleteTempDataAndFinish()
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_CREATE_OUT)
    }

    /**
     * Sets up the content field. The counter starts at 0 of 300, and the TextWatcher keeps mention
     * spans, the @ limit, emoticons, the counter and the publish button in step with the text.
     */
    private fun setupEditText() {
        binding.tvCount.text = getString(R.string.progressbar_value, 0, 300) // 显示已输入字数和上限
        binding.etContent.requestFocus()
        binding.etContent.movementMethod = TrailingClickMovementMethod
        binding.etContent.addTextChangedListener(object : TextWatcher {

            // Range of a partly deleted mention that beforeTextChanged marks for removal and
            // afterTextChanged deletes. -1 means nothing is pending.
            private var replaceStart: Int = -1
            private var replaceEnd: Int = -1

            // Start and length of the text just inserted, recorded by onTextChanged and handed to
            // MoonUtil.replaceEmoticons.
            private var cursorStart: Int = 0
            private var cursorCount: Int = 0


            // Runs after every edit. For each atPattern match that still has a SpanMarker but
            // whose text is no longer a key in uidMap, such as '@Ann' edited to '@Anx', the spans
            // are removed so it becomes plain text. count includes every match, spanned or not.
            override fun afterTextChanged(s: Editable) {
                // @人的名字被改动后，移除其标记
                var count = 0
                val m = MomentTextFormatter.atPattern().matcher(s)
                while (m.find()) {
                    count++
                    val at = m.group()
                    val spans = s.getSpans(m.start(), m.end(), SpanMarker::class.java)
                    if (spans.isNotEmpty() && uidMap[at] == null) {
                        for (span in spans) {
                            s.removeSpan(span)
                        }
                    }
                }
                // 最多@5人
                binding.ivAit.isEnabled = count < 5

                // 删除到@人的结尾分隔符时，整段删除该@人
                if (replaceStart != -1) {
                    for (span in s.getSpans(replaceStart, replaceEnd, SpanMarker::class.java)) {
                        s.removeSpan(span)
                    }
                    s.delete(replaceStart, replaceEnd)
                }
                MoonUtil.replaceEmoticons(this@MomentPublishActivity, s, cursorStart, cursorCount)
                // 300 here is only the displayed limit; this code does not trim the text to it.
                binding.tvCount.text = getString(R.string.progressbar_value, s.length, 300) // 显示已输入字数和上限
                updatePublishButton()
            }

            // The first block reveals topic suggestions on the first edit while no topic is
            // selected. The second block detects a deletion that cuts into a mention and marks its
            // head for removal.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (!updatingText) {
                    if (binding.tvSelectedTopic.visibility == View.GONE) {
                        updatingText = true
                        binding.rvTopic.visibility = View.VISIBLE
                        binding.tvTopicHint.visibility = View.GONE
                        binding.tvMoreTopic.visibility = View.GONE
                    }
                }

                replaceStart = -1
                replaceEnd = -1
                // count > after means characters are removed. endCursorIdx is where the kept text
                // ends, and chars is the removed tail.
                if (count > after) {
                    val endCursorIdx = start + after
                    val chars = s.subSequence(endCursorIdx, start + count).toString()
                    // 如果不是空格（"\u2009"）就表示不是删除@人
                    if (chars.indexOf('\u2009') != -1) {
                        val m = MomentTextFormatter.atPattern().matcher(s)
                        while (m.find()) {
                            val matchStart = m.start()
                            val matchEnd = m.end()
                            if ((endCursorIdx >= matchStart + 1 && endCursorIdx < matchEnd)) {
                                replaceStart = matchStart
                                replaceEnd = endCursorIdx
                            }
                        }
                    }
                }
            }

            // Saves the inserted range so afterTextChanged converts only the new text to
            // emoticons.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                cursorStart = start
                cursorCount = count
            }
        })
    }

    /**
     * Sets up the horizontal media row with 16dp before the first row. Clicks on the add-voice and
     * add-item rows start recording or picking. Any other row is a media item whose position
     * indexes localMedias directly, because publishItems lists media first and in the same order.
     */
    private fun setupImageList() {
        binding.rvImage.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvImage.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val adapterPosition = parent.getChildAdapterPosition(view)
                if (adapterPosition == 0) {
                    outRect.left = resources.getDimensionPixelSize(R.dimen.dp_16)
                }
            }
        })
        imageAdapter = ImageAdapter(publishItems)
        imageAdapter.setOnItemClickListener { adapter, v, position ->
            val item = publishItems[position]
            if (item.isAddVoice) { // 录制语音
                requestAudioPermission()
                binding.emoticonPickerView.visibility = View.GONE
                return@setOnItemClickListener
            }
            if (item.isAddItem) { // 视频和图片选择
                pickMedia()
                return@setOnItemClickListener
            }
            // A video opens the video preview; images open the gallery preview at the clicked
            // index over all of localMedias.
            if (MediaUtils.isVideo(localMedias[position])) {
                VideoPreviewActivity.start(this, MediaUtils.getPath(localMedias[position]))
                return@setOnItemClickListener
            }
            PictureSelectorHelper.previewImages(this, position, localMedias)
        }
        imageAdapter.addChildClickViewIds(R.id.iv_delete)
        // The delete icon asks for confirmation and then calls removeMedia with the row's
        // position.
        imageAdapter.setOnItemChildClickListener { adapter, v, position ->
            val remove = AppContextHolder.getContext().getString(R.string.md5_0947bf86b3ac37d583667e544776a677)
            dialogManager.showOkCancelDialog(remove) { removeMedia(position) }
        }
        // Seeds the placeholder so an empty selection still shows the add button.
        publishItems.add(PublishItem(-1, 1, null, 0))
        binding.rvImage.adapter = imageAdapter
    }

    /**
     * Removes one media item at position. If nothing is left, the list is rebuilt to just the
     * placeholder and voice is re-enabled. Otherwise imageAdapter.removeAt drops the row, and if
     * the last entry of publishItems is no longer a placeholder, one is added. For example, with
     * nine images, removing one leaves eight and inserts a placeholder at index 8.
     */
    fun removeMedia(position: Int) {
        localMedias.removeAt(position)
        if (localMedias.isEmpty()) {
            binding.ivVoice.isEnabled = true
            refreshImageList()
            return
        }
        imageAdapter.removeAt(position)
        if (publishItems[publishItems.size - 1].buttonType != 1) {
            addAddPlaceholder()
            imageAdapter.notifyItemInserted(localMedias.size)
        }
    }

    /**
     * Every kind of list change, whether reset, insert, remove, move or item change, goes to
     * updatePrivacyView.
     */
    private fun observeTopics() {
        topics.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableArrayList<Topic>>() {
            override fun onChanged(sender: ObservableArrayList<Topic>) {
                updatePrivacyView(sender)
            }

            override fun onItemRangeChanged(sender: ObservableArrayList<Topic>, positionStart: Int, itemCount: Int) {
                updatePrivacyView(sender)
            }

            override fun onItemRangeInserted(sender: ObservableArrayList<Topic>, positionStart: Int, itemCount: Int) {
                updatePrivacyView(sender)
            }

            override fun onItemRangeMoved(sender: ObservableArrayList<Topic>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                updatePrivacyView(sender)
            }

            override fun onItemRangeRemoved(sender: ObservableArrayList<Topic>, positionStart: Int, itemCount: Int) {
                updatePrivacyView(sender)
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun loadTempData() {
        AppDataBase.getInstance().tempDataDao()
                .query(AuthModel.get().currentUid)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ tempData ->
                    val text = tempData.content
                    val topics = tempData.topics
                    val uidMap = tempData.uidMap
                    val medias = tempData.medias
                    val voiceTask = tempData.momentMedia
                    val shareInfo = tempData.shareInfo
                    // The draft's map replaces the field before parseAtSpans runs, so the labels
                    // parseAtSpans adds end up in the map this screen keeps using.
                    if (uidMap != null) {
                        this@MomentPublishActivity.uidMap = uidMap
                    }

                    // parseAtSpans runs before setText and registers each label in uidMap. When
                    // setText fires afterTextChanged, the restored mentions are found and keep
                    // their spans.
                    binding.etContent.setText(parseAtSpans(text))
                    momentMedia = voiceTask
                    // Restored with a close icon and loading true, so a CP topic does not open the
                    // friend picker. addTopic clears each time, so only the last topic in the
                    // draft stays selected.
                    topics?.forEach { x -> addTopic(x, true, true) }
                    this@MomentPublishActivity.shareInfo = shareInfo
                    if (medias != null) {
                        localMedias.addAll(medias)
                        refreshImageList()
                        binding.ivVoice.isEnabled = false
                    }
                    // A voice draft shows the clip first and then its cover. showVoiceCover
                    // returns early when no cover was saved.
                    if (momentMedia != null) {
                        showVoiceMedia(momentMedia!!)
                        showVoiceCover(momentMedia!!.cover)
                    }

                    // A share draft carries no momentMedia, so setupShareInfo(true) rebuilds it
                    // without asking the presenter for share text again.
                    if (shareInfo != null)
                        setupShareInfo(true)

                    updatePublishButton()
                }, { throwable -> })
    }



    private fun uploadTextWithUids(uids: MutableList<Long>?) : String {
        var str = binding.etContent.text.toString()
        val pairs = binding.etContent.text.getSpans(0, binding.etContent.text!!.length, SpanMarker::class.java)
        val sorted = pairs.sortedWith(Comparator { o1, o2 ->
            val o1Start = binding.etContent.text.getSpanStart(o1)
            val o2Start = binding.etContent.text.getSpanStart(o2)
            o1Start.compareTo(o2Start)
        })
        var indexGap = 0
        for (pair in sorted) {
            val end = binding.etContent.text.getSpanEnd(pair)
            val sb: String = pair.uid.toString() + MomentTextFormatter.AT_SEPARATOR
            str = str.replaceRange(indexGap + end, indexGap + end , sb)
            indexGap += sb.length
            uids?.add(pair.uid)
        }

        return str
    }

    /**
     * Shows the loaded topic suggestions. Inside this method topics is the loaded list and
     * this.topics is the current selection. A topic with topicId -1 opens the topic square; any
     * other selects that topic with a close icon.
     */
    private fun showTopics(topics: List<Topic>) {
        binding.rvTopic.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvTopic.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val adapterPosition = parent.getChildAdapterPosition(view)
                if (adapterPosition == 0) {
                    outRect.left = resources.getDimensionPixelSize(R.dimen.dp_8)
                }
            }
        })
        val adapter = TopicAdapter()
        adapter.setList(topics)
        binding.rvTopic.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val topic : Topic = topics[position]
            if (topic.topicId == -1L)
                TopicsSquareActivity.start(this)
            else
                addTopic(topic, true, false)
        }
        // A topic already chosen from the intent or a draft is applied again. For a share it is
        // added without a close icon. Otherwise it gets a close icon only if its id appears in the
        // loaded list.
        if (this.topics.size > 0) {
            val newTopic = this@MomentPublishActivity.topics.get(0)
            if (shareInfo != null) {
                addTopic(newTopic, false, false)
            } else {
                topics.forEach {
                    if (it.component1() == newTopic.topicId) {
                        addTopic(newTopic, true, false)
                    }
                }
            }
        }
    }


    /**
     * The first publish attempt with no topic only clears the stored flag and shows a tip, so the
     * user must press publish again. Otherwise a progress dialog opens and the presenter is
     * called, and onPublishSuccess or onPublishFailed dismisses the dialog.
     */
    private fun submitPublish() {
        val first = SharedPreferenceUtils.get("key_first_select_topic", true)
        if (first as Boolean && CollectionUtils.isEmpty(topics)) {
            SharedPreferenceUtils.put("key_first_select_topic", false)
            dialogManager.showOkDialog(getString(R.string.first_publish_tips))
        } else {
            dialogManager.showProgressDialog(context)
            val uids = ArrayList<Long>()
            val text = uploadTextWithUids(uids)
            mvpPresenter!!.publish(text, topics, uids, localMedias, momentMedia, shareType, MomentPrivacyType.values()[privacyType].value)
        }
    }

    /**
     * Makes topic the only selection and swaps the suggestion row for the selected label; null is
     * ignored. clearOld true shows the formatted name, a 4dp space and a close icon wired to
     * clickListener. False shows the plain name with nothing to remove it. A CP topic chosen
     * outside loading also opens the friend picker.
     */
    private fun addTopic(topic : Topic?, clearOld: Boolean, loading : Boolean) {
        if (topic == null) return
        topics.clear()
        topics.add(topic)
        binding.rvTopic.visibility = View.GONE
        binding.tvSelectedTopic.visibility = View.VISIBLE
        binding.tvTopicHint.visibility = View.GONE
        binding.tvMoreTopic.visibility = View.GONE

        val builder: SpanUtils = SpanUtils.with(binding.tvSelectedTopic)
        if (clearOld) {
            builder.append(topic.topicNameFormat)
                .appendSpace(resources.getDimensionPixelSize(R.dimen.dp_4))
                .appendImage(R.drawable.ic_close_moment_publish_selected_topic, 1)
                .setClickSpan(0, false, clickListener)
        } else {
            builder.append(topic.topicName)
        }
        builder.create()
        if (!loading && topic.isCpTopic) {
            binding.ivAit.performClick()
        }
    }

    /**
     * Replaces the text with the share text, which runs through the TextWatcher, and fixes the
     * share's topic without a close icon.
     */
    override fun onShareTextLoaded(textInfo: ShareTextInfo) {
        binding.etContent.setText(textInfo.shareText)
        addTopic(textInfo.topic, false, false)
    }

    /**
     * Stores the recorded file path and duration as momentMedia and shows the clip. Focus is
     * restored here because onRecordStarted locked the field, while showVoiceMedia sets the
     * toolbar buttons.
     */
    override fun onRecordFinished(file: File, duration: Int) {
        momentMedia = MomentMedia(resUrl = file.absolutePath, resDuration = duration.toLong())
        showVoiceMedia(momentMedia!!)
        updatePublishButton()
        binding.etContent.isFocusable = true
        binding.etContent.isFocusableInTouchMode = true
    }

    override fun onTopicsLoaded(topics: List<Topic>) {
        showTopics(topics)
    }

    /**
     * The statistic is logged right after the leave dialog or draft delete is started, not when
     * the user decides.
     */
    override fun onLeftClickListener() {
        confirmLeave()
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_DYNAMIC_CREATE_RETURN)
    }

    /**
     * Each branch compares the clicked view by identity. The checks are separate ifs, but one view
     * matches at most one branch.
     */
    override fun onClick(v: View) {
        if (v === binding.ivImage) { // 添加图片或者视频
            pickMedia()
        }
        if (v === binding.ivEmoji) {
            // 切换表情布局
            when {
                // 切换到表情
                binding.emoticonPickerView.visibility == View.GONE -> {
                    binding.emoticonPickerView.visibility = View.VISIBLE
                    binding.recordingVoiceView.visibility = View.GONE
                    binding.emoticonPickerView.show(this)
                    binding.ivEmoji.setImageResource(R.drawable.ic_moment_publish_input)
                    KeyboardUtils.hideKeyboard(this)
                }
                // 切换到键盘
                else -> {
                    binding.emoticonPickerView.visibility = View.GONE
                    binding.ivEmoji.setImageResource(R.drawable.ic_moment_publish_emoji)
                    KeyboardUtils.showKeyboard(this, binding.etContent)
                }
            }
        }
        // Opens the friend picker. Its pick comes back as a UserSelectedEvent handled by
        // onAitUserEvent.
        if (v === binding.ivAit) {
            startActivity(Intent(this, AitFriendActivity::class.java))
        }
        if (v === binding.tvPublish) {
            submitPublish()
        }
        // Toggles the recorder. Opening it goes through the permission request, and onGranted
        // makes the panel visible.
        if (v === binding.ivVoice) {
            if (binding.recordingVoiceView.visibility == View.VISIBLE) {
                binding.recordingVoiceView.visibility = View.GONE
            } else {
                binding.emoticonPickerView.visibility = View.GONE
                requestAudioPermission()
            }
        }
        // Removes the voice clip. The image row and both media buttons are restored, the recorder
        // is reset for a new take, and momentMedia is cleared.
        if (v === binding.ivDeleteVoice) {
            binding.clVoice.visibility = View.GONE
            binding.voicePlayView.visibility = View.GONE
            binding.ivDeleteVoice.visibility = View.GONE
            binding.flCover.visibility = View.GONE
            binding.rvImage.visibility = View.VISIBLE
            binding.ivVoice.isEnabled = true
            binding.ivImage.isEnabled = true
            binding.recordingVoiceView.recordAgain()
            momentMedia = null
            updatePublishButton()
        }
        // Picks one image with a 1:1 crop as the voice cover. The first result's path goes to
        // showVoiceCover.
        if (v === binding.clVoice || v === binding.tvAddCover) {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureImageEngine.get())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(UCropCropEngine(1f, 1f))
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        showVoiceCover(MediaUtils.getPath(result.get(0)))
                    }

                    override fun onCancel() {
                        Log.d(MomentPublishActivity.TAG, "onCancel: ")
                    }
                })
        }
        // Removes the cover and restores the large player at a 54dp line, 17sp text and 215x38dp.
        // Delete-voice comes back only when the clip is not part of a share. momentMedia must be
        // non-null.
        if (v === binding.ivDeleteCover) {
            binding.flCover.visibility = View.GONE
            binding.clVoice.visibility = View.VISIBLE
            if (shareInfo == null) {
                binding.ivDeleteVoice.visibility = View.VISIBLE
            }
            binding.voicePlayView.setVoiceLineWidth(resources.getDimensionPixelOffset(R.dimen.dp_54))
            binding.voicePlayView.setTextSize(resources.getDimensionPixelSize(R.dimen.sp_17))
            binding.voicePlayView.layoutParams.let {
                it.width = resources.getDimensionPixelOffset(R.dimen.dp_215)
                it.height = resources.getDimensionPixelOffset(R.dimen.dp_38)
            }
            momentMedia!!.cover = ""
        }
        if (v === binding.tvMoreTopic) {
            TopicsSquareActivity.start(this)
        }
        if (v === binding.tvPrivacy) {
            val intent = Intent(this, MomentPrivacyActivity::class.java)
            // Passes the current ordinal so the privacy screen can show it; its reply arrives in
            // privacyLauncher.
            intent.putExtra("type", privacyType)
            privacyLauncher.launch(intent)
        }
    }

    /**
     * Recorder callback: unlocks input after a reset; onRecordStarted below locks it.
     */
    override fun onRecordReset() {
        setInputLocked(false)
    }

    /**
     * Delivered on the main thread. The topic gets a close icon and may trigger the CP friend
     * picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedTopicEvent(event: TopicSelectedEvent) {
        addTopic(event.topic, true, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAitUserEvent(event: UserSelectedEvent) {
        val name: String = "@" + event.userInfo.nick + MomentTextFormatter.AT_SEPARATOR
        val uid = event.userInfo.uid
        uidMap[name] = uid

        val selectionIndex = binding.etContent.selectionStart.coerceAtLeast(0)
        val spannableString = SpannableString(name)
        spannableString.setSpan(SpanMarker(uid, Color.BLUE, false), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.etContent.text.insert(selectionIndex, spannableString)
    }

    override fun onRecordStarted() {
        setInputLocked(true)
    }

    override fun onBackPressed() {
        confirmLeave()
    }

    /**
     * Every close path, including save, discard and publish, gets the publish exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_publish_tmp, R.anim.anim_publish_out)
    }

    override fun onPublishSuccess() {
        dialogManager.dismissDialog()
        toast(getString(R.string.publish_success))
        finish()
    }

    override fun onPublishFailed(msg: String) {
        dialogManager.dismissDialog()
        toast(msg)
    }

    /**
     * Order matters. The image list, with its placeholder, and the TextWatcher are set up before
     * any text or media is restored, and observeTopics is registered before extras can add a
     * topic. An intent with no extras restores the draft; any extras skip it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        initTitleBar("")
        setupImageList()
        setupEditText()
        mvpPresenter.loadTopics()
        binding.tvPublish.setOnClickListener(this)
        binding.ivImage.setOnClickListener(this)
        binding.ivEmoji.setOnClickListener(this)
        binding.ivAit.setOnClickListener(this)
        binding.ivVoice.setOnClickListener(this)
        binding.ivDeleteVoice.setOnClickListener(this)
        binding.clVoice.setOnClickListener(this)
        binding.ivDeleteCover.setOnClickListener(this)
        binding.tvAddCover.setOnClickListener(this)
        binding.tvMoreTopic.setOnClickListener(this)
        binding.recordingVoiceView.setViewListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        KeyboardVisibilityWatcher.getInstance().attach(this, keyboardListener)
        observeTopics()

        val extras = intent.extras
        if (extras != null) {
            shareInfo = extras.getParcelable(KEY_SHARE_INFO)
            if (shareInfo != null) {
                setupShareInfo(false)
            }
            val topic = extras.getParcelable<Topic>(KEY_TOPIC)
            if (topic != null) {
                addTopic(topic, false, true)
            }
            // An @-user launch pre-inserts the mention, and a tip is shown once per uid, tracked
            // by a preference key suffixed with the uid.
            val userInfo = extras.getSerializable(KEY_AIT_USER) as UserInfo?
            if (userInfo != null) {
                onAitUserEvent(UserSelectedEvent(userInfo))
                val first = SharedPreferenceUtils.get("key_first_publish_journal" + AuthModel.get().currentUid, true)
                if (first as Boolean) {
                    SharedPreferenceUtils.put("key_first_publish_journal" + AuthModel.get().currentUid, false)
                    dialogManager.showOkDialog(getString(R.string.journal_publish_tips))
                }
            }
        } else {
            // 没有传入参数时恢复草稿
            loadTempData()
        }

        // Watches clipboard changes until onDestroy removes the listener.
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager?.addPrimaryClipChangedListener(this)
    }

    /**
     * Undoes onCreate's EventBus registration and clipboard listener and dismisses any open
     * dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        clipboardManager?.removePrimaryClipChangedListener(this)
        dialogManager?.dismissDialog()
    }

    /**
     * '/DEL' sends a backspace key-down through the EditText, so mention deletion in the
     * TextWatcher applies. Any other key replaces the selection, with the start clamped to 0 and
     * the end to at least the start; for example, a selection of 3..7 is replaced, and a caret at
     * 5 inserts. MoonUtil turns the text into an emoticon in afterTextChanged.
     */
    override fun onEmojiSelected(key: String) {
        val editable = binding.etContent.text
        // 删除图标执行删除动作
        if ("/DEL" == key) {
            binding.etContent.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        } else {
            val start = binding.etContent.selectionStart
            val end = binding.etContent.selectionEnd
            val index = start.coerceAtLeast(0)
            editable!!.replace(index, index.coerceAtLeast(end), key)
        }
    }

    override fun onStickerSelected(categoryName: String, stickerName: String) {

    }

    /**
     * Stops any recording when the screen leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        binding.recordingVoiceView.stopRecording()
    }

    override fun onPrimaryClipChanged() {
        val data: ClipData = clipboardManager!!.primaryClip ?: return
        val clipText: CharSequence = data.getItemAt(0).text ?: return

        val text: String = clipText.toString()
        // 复制的内容去掉@人用的分隔符
        if(text.contains("\u2009" + "")) {
            copyTextToClipboard(this, text.replace("\u2009" + "", ""))
        }
    }

    companion object {

        val TAG = MomentPublishActivity::class.java.simpleName

        private const val KEY_SHARE_INFO = "key_share_info"
        private const val KEY_TOPIC = "key_topic"
        private const val KEY_AIT_USER = "key_ait_user"

        /**
         * Opens the screen with no extras, so the saved draft is restored. Each launcher plays the
         * enter animation when called from an Activity.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MomentPublishActivity::class.java))
            if (context is Activity) {
                context.overridePendingTransition(R.anim.anim_publish_in, R.anim.anim_publish_tmp)
            }
        }

        /**
         * Sends the share as a parcelable extra, which makes onCreate skip draft restore and call
         * setupShareInfo(false).
         */
        fun startWithShareInfo(context: Context, shareInfo: ShareInfo) {
            val intent = Intent(context, MomentPublishActivity::class.java)
            intent.putExtra(KEY_SHARE_INFO, shareInfo)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.anim_publish_in, R.anim.anim_publish_tmp)
            }
        }

        /**
         * The topic goes in a bundle and is selected on open with loading true, so a CP topic does
         * not open the friend picker.
         */
        fun startWithTopic(context: Context, topic: Topic) {
            val intent = Intent(context, MomentPublishActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(KEY_TOPIC, topic)
            intent.putExtras(bundle)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.anim_publish_in, R.anim.anim_publish_tmp)
            }
        }

        /**
         * The user goes in as a Serializable, which onCreate turns into a pre-inserted mention.
         */
        fun startWithAitUser(context: Context, userInfo: UserInfo) {
            val intent = Intent(context, MomentPublishActivity::class.java)

            val bundle = Bundle()
            bundle.putSerializable(KEY_AIT_USER, userInfo)
            intent.putExtras(bundle)

            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.anim_publish_in, R.anim.anim_publish_tmp)
            }
        }
    }
}
