package com.cytebex.protocol.mode.common;

/**
 * The teaching class an appraisal (RQPostAppraise) is posted for.
 */
public class TClz {
}
