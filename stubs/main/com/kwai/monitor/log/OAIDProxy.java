// Stand-in for Kuaishou's ad-monitoring SDK, which no registry serves; see TurboAgent.
package com.kwai.monitor.log;

/** Hands the device's OAID to the SDK. */
public interface OAIDProxy {
    String getOAID();
}
