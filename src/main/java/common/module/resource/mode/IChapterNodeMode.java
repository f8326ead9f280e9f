/*
 * Read-only accessors for a chapter row: its batch download, chapter model and a resource flag.
 */
package common.module.resource.mode;

import com.cytebex.protocol.event.BatchDownload;
import com.fenrevel.library.bean.ChapterTreeNode;

public interface IChapterNodeMode {


    BatchDownload getBatchDownloads();

    ChapterTreeNode getChapterTreeNode();

    boolean getHasResource();


}
