package com.fenrevel.app.protocol.mode.request;

public class RQSignIn {
    /*
    * {"attendence":
		{"attendenceId":"string"},
		"imei":"string",
		"address":"string",
		"lat":0,
		"lng":0
}
     */
    public Attendence attendence = new Attendence();
    public String imei;//	字符串	手机Imei
    public String address;//	字符串	地址
    public double lat;//	double	lat
    public double lng;//	double	lng


    /**
     * Non-static inner class; every new RQSignIn creates one at construction, so attendence starts
     * non-null.
     */
    public class Attendence {
        public String attendenceId;//	字符串	签到Id
    }

}
