package com.cytebex.protocol.mode.common;

/**
 * One line of an appraisal (RQPostAppraise).
 */
public class AppraiseDetail {
}
