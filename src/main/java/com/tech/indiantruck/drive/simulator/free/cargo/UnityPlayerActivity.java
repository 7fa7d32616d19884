/*
 * Runs a Unity game as a full-screen activity and connects it to Huawei Mobile Services for
 * sign-in, age checks, updates and ads, and to Umeng analytics. onCreate starts the UnityPlayer,
 * then runs the app init, update check and account sign-in. The sign-in result triggers an age
 * query. For a minor, a play session is opened and its transaction ID is kept; a 15-minute timer
 * queries that session, and pause, destroy and exit report its end. Ads run on timers or through
 * the public Show methods: a banner after 8 seconds, and a native interstitial overlay gated by
 * the NVK flag and, for ShowAD and ShowADOnPlay, by the AdOnCD cooldown. Lifecycle, focus,
 * configuration, memory and input events are forwarded to the UnityPlayer.
 */
package com.tech.indiantruck.drive.simulator.free.cargo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity {

    private static int num = 0;
    private static String TAG = "xxx";
    private static String UmKey = "YOUR_UMENG_APP_KEY";
    /**
     * umkey takes UmKey's value once, when the class is initialised; onCreate passes UmKey itself,
     * not umkey, to UMConfigure.init.
     */
    public static String umkey = UmKey;
    /**
     * Passed as the channel argument of UMConfigure.init.
     */
    public static String QuDao = "huawei";
    protected UnityPlayer mUnityPlayer;
    /**
     * Stays false for the first 20 seconds after onCreate. Until then, onPause, onDestroy and
     * onResume skip both the minor's session end and the repeated age query.
     */
    public boolean OnClient = false;
    /**
     * Set true by WeiCn when the age query reports a minor. Cleared when a query or submit fails
     * with one of the handled codes. It gates the 15-minute query and the GAMEEND report.
     */
    public boolean IsChild = false;
    public boolean sj = true;
    /**
     * True while no native interstitial is requested or on screen. Each Show method loads only
     * when it is true and clears it at once. Dislike, the close button, a load failure and
     * onResume set it back.
     */
    public boolean NVK = true;
    /**
     * Set to this in onCreate. The anonymous callbacks use it as their Context and Activity.
     */
    public Activity act; // Unity主体
    private String playerId;
    // region 防沉迷相关定义
    public PlayersClient client; // 用于获取玩家信息的client
    /**
     * Parsed from the GAMEBEGIN response in WeiCn. TimeCallBack and OnGameFinish both send it, so
     * it is null until a minor's session has been opened.
     */
    public String transactionId;
    // region 华为更新相关定义
    public final int UPD_DEFAULT_VALUE = -10000;
    /**
     * Holds the most recent update info the check returned, and is passed straight to the update
     * dialog.
     */
    public ApkUpgradeInfo apkUpgradeInfo;
    // region 原生插屏广告布局
    public FrameLayout frameLayout;
    public FrameLayout adFrameLayout;

    // endregion


    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        super.onCreate(bundle);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The UnityPlayer becomes the whole content view and takes focus, so key events go to it
        // first.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        act = this;

        // region 防沉迷初始化
        client = Games.getPlayersClient(this);
        Log.e("fcm", "试玩===" + client);
        // Both callbacks, and both branches of the real-name check, run the same init, update
        // check and sign-in again. This adds to the run onCreate already starts below, so the
        // sign-in screen can be launched more than once.
        client.setGameTrialProcess(new GameTrialProcess() {
            @Override
            public void onTrialTimeout() {
                Toast.makeText(act, "试玩时间结束", Toast.LENGTH_LONG).show();
                huaweiInit();
                huaweiCheckUpd();
                huaweiLogin();
            }

            @Override
            public void onCheckRealNameResult(boolean hasRealName) {
                Log.e("fcm", "hasRealName====" + hasRealName);
                if (hasRealName) {
                    Log.e("fcm", "已实名，继续后续的游戏登录处理");
                    huaweiInit();
                    huaweiCheckUpd();
                    huaweiLogin();
                } else {
                    Log.e("fcm", "未实名，建议您提示玩家后退出游戏或引导玩家重新登录并实名认证");
                    huaweiInit();
                    huaweiCheckUpd();
                    huaweiLogin();
                }
            }
        });
        // endregion

        // region 华为更新初始化、登录初始化
        huaweiInit();
        huaweiCheckUpd();
        huaweiLogin();
        // endregion

        // region 友盟初始化
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(act, UmKey, QuDao, UMConfigure.DEVICE_TYPE_PHONE, null);//Your appkey value,your channel value
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);//统计模式
                UMConfigure.setProcessEvent(true);//支持多进程打点
            }
        }, 20000);
        // endregion

        // region 显示banner
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerShow();
            }
        }, 8000);
        // endregion

        createRewardAd();

        // region 启动15分钟后再调用防沉迷
        CallSelfPre15Min();
        // endregion
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OnClient = true;
            }
        }, 20000);
    }

    /**
     * ShowPause, ShowNext, ShowStart and ShowMore differ only in their log text. Each posts to the
     * UI thread, because loadAd inflates and attaches views, and loads only while NVK is true.
     * Clearing NVK right after the call blocks a second overlay until the current one is closed or
     * fails.
     */
    public void ShowPause() {
        Log.e("xxx", "ShowPause");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NVK) {
                    loadAd();
                    NVK = false;
                }
            }
        });
    }

    public void ShowNext() {
        Log.e("xxx", "ShowNext");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NVK) {
                    loadAd();
                    NVK = false;
                }
            }
        });
    }

    public void ShowStart() {
        Log.e("xxx", "ShowStart");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NVK) {
                    loadAd();
                    NVK = false;
                }
            }
        });
    }

    public void ShowMore() {
        Log.e("xxx", "ShowMore");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NVK) {
                    loadAd();
                    NVK = false;
                }
            }
        });
    }

    /**
     * Cooldown in seconds shared by ShowAD and ShowADOnPlay; 15 becomes 15 * 1000 = 15000 ms for
     * the reset timer.
     */
    public int adCD = 15;
    /**
     * One flag covers both ShowAD and ShowADOnPlay, so a load from either blocks the other for
     * adCD seconds.
     */
    public boolean AdOnCD = false;

    /**
     * Unlike the other Show methods, a call made during the cooldown only logs. Even after the
     * cooldown, nothing loads while NVK is still false because an overlay is open.
     */
    public void ShowAD() {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the call that starts the cooldown schedules its end, adCD seconds later.
                if (!AdOnCD) {
                    AdOnCD = true;
                    Log.e("xxx", "ShowAD");
                    // This runs already on the UI thread, and runOnUiThread then executes the body
                    // at once, so the load happens before the reset timer is posted.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (NVK) {
                                loadAd();
                                NVK = false;
                            }
                        }
                    });
                    // new Handler() here binds to the main looper. The reset therefore runs on the
                    // same thread that reads AdOnCD.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdOnCD = false;
                        }
                    }, adCD * 1000);
                } else {
                    Log.e("xxx", "AdOnCD");
                }
            }
        });
    }

    /**
     * Counts ShowADOnPlay calls since the last ad it triggered.
     */
    public int PressTime = 0;
    public void ShowADOnPlay() {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: calls one to four only raise the count. The fifth call, with no
                // cooldown running, sets the count back to 0 and loads. If a cooldown is running
                // at the fifth call, the count keeps rising, and the first call after the cooldown
                // ends triggers the load. The else log prints for both cases: a count under five,
                // or a running cooldown.
                PressTime++;
                Log.e("xxx", "玩家操作了 " + PressTime + " 次");
                if (PressTime >= 5 && !AdOnCD) {
                    AdOnCD = true;
                    PressTime = 0;
                    Log.e("xxx", "ShowADOnPlay");
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (NVK) {
                                loadAd();
                                NVK = false;
                            }
                        }
                    });
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdOnCD = false;
                        }
                    }, adCD * 1000);
                } else {
                    Log.e("xxx", "AdOnCD");
                }
            }
        });
    }

    // region 华为初始化
    private void huaweiInit() {
        // Called from onCreate and from each trial callback. The success log prints right after
        // init() returns and does not depend on any result.
        JosAppsClient appsClient = JosApps.getJosAppsClient(act, null);
        appsClient.init();
        Log.e(TAG, "初始化成功 | init success");
    }

    // endregion

    // region 华为更新检测
    private void huaweiCheckUpd() {
        AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(act);
        appUpdateClient.checkAppUpdate(act, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // Absent extras give UPD_DEFAULT_VALUE for the numbers and null for the reason
                    // string.
                    int status = intent.getIntExtra("status", UPD_DEFAULT_VALUE);
                    int failCode = intent.getIntExtra("failcause", UPD_DEFAULT_VALUE);
                    String failMsg = intent.getStringExtra("failreason");
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // instanceof is false for null too, so the dialog opens only when the intent
                    // carries real ApkUpgradeInfo. Otherwise the status is only logged.
                    if (info instanceof ApkUpgradeInfo) {
                        Log.i(TAG, "There is a new update");
                        apkUpgradeInfo = (ApkUpgradeInfo) info;
                        JosApps.getAppUpdateClient(act).showUpdateDialog(act, apkUpgradeInfo, true);
                        Log.i(TAG, "checkUpdatePop success");
                    }
                    Log.i(TAG, "onUpdateInfo status: " + status + ", rtnCode: " + failCode + ", rtnMessage: " + failMsg);
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
                Log.i(TAG, "onMarketInstallInfo");
            }

            @Override
            public void onMarketStoreError(int rtnCode) {
                Log.i(TAG, "onMarketStoreError, errCode = " + rtnCode);
            }

            @Override
            public void onUpdateStoreError(int rtnCode) {
                Log.i(TAG, "onUpdateStoreError, errCode = " + rtnCode);
            }
        });
        Log.e(TAG, "初始化成功 | init success");
    }

    // endregion

    // region 华为登录
    private void huaweiLogin() {
        Log.e(TAG, "huaweiLogin 开始");
        // Builds the default game sign-in parameters. Request code 3000 is the key that
        // onActivityResult matches to route the result to handleSignInResult.
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(act, authParams);
        startActivityForResult(authService.getSignInIntent(), 3000);
        Log.e(TAG, "huaweiLogin 完成");
    }

    // endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("登录结果", "requestCode = " + requestCode);
        // Only the sign-in request is handled. Any other request code is only logged.
        if (3000 == requestCode) {
            handleSignInResult(data);
        } else {
            Log.e("TAG", "unknown requestCode in onActivityResult");
        }
    }

    private void handleSignInResult(Intent authIntent) {
        // With no intent there is nothing to parse, so neither LogInSuccess nor the failure log
        // runs.
        if (null == authIntent) {
            Log.i("TAG", "signIn intent is null");
            return;
        }
        // Success moves on to LogInSuccess and the age query. Failure is only logged, and the
        // player stays in the game with IsChild unchanged.
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(authIntent);
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId auth) {
                Log.i("TAG", "sign in success.");
                LogInSuccess();
            }
        });
        authHuaweiIdTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("TAG", "parseAuthResultFromIntent failed");
            }
        });
    }

    /**
     * Called after sign-in, and also from onResume once OnClient is true. The age query therefore
     * repeats on every resume after the first 20 seconds, and for a minor each repeat opens a new
     * session through WeiCn.
     */
    public void LogInSuccess() {
        Toast.makeText(act, "登陆成功", Toast.LENGTH_LONG).show();
        // region 检测玩家是否成年

        Task<PlayerExtraInfo> task = client.getPlayerExtraInfo(null);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("IsRealName: ")
                            .append(playerExtraInfo.getIsRealName())
                            .append(", IsAdult: ")
                            .append(playerExtraInfo.getIsAdult())
                            .append(", PlayerId: ")
                            .append(playerExtraInfo.getOpenId())
                            .append(", PlayerDuration: ")
                            .append(playerExtraInfo.getPlayerDuration());

                    Log.e("fcm", stringBuilder.toString());
                    // Only a minor leads to WeiCn. For an adult, IsChild keeps whatever value it
                    // had.
                    if (!playerExtraInfo.getIsAdult()) {
                        Log.e("fcm", "玩家未成年");
                        WeiCn();
                    }
                }else {
                    Log.e("fcm", "玩家信息为空");
                }

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String tip = "rtnCode:" + apiException.getStatusCode();
                    int rtnCode = apiException.getStatusCode();
                    Log.e("fcm", tip);

                    // IsChild is cleared for 7022, for 7006, and for 7002 only while the network
                    // is up. Any other code, or an exception that is not an ApiException, leaves
                    // IsChild as it was. For example, 7002 while offline keeps a previous true.
                    if (rtnCode == 7022) {
                        IsChild = false;
                        Log.e("fcm", "7022：已经成年或者未实名认证");
                        Log.e("fcm", "The player is an adult or has not been authenticated by real name");
                    }else if ((rtnCode == 7002 && NetworkUtil.isNetworkAvailable(act)) || rtnCode == 7006) {
                        IsChild = false;
                        Log.e("fcm", "Allow the player to enter the game without checking the remaining time");
                    }
                }
            }
        });
        // endregion
    }

    // 未成年玩家上报玩家信息
    public void WeiCn() {
        // IsChild is set before the submit, so the session-end paths fire even if the submit fails
        // with a code this method does not handle.
        IsChild = true;
        Toast.makeText(act, "玩家未成年", Toast.LENGTH_LONG).show();
        // Each call sends a fresh random UUID as the GAMEBEGIN ID. The transactionId returned in
        // the response replaces the field.
        String cpTranId = UUID.randomUUID().toString();
        Task<String> submitPlayerEvent = client.submitPlayerEvent(cpTranId, "GAMEBEGIN");
        submitPlayerEvent.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // If the response is not valid JSON or lacks transactionId, the field keeps
                    // its old value (null on the first session), and the return skips the trace
                    // log.
                    JSONObject jsonObject = new JSONObject(s);
                    transactionId = jsonObject.getString("transactionId");
                    Log.e("fcm", "获取事务ID成功。");
                } catch (JSONException e) {
                    Log.e("fcm", "parse jsonArray meet json exception");
                    return;
                }
                Log.e("fcm", "submitPlayerEvent traceId: " + s);
            }
        });
        submitPlayerEvent.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String tip = "rtnCode:" + apiException.getStatusCode();
                    int rtnCode = apiException.getStatusCode();
                    Log.e("fcm", tip);

                    if (rtnCode == 7022) {
                        IsChild = false;
                        Log.e("fcm", "该玩家已经成年或者未实名认证，此时不需要上报进入游戏事件。");
                        Log.e("fcm", "The player is an adult or has not been authenticated by real name");
                    }else if ((rtnCode == 7002 && NetworkUtil.isNetworkAvailable(act)) || rtnCode == 7006) {
                        IsChild = false;
                        Log.e("fcm", "Allow the player to enter the game without checking the remaining time");
                    }
                }
            }
        });
    }

    // 查询未成年玩家的游戏信息
    public void TimeCallBack() {
        // Sends the transactionId that WeiCn stored, so this queries the open minor session.
        Task<PlayerExtraInfo> taskEX = client.getPlayerExtraInfo(transactionId);
        taskEX.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("IsRealName: ")
                            .append(playerExtraInfo.getIsRealName())
                            .append(", IsAdult: ")
                            .append(playerExtraInfo.getIsAdult())
                            .append(", PlayerId: ")
                            .append(playerExtraInfo.getPlayerId())
                            .append("OpenId:")
                            .append(playerExtraInfo.getOpenId())
                            .append(", PlayerDuration: ")
                            .append(playerExtraInfo.getPlayerDuration());

                    Log.e("fcm", stringBuilder.toString());


                } else {
                    Log.e("fcm", "玩家额外信息为空");
                }
            }
        });
        taskEX.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String tip = "rtnCode:" + apiException.getStatusCode();
                    int rtnCode = apiException.getStatusCode();
                    Log.e("fcm", tip);
                    // 7023 only logs and keeps IsChild. 7002 with network, or 7006, clears
                    // IsChild, which stops later periodic queries and the session-end report.
                    if (rtnCode == 7023) {
                        Log.e("fcm", "It is recommended to check every 15 minutes.");
                    }else if ((rtnCode == 7002 && NetworkUtil.isNetworkAvailable(act)) || rtnCode == 7006) {
                        IsChild = false;
                        Log.e("fcm", "No additional user information was found and allow the player to enter the game");
                    }
                }
            }
        });
    }

    // 每十五分钟检查一次未成年玩家的游戏信息
    private final Handler fcmHandler = new Handler();
    /**
     * onCreate calls this once, and each posted runnable calls it once more. Unless something else
     * calls this public method, only one check is pending at any time.
     */
    public void CallSelfPre15Min() {
        Toast.makeText(act, "防沉迷检测已开启", Toast.LENGTH_LONG).show();
        Log.e("fcm", "十五分钟后调用方程米检测");
        // 900000 ms is 15 minutes. The runnable schedules itself again every time, so the check
        // runs until onDestroy cancels it. TimeCallBack runs only while IsChild is true, and the
        // toast appears on every cycle.
        fcmHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("fcm", "调用年龄检查");
                if (IsChild) {
                    TimeCallBack();
                }
                CallSelfPre15Min();
            }
        }, 900000);
    }

    // 结束计时
    public void OnGameFinish() {
        Log.e("fcm", "GameFinish1");
        Toast.makeText(act, "结束计时", Toast.LENGTH_LONG).show();
        Log.e("fcm", "GameFinish2");
        // This is called from onPause, onDestroy and the exit dialog. It reports the end of the
        // session opened by WeiCn, using its transactionId.
        Task<String> submitPlayerEvent = client.submitPlayerEvent(transactionId, "GAMEEND");
        Log.e("fcm", "GameFinish3");
        submitPlayerEvent.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                Log.e("fcm", "submitPlayerEvent traceId: " + traceId);
            }
        });
        submitPlayerEvent.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String tip = "rtnCode:" + apiException.getStatusCode();
                    Log.e("fcm", tip);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Keep the most recent intent as the activity's intent.
        setIntent(intent);
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // The session end is reported only after the 20-second window and only for a minor, the
        // same rule onPause uses.
        if (OnClient) {
            if (IsChild) {
                OnGameFinish();
            }
        }
        // The 15-minute check and the banner would otherwise keep this activity alive.
        fcmHandler.removeCallbacksAndMessages(null);
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        // Unity is shut down before the activity's own destroy. By then the handler and the banner
        // have already been released.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        // region 结束计时
        if (OnClient) {
            if (IsChild) {
                OnGameFinish();
            }
        }
        // endregion
        super.onPause();
        mUnityPlayer.pause();
        MobclickAgent.onPause(this);
        //隐藏悬浮窗
        BuoyClient buoyClient = Games.getBuoyClient(this);
        buoyClient.hideFloatWindow();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        // region 检查玩家是否实名
        if (OnClient) {
            LogInSuccess();
        }
        // endregion
        super.onResume();
        mUnityPlayer.resume();
        // adFrameLayout is assigned in showNativeAd together with globalNativeAd, so it is
        // non-null here. Clearing its child, detaching the overlay and setting NVK lets the next
        // Show call request a new ad.
        if (globalNativeAd != null) {
            adFrameLayout.removeAllViews();
            ((ViewGroup) findViewById(android.R.id.content)).removeView(frameLayout);
            NVK = true;
        }

        MobclickAgent.onResume(this);

        BuoyClient buoyClient = Games.getBuoyClient(this);
        buoyClient.showFloatWindow();
    }

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Of the trim levels, only the critical running level is passed to Unity as low memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // Forward configuration changes to Unity.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Multiple-key events are injected straight into Unity.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirmation dialog and returns true, so Unity never receives it. All other
        // keys go straight to Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回弹出对话框
            new AlertDialog.Builder(UnityPlayerActivity.this)
                    .setTitle("退出")
                    .setMessage("确定退出吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The home screen is brought up first, then System.exit ends the
                            // process. Lifecycle callbacks that come after this point do not run,
                            // so a minor's session is ended here, as onPause would.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UnityPlayerActivity.this.startActivity(intent);
                            if (OnClient && IsChild) {
                                OnGameFinish();
                            }
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog, and the game keeps running.
                            dialog.cancel();
                        }
                    })
                    .show();
            return true;
        } else {
            return this.mUnityPlayer.injectEvent(event);
        }
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    // region 华为广告相关
    private NativeAd globalNativeAd;

    // 原生插屏广告
    private void loadAd() {
        // 布局设置
        frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_native_interstitial, null);

        // Each call inflates a new overlay and attaches it at the end of this method. The ad
        // itself loads asynchronously and fills the overlay through showNativeAd. The overlay
        // wraps its content and is centred over the Unity view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(act, Native_ID);

        // 加载监听
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(final NativeAd nativeAd) {
                Log.e(TAG, "获取完成调用");
                // Fills adFrameLayout inside the overlay that the end of loadAd has already
                // attached.
                showNativeAd(nativeAd);
                nativeAd.setDislikeAdListener(new DislikeAdListener() {
                    @Override
                    public void onAdDisliked() {
                        // A dislike empties, hides and detaches the overlay, and lets the next
                        // Show call request an ad.
                        adFrameLayout.removeAllViews();
                        nativeAd.destroy();
                        frameLayout.setVisibility(View.GONE);
                        ((ViewGroup) findViewById(android.R.id.content)).removeView(frameLayout);
                        NVK = true;
                        Log.e(TAG, "获取失败调用 ");
                    }
                });
            }
        }).setAdListener(new AdListener() {
            // Only onAdFailed is overridden here. The other ad events use AdListener's default
            // behaviour.
            public void onAdFailed(int errorCode) {
                Log.e(TAG, "onAdFailed: " + errorCode);
                // Resetting NVK on failure lets a later Show call try again; the empty overlay is
                // detached so retries do not stack overlays.
                NVK = true;
                ((ViewGroup) findViewById(android.R.id.content)).removeView(frameLayout);
            }
        });
        NativeAdLoader loader = builder.build();
        // The request goes out before the overlay is added below. Both steps run in this one
        // UI-thread call.
        loader.loadAd(new AdParam.Builder().build());

        addContentView(frameLayout, params);
    }

    // 原生插屏广告展示
    private void showNativeAd(NativeAd nativeAd) {
        // 先销毁上一个广告，再保存新广告
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
        globalNativeAd = nativeAd;

        // adFrameLayout is repointed into the current overlay for every ad shown. That is why
        // onResume and the close button can use it once globalNativeAd is set.
        adFrameLayout = frameLayout.findViewById(R.id.frame_layout_ad);
        LayoutInflater inflater = getLayoutInflater();
        // A new NativeView is built for each ad. removeAllViews keeps exactly one ad view in the
        // container.
        NativeView adView = (NativeView) inflater.inflate(R.layout.ad_native, null);
        initNativeView(globalNativeAd, adView);
        adFrameLayout.removeAllViews();
        adFrameLayout.addView(adView);
    }

    // 原生插屏布局
    private void initNativeView(NativeAd nativeAd, NativeView adView) {

        // 标题
        adView.setTitleView(adView.findViewById(R.id.ad_title));
        ((TextView) adView.getTitleView()).setText(nativeAd.getTitle());

        // 图片/视频
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // 广告来源
        adView.setAdSourceView(adView.findViewById(R.id.ad_source));
        // 行动按钮，开发者需要引导用户单击
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));


        // The media content is bound before the text fields are filled. The media view is not
        // hidden, even when the other fields are missing.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent()); // 显示媒体内容
        if (nativeAd.getAdSource() != null) {
            ((TextView) adView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the source label's space in the layout when the ad has
        // no source. The call-to-action button below follows the same rule.
        adView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        if (nativeAd.getCallToAction() != null) { // 行动按钮
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);
        // 视频控制器
        nativeAd.getVideoOperator();
        // The close button destroys the current ad, sets NVK again and detaches the overlay
        // through its parent. The next Show call then builds a new overlay.
        final Button closeButton = adView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (globalNativeAd != null) {
                    globalNativeAd.destroy();
                    NVK = true;

                }
                adFrameLayout.removeAllViews();
                ViewGroup parent = (ViewGroup) frameLayout.getParent();
                parent.removeView(frameLayout);

            }
        });


        Log.e(TAG, "initNativeView: " + nativeAd.getTitle());
        Log.e(TAG, "initNativeView1: " + nativeAd.getMediaContent());// 媒体内容
        Log.e(TAG, "ad_source: " + nativeAd.getDescription());//广告描述
        Log.e(TAG, "initNativeView1: " + nativeAd.getAdSource());// 广告来源
        // The ad is bound to the view only after every child view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
    // endregion

    //region 华为Banner*****************************************************************************************************************************************************************************************
    // 加载Banner广告（非固定）请求广告
    private static BannerView bannerView;
    /**
     * Creates a new horizontal container, 1600 by 150 pixels and anchored bottom centre, and adds
     * it to the content view. Any banner left in the static field is destroyed before the new one
     * is made. The banner refreshes itself every 60 seconds, and its listener only logs.
     */
    private void bannerShow() {
        Log.e(TAG, "-----------------------------------------------");
        LinearLayout adParentView = new LinearLayout(act);
        adParentView.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout.LayoutParams takes raw pixels, so the container's size does not scale with
        // screen density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1600, 150);
        layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        act.addContentView(adParentView, layoutParams);
        if (bannerView != null) {
            adParentView.removeView(bannerView);
            bannerView.destroy();
        }
        bannerView = new BannerView(act);
        bannerView.setAdId(Banner_ID);//banner 加载的广告位id（*必填）
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);//请参考BannerAdSize设置广告尺寸。
        bannerView.setBannerRefresh(60);//刷新间隔（秒）
        bannerView.setBackgroundColor(Color.TRANSPARENT);
        adParentView.addView(bannerView);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("zzz", "onAdLoaded");
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("zzz", "当广告加载失败时调用。: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.e("zzz", "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.e("zzz", "onAdClicked");
            }

            @Override
            public void onAdLeave() {
                Log.e("zzz", "onAdLeave");
            }

            @Override
            public void onAdClosed() {
                Log.e("zzz", "onAdClosed");
            }
        });
        // One load starts here; after that, the refresh set above replaces the ad on its own.
        bannerView.loadAd(new AdParam.Builder().build());
    }
    //endregion

    //region 华为激励视频广告***************************************************************************************************************************************************************************
    // 创建激励广告
    private RewardAd rewardAd;
    private void createRewardAd() {
        Log.e(TAG, "createRewardAd: ");
        rewardAd = new RewardAd(this, Rewarded_ID);
    }
    // 加载激励广告
    private void loadRewardAd() {
        // The null guard rebuilds the object with act, matching what createRewardAd does with
        // this.
        if (rewardAd == null) {
            rewardAd = new RewardAd(act, Rewarded_ID);
        }
        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                Log.e(TAG, "预加载成功: ");
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                Log.e(TAG, "预加载失败: " + errorCode);
            }
        };
        // The listener only logs. Whether an ad is ready is read later through isLoaded in
        // rewardAdShow.
        rewardAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
    }
    // 显示激励广告
    private void rewardAdShow(int resourceType) {
        // rewardAd exists from onCreate, through createRewardAd, so this works before any load.
        if (rewardAd.isLoaded()) {
            // The status listener's callbacks other than close only log, or show a toast.
            rewardAd.show(act, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    Log.e(TAG, "aaaaaaaaaaaaaaaaaaaaaaaaaaaa ");
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    Log.e(TAG, "aaaaaaaaaaaaaaaaaaaaaaaaaaaa ===" + errorCode);
                    Toast.makeText(act, "No video, please wait", Toast.LENGTH_LONG).show();

                }

                @Override
                public void onRewardAdClosed() {
                    Log.e(TAG, "onRewardAdClosed: ");
                    // After a close, the next ad is preloaded, so a later show can find one ready.
                    loadRewardAd();
                }

                @Override
                public void onRewarded(Reward reward) {
                    Log.e(TAG, "onRewarded: ");
                }
            });
        } else {
            // If no ad is loaded, only a toast appears and no load is started here.
            Toast.makeText(act, "Video load faile, please wait", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ad unit IDs: Rewarded_ID is used by createRewardAd and loadRewardAd, Banner_ID by
     * bannerShow, and Native_ID by loadAd.
     */
    private final String Rewarded_ID = "YOUR_REWARDED_AD_ID";
    private final String Banner_ID = "YOUR_BANNER_AD_ID";
    private final String Native_ID = "YOUR_NATIVE_AD_ID";

    /**
     * Returns the command line unchanged.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
    //endregion
}
