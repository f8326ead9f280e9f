package com.fenrevel.library.api;

//不同域名的标识
public enum DomianType {
    //一级域名主机
    LEVEL_TOP_DOMAIN,
    //子服务器主机
    SUB_SERVER_DOMAIN,
}
