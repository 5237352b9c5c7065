/*
 * Holds the ad site ID, which getRecordInfo sends as adId.
 */
package com.game.sdk.entity;

public class PlatFormInfo {
    private String site_Id;

    public String getSite_Id() {
        return site_Id;
    }

    public void setSite_Id(String site_Id) {
        this.site_Id = site_Id;
    }
}
