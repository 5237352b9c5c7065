package com.game.sdk.center;

import com.game.sdk.entity.DeviceParam;
import com.game.sdk.entity.PlatFormInfo;
import com.game.sdk.net.model.LoginReturn;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's state, filled by its init and login: device parameters, platform info, the login,
 * and the platform server's base address.
 */
public class LiulianSdkCenter {
    private static LiulianSdkCenter instance;

    public static synchronized LiulianSdkCenter getInstance() {
        if (instance == null) {
            instance = new LiulianSdkCenter();
        }
        return instance;
    }

    /** The platform server's base address, set by the game. */
    public String urls;

    private final DeviceParam mDeviceParam = new DeviceParam();
    private final PlatFormInfo mPlatFormInfo = new PlatFormInfo();
    private final LoginReturn loginInfo = new LoginReturn();

    public DeviceParam getmDeviceParam() {
        return mDeviceParam;
    }

    public PlatFormInfo getmPlatFormInfo() {
        return mPlatFormInfo;
    }

    public LoginReturn getLoginInfo() {
        return loginInfo;
    }

    /**
     * What each ad report to the server carries about this install: the device's OAID and the ad site.
     */
    public Map<String, String> getRecordInfo() {
        Map<String, String> record = new HashMap<>();
        record.put("oaid", mDeviceParam.getOaid());
        record.put("adId", mPlatFormInfo.getSite_Id());
        return record;
    }
}
