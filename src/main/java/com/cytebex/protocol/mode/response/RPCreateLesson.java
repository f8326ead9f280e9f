package com.cytebex.protocol.mode.response;

import com.cytebex.protocol.mode.common.Protocol;

/**
 * This class declares no members of its own, so it holds only what Protocol defines.
 */
public class RPCreateLesson extends Protocol{
	
}
