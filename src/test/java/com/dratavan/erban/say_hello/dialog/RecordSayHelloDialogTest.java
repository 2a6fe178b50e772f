/*
 * Exercises the say-hello greeting flows against the local ApiServer. These are recording through
 * RecordSayHelloDialog, listing and deleting in SayHelloListActivity, a new user's first greeting
 * reached from a chat's actions, and a pushed-greeting list that opens a sender's chat. setUp
 * signs a fixed account in with all Rx work synchronous and then restores main-looper delivery.
 * Because of that, the tests poll: they sleep and idle the main looper until a reply lands.
 * greetings() reads back what the server stored, which is how the recording tests check their
 * outcome.
 */
package com.dratavan.erban.say_hello.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.MainActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.bralavan.melrevik.AppTestSupport;
import com.dratavan.erban.say_hello.activity.PushSayHelloListActivity;
import com.dratavan.erban.say_hello.activity.SayHelloListActivity;
import com.dratavan.erban.say_hello.adapter.SayHelloPushListAdapter;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.say_hello.adapter.SayHelloAllListAdapter;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.CustomAttachParser;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloPushAttachment;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloPushInfo;
import com.dratavan.xchat_android_core.say_hello.model.SayHelloModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.SayHelloRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Recording a say-hello greeting: a recording of at least five seconds, completed, is
 * uploaded and saved as the user's greeting with its length and text; a shorter one is not kept.
 * Managing them: the greetings list lists the saved greeting, and its delete removes it on the server.
 * A new user opens the list from a chat's say-hello action and records a first greeting from a template.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordSayHelloDialogTest {

    @Before
    public void setUp() {
        // IO work runs in place for the whole test; main-thread delivery is synchronous only until
        // login has finished.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        // A fixed number, so every test in the class uses the same account.
        String phone = "5550134";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // the server outlives a test: the account may exist already
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        // from here on, replies reach the main looper as on a device
        RxAndroidPlugins.reset();
    }

    @After
    public void tearDown() {
        UiSession.end();
        // the app's state outlives a test: forget the account again
        AuthModel.get().reset();
        RxJavaPlugins.reset();
    }

    /**
     * Shows a fresh dialog on a new activity, with the shared AudioPlayAndRecordManager and the
     * text "hello there". The first recording test expects that text back as the greeting's
     * template.
     */
    private RecordSayHelloDialog open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecordSayHelloDialog dialog = new RecordSayHelloDialog(activity);
        dialog.setParams(AudioPlayAndRecordManager.getInstance(), "hello there");
        dialog.show();
        return dialog;
    }

    /** Taps record, waits the given time, taps record again to stop, then taps complete. */
    private void record(RecordSayHelloDialog dialog, long millis) throws InterruptedException {
        // The local tap is used here, which requires the record button to be shown and laid out
        // before it is clicked.
        tap(dialog.findViewById(R.id.img_record));
        // Real time passes between the two taps, so the sleep sets the length. 5200 ms is expected
        // back as 5 seconds; 1200 ms is expected not to be kept.
        Thread.sleep(millis);
        // ButterKnife takes the next tap only after the main thread has run (tap runs it first)
        tap(dialog.findViewById(R.id.img_record));
        // After complete is tapped, idle runs whatever that tap queued on the main looper.
        Taps.tap(dialog.findViewById(R.id.img_complete));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's greetings as the server lists them, once that many are there (any number: -1), or after 5 s. */
    private List<VoiceMatchInfo> greetings(int expected) throws InterruptedException {
        List<VoiceMatchInfo> got = new ArrayList<>();
        // Up to 50 rounds. When the count never matches, the 100 ms pauses alone add up to 5 s,
        // plus up to 0.5 s per round waiting for a reply.
        for (int i = 0; i < 50; i++) {
            List<List<VoiceMatchInfo>> reply = new ArrayList<>();
            // Sends a new request each round; its answer fills reply when the main looper runs,
            // which the inner loop keeps doing.
            SayHelloModel.getInstance().getAllSayHelloModelList().subscribe(info -> reply.add(info.getDatalist()));
            for (int j = 0; j < 50 && reply.isEmpty(); j++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the templates not yet recorded come as empty rows
            got = reply.get(0).stream().filter(g -> !g.isEmpty()).collect(Collectors.toList());
            // A negative expected value accepts the first answer. Otherwise the loop asks again
            // until the count matches, so greetings(0) keeps asking while a recording is still
            // listed. On timeout the last list is returned for the caller to assert on.
            if (got.size() == expected || expected < 0) {
                break;
            }
            Thread.sleep(100);
        }
        return got;
    }

    @Test
    public void aCompletedRecordingIsSavedAsTheGreeting() throws InterruptedException {
        record(open(), 5200);

        List<VoiceMatchInfo> greetings = greetings(1);
        assertEquals(1, greetings.size());
        assertEquals("hello there", greetings.get(0).getTextTemplate());
        // 5200 ms of recording is reported as 5 seconds.
        assertEquals(5, greetings.get(0).getVoiceLength());
    }

    @Test
    public void aRecordingUnderFiveSecondsIsNotKept() throws InterruptedException {
        record(open(), 1200);

        // The 1200 ms take is under five seconds, so the server lists no recorded greeting.
        assertEquals(0, greetings(0).size());
    }

    /** A user's tap: the view is laid out on the screen at a size a finger can meet. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    private static boolean has(List<VoiceMatchInfo> list, String text) {
        // Calls equals on the given text, so a greeting with no template simply does not match.
        return list.stream().anyMatch(g -> text.equals(g.getTextTemplate()));
    }

    @Test
    public void theGreetingsListShowsMyGreetingAndDeletesIt() throws InterruptedException {
        List<String> saved = new ArrayList<>();
        // The greeting is saved through the model rather than the dialog. A failure adds "failed",
        // so the wait below ends either way.
        SayHelloModel.getInstance().saveSayHello(6, "http://127.0.0.1/v.aac", "manage me").subscribe(saved::add, e -> saved.add("failed"));
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // openSayHelloList only records an intent; the test builds the activity from it.
        PageNavigator.openSayHelloList(caller, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SayHelloListActivity screen = Robolectric.buildActivity(SayHelloListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Polls for up to about 1 s for the list's first load.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<VoiceMatchInfo> shown = ((SayHelloAllListAdapter) list.getAdapter()).getData();
        assertTrue(has(shown, "manage me"));

        // Finds the position of the "manage me" row, so its own delete button can be tapped.
        int position = shown.indexOf(shown.stream().filter(g -> "manage me".equals(g.getTextTemplate())).findFirst().get());
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_del));
        // shown is read again from the adapter each round, so the check sees the list as it stands
        // after the delete.
        for (int i = 0; i < 100 && has(shown, "manage me"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = ((SayHelloAllListAdapter) list.getAdapter()).getData();
        }
        assertFalse(has(shown, "manage me"));
        // The server is checked as well: greetings(-1) takes its first answer.
        assertFalse(has(greetings(-1), "manage me"));
    }

    @Test
    public void aNewUserRecordsAFirstGreetingFromTheChatsSayHelloAction() throws Exception {
        // Adds a template on the test server; the new user has recorded nothing, so the list shows
        // it as a single empty row.
        SayHelloRoutes.addTemplate(3401, "nice to meet you");
        UiSession.offLooper();
        // The first sign-up's uid becomes the chat peer; the sign-ups run between offLooper and
        // onLooper.
        String peer = String.valueOf(UiSession.signUp("5553401"));
        UiSession.signUp("5553402");
        UiSession.onLooper();
        MainActivity main = UiSession.main();
        // The chat activity is then built from the intent this call records.
        AppTestSupport.jump(main, 68, peer);
        NimP2PMessageActivity chat = UiSession.open(NimP2PMessageActivity.class, shadowOf(main).getNextStartedActivity());
        ViewGroup actions = chat.findViewById(R.id.message_actions_layout);
        Taps.tap(actions.getChildAt(actions.getChildCount() - 1)); // the last action, say hello
        Intent intent = shadowOf(chat).getNextStartedActivity();
        SayHelloListActivity screen = UiSession.open(SayHelloListActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        SayHelloAllListAdapter adapter = (SayHelloAllListAdapter) list.getAdapter();
        UiSession.waitFor(() -> adapter.getItemCount() == 1);
        assertTrue(adapter.getData().get(0).isEmpty());

        // the template's row tells what a tap on it does
        View template = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) template.findViewById(R.id.tv_entry_tips)).length() > 0);
        Taps.tap(template.findViewById(R.id.view_add));
        // Tapping the row's add control opens the record dialog, which record() drives for 5200
        // ms.
        record((RecordSayHelloDialog) ShadowDialog.getLatestDialog(), 5200);
        // Still one row but no longer empty, so the recording filled in the template's row instead
        // of adding a new one.
        UiSession.waitFor(() -> adapter.getItemCount() == 1 && !adapter.getData().get(0).isEmpty());
        assertEquals("nice to meet you", adapter.getData().get(0).getTextTemplate());
    }

    @Test
    public void aPushedGreetingListsItsSendersAndOpensTheirChat() {
        // Parses a literal JSON message carrying two senders, Ann and Bob, in that order.
        SayHelloPushAttachment push = (SayHelloPushAttachment) new CustomAttachParser().parse(
                "{\"first\":77,\"second\":771,\"data\":{\"pushData\":[{\"uid\":9001,\"nick\":\"Ann\",\"gender\":2},{\"uid\":9002,\"nick\":\"Bob\",\"gender\":1,\"listenOrInRoom\":1}]}}");
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageNavigator.openPushSayHelloList(caller, push.getPushInfos());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PushSayHelloListActivity screen = Robolectric.buildActivity(PushSayHelloListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<SayHelloPushInfo> shown = ((SayHelloPushListAdapter) list.getAdapter()).getData();
        assertEquals(2, shown.size());
        assertEquals("Ann", shown.get(0).getNick());
        assertEquals("Bob", shown.get(1).getNick());
        // Exact measure specs give the list a 1080 by 4000 px area, so both rows get view holders
        // before the first one is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens for the first sender, whose uid 9001 is passed as the account extra.
        assertEquals("9001", chat.getStringExtra("account"));
    }
}
