/*
 * Creates one shared instance lazily on the first getInstance call and keeps a Vector of download
 * listeners in it.
 */
package common.module.download;

import common.module.download.interfaces.IDListener;

import java.util.Vector;

public class RSDownloadManager {
	Vector<IDListener> listeners = new Vector<IDListener>();
	private static RSDownloadManager mDownLoadManager;
	
	public static RSDownloadManager getInstance() {
		if (mDownLoadManager == null) {
			mDownLoadManager = new RSDownloadManager();
		}
		return mDownLoadManager;
	}
}
