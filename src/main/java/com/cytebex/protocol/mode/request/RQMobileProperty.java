/*
 * Wraps only the device imei, the single value Api.getMobileProperty sends.
 */
package com.cytebex.protocol.mode.request;

public class RQMobileProperty {

    public static RQMobileProperty build(String imei) {
        RQMobileProperty rq = new RQMobileProperty();
        rq.imei = imei;
        return rq;
    }

    private String imei;

    public String getImei() {
        return imei;
    }
}
