/*
 * Shows a combo-gift panel with a list of received gift combos and a tap target. Each tap resends
 * the bound gift request and restarts a countdown. bindRequestData must run first, because
 * sendRequest does nothing without stored request data; when the countdown runs out, the tap group
 * is hidden. addGift merges a gift into a matching row, appends it while fewer than three rows
 * exist, and otherwise parks it in waitingQueue. Queued gifts are inserted one at a time after the
 * list height grows by one row, and isInserting keeps those grow animations from overlapping.
 */
package com.dratavan.erban.room.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.luck.picture.lib.utils.ToastUtils
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutRoomComboGiftBinding
import com.dratavan.erban.room.adapter.RoomComboAdapter
import com.dratavan.xchat_android_core.gift.GiftModel
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo
import com.dratavan.xchat_android_core.gift.event.TriggerRelationHeadWearEffectEvent
import com.dratavan.xchat_android_core.room.relationship.data.RelationshipHeadWearEffectDataManager
import io.reactivex.rxjava3.core.Observable
import gift.RoomGiftRequest
import io.reactivex.rxjava3.disposables.Disposable
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import jp.wasabeef.recyclerview.animators.OvershootInLeftAnimator
import lifecycle.bindLifecycle
import lifecycle.bindRequestLifecycle

class RoomComboGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Number of 100 ms ticks in one countdown, so a run lasts about five seconds; the literal
         * 50 used for the counter text matches it.
         */
        private const val TIME_LIMIT = 50L
    }

    /**
     * Holds the current countdown subscription, which is disposed and replaced on every restart so
     * only one timer updates the counter.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Gift request resent on each tap; it stays null until bindRequestData is called.
     */
    private var requestData: RoomGiftRequest? = null

    private val binding = LayoutRoomComboGiftBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Gifts waiting for a row once three are shown; it is created on first use without locking, so
     * all access is expected on one thread.
     */
    private val waitingQueue by lazy(LazyThreadSafetyMode.NONE) { LinkedList<MultiGiftReceiveInfo>() }
    private val comboAdapter = RoomComboAdapter()

    init {
        val itemAnimator = object : OvershootInLeftAnimator(1.2f) {
            // After each add animation the list returns to wrap-content, so the fixed height set
            // by the grow animation does not persist.
            override fun onAddFinished(item: RecyclerView.ViewHolder) {
                binding.rvReceive.layoutParams = binding.rvReceive.layoutParams.apply {
                    height = LayoutParams.WRAP_CONTENT
                }
            }
        }.apply {
            addDuration = 500
            removeDuration = 500
        }

        binding.rvReceive.apply {
            // Scrolling is disabled, so the list shows new rows by growing taller instead of
            // scrolling.
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            adapter = comboAdapter

            this.itemAnimator = itemAnimator
        }

        // 连击倒计时
        binding.tvCounter.text = context.getString(R.string.format_second, 50)

        // Stopping a running animation before starting it makes each tap replay it from the first
        // frame.
        binding.vHitBg.setOnClickListener {
            val animationDrawable = binding.vHitAnim.background as? AnimationDrawable
            if (animationDrawable?.isRunning == true) {
                animationDrawable.stop()
            }
            animationDrawable?.start()

            startCountDown()
            sendRequest()
        }
    }

    @SuppressLint("CheckResult")
    private fun startCountDown() {
        timerDisposable?.dispose()
        // intervalRange(1, 50, 0, 100 ms) emits 1 to 50 every 100 ms with no initial delay, so the
        // counter shows 49 down to 0 and completion hides the tap group.
        timerDisposable =
            Observable.intervalRange(1, TIME_LIMIT, 0, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .bindLifecycle(this)
                .doOnComplete { hideComboView() }
                .subscribe(
                    {
                        binding.tvCounter.text =
                            context.getString(R.string.format_second, (50 - it))
                    },
                    {
                        it.printStackTrace()
                    }
                )
    }

    private fun hideComboView() {
        binding.groupHit.visibility = GONE
    }

    /**
     * Adds the giftNum in place to the first waiting entry of the same combo, otherwise appends.
     * For example, 3 of gift A from uid 1 waiting plus 2 more gives one entry of 5.
     */
    private fun enqueueWaiting(giftInfo: MultiGiftReceiveInfo) {
        var isSameCombo = false
        for (item in waitingQueue) {
            if (isSameCombo(item, giftInfo)) {
                item.giftNum += giftInfo.giftNum
                isSameCombo = true
                break
            }
        }
        if (!isSameCombo) {
            waitingQueue.add(giftInfo)
        }
    }

    /**
     * Same combo means the same sender uid, the same gift id, and every target of the new gift
     * already among the old targets. Old [1,2] with new [2] matches, but new [2,3] does not, so
     * the check is not symmetric.
     */
    private fun isSameCombo(
        oldInfo: MultiGiftReceiveInfo,
        giftInfo: MultiGiftReceiveInfo
    ): Boolean {
        if (oldInfo.uid != giftInfo.uid) return false
        if (oldInfo.gift.giftId != giftInfo.gift.giftId) return false
        if (giftInfo.targetUids.find { !oldInfo.targetUids.contains(it) } != null) return false
        return true
    }


    private fun sendRequest() {
        // Without bound request data, a tap only replays the animation and restarts the timer.
        val data = this.requestData ?: return
        GiftModel.get().sendRoomGift(
            data.giftId,
            data.targetUid,
            data.comboId,
            data.giftNum,
            data.roomUid,
            data.isWhole
        ).bindRequestLifecycle(this)
            .subscribe(
                { _ ->
                    if (RelationshipHeadWearEffectDataManager.getInstance()
                            .hadRelationUserOnMic(data.targetUid)
                    ) {
                        // The head-wear effect event is posted only when the target has a
                        // relationship and is on mic.
                        EventBus.getDefault()
                            .post(TriggerRelationHeadWearEffectEvent(data.targetUid))
                    }
                },
                { error ->
                    ToastUtils.showToast(context, error.message)
                }
            )
    }


    private fun smoothIncreaseViewHeightThenInsert(view: View, heightAdd: Int) {
        // Returns while a grow animation runs; that animation's end handler calls back in for the
        // next queued gift.
        if (isInserting) return
        waitingQueue.peek() ?: return
        // 已有6条时不再撑高列表，直接插入
        if (comboAdapter.data.size >= 6) {
            // Drains the whole queue at once, so a burst that arrives at six or more rows appears
            // together.
            while (waitingQueue.isNotEmpty()) {
                val item = waitingQueue.poll()!!
                comboAdapter.addData(item)
            }
            return
        }
        isInserting = true
        // Grows the list from its current measured height by heightAdd over 200 ms.
        val heightValueAnimator =
            ValueAnimator.ofInt(view.measuredHeight, view.measuredHeight + heightAdd)
        heightValueAnimator.duration = 200
        heightValueAnimator.addUpdateListener {
            updateViewHeight(view, it)
        }
        heightValueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // The queue holds an entry here because other calls return early while isInserting
                // is true. The recursive call then grows the list for the next entry, or stops
                // when the queue is empty.
                comboAdapter.addData(waitingQueue.poll()!!)
                isInserting = false
                smoothIncreaseViewHeightThenInsert(view, heightAdd)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        heightValueAnimator.start()

    }


    /**
     * Set while a grow animation runs and cleared in its end handler.
     */
    private var isInserting = false

    private fun updateViewHeight(view: View, animator: ValueAnimator) {
        // Reassigning layoutParams requests a new layout with the animated height.
        view.layoutParams = view.layoutParams.apply {
            height = animator.animatedValue as Int
        }
    }


    /**
     * Example: with two distinct rows a new gift becomes the third row directly, while a fourth
     * distinct gift is queued and inserted after the list grows by dp_size_68.
     */
    fun addGift(multiGiftReceiveInfo: MultiGiftReceiveInfo) {
        if (comboAdapter.data.isEmpty()) {
            // For an empty list, the row goes straight into the adapter's data and is announced as
            // inserted at position 0.
            comboAdapter.data.add(multiGiftReceiveInfo)
            comboAdapter.notifyItemInserted(0)
        } else {
            comboAdapter.data.forEachIndexed { index, item ->
                if (isSameCombo(item, multiGiftReceiveInfo)) {
                    item.giftNum += multiGiftReceiveInfo.giftNum
                    comboAdapter.notifyItemChanged(index)
                    // This non-local return ends addGift after a merge, so no row is added.
                    return
                }
            }
            // 已有3条时先进入等待队列，再撑高列表后插入
            if (comboAdapter.data.size >= 3) {
                enqueueWaiting(multiGiftReceiveInfo)
                smoothIncreaseViewHeightThenInsert(binding.rvReceive, resources.getDimensionPixelOffset(R.dimen.dp_size_68))
            } else {
                comboAdapter.addData(multiGiftReceiveInfo)
            }
        }
    }


    /**
     * Must run before taps can send anything; it shows the tap group and starts a fresh countdown.
     */
    fun bindRequestData(data: RoomGiftRequest) {
        this.requestData = data
        binding.groupHit.visibility = View.VISIBLE
        startCountDown()
    }

}
