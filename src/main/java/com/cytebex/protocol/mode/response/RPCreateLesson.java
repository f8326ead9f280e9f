package com.cytebex.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

/**
 * Adds no members; an instance carries only what Protocol declares.
 */
public class RPCreateLesson extends Protocol{
	
}
