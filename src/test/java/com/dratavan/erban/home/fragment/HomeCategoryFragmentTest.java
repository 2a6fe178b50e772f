/*
 * Checks the home tab's category page and a category's own audio page against audios and tags
 * seeded on the test server through AsmrRoutes and HomeRoutes. The first test finds the seeded
 * category's row among the loaded rows, taps its "more" and follows the started Intent to the
 * category page. The second opens that page directly and shares each of two audios into a moment
 * in turn, comparing the id each share carries with the audio it was opened on.
 */
package com.dratavan.erban.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralavan.melrevik.moments.publish.view.MomentPublishActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.ui.Taps;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.activity.HomeCategoryTagItemActivity;
import com.dratavan.erban.home.adapter.HomeCategoryAdapter;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.home.bean.AudioListInfo;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.solnobex.android.asmr.bean.ShareInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import apiserver.HomeRoutes;

/**
 * The home tab's category page lists the audio categories and, under each, its audios; a
 * category's "more" opens its page of audios, where each share carries the audio it was opened on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeCategoryFragmentTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    @Test
    public void categoryPageListsTheCategoriesAudios() throws InterruptedException {
        String url = HomeTestSupport.start();
        long author = HomeTestSupport.signUp("5551171", "Narrator");
        // addAudio returns the new audio's id, which the tag call below takes as one of its
        // members.
        long rain = AsmrRoutes.addAudio(ApiServer.get(), author, "Soft Rain", url + "rain.mp3");
        HomeRoutes.addAudioTag(9171, "Sleep", rain);
        HomeTestSupport.signUp("5551170", "Listener");

        Fragment home = HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
        ((ViewPager) home.requireView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        HomeCategoryFragment categories = null;
        // The loop keeps the last HomeCategoryFragment among the home fragment's children; if
        // there is none, categories stays null and requireView throws.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeCategoryFragment) categories = (HomeCategoryFragment) page;
        }
        RecyclerView list = categories.requireView().findViewById(R.id.recycler_view);
        // The adapter may not be set when the page first shows, so the null check comes before the
        // cast.
        HomeTestSupport.idleUntil(() -> list.getAdapter() != null && !((HomeCategoryAdapter) list.getAdapter()).getData().isEmpty());
        HomeCategoryAdapter rows = (HomeCategoryAdapter) list.getAdapter();
        AudioListInfo sleep = null;
        int at = 0;
        // at counts the rows that come before the one with tag 9171: it grows only while sleep is
        // still null, and the match is set before the check. With the tag at data index 2, rows 0
        // and 1 add one each and row 2 adds nothing, leaving at = 2; if no row matches, sleep
        // stays null and the next assertion throws.
        for (Object row : rows.getData()) {
            Object data = ((com.dratavan.xchat_android_core.home.bean.HomeCategoryMultiInfo) row).getData();
            if (data instanceof AudioListInfo && ((AudioListInfo) data).getTagId() == 9171) sleep = (AudioListInfo) data;
            if (sleep == null) at++;
        }
        assertEquals("Sleep", sleep.getTagName());
        assertEquals("Soft Rain", sleep.getAudioVos().get(0).getTitle());

        // the category's "more" opens its page, which lists the category's audios
        Taps.tap(HomeTestSupport.shownRow(list, at + rows.getHeaderLayoutCount()).findViewById(R.id.tvMore));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Any other activities started on the way are skipped until the category page's Intent
        // comes up.
        while (!intent.getComponent().getClassName().equals(HomeCategoryTagItemActivity.class.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        HomeCategoryTagItemActivity page = Robolectric.buildActivity(HomeCategoryTagItemActivity.class, intent).setup().get();
        // The page's fragment exists and has a view only some time after setup, so both are waited
        // for before its list is read.
        HomeTestSupport.idleUntil(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeCategoryTagItemFragment && f.getView() != null));
        assertEquals("Sleep", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        Fragment tag = page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeCategoryTagItemFragment).findFirst().get();
        BaseQuickAdapter<?, ?> audios = (BaseQuickAdapter<?, ?>) ((RecyclerView) tag.requireView().findViewById(R.id.recycler_view)).getAdapter();
        HomeTestSupport.idleUntil(() -> !audios.getData().isEmpty());
        assertEquals("Soft Rain", ((MediaInfo) audios.getData().get(0)).getTitle());
    }

    /** Sharing one audio into a moment and then another shares the second audio, not the first again. */
    @Test
    public void eachShareCarriesTheAudioItWasOpenedOn() throws InterruptedException {
        String url = HomeTestSupport.start();
        long author = HomeTestSupport.signUp("5551172", "Narrator");
        long rain = AsmrRoutes.addAudio(ApiServer.get(), author, "Soft Rain", url + "rain.mp3");
        long wind = AsmrRoutes.addAudio(ApiServer.get(), author, "Night Wind", url + "wind.mp3");
        // One tag holds both audios, so the category page lists two rows to share from.
        HomeRoutes.addAudioTag(9172, "Calm", rain, wind);
        HomeTestSupport.signUp("5551173", "Listener");

        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The category page is opened straight from PageNavigator with the tag id, without going
        // through the home tab.
        PageNavigator.openCategoryTagItem(caller, 9172);
        HomeCategoryTagItemActivity page = Robolectric.buildActivity(HomeCategoryTagItemActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        HomeTestSupport.idleUntil(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeCategoryTagItemFragment && f.getView() != null));
        HomeCategoryTagItemFragment tag = (HomeCategoryTagItemFragment) page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeCategoryTagItemFragment).findFirst().get();
        BaseQuickAdapter<?, ?> audios = (BaseQuickAdapter<?, ?>) ((RecyclerView) tag.requireView().findViewById(R.id.recycler_view)).getAdapter();
        // Both audios must be loaded before the loop, or it would share fewer than two.
        HomeTestSupport.idleUntil(() -> audios.getData().size() == 2);
        for (Object audio : audios.getData()) {
            // the audio's menu: share, then "share into a moment"
            tag.onAction(0, (MediaInfo) audio, 2);
            // The latest dialog is the share dialog the call above just showed.
            Dialog share = ShadowDialog.getLatestDialog();
            // Child 1 of the dialog's flex box is the option that starts the moment-publish
            // screen.
            Taps.tap(((ViewGroup) share.findViewById(R.id.flex_box_layout)).getChildAt(1));
            Intent moment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The loop skips other started activities until MomentPublishActivity; if the second
            // share reused the first audio's info, the id check below fails on the second pass.
            while (!moment.getComponent().getClassName().equals(MomentPublishActivity.class.getName())) {
                moment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(((MediaInfo) audio).getMediaId(), ((ShareInfo) moment.getParcelableExtra("key_share_info")).getId());
            // Closing this dialog before the next pass keeps getLatestDialog on the next pass
            // pointing at the new one.
            share.dismiss();
        }
    }
}
