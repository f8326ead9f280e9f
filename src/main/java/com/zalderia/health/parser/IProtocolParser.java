package com.zalderia.health.parser;

/**
 * A parser that turns one packet from the band into callbacks.
 */
public interface IProtocolParser {
    void parseData(byte[] data);

    int findDataType(byte[] data);
}
