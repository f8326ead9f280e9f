package com.fenrevel.app.protocol.mode.responseChildMode;

/**
 * The knowledge point a bookmark points at. No caller reads it.
 */
public class KeyPoint {
}
