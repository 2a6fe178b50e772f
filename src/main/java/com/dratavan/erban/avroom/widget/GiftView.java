/*
 * Plays gift and magic effects for a voice room on top of the seat views. Gift, multi-gift and
 * lucky-bag events take one of two paths. Outside anchor mode they fly a gift icon from the screen
 * center to the receiver's seat. In anchor mode they become banner messages in
 * GiftAnimationManager. Gifts that have an SVGA or VAP resource are added to pendingGifts and play
 * full-screen one at a time, gated by the playing flag. Magic responses fly an SVGA from the
 * sender's seat to each receiver along a randomized curve. Optional explode effects run one by one
 * from magicQueue on magicExplodeView.
 */
package com.dratavan.erban.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.dratavan.erban.room.team_battle.widget.TeamBattleView;
import com.dratavan.erban.room.widget.gift_dialog.view.GiftAnimationItemView;
import com.dratavan.erban.ui.gift.widget.GiftAnimationManager;
import com.dratavan.erban.ui.gift.widget.GiftFrameLayout;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiver;
import com.dratavan.xchat_android_core.gift.bean.LuckyBagReceiverInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceiver;
import com.dratavan.xchat_android_core.magic.bean.MagicResponseInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.ActivityUtil;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ScreenUtils;
import com.solnobex.android.asmr.app.AppContextHolder;
import io.reactivex.rxjava3.core.Observable;
import app.animation.ImageTargetListener;
import app.animation.VapAnimListener;
import media.svga.SvgaLoader;
import screen.ScreenUtil2;
import logging.Logger;
import callback.AnimationEndCallback;
import callback.SvgaLoadCallback;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import giftmessage.GiftAnimationListener;
import giftmessage.GiftSendMessage;

/**
 * Implements SVGACallback so svgaView can report the end of each full-screen effect through
 * onFinished. The seat lookups read blindDateView, the chosen mic provider and teamBattleView
 * directly, so the host should call the RoomWidgetManager setters before any gift or magic event
 * arrives.
 */
