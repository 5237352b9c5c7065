/*
 * Whether the server wants a report; Gson leaves needreport false when absent.
 */
package com.game.sdk.net.model;

public class ReportReturn {
    private boolean needreport;

    public boolean isNeedreport() {
        return needreport;
    }
}
