package com.cytebex.protocol.mode.request;

/**
 * Sent whole as the request body of submitExam.
 */
public class RQSubmitExam {
}
