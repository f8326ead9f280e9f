/*
 * Unlike its siblings, exposes plateForm and curVer as public fields, with no builder.
 */
package com.cytebex.protocol.mode.request;

public class RQLatestVer {
    public String plateForm;
    public String curVer;
}
