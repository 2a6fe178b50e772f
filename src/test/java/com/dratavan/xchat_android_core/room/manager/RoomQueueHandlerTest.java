/*
 * The room data manager's mic queue is driven through RoomQueueHandler, and the test checks what
 * it stores and announces. setUp installs the audio engine, writes a current room straight into
 * the AvRoomDataManager singleton, seeds the queue with BralaVanRoomModel.initMicQueue, and
 * subscribes to ChatRoomEventNotice so that every RoomEvent lands in events. Each test builds a
 * full seat list with queue(), wraps it with notification() as a member-change notice, and passes
 * it to handleRoomQueueChange. It then reads mMicQueueMemberMap, getMicPosition and isOnMic, and
 * searches events with announced(). tearDown disposes the subscription, clears the room and drops
 * the engine, so the shared singletons carry no state into other tests.
 */
package com.dratavan.xchat_android_core.room.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.audio_engine.EngineType;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bralavan_chatroom.BralaVanRoomModel;
import com.dratavan.xchat_android_core.room.event.RoomQueueEvent;
import com.evveza.im.business.chatroom.constant.ChatRoomNotifyType;
import com.evveza.im.business.chatroom.constant.MicroMICStatus;
import com.evveza.im.business.chatroom.constant.MicroPositionStatus;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.ChatRoomNotification;
import com.evveza.im.business.chatroom.entity.MicroInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The mic queue as the room data manager keeps it: seats built from the chat room's queue when
 * entering, then each queue notification moves members on and off seats, locks and mutes them,
 * and announces the change to the room screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomQueueHandlerTest {
    /**
     * The only user the helpers ever seat; announced() matches events by its account string "42".
     */
    private static final long MEMBER = 42;

    /**
     * Every RoomEvent emitted on the stream while the subscription is live.
     */
    private final List<RoomEvent> events = new ArrayList<>();
    private Disposable subscription;

    @Before
    public void setUp() {
        AudioEngineManager.get().installContext(RuntimeEnvironment.getApplication());
        AudioEngineManager.get().initRtcEngine(EngineType.TYPE_ZEGO);
        RoomInfo room = new RoomInfo();
        room.setUid(1000);
        room.setRoomId(9000);
        // Set directly on the singleton's field; tearDown puts it back to null.
        AvRoomDataManager.get().mCurrentRoomInfo = room;
        BralaVanRoomModel.getInstance().initMicQueue(new RoomQueueEvent().setMicroInfos(queue(-1, null)));
        subscription = ChatRoomEventNotice.getInstance().getChatRoomEventObservable().subscribe(events::add);
    }

    @After
    public void tearDown() {
        subscription.dispose();
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        // the engine set up here is in no room: left installed it fails the next tests' music mixing
        ReflectionHelpers.setField(AudioEngineManager.get(), "iAudioEngine", null);
    }

    /** The room's nine seats (owner and 0..7), with the member on {@code position} if any. */
    private static List<MicroInfo> queue(int position, MicroInfo changed) {
        // The loop runs i from -1 to 7, which gives nine seats.
        List<MicroInfo> micros = new ArrayList<>();
        for (int i = -1; i < 8; i++) {
            // A changed seat replaces the fresh one at its own position. It is used as given, so
            // it is also the seat that gets the member when position matches it.
            MicroInfo micro = changed != null && changed.getPosition() == i ? changed : new MicroInfo(i);
            // A position outside -1..7 matches no seat, so queue(-2, ...) returns every seat with
            // no member. queue(2, null) puts MEMBER on seat 2 only.
            if (i == position) {
                ChatRoomMember member = new ChatRoomMember();
                member.setUserId(MEMBER);
                micro.setChatRoomMember(member);
            }
            micros.add(micro);
        }
        return micros;
    }

    /**
     * Wraps the seats in a MICRO_MEMBER_CHANGE notification inside a ChatRoomMessage, the message
     * type that handleRoomQueueChange accepts.
     */
    private static ChatRoomMessage notification(List<MicroInfo> micros) {
        ChatRoomNotification notification = new ChatRoomNotification(ChatRoomNotifyType.MICRO_MEMBER_CHANGE);
        notification.setMicros(micros);
        ChatRoomMessage message = new ChatRoomMessage();
        message.setNotification(notification);
        return message;
    }

    /**
     * True if any collected event has this code and seat and belongs to MEMBER.
     */
    private boolean announced(int event, int position) {
        for (RoomEvent e : events) {
            if (e.getEvent() == event && e.getMicPosition() == position
                    && String.valueOf(MEMBER).equals(e.getAccount())) return true;
        }
        return false;
    }

    @Test
    public void enteringBuildsEmptySeats() {
        assertEquals(8, AvRoomDataManager.get().mMicQueueMemberMap.size());
        // Integer.MIN_VALUE is the position these tests expect for a member who holds no seat.
        assertEquals(Integer.MIN_VALUE, AvRoomDataManager.get().getMicPosition(MEMBER));
    }

    @Test
    public void memberTakesASeatThenLeavesIt() {
        RoomQueueHandler.handleRoomQueueChange(notification(queue(2, null)));
        assertEquals(2, AvRoomDataManager.get().getMicPosition(MEMBER));
        assertTrue(AvRoomDataManager.get().isOnMic(MEMBER));
        // Taking seat 2 is announced as event 63 at position 2.
        assertTrue(announced(63, 2));

        // The same notice type with nobody seated takes MEMBER off.
        RoomQueueHandler.handleRoomQueueChange(notification(queue(-2, null)));
        assertEquals(Integer.MIN_VALUE, AvRoomDataManager.get().getMicPosition(MEMBER));
        assertFalse(AvRoomDataManager.get().isOnMic(MEMBER));
        // Leaving is announced as event 64, still at seat 2, the seat that was left.
        assertTrue(announced(64, 2));
    }

    @Test
    public void lockedAndMutedSeatIsKeptAndAnnounced() {
        MicroInfo seat = new MicroInfo(3);
        seat.setPositionStatus(MicroPositionStatus.LOCK);
        seat.setMicStatus(MicroMICStatus.MUTE);
        // Seat 3 comes locked and muted but empty, while every other seat is fresh.
        RoomQueueHandler.handleRoomQueueChange(notification(queue(-2, seat)));

        RoomQueueInfo info = AvRoomDataManager.get().mMicQueueMemberMap.get(3);
        assertTrue(info.mRoomMicInfo.isMicLock());
        assertTrue(info.mRoomMicInfo.isMicMute());
        // Seat 4 was left untouched, so it stays unlocked.
        assertFalse(AvRoomDataManager.get().mMicQueueMemberMap.get(4).mRoomMicInfo.isMicLock());
        boolean stateChanged = false;
        // The lock and mute on seat 3 are expected to be announced as event 7 at that position.
        for (RoomEvent e : events) stateChanged |= e.getEvent() == 7 && e.getMicPosition() == 3;
        assertTrue(stateChanged);
    }
}
