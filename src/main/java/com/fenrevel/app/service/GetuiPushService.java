/*
 * Subclasses the push SDK's PushService without adding or overriding anything.
 */
package com.fenrevel.app.service;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {
}