public class GiftView extends RelativeLayout implements SVGACallback, RoomWidgetManager {
	/**
	 * Fallback and special targets. roomOwnerView stands in for position -1 and for missing
	 * targets. hostView and vipView are used only in blind-date mode, for positions 8 and 9.
	 */
	private View roomOwnerView, hostView, vipView;
	private AnimView vapView;
	/**
	 * Drives the banner rows shown in the three GiftFrameLayouts. Only enqueuePendingGifts (anchor
	 * mode) feeds it messages.
	 */
	private GiftAnimationManager giftManager;
	private GiftFrameLayout giftLayout1, giftLayout2, giftLayout3;
	private TeamBattleView teamBattleView;
	private BlindDateView blindDateView;
	/**
	 * svgaView plays queued full-screen SVGA gifts and reports back to this class.
	 * magicExplodeView is reused for every magic explode effect, one at a time.
	 */
	private SVGAImageView svgaView, magicExplodeView;
	private MicroView microView;
	private GameModeMicroView gameMicroView;
	private View svgaBackgroundView;
	/**
	 * The head entry is the explode effect now playing. It is removed when that effect finishes or
	 * when its effect URL is empty, and the next entry then starts.
	 */
	private List<MagicResponseInfo> magicQueue;
	/**
	 * FIFO of GiftInfo that each carry a vgg or vap URL. Gifts are appended by the enqueue methods
	 * and taken from index 0 by playNextGift.
	 */
	private List<GiftInfo> pendingGifts;
	/**
	 * Holds the last banner message built. It is replaced for every gift in enqueuePendingGifts.
	 */
	private GiftSendMessage currentGiftMessage;
	/**
	 * Gates the full-screen queue: playNextGift does nothing while this is true. It is cleared by
	 * VAP complete or destroy, an SVGA parse error, onFinished() and the 10-second timer. The timer only
	 * clears the flag; the next enqueue call is what restarts playback.
	 */
	private boolean playing;
	private int type;
	private Keyframe[] scaleKeyframes, alphaKeyframes;
	/**
	 * Inflates and wires the child views during construction, so the views from initViews exist as
	 * soon as the object is built. Only the XML constructor is provided.
	 */
	public GiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(); }
	/**
	 * Returns silently when gift effects are off or when the receive info or its GiftInfo is null.
	 * The item view is added to this layout before any position is measured. It then moves in
	 * translation coordinates, so the computed window locations below only set the path.
	 */
	private void playGiftAnimation(View startView, View endView, GiftReceiveInfo giftReceiveInfo) {
		if (!AvRoomDataManager.get().mIsNeedGiftEffect) { return; }
		if (giftReceiveInfo == null) { return; }
		GiftInfo giftInfo = giftReceiveInfo.getGiftInfo();
		if( giftInfo == null) { return; }
		GiftAnimationItemView giftAnimationItemView = new GiftAnimationItemView(getContext());
		giftAnimationItemView.setGiftNum(giftReceiveInfo.getGiftNum());
		// A non-empty lucky-bag picture marks a lucky bag. In that case the icon shows the bag,
		// the count shown is the number of item gifts (for example, 3 items show 3, not giftNum),
		// and the item pictures go to the burst step in animateGiftItem.
		String luckyBagPic = giftReceiveInfo.getLuckyBagPic(); boolean isLuckyBag = !TextUtils.isEmpty(luckyBagPic);
		String picUrl = giftInfo.getGiftUrl(); ArrayList<String> gifPicList = new ArrayList<>();
		if (isLuckyBag) {
			for (GiftInfo gift : giftReceiveInfo.getItemGifts()) { gifPicList.add(gift.getPicUrl()); }
			giftAnimationItemView.setGiftNum(giftReceiveInfo.getItemGifts().size()); giftAnimationItemView.setGiftPic(luckyBagPic);
		} else {
			giftAnimationItemView.setGiftPic(picUrl); } giftAnimationItemView.setLuckyBag(isLuckyBag);
		addView(giftAnimationItemView);
		//start location
		int[] startViewLocation = new int[2]; int startViewWidth = ScreenUtil2.dip2px(getContext(), 80d); int startViewHeight = ScreenUtil2.dip2px(getContext(), 80d);
		// With no start view, x is half the screen width and y is half the new item view's
		// measured height. That view has not been measured yet, so y is normally 0 and the flight
		// starts at the top.
		if (startView == null) {
			startViewLocation[0] = ScreenUtils.getScreenWidth(getContext()) / 2;
			startViewLocation[1] = giftAnimationItemView.getMeasuredHeight() / 2;
		} else { startView.getLocationInWindow(startViewLocation); startViewWidth = startView.getWidth(); startViewHeight = startView.getHeight(); }
		//end location
		int[] endViewLocation = new int[2];
		int endViewWidth = ScreenUtil2.dip2px(getContext(), 50d); int endViewHeight = ScreenUtil2.dip2px(getContext(), 50d);
		// With no end view, the target is the room owner view when it is visible. Otherwise it
		// falls back to the top center, at half the screen width and 10dp down, using the default
		// 50dp size.
		if (endView == null) {
			if (roomOwnerView != null && roomOwnerView.getVisibility() == View.VISIBLE) {
				roomOwnerView.getLocationInWindow(endViewLocation);
			} else {
				endViewLocation[0] = ScreenUtil2.getScreenWidth(getContext()) / 2;
				endViewLocation[1] = ScreenUtil2.dip2px(getContext(), 10d);
			}
		} else {
			endView.getLocationInWindow(endViewLocation); endViewWidth = endView.getWidth(); endViewHeight = endView.getHeight();
		}
		// Once one item view has reported its size, the cached size is reused and later gifts
		// start at once. This assumes every item view has the same size.
		if (viewWidth > 0 && viewHeight > 0) {
			animateGiftItem(giftAnimationItemView, isLuckyBag, gifPicList, startViewLocation, startViewWidth, startViewHeight, endViewLocation, endViewWidth, endViewHeight, viewWidth, viewHeight);
		} else {
			// The lambda below needs effectively-final values, and the start and end sizes were
			// reassigned above, so they are copied into fresh locals here.
			int startWidth = startViewWidth; int startHeight = startViewHeight; int endWidth = endViewWidth; int endHeight = endViewHeight;
			giftAnimationItemView.setViewSizeListener((w, h) -> { this.onViewSizeKnown(giftAnimationItemView, isLuckyBag, gifPicList, startViewLocation, startWidth, startHeight, endViewLocation, endWidth, endHeight, w, h); });
		}
	}
	/**
	 * Removes a one-shot SVGA view from this layout when its single loop ends. It holds the
	 * GiftView weakly so a pending callback does not keep it reachable. It returns early when the
	 * view's context, which it casts to Activity, is already destroyed.
	 */
	private static class ViewRemovalCallback extends AnimationEndCallback {
		private WeakReference<GiftView> viewRef; private SVGAImageView svgaView;
		ViewRemovalCallback(GiftView giftView, SVGAImageView tem) { this.viewRef = new WeakReference<>(giftView); this.svgaView = tem; }
		@Override
		public void onFinished() {
			GiftView giftView = viewRef.get(); if (giftView == null) { return; }
			SVGAImageView imageView = svgaView; if (imageView == null) { return; }
			Context context = imageView.getContext(); if (((Activity)context).isDestroyed()) { return; }
			svgaView.stopAnimation(true); giftView.removeView(svgaView); }
	}
	/**
	 * Flies one travel SVGA per target user, then optionally queues a single explode effect for
	 * the whole response. The method returns early when effects are off, when there are no
	 * targets, or when no room is loaded.
	 */
	private void playMagic(MagicResponseInfo magicResponseInfo) {
		if (!AvRoomDataManager.get().mIsNeedGiftEffect) { return; }
		List<MagicReceiver> magicReceiverList = magicResponseInfo.getTargetUsers(); if (CollectionUtils.isEmpty(magicReceiverList)) { return; }
		boolean magicEffect = magicResponseInfo.isPlayEffect();
		if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
			// A position of -1 makes findMicView return roomOwnerView, so a sender who is not on a
			// seat appears to cast from the owner's seat.
			long sendUid = magicResponseInfo.getUid(); int sendPosition = AvRoomDataManager.get().getMicPosition(sendUid);
			int a = 0, size = magicReceiverList.size();
			while (a < size) {
				long receiverUid = magicReceiverList.get(a).getUid(); int receiverPosition = AvRoomDataManager.get().getMicPosition(receiverUid);
				playMagicTravel(findMicView(sendPosition), findReceiverView(receiverUid, receiverPosition), magicResponseInfo); a++; }
			// add always succeeds on an ArrayList, so the response is always queued. It starts at
			// once only when it is the sole entry and magicExplodeView.isAnimating() is false; otherwise the
			// explode callback reaches it later.
			if (magicEffect && magicQueue.add(magicResponseInfo) && magicQueue.size() == 1 && !magicExplodeView.isAnimating()) {
				playMagicEffect(magicQueue.get(0), magicExplodeView); }
		}
	}
	/**
	 * Creates a new SVGAImageView for each target. It is sized like the target view, or 50dp when
	 * there is no target, and moved along a quadratic Bezier path for 1000 ms. The view removes
	 * itself through ViewRemovalCallback once its animation finishes.
	 */
	private void playMagicTravel(View s, View t, MagicResponseInfo info) {
		SVGAImageView tem = new SVGAImageView(getContext());
		RelativeLayout.LayoutParams params;
		if (t == null) {
			params = new RelativeLayout.LayoutParams(ScreenUtil2.dip2px(getContext(), 50d), ScreenUtil2.dip2px(getContext(), 50d));
		} else {
			params = new RelativeLayout.LayoutParams(t.getWidth(), t.getHeight()); }
		String url = info.getMagicSvgUrl();
		// An empty URL returns before addView, so no empty view is left in the layout.
		if (TextUtils.isEmpty(url)) {return;}
		// Decoding is asynchronous, but addView and the path animation below start right away. The
		// view therefore begins moving before its frames arrive.
		loadSvga(url, new SvgaLoadCallback() { @Override public void onComplete(SVGAVideoEntity videoItem) {
				cacheSvga(url, videoItem);
				SVGADrawable drawable = new SVGADrawable(videoItem);
				tem.setLoops(1);
				tem.setImageDrawable(drawable);
				tem.setClearsAfterStop(true);
				tem.startAnimation();
				tem.setCallback(new ViewRemovalCallback(GiftView.this, tem)); }  
			@Override public void onError() { super.onError(); } }); addView(tem, params);
		// win holds this view's window offset. Its y is subtracted from the window coordinates
		// below to get local translationY values.
		int[] win = new int[2]; getLocationInWindow(win);
		int[] windowStart = new int[2];
		int starWidth, startHeight;
		// With no sender view, the start is 50dp in from the right and bottom edges. The zero size
		// removes the centering offset.
		if (s == null) {
			windowStart[0] = ScreenUtils.getScreenWidth(getContext()) - ScreenUtil2.dip2px(getContext(), 50d);
			windowStart[1] = ScreenUtil.getDisplayHeight() - ScreenUtil2.dip2px(getContext(), 50d);
			starWidth = 0; startHeight = 0;
		} else {
			s.getLocationInWindow(windowStart); starWidth = s.getWidth(); startHeight = s.getHeight(); }
		//end location
		int[] windowEnd = new int[2];
		int endWidth, endHeight;
		// Unlike playGiftAnimation, the room owner view is used here whether or not it is visible.
		// Without it, the end is (50dp, 10dp).
		if (t == null) {
			if (roomOwnerView != null) {
				roomOwnerView.getLocationInWindow(windowEnd);
			} else {
				windowEnd[0] = ScreenUtil2.dip2px(getContext(), 50d);
				windowEnd[1] = ScreenUtil2.dip2px(getContext(), 10d);
			}
			endWidth = 0; endHeight = 0;
		} else {
			t.getLocationInWindow(windowEnd); endWidth = t.getWidth(); endHeight = t.getHeight(); }
		// Centers the travel view on the sender. For example, a 60x60 sender at window (200, 900)
		// with a 50x50 target and win[1]=100 gives startX 200+5=205 and startY 900-100+5=805.
		int startX = windowStart[0] + (starWidth - endWidth) / 2;
		int startY = windowStart[1] - win[1] + (startHeight - endHeight) / 2;
		int endX = windowEnd[0];
		int endY = windowEnd[1] - win[1];
		tem.setTranslationX(startX); tem.setTranslationY(startY);
		Path bezierPath = new Path();
		bezierPath.moveTo(startX, startY);
		// Control point: yok (startX/2) is the x and controlXox is the y. The y is the midpoint
		// height minus 0 to 199 px, so with startY 805 and endY 300 it falls between 353 and 552.
		int controlXox = (startY + endY) / 2 - new Random().nextInt(200);
		int yok = startX / 2;
		// Unless the response is centered, one random b in 0..49 px shifts endX and endY by +b or
		// -b each. For example, b=30 lands up to 30 px off the target on both axes.
		if (!info.isCenter()) {
			Random random = new Random();
			float a = random.nextFloat(); int b = random.nextInt(50);
			boolean flag = a > 0.5f ? true : false;
			if (!flag) { b = -b;} if (random.nextFloat() > 0.5f) { endX = endX + b;}
			else { endX = endX - b;} if (random.nextFloat() > 0.5f) { endY = endY + b;}
			else { endY = endY - b; } }
		bezierPath.quadTo(yok, controlXox, endX, endY);
		PathMeasure pathMeasure = new PathMeasure(bezierPath, false);
		float[] pos = new float[2];
		// Animates the distance travelled, from 0 to the full path length. With a linear
		// interpolator the view moves at constant speed along the curve whatever its shape.
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength()); animator.setDuration(1000);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(animation -> { updateSvgaPosition(tem, pathMeasure, pos, animation); });
		animator.start();
	}
	/**
	 * Turns the animated distance into a point on the path with getPosTan and applies it as the
	 * translation. The position array is shared across frames to avoid allocating one each time.
	 */
	private static void updateSvgaPosition(SVGAImageView imageView, PathMeasure pathMeasure, float[] offset, ValueAnimator animation) {
		if (imageView != null && pathMeasure != null) {
			float value = (Float) animation.getAnimatedValue(); pathMeasure.getPosTan(value , offset, null);
			imageView.setTranslationX(offset[0]); imageView.setTranslationY(offset[1]); } }
	/**
	 * Starts the head of pendingGifts only when the playing gate is clear. The gate is set inside
	 * playSvgaFromUrl or playVapUrl and cleared by the completion callbacks, so at most one
	 * full-screen effect runs. A gift without a vap URL is played from its vgg URL.
	 */
	private void playNextGift() {
		if (playing) { return; }
		if (pendingGifts != null && pendingGifts.size() > 0) {
			GiftInfo giftInfo = pendingGifts.remove(0); String vap = giftInfo.getVap();
			if (TextUtils.isEmpty(vap)) {
				String vggUrl = giftInfo.getVggUrl(); 
				try {
					playSvgaFromUrl(vggUrl);
				} catch (MalformedURLException e) { e.printStackTrace();
					if (svgaBackgroundView != null) { svgaBackgroundView.setVisibility(View.GONE); } }
			} else { playVapUrl(vap); } }
	}
	/**
	 * Sets the gate before decoding so that a second playNextGift call cannot start another gift
	 * while this one loads.
	 */
	private void playSvgaFromUrl(String vggUrl) throws MalformedURLException {
		playing = true;
		SvgaLoader.getInstance().getParser().decodeFromURL(new URL(vggUrl), new SVGAParser.ParseCompletion() {
			@Override public void onComplete(SVGAVideoEntity videoItem) {
				SVGADrawable drawable = new SVGADrawable(videoItem);
				svgaView.setImageDrawable(drawable); svgaView.startAnimation();
				svgaBackgroundView.setVisibility(View.VISIBLE);
				// Shows the dim backdrop and fades it in over 800 ms with ease-in-out while the
				// SVGA plays. onFinished hides it again.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(svgaBackgroundView , "alpha", 0.0f, 2.0f).setDuration(800);
				objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				// A decode error clears the gate and moves straight to the next queued gift, so
				// one bad file skips only itself.
				objectAnimator.start(); } @Override public void onError() { playing = false; playNextGift(); } }, null);
	}
	/**
	 * Queues a gift for full-screen playback only if it is non-null, effects are on, it is flagged
	 * as having an effect, and it has a vgg or vap URL. It never starts playback itself; the
	 * caller must call playNextGift afterwards.
	 */
	private void enqueueGift(GiftInfo giftInfo) {
		if (giftInfo == null) { return; }
		if (!AvRoomDataManager.get().mIsNeedGiftEffect) {return;}
		if (!giftInfo.isHasEffect()) { return; } 
		if (StringUtil.isEmpty(giftInfo.getVggUrl()) && TextUtils.isEmpty(giftInfo.getVap())) {
			return;
		}
		if (pendingGifts != null) { pendingGifts.add(giftInfo); }
	}
	private void initViews() {
		giftLayout1 = findViewById(R.id.gift_layout_1); giftLayout2 = findViewById(R.id.gift_layout_2); giftLayout3 = findViewById(R.id.gift_layout_3);
		// pendingGifts is created here, so it exists before any event can arrive. The later null
		// checks only matter if initViews were skipped.
		giftManager = new GiftAnimationManager(); pendingGifts = new ArrayList<>();
		// Banner slots are keyed 0, 1 and 2 in display order for GiftAnimationManager.
		SparseArray<GiftFrameLayout> giftLayoutSparseArray = new SparseArray<>(); giftLayoutSparseArray.append(0, giftLayout1); giftLayoutSparseArray.append(1, giftLayout2);
		giftLayoutSparseArray.append(2, giftLayout3); giftManager.init(false, giftLayoutSparseArray).setListener(new GiftAnimationListener());
		vapView = findViewById(R.id.vap_view);
		svgaView = findViewById(R.id.svga_imageview);
		// One loop with clearsAfterStop means the view blanks itself and calls onFinished after a
		// single pass, which releases the gate for the next gift.
		svgaView.setCallback(this); svgaView.setClearsAfterStop(true); svgaView.setLoops(1);
		svgaBackgroundView = findViewById(R.id.svga_imageview_bg);

		magicQueue = new ArrayList<>();
		magicExplodeView = findViewById(R.id.magic_explode_view);

		scaleKeyframes = new Keyframe[7];
		scaleKeyframes[0] = Keyframe.ofFloat(0, 1);
		scaleKeyframes[1] = Keyframe.ofFloat(0.1f, 1.3f);
		scaleKeyframes[2] = Keyframe.ofFloat(0.2f, 1);
		scaleKeyframes[3] = Keyframe.ofFloat(0.3f, 1);
		scaleKeyframes[4] = Keyframe.ofFloat(0.5f, 2);
		scaleKeyframes[5] = Keyframe.ofFloat(0.8f, 2);
		scaleKeyframes[6] = Keyframe.ofFloat(1f, 1);

		alphaKeyframes = new Keyframe[3];
		alphaKeyframes[0] = Keyframe.ofFloat(0, 0);
		alphaKeyframes[1] = Keyframe.ofFloat(0.2f, 0);
		alphaKeyframes[2] = Keyframe.ofFloat(0.3f, 0);

		// Both completion and destroy release the gate and advance the queue, so a VAP that is
		// torn down early still lets later gifts play.
		vapView.setScaleType(ScaleType.FIT_CENTER); vapView.setAnimListener(new VapAnimListener() {
			@Override public void onVideoComplete() { super.onVideoComplete();
				playing = false; playNextGift(); }  @Override public void onVideoDestroy() { super.onVideoDestroy();
				playing = false; playNextGift(); }  }); }
	/**
	 * Maps a receiver to the seat view an animation should fly to, chosen by room mode. It returns
	 * null when nothing matches, and callers then fall back to default positions.
	 */
	private View findReceiverView(long receiverUid, int position) {
		if (AvRoomDataManager.get().isBlindDateMode()) {
			if (position == 9 && vipView != null) { return vipView; }
			if (position == 8 && hostView != null) { return hostView; }
			// In blind-date mode a position counts only when it is within the recycler's current
			// child count.
			if (position >= 0 && position < blindDateView.getRecyclerView().getChildCount()) {
				return blindDateView.getRecyclerView().getChildAt(position).findViewById(R.id.micro_layout); }
			// In leave mode the room owner has no seat, so a gift to the room's uid still targets
			// roomOwnerView.
			if (position == -1 || (AvRoomDataManager.get().isLeaveMode() && Objects.equals(receiverUid, AvRoomDataManager.get().getRoomUid()))) {
				if (roomOwnerView != null) { return roomOwnerView; } }
		} else {
			if (position >= 0) {
				RecyclerViewProvider recyclerViewProvider;
				if (AvRoomDataManager.get().isGameMode()) {
					recyclerViewProvider = gameMicroView; } else {
					// Team battle overrides both the game and normal seat lists.
					recyclerViewProvider = microView; } if (TeamBattleModel.INSTANCE.isBattle()) {
					// getChildAt returns null for an index past the current children, so an unseen
					// seat falls through to the owner check below.
					recyclerViewProvider = teamBattleView.getMicroView(); } View child = recyclerViewProvider.getRecyclerView().getChildAt(position);
				if (child != null) { return child.findViewById(R.id.micro_layout); } }
			if (position == -1 || (AvRoomDataManager.get().isLeaveMode() && Objects.equals(receiverUid, AvRoomDataManager.get().getRoomUid()))) {
				if (roomOwnerView != null) { return roomOwnerView; } } }
		return null;
	}
	/**
	 * Same seat lookup as findReceiverView for a sender or anchor position, with two differences.
	 * There is no leave-mode owner match, and a position past the visible children is clamped to
	 * the last child instead of failing.
	 */
	private View findMicView(int startPosition) {
		if (AvRoomDataManager.get().isBlindDateMode()) {
			if (startPosition == 9 && vipView != null) { return vipView; }
			if (startPosition == 8 && hostView != null) { return hostView; }
			if (startPosition >= 0 && startPosition < blindDateView.getRecyclerView().getChildCount()) {
				return blindDateView.getRecyclerView().getChildAt(startPosition).findViewById(R.id.micro_layout); }
			if (startPosition == -1) {
				if (roomOwnerView != null) { return roomOwnerView; } }
		} else {
			if (startPosition >= 0) {
				RecyclerViewProvider recyclerViewProvider;
				if (AvRoomDataManager.get().isGameMode()) {
					recyclerViewProvider = gameMicroView;
				} else {
					recyclerViewProvider = microView; }
				if (TeamBattleModel.INSTANCE.isBattle()) {
					recyclerViewProvider = teamBattleView.getMicroView(); }
				// For example, position 10 with 9 visible children uses child 8. With no children,
				// getChildAt returns null and roomOwnerView is used.
				if (startPosition >= recyclerViewProvider.getRecyclerView().getChildCount()) {
					View lastView = recyclerViewProvider.getRecyclerView().getChildAt(recyclerViewProvider.getRecyclerView().getChildCount() - 1);
					return lastView != null ? lastView.findViewById(R.id.micro_layout) : roomOwnerView;
				} else { return recyclerViewProvider.getRecyclerView().getChildAt(startPosition).findViewById(R.id.micro_layout); } }
			if (startPosition == -1) {
				if (roomOwnerView != null) { return roomOwnerView; } } }
		return null;
	}
	/**
	 * Runs four phases in order. First 500 ms of fade and grow, then 1000 ms of flight to the
	 * middle row, then 1500 ms of growth to 3x, then the final phase: 1500 ms of flight to the
	 * target, the optional lucky-bag burst and the exit. All positions are translation values
	 * inside this layout.
	 */
	private void animateGiftItem(GiftAnimationItemView giftAnimationItemView, boolean isLuckyBag, List<String> gifPicList, int[] mStartLocation, int startWidth, int startHeight, int[] mEndLocation, int endWidth, int endHeight, int viewWidth, int viewHeight) {
		int[] giftLl = new int[2], giftMicView = new int[2];
		getLocationInWindow(giftLl);
		// The horizontal start ignores mStartLocation[0] and centers the item on screen. For
		// example, a 1080 px screen and a 240 px item give startX 420.
		float startX = (ScreenUtils.getScreenWidth(getContext()) - viewWidth) / 2f, startY = mStartLocation[1];
		// Centers the item over the target. For example, target x 100 and width 150 with a 240 px
		// item give 100+(150-240)/2 = 55. The y term also subtracts this layout's window top.
		float resultEndX = mEndLocation[0] + (endWidth - viewWidth) / 2f;
		float resultEndY = mEndLocation[1] - giftLl[1] + (endHeight - viewHeight) / 2f;
		float midX = (ScreenUtils.getScreenWidth(getContext()) - viewWidth) / 2f;
		// The middle row sits 20dp below the seat view for the last mic index. findMicView clamps
		// that index to the visible children.
		View micView = findMicView(AvRoomDataManager.get().getMicPointMap().size() - 1);
		micView.getLocationInWindow(giftMicView);
		float midY = giftMicView[1] + ScreenUtil2.dip2px(getContext(), 20d);
		giftAnimationItemView.setTranslationX(startX); giftAnimationItemView.setTranslationY(startY);
		ValueAnimator enterAnimator = ObjectAnimator.ofFloat(0.5f, 1f);
		enterAnimator.setDuration(500L);
		enterAnimator.addUpdateListener(animation -> {
			applyScaleAlpha(giftAnimationItemView, animation);
		});
		// Moves the item from the start to the middle point. When this ends, the item view is told
		// it has reached the center.
		ValueAnimator translationXAnimation = ObjectAnimator.ofFloat(0, 1.0f); translationXAnimation.setDuration(1000);
		translationXAnimation.addUpdateListener(animation -> {
			applyTranslation(giftAnimationItemView, startX, midX - startX, startY, midY - startY, animation);
		});
		translationXAnimation.addListener(new AnimatorListenerAdapter() { @Override public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation); giftAnimationItemView.onReachCenter(); } });
		// Grows the item from 1x to 3x. The end listener snaps it back to 1x so the next phase
		// starts at normal size.
		ValueAnimator scaleAnimator = ObjectAnimator.ofFloat(1f, 3f);
		scaleAnimator.setDuration(1500L); scaleAnimator.addUpdateListener(animation -> {
			applyScale(giftAnimationItemView, animation);
		});
		scaleAnimator.addListener(new AnimatorListenerAdapter() { @Override public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation); giftAnimationItemView.setScaleX(1f); giftAnimationItemView.setScaleY(1f); }  });
		// Despite its name, this phase moves the item along a straight line from the middle point
		// to the target.
		ValueAnimator shakeAnimator = ObjectAnimator.ofFloat(0, 1.0f);
		shakeAnimator.setDuration(1500L);
		shakeAnimator.addUpdateListener(animation -> {
			applyTranslationShift(giftAnimationItemView, midX, resultEndX - midX, midY, resultEndY - midY, animation);
		});
		ValueAnimator exitAnimator = ObjectAnimator.ofFloat(0, 1.0f); translationXAnimation.setDuration(1000);
		// For a lucky bag, the item-gift animator from the item view runs between the move to the
		// target and the exit.
		AnimatorSet alphaAnimatorSet = new AnimatorSet(); if (isLuckyBag) {
			alphaAnimatorSet.playSequentially(shakeAnimator, giftAnimationItemView.createItemGiftsAnimator(gifPicList), exitAnimator);
		} else { alphaAnimatorSet.playSequentially(shakeAnimator, exitAnimator); }
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(enterAnimator, translationXAnimation, scaleAnimator, alphaAnimatorSet);
		// Setting the interpolator on the set applies it to each child animator, so every phase
		// runs at linear pace.
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.setTarget(giftAnimationItemView); animatorSet.start();
		// The item view is removed at the end only when the context is an Activity that is not
		// destroyed. Otherwise it stays in the layout.
		animatorSet.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation); Context context = getContext();
				if (context instanceof Activity && !((Activity) context).isDestroyed()) { removeView(giftAnimationItemView); } } });
	}
	/**
	 * Uses one animated value for both scale and alpha, so 0.5 to 1 fades in and grows at the same
	 * pace.
	 */
	private static void applyScaleAlpha(GiftAnimationItemView giftAnimationItemView, ValueAnimator animation) { float value = (Float) animation.getAnimatedValue(); giftAnimationItemView.setScaleX(value); giftAnimationItemView.setScaleY(value); giftAnimationItemView.setAlpha(value); }
	/**
	 * Linear interpolation between two points. For example, startX 420, deltaX -100 and value 0.5
	 * give translationX 370.
	 */
	private static void applyTranslation(GiftAnimationItemView giftAnimationItemView, float startX, float deltaX, float startY, float deltaY, ValueAnimator animation) { float value = (Float) animation.getAnimatedValue(); giftAnimationItemView.setTranslationX(startX + deltaX * value); giftAnimationItemView.setTranslationY(startY + deltaY * value); }
	private static void applyScale(GiftAnimationItemView giftAnimationItemView, ValueAnimator animation) { float value = (Float) animation.getAnimatedValue(); giftAnimationItemView.setScaleX(value); giftAnimationItemView.setScaleY(value); }
	/**
	 * Same interpolation as applyTranslation; it is used for the final move from the middle point
	 * to the target.
	 */
	private static void applyTranslationShift(GiftAnimationItemView giftAnimationItemView, float startX, float deltaX, float startY, float deltaY, ValueAnimator animation) { float value = (Float) animation.getAnimatedValue(); giftAnimationItemView.setTranslationX(startX + deltaX * value); giftAnimationItemView.setTranslationY(startY + deltaY * value); }
	
	private void inflateLayout() {
		// Attaches the layout directly to this view, so findViewById in initViews finds its
		// children.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_view, this, true); initViews(); }
	/**
	 * Called by the timer on the main thread. It only clears the gate and does not restart the
	 * queue.
	 */
	private void resetPlaying(Long aLong) throws Throwable { playing = false; }
	/**
	 * Called once the item view knows its size. It stores the size in the shared fields so later
	 * gifts skip the listener, then starts this gift's animation.
	 */
	private void onViewSizeKnown(GiftAnimationItemView giftAnimationItemView, boolean isLuckyBag, ArrayList<String> gifPicList, int[] mStartLocation, int startWidth, int startHeight, int[] mEndLocation, int endWidth, int endHeight, int width, int height) {
		AbsNimLog.e("GiftView", "giftAnimationItemView: w:[" + width + "], h:[" + height + "]"); viewWidth = width; viewHeight = height;
		animateGiftItem(giftAnimationItemView, isLuckyBag, gifPicList, mStartLocation, startWidth, startHeight, mEndLocation, endWidth, endHeight, viewWidth, viewHeight); }
	/**
	 * A size of 0 means not yet known. The fields are volatile because the size listener writes
	 * them.
	 */
	private volatile int viewWidth = 0;
	private volatile int viewHeight = 0;
	
	/**
	 * Plays the head of magicQueue on the shared explode view and chains to the next entry when it
	 * finishes. The queue head stays in place while it plays.
	 */
	private void playMagicEffect(MagicResponseInfo magicResponseInfo, SVGAImageView tem) {
		String effectUrl = magicResponseInfo.getEffectSvgUrl();
		// An empty effect URL drops the head and tries the next entry at once. Each recursion
		// removes one entry, so it stops when the queue empties.
		if (TextUtils.isEmpty(effectUrl)) { magicQueue.remove(0); if (magicQueue.size() > 0) { playMagicEffect(magicQueue.get(0), tem); } return; }
		loadSvga(effectUrl, new SvgaLoadCallback() { @Override public void onComplete(SVGAVideoEntity videoItem) { cacheSvga(effectUrl, videoItem);
				SVGADrawable drawable = new SVGADrawable(videoItem); tem.setLoops(1); tem.setImageDrawable(drawable); tem.setClearsAfterStop(true);
				// This override replaces the removal logic and does not call the parent, so the
				// shared explode view stays in the layout. It only dequeues the finished head and
				// starts the next. If release cleared the queue first, it does nothing.
				tem.startAnimation(); tem.setCallback(new ViewRemovalCallback(GiftView.this, tem) { @Override public void onFinished() { if (CollectionUtils.isEmpty(magicQueue)) {return;}
					magicQueue.remove(0); if (magicQueue.size() > 0) { playMagicEffect(magicQueue.get(0), tem); } } }); } }); }
	/**
	 * Snapshot of sender, receiver and gift fields used to build one banner message in
	 * enqueuePendingGifts.
	 */
	private static class PendingGift {
		private long uid, targetUid; private int giftId, giftNum; private String nick, avatar, targetNick, targetAvatar; private GiftInfo giftInfo;
		public static PendingGift fromGiftReceive(GiftReceiveInfo giftReceiveInfo) {
			if (giftReceiveInfo == null) { return null; }
			PendingGift pendingGift = new PendingGift();
			pendingGift.setAvatar(giftReceiveInfo.getAvatar());
			pendingGift.setGiftId(giftReceiveInfo.getGiftId());
			pendingGift.setGiftNum(giftReceiveInfo.getGiftNum());
			pendingGift.setNick(giftReceiveInfo.getNick());
			pendingGift.setUid(giftReceiveInfo.getUid());
			pendingGift.setTargetUid(giftReceiveInfo.getTargetUid());
			pendingGift.setTargetAvatar(giftReceiveInfo.getTargetAvatar());
			pendingGift.setTargetNick(giftReceiveInfo.getTargetNick());
			pendingGift.setGiftInfo(giftReceiveInfo.getGiftInfo());
			return pendingGift;
		}
		/**
		 * A multi-gift has no single receiver, so targetUid stays 0. The target nick and avatar
		 * are fixed values taken from app resources.
		 */
		public static PendingGift fromMultiGift(MultiGiftReceiveInfo multiGiftReceiveInfo) {
			if (multiGiftReceiveInfo == null) { return null; }
			PendingGift pendingGift = new PendingGift();
			pendingGift.setAvatar(multiGiftReceiveInfo.getAvatar());
			pendingGift.setGiftId(multiGiftReceiveInfo.getGiftId());
			pendingGift.setGiftNum(multiGiftReceiveInfo.getGiftNum());
			pendingGift.setNick(multiGiftReceiveInfo.getNick());
			pendingGift.setTargetNick(AppContextHolder.getContext().getString(R.string.md5_a961d72579fae0b980ef1f5c0e94463b));
			pendingGift.setTargetAvatar("drawable://2131689523");
			pendingGift.setUid(multiGiftReceiveInfo.getUid()); pendingGift.setGiftInfo(multiGiftReceiveInfo.getGift());
			return pendingGift;
		}
		public String getAvatar() { return avatar; } public int getGiftId() { return giftId; } public GiftInfo getGiftInfo() { return giftInfo; }
		public int getGiftNum() { return giftNum; } public String getNick() { return nick; } public String getTargetNick() { return targetNick; } public long getTargetUid() { return targetUid; } public long getUid() { return uid; } public void setAvatar(String avatar) { this.avatar = avatar; }
		public void setGiftId(int giftId) { this.giftId = giftId; } public void setGiftInfo(GiftInfo giftInfo) { this.giftInfo = giftInfo; } public void setGiftNum(int giftNum) { this.giftNum = giftNum; } public void setNick(String nick) { this.nick = nick; } public void setTargetAvatar(String targetAvatar) { this.targetAvatar = targetAvatar; }
		public void setTargetNick(String targetNick) { this.targetNick = targetNick; } public void setTargetUid(long targetUid) { this.targetUid = targetUid; } public void setUid(long uid) { this.uid = uid; } }
	private void cacheSvga(String url, SVGAVideoEntity videoItem) { }
	private void buildReceivers(List<GiftReceiveInfo> giftReceiveInfos, int curGiftType) {
		if (!AvRoomDataManager.get().mIsNeedGiftEffect) { return; }
		List<GiftReceiver> results = new ArrayList<>();
		for (int a = 0; a < giftReceiveInfos.size(); a++) {
			GiftReceiveInfo g = giftReceiveInfos.get(a);
			GiftInfo giftInfo = GiftModel.get().findGiftInfoById(g.getGiftId());
			if (giftInfo == null) { giftInfo = GiftModel.get().findGiftInfoByIdInKnapList(g.getGiftId()); }
			if (giftInfo != null) { giftInfo.getGoldPrice(); g.getGiftNum(); }
			GiftReceiver giftReceiver = new GiftReceiver();
			giftReceiver.setUid(g.getTargetUid());
			giftReceiver.setAvatar(g.getTargetAvatar());
			giftReceiver.setNick(g.getTargetNick());
			results.add(giftReceiver);
		}
	}
	/**
	 * For each pending gift it resolves the GiftInfo and posts a banner message. It also queues
	 * the full-screen effect when there is one. Null entries, and entries whose GiftInfo cannot be
	 * found, are skipped.
	 */
	private synchronized void enqueuePendingGifts(List<PendingGift> multiGifts) {
		if (multiGifts == null) {return;} for (PendingGift g : multiGifts) {
			if (g == null) { continue; }
			// Lookup order: the GiftInfo carried by the event first, then the gift panel by id,
			// then the knapsack list.
			GiftInfo giftInfo = g.getGiftInfo(); if (giftInfo == null) { giftInfo = GiftModel.get().findGiftInfoById(g.getGiftId()); }
			if (giftInfo == null) {
				giftInfo = GiftModel.get().findGiftInfoByIdInKnapList(g.getGiftId()); }
			if (giftInfo == null) {GiftModel.get();
				AbsNimLog.e("gift", "didn't retrieve giftInfo either gift panel or gift knapsack"); }
			if (giftInfo == null) { continue; }
			currentGiftMessage = new GiftSendMessage();
			// Each gift becomes one non-combo banner entry with comboCount 1. The quantity is
			// carried by giftNum instead.
			currentGiftMessage.setGiftId("" + giftInfo.getGiftId()).setGiftName(giftInfo.getGiftName())
					.setComboCount(1).setGiftPic(giftInfo.getGiftUrl()).setSendUid(String.valueOf(g.getUid())).setSendNick(g.getNick())
					.setSendAvatar(g.getAvatar()).setSendTime(System.currentTimeMillis()).setReceiverUid(g.getTargetUid())
					.setReceiverNick(g.getTargetNick()).setCombo(false).setGiftNum(g.getGiftNum());
			giftManager.addMessage(currentGiftMessage);
			// Applies the same effect and URL filters as enqueueGift before queuing.
			if (giftInfo.isHasEffect() && AvRoomDataManager.get().mIsNeedGiftEffect) {
				if (!StringUtil.isEmpty(giftInfo.getVggUrl()) || !TextUtils.isEmpty(giftInfo.getVap())) {
					if (pendingGifts != null) { pendingGifts.add(giftInfo); } }
			} }
		// Starts the queue if it is idle, then restarts the 10-second reset timer.
		playNextGift(); scheduleReset(); }
	/**
	 * clear cancels any earlier timer, so the reset counts from the latest batch. After release
	 * has disposed the container, RxJava disposes newly added timers at once, so none fire.
	 */
	private void scheduleReset() { if (disposables == null) {return;} disposables.clear();
		Disposable disposable = Observable.timer(10L, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> { resetPlaying(aLong); });
		disposables.add(disposable); }
	/**
	 * Passes the cached entity straight to the callback when there is one; otherwise it decodes
	 * from the URL. Any exception, such as a malformed URL, is printed and the callback never
	 * runs. With loadCachedSvga returning null here, every call takes the URL branch.
	 */
	private void loadSvga(String url, SVGAParser.ParseCompletion callback) {
		try {
			SVGAVideoEntity videoItem = loadCachedSvga(url);
			if (videoItem != null) {
				System.out.println("GiftView, 用缓存！");
				callback.onComplete(videoItem);
			} else {
				System.out.println("GiftView, 用io！");
				URL u = new URL(url);
				SvgaLoader.getInstance().getParser().decodeFromURL(u, callback, null);
			}
		} catch (Exception e) {
			e.printStackTrace(); } }
	private SVGAVideoEntity loadCachedSvga(String url) {
		return null; }  
	/**
	 * Sets the gate before Glide downloads the file, so the queue waits during the download.
	 * vapView is checked again when the file arrives because the load finishes later. Completion
	 * is reported by the listener set in initViews.
	 */
	private void playVapUrl(String url) {
		playing = true;
		if (vapView != null && vapView.getContext() != null) {
			Glide.with(vapView).asFile().load(url).into(new ImageTargetListener() { @Override public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) { super.onResourceReady(resource, transition); AbsNimLog.e("GiftView", "vapView.startPlay");
					if (vapView == null || vapView.getContext() == null) { return; } vapView.startPlay(resource); } }); } }
	/**
	 * For each receive info it plays the flying icon toward the receiver's seat, then queues
	 * full-screen effects. After the loop it starts the queue and the reset timer once.
	 */
	private void playGiftReceives(List<GiftReceiveInfo> giftReceiveInfos) {
		if (!AvRoomDataManager.get().mIsNeedGiftEffect) { return; }
		if (CollectionUtils.isEmpty(giftReceiveInfos)) { return; }
		if (AvRoomDataManager.get().mCurrentRoomInfo == null) { return; }
		for (GiftReceiveInfo giftReceiveInfo : giftReceiveInfos) {
			long uid = giftReceiveInfo.getUid(); int position = AvRoomDataManager.get().getMicPosition(uid);
			long targetUid = giftReceiveInfo.getTargetUid(); int targetMicPosition = AvRoomDataManager.get().getMicPosition(targetUid);
			Logger.log("CORE", "gift animation[sendUid:" + uid + ",startPosition:" + position + ",receiverUid:" + targetUid + ",endPosition:" + targetMicPosition + "]");
			// The receiver view may be null. playGiftAnimation then targets the room owner view or
			// the top center.
			findMicView(position); View end = findReceiverView(targetUid, targetMicPosition);
			// the animation always starts from the screen center
			playGiftAnimation(null, end, giftReceiveInfo);
			// A lucky bag with item gifts queues each item's effect instead of the bag's own gift.
			if (CollectionUtils.isEmpty(giftReceiveInfo.getItemGifts())) {
				enqueueGift(giftReceiveInfo.getGiftInfo());
				continue;
			}
			for (GiftInfo it : giftReceiveInfo.getItemGifts()) {
				enqueueGift(it);
			} }
		playNextGift(); scheduleReset(); }
	@Override
	public void onFinished() { if (svgaBackgroundView != null) { svgaBackgroundView.setVisibility(View.GONE); } playing = false;
		if (disposables != null) { disposables.clear(); } if (ActivityUtil.isValidContext(getContext())) { playNextGift(); } }
	@Override
	public void onMultiGiftReceived(MultiGiftReceiveInfo multiGiftReceiveInfo) {
		if (AvRoomDataManager.get().isAnchorMode()) {
			enqueuePendingGifts(Collections.<PendingGift>singletonList(PendingGift.fromMultiGift(multiGiftReceiveInfo)));
		}
		if (multiGiftReceiveInfo != null) {
			List<GiftReceiveInfo> giftReceiveInfos = new ArrayList<>();
			List<UserInfo> receivers = multiGiftReceiveInfo.getTargetUsers();
			for (UserInfo userInfo : receivers) {
				GiftReceiveInfo giftInfo = new GiftReceiveInfo();
				giftInfo.setUid(multiGiftReceiveInfo.getUid());
				giftInfo.setGiftNum(multiGiftReceiveInfo.getGiftNum());
				giftInfo.setTargetUid(userInfo.getUid());
				giftInfo.setNick(multiGiftReceiveInfo.getNick());
				giftInfo.setGiftId(multiGiftReceiveInfo.getGiftId());
				giftInfo.setAvatar(multiGiftReceiveInfo.getAvatar());
				giftInfo.setGiftInfo(multiGiftReceiveInfo.getGift());
				giftInfo.setGiftValueVos(multiGiftReceiveInfo.getGiftValueVos());
				giftInfo.setCurrentTime(multiGiftReceiveInfo.getCurrentTime());
				giftReceiveInfos.add(giftInfo); }
			if (!AvRoomDataManager.get().isAnchorMode()) {
				playGiftReceives(giftReceiveInfos);
			}
			buildReceivers(giftReceiveInfos, 3); } }
	@Override
	public void onLuckyBagReceived(LuckyBagReceiverInfo luckyBagReceiverInfo) {
		if (luckyBagReceiverInfo != null) {
			List<GiftReceiver> receivers = luckyBagReceiverInfo.getTargetUsers(); List<GiftReceiveInfo> giftReceiveInfos = new ArrayList<>();
			for (GiftReceiver userInfo : receivers) {
				GiftReceiveInfo giftInfo = new GiftReceiveInfo();
				giftInfo.setUid(luckyBagReceiverInfo.getUid());
				giftInfo.setGiftNum(userInfo.getGift().getCount());
				giftInfo.setTargetUid(userInfo.getUid());
				giftInfo.setNick(luckyBagReceiverInfo.getNick());
				giftInfo.setGiftId(userInfo.getGift().getGiftId());
				giftInfo.setAvatar(luckyBagReceiverInfo.getAvatar());
				giftInfo.setGiftInfo(userInfo.getGift());
				giftInfo.setItemGifts(userInfo.getItemGifts());
				giftInfo.setLuckyBagName(luckyBagReceiverInfo.getLuckyBagName());
				giftInfo.setLuckyBagNameEn(luckyBagReceiverInfo.getLuckyBagNameEn());
				giftInfo.setLuckyBagNameTw(luckyBagReceiverInfo.getLuckyBagNameTw());
				giftInfo.setLuckyBagPic(luckyBagReceiverInfo.getLuckyBagPic());
				giftInfo.setGiftValueVos(luckyBagReceiverInfo.getGiftValueVos());
				giftInfo.setCurrentTime(luckyBagReceiverInfo.getCurrentTime());
				giftReceiveInfos.add(giftInfo);
			}
			playGiftReceives(giftReceiveInfos);
		}
	}
	@Override
	public void onMagicResponseReceived(MagicResponseInfo magicResponseInfo) {
		if (magicResponseInfo != null) {
			// Makes this overlay visible before any magic view is added.
			setVisibility(VISIBLE);
			playMagic(magicResponseInfo);
		}
	}

	/**
	 * onStep and onRepeat are required by SVGACallback. With one loop per play, only onFinished
	 * drives the queue.
	 */
	@Override
	public void onStep(int i, double v) { }
	@Override
	public void onRepeat() { }
	@Override
	public void onGiftReceived(GiftReceiveInfo giftReceiveInfo) {
		List<GiftReceiveInfo> giftInfos = new ArrayList<>(); giftInfos.add(giftReceiveInfo);
		if (AvRoomDataManager.get().isAnchorMode()) {
			enqueuePendingGifts(Collections.<PendingGift>singletonList(PendingGift.fromGiftReceive(giftReceiveInfo)));
		} else {
			playGiftReceives(giftInfos);
		}
		buildReceivers(giftInfos, 1);
	}
	@Override
	public void release() {
		//清空魔法特效队列
		if (magicQueue != null) {
			magicQueue.clear();
		}
		//取消特效
		if (magicExplodeView != null) {
			magicExplodeView.stopAnimation();
			magicExplodeView.clearAnimation();
			magicExplodeView.clear();
		}
		if (disposables != null) {
			// Disposing the container stops the current reset timer and makes any later
			// scheduleReset calls dispose their timers immediately.
			disposables.dispose();
		}
	}
	public void setType(int type) {
		this.type = type; }
	/**
	 * Each setter stores a view that the seat lookups read on their next call.
	 */
	@Override
	public void setBlindDateView(BlindDateView blindDateView) {
		this.blindDateView = blindDateView; }
	@Override
	public void setGameMicroView(GameModeMicroView gameMicroView) {
		this.gameMicroView = gameMicroView; }
	@Override
	public void setImgHost(View hostView) {
		this.hostView = hostView; }
	@Override
	public void setImgVip(View vipView) {
		this.vipView = vipView; }
	@Override
	public void setMicroView(MicroView microView) {
		this.microView = microView; }
	@Override
	public void setRoomOwnerView(View roomOwnerView) {
		this.roomOwnerView = roomOwnerView; }
	@Override
	public void setTeamBattleView(TeamBattleView teamBattleView) {
		this.teamBattleView = teamBattleView; }
	/**
	 * Field initializers run before the constructor body calls inflateLayout, so this container
	 * and the size fields are ready when initViews runs.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();
}
