/*
 * Walks a game's whole use of the reporter against PlatformServer: activation, a page resume and
 * pause, registration, three payments, a role's creation and level-up, and an order submit, with
 * the server printing each form it gets.
 */
package com.game.sdk.sdk;

import android.app.Activity;
import android.app.Application;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.stub.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a game does with the reporter, on Robolectric with the platform server stand-in:
 * mvn -q test -Dtest=KSSdkReportExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class KSSdkReportExample {

    @Test
    public void run() throws Exception {
        PlatformServer server = new PlatformServer();
        LiulianSdkCenter center = LiulianSdkCenter.getInstance();
        // What the game and the SDK's init and login fill.
        center.urls = server.start();
        center.getmDeviceParam().setOaid("demo-oaid");
        center.getmPlatFormInfo().setSite_Id("1001");
        center.getLoginInfo().setUid("10086");

        KSSdkReportUtil reporter = KSSdkReportUtil.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        reporter.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reporter.onResumeReport(activity);
        reporter.onPauseReport(activity);
        reporter.registReport("10086", "player1");
        // order-1 is paid twice; PlatformServer answers needreport true only for an order number
        // it hasn't seen, so the repeat should bring no pay ad report.
        for (String orderId : new String[]{"order-1", "order-2", "order-1"}) {
            LiulianPayInfo payInfo = new LiulianPayInfo();
            payInfo.setOrderID(orderId);
            payInfo.setPrice(orderId.equals("order-1") ? 6 : 30);
            reporter.payReport(payInfo);
            // Requests are sent asynchronously; the pause gives each pay report time to reach the
            // server before the next is sent.
            Thread.sleep(500);
        }
        LiulianRoleInfo roleInfo = new LiulianRoleInfo();
        roleInfo.setRoleName("hero");
        roleInfo.setDataType(2);
        reporter.onRoleData(roleInfo);
        // The same role object is reused, now as a level-up to level 2.
        roleInfo.setDataType(4);
        roleInfo.setRoleLevel("2");
        reporter.onRoleData(roleInfo);
        reporter.getOrderReport(30);
        // Lets the last asynchronous requests finish before the server stops.
        Thread.sleep(1000);
        server.stop();
    }
}
