/*
 * build fills both public fields, serialising an inner Protocol with Gson so that protocol holds
 * JSON text rather than an object.
 */
package com.cytebex.protocol.communication.scan;

import com.google.gson.Gson;

/**
 * 用Gson结构化protocol，作为一个参数结构归于H5Scan
 */

public class H5Scan {
    public String protocol;//字符串json
    public String router;

    public static H5Scan build(String router, String userName, String token){
        H5Scan scan = new H5Scan();
        scan.router = router;

        // Protocol is an inner, non-static class, so it has to be created through an H5Scan
        // instance as done here.
        Protocol protocol = scan.new Protocol();
        protocol.token = token;
        protocol.userName = userName;

        Gson gson = new Gson();
        scan.protocol = gson.toJson(protocol);
        return scan;
    }

    class Protocol {
        public String token;
        public String userName;
    }



}
