package com.cytebex.protocol.event;

/**
 * Bus event of a scanned code.
 */
public class ScanResult {
}
