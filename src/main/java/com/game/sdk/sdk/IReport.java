package com.game.sdk.sdk;

import android.content.Context;

import com.game.sdk.entity.LiulianPayInfo;

/**
 * An ad platform's reporter: the SDK calls it on activation, registration and payment.
 */
public interface IReport {
    void init(Context context);

    void registReport(String userId, String uname);

    void payReport(LiulianPayInfo payParams);
}
