/*
 * Stand-in for the Acp permission library (com.mylhyl:acp), which no registry serves.
 * Written for this project from its callers: the answer to Acp.request.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    /** Every permission asked for is granted. */
    void onGranted();

    /** Some permissions were refused; they are listed. */
    void onDenied(List<String> permissions);
}
