/*
 * Posts one ad event to the platform server: the record info plus type, event, extra and value go
 * as a form to /sdk/ad/report, and the answer is only logged.
 */
package com.game.sdk.net.service;

import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class SystemService extends BaseService {
    private static final String TAG = SystemService.class.getSimpleName();

    /**
     * Sends one ad event to the platform server: type "8" is Kuaishou, event "act", "reg" or "pay".
     */
    public void sendAdReport2Server(Map<String, String> recordInfo, String type, final String event, String extra, String value) {
        // Copies the record so the caller's map is left as it was.
        Map<String, String> map = new HashMap<>(recordInfo);
        map.put("type", type);
        map.put("event", event);
        map.put("extra", extra);
        map.put("value", value);
        // URL is static and shared; once it is set, later changes to the center's urls are not
        // read, which is why the tests reset it to null.
        if (TextUtils.isEmpty(URL)) {
            URL = LiulianSdkCenter.getInstance().urls;
        }
        OKHttpUtils.getInstance().doPost(map, URL + "/sdk/ad/report", new ResultCallback<BaseModel<Object>>() {
            @Override
            public void httpSuccess(BaseModel<Object> model) {
                Log.i(TAG, event + " report: " + model.getCode());
            }

            @Override
            public void httpFail(int code, String msg) {
                Log.i(TAG, event + " report failed: " + code + " " + msg);
            }
        });
    }
}
