package com.cytebex.protocol.mode.request;

/**
 * Sent whole as the request body of submitPractice.
 */
public class RQSubmitPractice {
}
