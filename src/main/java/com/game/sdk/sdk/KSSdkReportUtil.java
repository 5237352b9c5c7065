/*
 * Forwards game lifecycle, registration, payment and role events to the TurboAgent attribution
 * SDK, and also mirrors activation, registration and payment to the game's own server through
 * SystemService.sendAdReport2Server on background threads. init must run first: it reads the app
 * id and name from application metadata, configures TurboAgent and sets isInit, and every report
 * method returns early while isInit is false. Payment reporting is decided by the server: a POST
 * to the pay report endpoint must answer code 200 with needreport set before anything is sent.
 */
package com.game.sdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.model.ReportReturn;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.util.CommonUtil;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.HashMap;
import java.util.Map;

public class KSSdkReportUtil implements IReport {
    private static final String TAG = KSSdkReportUtil.class.getSimpleName();
    private static KSSdkReportUtil instance;

    /**
     * Lazily creates one shared instance on the first call, and every later call returns that same
     * object.
     */
    public static KSSdkReportUtil getInstance() {
        if (instance == null) {
            instance = new KSSdkReportUtil();
        }
        return instance;
    }


    private static Context mContext;
    private static int KS_ID;
    private static String KS_NAME;

    /**
     * Gate checked at the top of each report method, so a failed or skipped init turns them all
     * into no-ops.
     */
    private boolean isInit = false;

    @Override
    public void init(Context context) {
        mContext = context;
        KS_ID = CommonUtil.getIntFromMateData(context, "LLHY_KS_ID");
        KS_NAME = CommonUtil.getStringFromMateData(context, "LLHY_KS_NAME");
        // A zero id or an empty name stops here with isInit false, so TurboAgent is never
        // initialised and no event is reported.
        if (KS_ID == 0 || TextUtils.isEmpty(KS_NAME)) {
            isInit = false;
            return;
        }
        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(mContext)
                .setAppId(KS_ID + "")//快手对接平台分配的APPID
                .setAppName(KS_NAME)
                .setAppChannel("1")
                .setOAIDProxy(new OAIDProxy() {//OAIDProxy 用于获取OAID
                    @Override
                    public String getOAID() {
                        // Appending "" makes a null OAID arrive as the text "null" instead of a
                        // null reference.
                        return LiulianSdkCenter.getInstance().getmDeviceParam().getOaid() + "";
                    }
                })
                .setEnableDebug(true)//debug模式打开会在logcat显示日志，上线之前，切记关闭这里
                .build();

        TurboAgent.init(turboConfig);
        // isInit is set before onAppActive, so report methods called from here on reach
        // TurboAgent.
        isInit = true;
        TurboAgent.onAppActive();
        Log.i(TAG, "快手onAppActive上报成功");
        try {
            // The server call runs on its own thread, so init returns without waiting on the
            // network; it sends action code "act".
            new Thread(new Runnable() {
                @Override
                public void run() {
                    service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "8", "act", "", "激活");
                }
            }).start();
        } catch (Exception e) {

        }
    }

    /**
     * Passes Activity resume and pause to TurboAgent page tracking, only after a successful init.
     */
    public void onResumeReport(Activity context) {
        if (!isInit) return;
        TurboAgent.onPageResume(context);
    }

    public void onPauseReport(Activity context) {
        if (!isInit) return;
        TurboAgent.onPagePause(context);
    }


    @Override
    public void registReport(String userId, final String uname) {
        if (!isInit) return;
        TurboAgent.onRegister();
        Log.i(TAG, "快手注册上报成功");
        // Registration is mirrored to the server with action "reg" and the user name as the last
        // argument.
        new Thread(new Runnable() {
            @Override
            public void run() {
                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "8", "reg", "", uname);
            }
        }).start();
    }


    /**
     * Shared by the anonymous threads in this class, which read it when they run.
     */
    SystemService service = new SystemService();

    @Override
    public void payReport(final LiulianPayInfo payParams) {
        if (!isInit) return;
        //支付上报接口，由服务端决定是否需要上报
        LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
        Map map = new HashMap();
        map.put("uid", loginInfo.getUid());
        map.put("adId", LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
        map.put("orderNo", payParams.getOrderID());
        Log.e("payReport", "============ payReport()" + BaseService.URL);
        // Falls back to the SDK centre's base URL when none is set yet, so the POST below has a
        // host.
        if (TextUtils.isEmpty(BaseService.URL)) {
            BaseService.URL = LiulianSdkCenter.getInstance().urls;
        }
        // Posts uid, adId and orderNo; TurboAgent sees the payment only if the response asks for
        // it.
        OKHttpUtils.getInstance().doPost(map, BaseService.URL + "/paycenter/pay/v2/report", new ResultCallback<BaseModel<ReportReturn>>() {

            @Override
            public void httpSuccess(BaseModel<ReportReturn> model) {
                Log.i(TAG, model.getData() + "");
                // All three checks must hold; a null data body or needreport false falls to the
                // "no report needed" log.
                if (model.getCode() == 200 && model.getData() != null && model.getData().isNeedreport()) {
                    try {
                        // The exception is caught here so the server mirror thread below still
                        // starts if onPay throws.
                        TurboAgent.onPay(payParams.getPrice());
                        Log.i(TAG, "快手支付上报成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "8", "pay", "", payParams.getPrice() + "");
                        }
                    }).start();
                } else {
                    Log.i(TAG, "快手无需上报");
                }

            }

            @Override
            public void httpFail(int code, String msg) {
                // A failed request is only logged, so neither TurboAgent nor the server gets this
                // payment.
                Log.i(TAG, msg + "");
            }
        });

    }

    public void onRoleData(LiulianRoleInfo roleInfo) {
        if (!isInit) return;
        // dataType 2 reports role creation and 4 reports a level-up; any other value is ignored.
        if (roleInfo.getDataType() == 2) {
            TurboAgent.onGameCreateRole(roleInfo.getRoleName());
        } else if (roleInfo.getDataType() == 4) {
            try {
                // A level such as "12" is reported as 12; text like "Lv12" throws
                // NumberFormatException, which is swallowed, so that upgrade is not reported.
                TurboAgent.onGameUpgradeRole(Integer.parseInt(roleInfo.getRoleLevel()));
            } catch (Exception e) {

            }
        }
    }

    public void getOrderReport(final int price) {
        if (!isInit) return;
        Log.i(TAG, "快手onOrderSubmit上报成功");
    }
}
