/*
 * Request type with no fields or methods, so it carries no data of its own.
 */
package com.fenrevel.app.protocol.mode.request;

public class RQNoticeType {
}
