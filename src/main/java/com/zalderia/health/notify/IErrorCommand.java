package com.zalderia.health.notify;

/**
 * Called when the band answers a command with a failure status (a negative status byte).
 */
public interface IErrorCommand {
    /**
     * @param command the command code as four hex digits, e.g. "0100"
     * @param status  the band's status byte
     */
    void onErrorCommand(String command, byte status);
}
