/*
 * Checks the reporter through what it leaves behind: the forms PlatformServer receives and the
 * Android log lines under TurboAgent and KSSdkReportUtil, read with Robolectric's ShadowLog. Each
 * test starts a fresh PlatformServer, points the center at it and fills the login and ad site.
 * Most tests call initReporter first, so that init has run and its log lines are gone before the
 * steps under test.
 */
package com.game.sdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.stub.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class KSSdkReportUtilTest {
    private final PlatformServer server = new PlatformServer();
    private final KSSdkReportUtil reporter = KSSdkReportUtil.getInstance();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LiulianSdkCenter center = LiulianSdkCenter.getInstance();
        // Each test's server has a new port; clearing the cached BaseService.URL makes the next ad
        // report read center.urls again.
        center.urls = server.start();
        BaseService.URL = null;
        center.getLoginInfo().setUid("u1");
        center.getmPlatFormInfo().setSite_Id("site9");
        // The OAID starts null, so the expected TurboAgent lines end in oaid=null.
        center.getmDeviceParam().setOaid(null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The next ad report of this event that the server gets, skipping others, or null. */
    private Map<String, String> report(String event) throws InterruptedException {
        // Each poll waits up to 5 seconds; the first poll that times out ends the search with
        // null.
        for (Map<String, String> r; (r = server.reports.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (event.equals(r.get("event"))) {
                return r;
            }
        }
        return null;
    }

    private void initReporter() throws InterruptedException {
        reporter.init(app);
        assertNotNull(report("act"));
        // Drops the init lines so each test sees only its own.
        ShadowLog.clear();
    }

    private static LiulianPayInfo pay(String orderId, int price) {
        LiulianPayInfo info = new LiulianPayInfo();
        info.setOrderID(orderId);
        info.setPrice(price);
        return info;
    }

    private static LiulianRoleInfo role(int dataType, String name, String level) {
        LiulianRoleInfo info = new LiulianRoleInfo();
        info.setDataType(dataType);
        info.setRoleName(name);
        info.setRoleLevel(level);
        return info;
    }

    @Test
    public void initReadsManifestMetaDataAndReportsActivation() throws Exception {
        reporter.init(app);

        Map<String, String> act = report("act");
        assertEquals("8", act.get("type"));
        assertEquals("激活", act.get("value"));
        // adId should carry the site set in setUp; the first expected log line holds the config
        // values init is expected to read from the manifest meta-data.
        assertEquals("site9", act.get("adId"));
        assertEquals(List.of("init appId=80001 appName=LiulianDemo channel=1 debug=true",
                "onAppActive appId=80001 oaid=null"), log("TurboAgent"));
    }

    @Test
    public void registrationReachesTurboAgentAndServer() throws Exception {
        initReporter();
        // Set after init, yet expected in the onRegister line: the OAID is read when each event is
        // logged, not when init runs.
        LiulianSdkCenter.getInstance().getmDeviceParam().setOaid("oaid-7");

        reporter.registReport("u1", "player1");

        Map<String, String> reg = report("reg");
        assertEquals("player1", reg.get("value"));
        assertEquals("oaid-7", reg.get("oaid"));
        assertEquals(List.of("onRegister appId=80001 oaid=oaid-7"), log("TurboAgent"));
    }

    @Test
    public void missingMetaDataTurnsReportingOff() throws Exception {
        initReporter();
        // Removes LLHY_KS_ID from the meta-data Robolectric serves for this package, then inits
        // again; every call after that should send and log nothing.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("LLHY_KS_ID");
        reporter.init(app);

        reporter.registReport("u1", "player1");
        reporter.payReport(pay("o1", 6));
        reporter.onRoleData(role(2, "hero", "1"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reporter.onResumeReport(activity);
        reporter.onPauseReport(activity);
        reporter.getOrderReport(6);

        assertNull(server.reports.poll(500, TimeUnit.MILLISECONDS));
        assertTrue(server.payReports.isEmpty());
        assertTrue(log("TurboAgent").isEmpty());
        assertTrue(log("KSSdkReportUtil").isEmpty());
    }

    @Test
    public void payReportedWhenServerAsks() throws Exception {
        initReporter();

        reporter.payReport(pay("o1", 6));

        Map<String, String> payReport = server.payReports.poll(5, TimeUnit.SECONDS);
        assertEquals("u1", payReport.get("uid"));
        assertEquals("site9", payReport.get("adId"));
        assertEquals("o1", payReport.get("orderNo"));
        // o1 is new to PlatformServer, so its answer asks for the report, and the pay ad event
        // follows with the price as value.
        assertEquals("6", report("pay").get("value"));
        // The int price 6 reaches TurboAgent as a double, hence 6.0.
        assertEquals(List.of("onPay 6.0 appId=80001 oaid=null"), log("TurboAgent"));
    }

    @Test
    public void payNotReportedOnOtherAnswersOrFailure() throws Exception {
        initReporter();
        MockWebServer mock = new MockWebServer();
        mock.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"needreport\":false}}"));
        mock.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"busy\",\"data\":{\"needreport\":true}}"));
        mock.enqueue(new MockResponse().setBody("{\"code\":200}"));
        mock.enqueue(new MockResponse().setResponseCode(502));
        // Points the shared URL at the mock, which serves the queued answers in order whatever the
        // path.
        BaseService.URL = mock.url("").toString();
        // Expected log text for each call: needreport false, a code other than 200 even with
        // needreport true, and no data all log the no-report message; 502 gives its reason, Server
        // Error; after shutdown the connection fails with Failed to connect.
        String[] answers = {"快手无需上报", "快手无需上报", "快手无需上报", "Server Error", "Failed to connect"};
        for (int i = 0; i < answers.length; i++) {
            if (i == 4) {
                mock.shutdown();
            }
            ShadowLog.clear();
            reporter.payReport(pay("o" + i, 6));
            // The answer is handled on OkHttp's thread, so this waits up to 100 × 50 ms = 5 s for
            // the line.
            for (int wait = 0; wait < 100 && !String.join("\n", log("KSSdkReportUtil")).contains(answers[i]); wait++) {
                Thread.sleep(50);
            }
            assertTrue(String.join("\n", log("KSSdkReportUtil")).contains(answers[i]));
            assertTrue(log("TurboAgent").isEmpty());
        }
        // Four answers were served; the fifth call never reached the mock.
        assertEquals(4, mock.getRequestCount());
    }

    @Test
    public void roleDataReportsCreationAndLevelUp() throws Exception {
        initReporter();

        reporter.onRoleData(role(2, "hero", "1"));
        reporter.onRoleData(role(4, "hero", "12"));
        // A level that isn't a number and a data type other than 2 or 4 are expected to log
        // nothing.
        reporter.onRoleData(role(4, "hero", "twelve"));
        reporter.onRoleData(role(3, "hero", "13"));

        assertEquals(List.of("onGameCreateRole hero appId=80001 oaid=null",
                "onGameUpgradeRole 12 appId=80001 oaid=null"), log("TurboAgent"));
    }

    @Test
    public void pageResumeAndPauseAndOrderSubmit() throws Exception {
        initReporter();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        reporter.onResumeReport(activity);
        reporter.onPauseReport(activity);
        reporter.getOrderReport(6);

        // Page events log the activity's simple class name; the order submit logs only under
        // KSSdkReportUtil, with no TurboAgent line.
        assertEquals(List.of("onPageResume Activity appId=80001 oaid=null",
                "onPagePause Activity appId=80001 oaid=null"), log("TurboAgent"));
        assertEquals(List.of("快手onOrderSubmit上报成功"), log("KSSdkReportUtil"));
    }
}
