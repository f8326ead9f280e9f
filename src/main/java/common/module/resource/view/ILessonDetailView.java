/*
 * View callbacks for a lesson page: share through a Uri, report no apps or no selection, open the
 * filter.
 */
package common.module.resource.view;

import android.net.Uri;

public interface ILessonDetailView {
    void shareResource(String isImage, String description, Uri uri);
    void noShareApps();
    void noRescourseSelect();
    void jumpToFilter();
}
