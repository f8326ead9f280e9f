/*
 * Response for course details; it adds no members to Protocol.
 */
package com.cytebex.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

public class RPCourseDetail extends Protocol {
}
