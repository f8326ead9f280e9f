/*
 * Empty class; unlike the sibling responses, it does not extend Protocol.
 */
package com.fenrevel.app.protocol.mode.response;

public class RPUnFollow {
}
