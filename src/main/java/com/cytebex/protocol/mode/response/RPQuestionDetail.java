package com.cytebex.protocol.mode.response;

import com.cytebex.protocol.mode.common.Protocol;

public class RPQuestionDetail extends Protocol {
}
