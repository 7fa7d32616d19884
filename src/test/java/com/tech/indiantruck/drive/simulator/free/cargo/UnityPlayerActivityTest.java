/*
 * Drives UnityPlayerActivity under Robolectric through sign-in, minor play-time checks, the update
 * offer, native, banner and rewarded ads, key handling and lifecycle. Each outcome is read from
 * toasts, dialogs, views, public fields and lines in Android's log. Every test begins in launch(),
 * which resets the static state of the services the activity talks to (player, error codes,
 * sessions, offered update and ad fills) and then builds a fresh resumed activity. Timed behaviour
 * runs only when a test moves the paused main looper's clock forward with idle(), so a service
 * answer or timer fires at the idle that passes its due time. Many checks count log lines by tag
 * and text, so they depend on the exact messages written.
 */
package com.tech.indiantruck.drive.simulator.free.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdService;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Key under which tests fill the native interstitial slot in AdService.ads. It must equal the
     * slot id the activity loads, or every native request fails with no fill.
     */
    private static final String NATIVE_ID = "YOUR_NATIVE_AD_ID";

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity act;
    /**
     * Taken once, right after setup. This removes it from the started-for-result queue, so a later
     * getNextStartedActivityForResult sees only requests made since then, as
     * trialCallbacksSignInAgain relies on.
     */
    private ShadowActivity.IntentForResult signIn;

    /**
     * Static fields keep their values from one test to the next. They are reset before start()
     * because setup already reads them; for example, the update check reads
     * AppUpdateClient.offered.
     */
    @Before
    public void launch() {
        PlayersClient.player = null;
        PlayersClient.infoError = 0;
        PlayersClient.eventError = 0;
        PlayersClient.sessions.clear();
        AppUpdateClient.offered = null;
        AdService.ads.clear();
        start();
    }

    private void start() {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        // Anything those steps post to the main looper is still queued when this returns.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        act = controller.get();
        // Both the sign-in request and its code 3000 come from setup; a null here would mean setup
        // started no activity for result.
        signIn = shadowOf(act).getNextStartedActivityForResult();
        // Runs what setup posted for now, such as the update check's answer. Timers due later,
        // such as the 8 s banner and the 20 s client start, stay pending.
        idle(0);
    }

    private static void idle(int seconds) {
        // Moves the clock forward and runs every task due by then, in order. With 0 seconds only
        // tasks already due run, plus any they post for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static long logged(String tag, String text) {
        // Matches text as a substring, so "pause" also counts longer messages that contain it. Log
        // lines are kept for the whole test, so counts only grow.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    /** Native interstitial requests made so far: with no ad set, each one fails. */
    private static long nativeRequests() {
        // A load result is posted, so this runs any result still queued; a request made just
        // before the call is then counted.
        idle(0);
        return logged("xxx", "onAdFailed");
    }

    private static PlayerExtraInfo player(boolean adult) {
        // Only adult varies between tests. The open id "open-1" is what
        // minorPlayTimeIsQueriedAndEndedOnPause looks for in the fcm log.
        return new PlayerExtraInfo(true, adult, "open-1", "player-1", 0);
    }

    private static AdService.Ad ad(String title, Reward reward) {
        // All test ads share the source "Shop", the call to action "Install" and the description.
        // Only the title and the reward differ, and only the rewarded slot uses the reward.
        return new AdService.Ad(title, "Shop", "Install", "A truck", reward);
    }

    @Test
    public void launchShowsTheEngineSignsInAndStartsTheClient() {
        assertTrue(act.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = act.findViewById(android.R.id.content);
        assertSame(act.mUnityPlayer, content.getChildAt(0));
        assertTrue(act.mUnityPlayer.hasFocus());
        // 3000 is the sign-in request code; trialCallbacksSignInAgain expects the same code when
        // sign-in starts again.
        assertEquals(3000, signIn.requestCode);
        assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, signIn.intent.getAction());
        assertTrue(ShadowToast.showedToast("防沉迷检测已开启"));
        // Traces the client start: 19 s after launch OnClient is still false, and one more second,
        // at 20 s, turns it on.
        idle(19);
        assertFalse(act.OnClient);
        idle(1);
        assertTrue(act.OnClient);
    }

    @Test
    public void signInResultChecksThePlayerOnlyWithAnAccount() {
        PlayersClient.player = player(true);
        Intent account = new Intent().putExtra(HuaweiIdAuthManager.EXTRA_OPEN_ID, "open-1");
        // None of these three results may check the player: code 3000 cancelled, code 3000 with no
        // open id, and code 3001 with an account. So no IsAdult line and no success toast.
        act.onActivityResult(3000, Activity.RESULT_CANCELED, null);
        shadowOf(act).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        act.onActivityResult(3001, Activity.RESULT_OK, account);
        assertFalse(ShadowToast.showedToast("登陆成功"));
        assertEquals(0, logged("fcm", "IsAdult"));

        // Only code 3000 with RESULT_OK and an open id signs in. The player is checked once, and
        // an adult leaves IsChild false.
        shadowOf(act).receiveResult(signIn.intent, Activity.RESULT_OK, account);
        assertTrue(ShadowToast.showedToast("登陆成功"));
        assertEquals(1, logged("fcm", "IsAdult: true"));
        assertFalse(act.IsChild);
    }

    @Test
    public void minorStartsAPlaySession() {
        PlayersClient.player = player(false);
        // Called directly, without a sign-in result; for a minor it opens a session keyed by the
        // activity's transactionId.
        act.LogInSuccess();
        assertTrue(act.IsChild);
        assertTrue(ShadowToast.showedToast("玩家未成年"));
        assertTrue(PlayersClient.sessions.containsKey(act.transactionId));
    }

    @Test
    public void playerCheckCodesThatLetThePlayerIn() {
        PlayersClient.player = player(false);
        // Each of these info-check errors is expected to let the minor in as not a child.
        for (int code : new int[] {7022, 7006, 7002}) {
            act.IsChild = true;
            PlayersClient.infoError = code;
            act.LogInSuccess();
            assertFalse("code " + code, act.IsChild);
        }
        // infoError is still 7002 from the loop's last pass. With no active network, that same
        // code is expected to keep IsChild true.
        ConnectivityManager connectivity = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        act.IsChild = true;
        act.LogInSuccess();
        assertTrue(act.IsChild);

        PlayersClient.infoError = 0;
        // A session start that fails with 7022 also lets the player in, and no transactionId is
        // kept.
        PlayersClient.eventError = 7022;
        act.LogInSuccess();
        assertFalse(act.IsChild);
        assertNull(act.transactionId);
    }

    @Test
    public void minorPlayTimeIsQueriedAndEndedOnPause() {
        PlayersClient.player = player(false);
        act.LogInSuccess();
        String transactionId = act.transactionId;
        // A pause and resume made before any play-time query is expected to show no end-of-timing
        // toast.
        controller.pause().resume();
        assertFalse(ShadowToast.showedToast("结束计时"));

        // 15 × 60 = 900 s of looper time is expected to bring exactly one play-time query for the
        // session.
        idle(15 * 60);
        // Asked with the session's transactionId, the service times the session; without one it would
        // answer the record's 0 minutes.
        assertEquals(1, logged("fcm", "OpenId:open-1"));
        assertEquals(0, logged("fcm", "OpenId:open-1, PlayerDuration: 0"));
        // This pause, after the query, is expected to end the session and drop it from
        // PlayersClient.sessions.
        controller.pause();
        assertTrue(ShadowToast.showedToast("结束计时"));
        assertFalse(PlayersClient.sessions.containsKey(transactionId));
    }

    @Test
    public void playTimeQueryCodes() {
        PlayersClient.player = player(false);
        act.LogInSuccess();
        // Traces the query results: 7023 keeps the player a child, 7006 turns IsChild off, and
        // after that a pause has no session to end.
        PlayersClient.infoError = 7023;
        idle(15 * 60);
        assertTrue(act.IsChild);
        PlayersClient.infoError = 7006;
        idle(15 * 60);
        assertFalse(act.IsChild);
        controller.pause();
        assertFalse(ShadowToast.showedToast("结束计时"));
    }

    @Test
    public void trialCallbacksSignInAgain() {
        // Calls the trial callback the activity registered with PlayersClient. A timeout shows the
        // end-of-trial toast and starts sign-in again with code 3000.
        PlayersClient.trialProcess.onTrialTimeout();
        assertTrue(ShadowToast.showedToast("试玩时间结束"));
        assertEquals(3000, shadowOf(act).getNextStartedActivityForResult().requestCode);

        // Clears earlier toasts, so the next assertFalse sees only what the real-name result
        // shows.
        ShadowToast.reset();
        PlayersClient.trialProcess.onCheckRealNameResult(false);
        assertFalse(ShadowToast.showedToast("试玩时间结束"));
        assertEquals(3000, shadowOf(act).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void offeredUpdateOpensTheDialog() {
        // The first launch had no update offered, so no dialog exists yet. start() then builds a
        // second activity whose check sees version 2.0.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppUpdateClient.offered = new ApkUpgradeInfo("2.0");
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
    }

    @Test
    public void nativeInterstitialShowsOneAdAtATimeUntilClosed() {
        AdService.ads.put(NATIVE_ID, ad("Truck Pro", null));
        // ShowPause only makes the request; the ad's views are filled once idle(0) delivers the
        // load.
        act.ShowPause();
        idle(0);
        assertEquals("Truck Pro", ((TextView) act.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Shop", ((TextView) act.findViewById(R.id.ad_source)).getText().toString());
        assertEquals("Install", ((TextView) act.findViewById(R.id.ad_call_to_action)).getText().toString());
        FrameLayout overlay = act.frameLayout;

        // While the overlay is up, another request is expected to reuse it rather than build a new
        // one.
        act.ShowNext();
        assertSame(overlay, act.frameLayout);
        // Closing detaches the overlay from its parent, so the next request builds a fresh one.
        act.findViewById(R.id.close_btn).performClick();
        assertNull(overlay.getParent());
        act.ShowStart();
        assertNotSame(overlay, act.frameLayout);
    }

    @Test
    public void nativeInterstitialFailureResumeAndDislike() throws Exception {
        act.ShowMore();
        // With nothing filling the slot the request fails once, and NVK is expected to be true
        // afterwards.
        assertEquals(1, nativeRequests());
        assertTrue(act.NVK);

        AdService.ads.put(NATIVE_ID, ad("Truck Pro", null));
        act.ShowMore();
        idle(0);
        // Pausing and resuming while an ad is shown is expected to empty the ad container, with
        // NVK staying true.
        controller.pause().resume();
        assertEquals(0, act.adFrameLayout.getChildCount());
        assertTrue(act.NVK);

        act.ShowMore();
        idle(0);
        // globalNativeAd is private, so reflection gets the ad the activity holds in order to fire
        // its dislike listener.
        Field held = UnityPlayerActivity.class.getDeclaredField("globalNativeAd");
        held.setAccessible(true);
        ((NativeAd) held.get(act)).dislikeAd();
        // A dislike is expected to empty the container and hide the overlay.
        assertEquals(0, act.adFrameLayout.getChildCount());
        assertEquals(View.GONE, act.frameLayout.getVisibility());
    }

    @Test
    public void showAdRequestsAtMostOncePerCooldown() {
        // Traces a cooldown of about 15 s: a call at 0 s requests, 14 s is ignored, 16 s requests,
        // 29 s (13 s later) is ignored, and 31 s (15 s later) requests.
        act.ShowAD();
        assertEquals(1, nativeRequests());
        idle(14);
        act.ShowAD();
        assertEquals(1, nativeRequests());
        idle(2);
        act.ShowAD();
        assertEquals(2, nativeRequests());
        idle(13);
        act.ShowAD();
        assertEquals(2, nativeRequests());
        idle(2);
        act.ShowAD();
        assertEquals(3, nativeRequests());
    }

    @Test
    public void everyFifthPlayerActionOutsideTheCooldownRequests() {
        for (int press = 1; press <= 4; press++) {
            // The first four presses make no request.
            act.ShowADOnPlay();
        }
        idle(14);
        assertEquals(0, nativeRequests());
        // The fifth press, 14 s in and with no earlier request, makes the first request.
        act.ShowADOnPlay();
        assertEquals(1, nativeRequests());
        idle(2);
        // These five presses come only 2 s after that request, inside the cooldown, and make none.
        for (int press = 1; press <= 5; press++) {
            act.ShowADOnPlay();
        }
        assertEquals(1, nativeRequests());
        idle(13);
        // A single press 15 s after the first request makes the second.
        act.ShowADOnPlay();
        assertEquals(2, nativeRequests());
    }

    @Test
    public void bannerLoadsAtTheBottomCentreAfterEightSeconds() {
        AdService.ads.put("YOUR_BANNER_AD_ID", ad("Banner", null));
        // At 7 s nothing has loaded; at 8 s the banner bar has been added and its ad has loaded.
        idle(7);
        assertEquals(0, logged("zzz", "onAdLoaded"));
        idle(1);
        ViewGroup content = act.findViewById(android.R.id.content);
        // The bar is taken as the content view's last child, so this relies on it being added
        // after the engine view.
        ViewGroup bar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar.getLayoutParams();
        assertEquals(1600, params.width);
        assertEquals(150, params.height);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, params.gravity);
        assertTrue(bar.getChildAt(0) instanceof BannerView);
        assertEquals(1, logged("zzz", "onAdLoaded"));
    }

    // The game's scripts reach these private methods through the engine's bridge, by reflection.
    @Test
    public void rewardedVideoShowsWhenLoadedAndReloads() throws Exception {
        Method load = UnityPlayerActivity.class.getDeclaredMethod("loadRewardAd");
        Method show = UnityPlayerActivity.class.getDeclaredMethod("rewardAdShow", int.class);
        load.setAccessible(true);
        show.setAccessible(true);
        AdService.ads.put("YOUR_REWARDED_AD_ID", ad("Video", new Reward("coins", 100)));
        // Showing before any load is expected to give the load-failed toast.
        show.invoke(act, 0);
        assertTrue(ShadowToast.showedToast("Video load faile, please wait"));

        // After an explicit load and a show, the reward arrives once. The preload line appears
        // twice: once for this load and once for the reload that follows the show.
        load.invoke(act);
        idle(0);
        show.invoke(act, 0);
        idle(0);
        assertEquals(1, logged("xxx", "onRewarded"));
        assertEquals(2, logged("xxx", "预加载成功"));

        // With the slot emptied, the reloaded ad still reports loaded but fails to show, which
        // gives the no-video toast.
        AdService.ads.clear();
        show.invoke(act, 0);
        idle(0);
        assertTrue(ShadowToast.showedToast("No video, please wait"));
    }

    @Test
    public void backAsksBeforeQuittingAndOtherKeysGoToTheEngine() {
        // Back opens a quit dialog instead of reaching the engine. Its negative button closes the
        // dialog, and no back keyCode line is logged under Unity.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        // The trailing comma keeps KEYCODE_BACK, which is 4, from also matching longer codes such
        // as keyCode=40.
        assertEquals(0, logged("Unity", "keyCode=" + KeyEvent.KEYCODE_BACK + ","));

        assertTrue(act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(1, logged("Unity", "keyCode=" + KeyEvent.KEYCODE_A + ","));
    }

    @Test
    public void lifecycleReachesTheEngine() {
        controller.pause();
        // BuoyClient.shown is expected false while paused and true again after resume.
        assertFalse(BuoyClient.shown);
        controller.resume();
        assertTrue(BuoyClient.shown);
        assertEquals(1, logged("Unity", "pause"));
        // Two resume lines: one from setup and one from the resume above.
        assertEquals(2, logged("Unity", "resume"));

        act.onLowMemory();
        act.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        act.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // Of the three memory calls, only two are expected to log lowMemory.
        assertEquals(2, logged("Unity", "lowMemory"));
        act.onConfigurationChanged(new Configuration());
        act.onWindowFocusChanged(false);
        assertEquals(1, logged("Unity", "configurationChanged"));
        assertEquals(1, logged("Unity", "windowFocusChanged false"));

        // This constructor builds an ACTION_MULTIPLE event that carries the characters "ab" and no
        // single key code.
        assertTrue(act.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        act.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        assertEquals(1, logged("Unity", "ACTION_MULTIPLE"));
        assertEquals(1, logged("Unity", "action=ACTION_DOWN"));
        assertEquals(1, logged("Unity", "action=ACTION_HOVER_MOVE"));

        Intent intent = new Intent("again");
        // The activity is expected to take the new intent as its own, and destroy to log quit
        // once.
        controller.newIntent(intent);
        assertSame(intent, act.getIntent());
        controller.pause().stop().destroy();
        assertEquals(1, logged("Unity", "quit"));
    }

    @Test
    @Config(shadows = UnityPlayerActivityTest.ShadowMobclickAgent.class)
    public void umengStartsAtTwentySecondsAndTracksPages() {
        // Umeng is expected to be configured 20 s after launch, with the app key and the channel
        // huawei.
        idle(20);
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        assertEquals("huawei", UMConfigure.sChannel);
        // Cleared so that only this pause and resume are compared, in that order.
        ShadowMobclickAgent.calls.clear();
        controller.pause().resume();
        assertEquals(List.of("onPause", "onResume"), ShadowMobclickAgent.calls);
    }

    /** Records the page calls that reach Umeng's agent. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static and never reset between tests, which is why the test clears it before it
         * compares.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onResume(Context context) {
            calls.add("onResume");
        }

        @Implementation
        protected static void onPause(Context context) {
            calls.add("onPause");
        }
    }
}
