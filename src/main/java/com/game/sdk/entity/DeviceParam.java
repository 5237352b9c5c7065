/*
 * Holds the device's OAID, which getRecordInfo sends as oaid.
 */
package com.game.sdk.entity;

public class DeviceParam {
    private String oaid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
