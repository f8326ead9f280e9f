package com.fenrevel.app.constant;

public class IntentRequestCode {
    /**
     * Must not collide with other request codes handled by the same component.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 500; //request code of media projection

}
