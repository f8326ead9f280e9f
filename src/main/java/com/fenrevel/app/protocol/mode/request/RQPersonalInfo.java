/*
 * Protocol subclass whose one public field holds the nested personal details.
 */
package com.fenrevel.app.protocol.mode.request;

import com.fenrevel.library.bean.Protocol;

public class RQPersonalInfo extends Protocol {
    public PersonalInfo personalInfo;

    /**
     * Non-static inner class, so each PersonalInfo instance needs an enclosing RQPersonalInfo to
     * be created.
     */
    public class PersonalInfo {
        public String gender;//	String	性别	[male, female]
        public String birthDay;//	String	生日	19980104
        /**
         * Held alongside the string birthDay; nothing here keeps the two in step.
         */
        public long birthDayLong;
        public int height ;
        public int weight ;
    }
}
