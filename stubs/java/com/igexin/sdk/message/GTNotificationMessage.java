/*
 * Stand-in for the Getui push SDK (com.getui:gtsdk), which no registry serves.
 * Written for this project from its callers, which read nothing from it: a shown notification.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
