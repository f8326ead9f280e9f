/*
 * An empty class whose instances carry no data, only their type.
 */
package com.fenrevel.app.mode.busEvent;

public class NotifyDownloadList {
}
