/*
 * Response for answering a question; it adds no members to Protocol.
 */
package com.cytebex.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

public class RPAnswerQuestion extends Protocol {
}
