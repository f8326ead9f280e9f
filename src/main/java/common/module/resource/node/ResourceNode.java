/*
 * Draws one resource row in a tree view and handles taps on it and the bus events about it. When
 * the view is created, it picks a file-type icon (gray when nothing is at the local path), an
 * update dot (the local copy's recorded URL differs from the current one) and a "downloading"
 * label. A tap either opens the local copy or, depending on the media type and the allow-download
 * flag, offers a download, online playback or online preview. The object registers with the event
 * bus in its constructor, so events can arrive before any view exists, and each view-touching
 * helper null-checks its widgets. It shares static state with other screens: the share list in
 * ResourceTreeFragment, the VideoActivity start fields and the lesson pagers.
 */
package common.module.resource.node;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.unnamed.b.atv.model.TreeNode;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.app.XBApplication;
import com.fenrevel.app.data.CurrentVideoItemsData;
import com.fenrevel.app.data.ResourceInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.util.XBSharedPreferencesUtil;
import com.fenrevel.util.XBStringUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.XBMaterialDialog;
import com.cytebex.protocol.api.ApiClient;
import com.fenrevel.app.mode.busEvent.ChapterClick;
import com.fenrevel.app.mode.DownloadingItem;
import com.fenrevel.app.mode.RefreshResouceNode;
import com.fenrevel.app.mode.busEvent.ResourceCheckboxRefresh;
import com.fenrevel.library.bean.Resource;
import com.fenrevel.app.protocol.mode.response.RPPlayVideo;

import common.module.page.PDFRemoteActivity;
import common.module.page.VideoActivity;
import common.module.preview.PreviewActivity;
import common.module.resource.ResourceDownloadingFragment;
import common.module.resource.ResourceTreeFragment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import student.module.lesson.StudentLessonDetailActivity;

import teacher.module.lesson.TeacherLessonDetailActivity;

public class ResourceNode extends TreeNode.BaseNodeViewHolder<Resource> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView download_tag;
    private ImageView download_tag_icon;
    private ImageView icon;
    private ImageView item_resource_dot;
    private CheckBox checkbox;
    /**
     * Last value received from ResourceCheckboxRefresh. It is applied again when the view is
     * created and on chapter refresh, so the selection mode outlives a view rebuild.
     */
    boolean showCheckbox = false;

    /**
     * Local file location. It is used for existence checks, for the ResourceInfoData URL lookup,
     * as the download target and as the entry in the share list.
     */
    public String path;
    Context mContext;
    Resource resource;

    private ProgressDialog progressDialogDownload;
    /**
     * Comma-separated ids matched by chapterClick. For example, "12,34" reacts to an event whose
     * id is "34".
     */
    String resNodeIds;
    TreeNode node;
    private ProgressBar progress;
    private View view;

    public ResourceNode(Context context, String path, String resNodeIds, Resource value) {
        super(context);
        this.path = path;
        mContext = context;
        this.resNodeIds = resNodeIds;
        resource = value;
        // Registering here means events reach this holder even before createNodeView has built the
        // widgets.
        BusProvider.getInstance().register(this);
    }

    @Override
    public View createNodeView(TreeNode node, Resource value) {
        this.node = node;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_resource_layout, null);
        checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        icon = (ImageView) view.findViewById(R.id.image);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        item_resource_dot = (ImageView) view.findViewById(R.id.item_resource_dot);
        download_tag = (TextView) view.findViewById(R.id.irl_download_tag);
        download_tag_icon = (ImageView)view.findViewById(R.id.irl_download_tag_icon);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        RelativeLayout rl_resource = (RelativeLayout) view.findViewById(R.id.rl_resource);
        tv_name.setText(value.getResName());

        rl_resource.setOnClickListener(this);
        checkbox.setOnCheckedChangeListener(this);
        // Order matters: showDot runs before showDownloadTxt because showDownloadTxt reads the
        // dot's visibility to decide whether to return early.
        showIcon();
        showDot();
        showDownloadTxt();
        // With the mode off, this also unchecks the box, which goes through onCheckedChanged and
        // drops the path from the share list.
        changeCheckboxState(showCheckbox);
        return view;
    }

    /**
     * Starts with the label hidden, then shows it if the resource id is in the persisted download
     * queue or in the live download list. It stays hidden when the local file is already current.
     */
    private void showDownloadTxt() {
        // A null label means createNodeView has not run yet, so there is nothing to update.
        if(download_tag == null){
            return;
        }else{
            download_tag.setVisibility(View.GONE);
            download_tag_icon.setVisibility(View.GONE);
        }

        download_tag.setTextColor(Color.parseColor("#666666"));

        // 文件如果已下载了，直接return
        if(XBFileUtil.isFileExists(path) && item_resource_dot.getVisibility() != View.VISIBLE){
            // Reached only when the file exists and the update dot is hidden. When the dot shows,
            // it falls through so a queued re-download can still show the label.
            return;
        }

            Set<String> set = new HashSet<String>();
            // The "downloadManager" key holds a set of JSON strings. The empty set is the default
            // when the key is absent, and the loop stops at the first entry with this resource id.
            for(String strItem : XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getStringSet("downloadManager", set)){
                // Each entry is parsed separately into a ResourceDownloadingFragment.Item to
                // compare its resId.
                ResourceDownloadingFragment.Item item = new Gson().fromJson(strItem, ResourceDownloadingFragment.Item.class);
                if(!item.resId.equals(resource.getResId())){
                    continue;
                }
                // The label stays hidden if the file at path was fetched from the same URL the
                // resource now reports; otherwise the entry still counts as downloading.
                if(XBFileUtil.isFileExists(path) && ResourceInfoData.getResourceUrl(path).equals(resource.getDownloadUrl())){
                    download_tag.setVisibility(View.GONE);
                }else{
                    download_tag.setText("下载中");
                    download_tag.setVisibility(View.VISIBLE);
                }
                break;
            }

            // The live in-memory list is checked second with the same rule, so either source can
            // show the label.
            for(DownloadingItem item : XBApplication.getDownloadManagerHelp().getDownloadingItems()){
                if(!item.getResId().equals(resource.getResId())){
                    continue;
                }
                if(XBFileUtil.isFileExists(path) && ResourceInfoData.getResourceUrl(path).equals(resource.getDownloadUrl())){
                    download_tag.setVisibility(View.GONE);
                }else{
                    download_tag.setText("下载中");
                    download_tag.setVisibility(View.VISIBLE);
                }
                break;
            }
    }


    /**
     * The type is the text after the last dot of the resource name. For example, "unit1.PPTX"
     * gives "PPTX", which selects the ppt icon, colored if the file exists and gray if not. A name
     * without a dot gives "", which falls to the generic icon.
     */
    private void showIcon() {
        if (icon != null) {
            String[] typeArr = resource.getResName().split("\\.");
            String type = "";
            if (typeArr.length > 1) {
                 type = typeArr[typeArr.length - 1];
            }
            // The contains checks also match longer extensions. "docx" already contains "doc", so
            // any extension with "doc" in it lands here first.
            if (type.contains("doc") || type.contains("docx")||type.contains("DOC")||type.contains("DOCX")) {
                if (XBFileUtil.isFileExists(path)) {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doc));
                } else {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.doc_gray));

                }
            } else if (type.contains("xlsx") || type.contains("xls") || type.contains("XLSX") || type.contains("XLS")) {
                if (XBFileUtil.isFileExists(path)) {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.exc));

                } else {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.exc_gray));

                }
            } else if (type.equals("mp4") || type.contains("MP4")) {
                if (XBFileUtil.isFileExists(path)) {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.mp4));

                } else {

                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.mp4_gray));

                }
            } else if (type.contains("ppt") || type.contains("pptx") || type.contains("PPT") || type.contains("PPTX")) {
                if (XBFileUtil.isFileExists(path)) {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ppt));

                } else {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ppt_gray));

                }
            } else if (type.equals("vfd")) {
                if (XBFileUtil.isFileExists(path)) {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.vfd));

                } else {

                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.vfd_gray));

                }
            } else if (type.contains("pdf") || type.contains("PDF")) {
                if (XBFileUtil.isFileExists(path)) {

                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pdf));

                } else {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pdf_gray));

                }
            } else {
                if (XBFileUtil.isFileExists(path)) {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.other));

                } else {
                    icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.other_gray));

                }
            }

        }
    }

    /**
     * Evaluated only while the progress bar reads 0; otherwise the dot keeps its current
     * visibility.
     */
    private void showDot() {
        if (progress != null) {
            if (progress.getProgress() == 0) {
                /**
                 * 判断是否有更新
                 */
                if (XBFileUtil.isFileExists(path) && !ResourceInfoData.getResourceUrl(path).equals(resource.getDownloadUrl())){
                    // The dot shows when a local file exists but ResourceInfoData recorded a
                    // different download URL for that path than the resource now reports.
                    item_resource_dot.setVisibility(View.VISIBLE);
                }else {
                    item_resource_dot.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Each lesson detail pager is checked on its own, so whichever screen holds a static pager
        // gets dispatch turned back on.
        if(StudentLessonDetailActivity.viewPager != null){
            StudentLessonDetailActivity.viewPager.setDispatch(true);
        }
        if(TeacherLessonDetailActivity.viewPager != null){
            TeacherLessonDetailActivity.viewPager.setDispatch(true);
        }
        switch (view.getId()) {
            case R.id.rl_resource:{
                // A null or empty URL never reaches the branches below and only produces the
                // invalid-address toast.
                if(!TextUtils.isEmpty(resource.getDownloadUrl())){
                    if (resource.getDownloadUrl().endsWith("vfd")) {
                        // For URLs ending in "vfd" only an informational dialog appears, with a
                        // single confirm button and no further action.
                        XBToastUtil.showCommonDialog(context, context.getString(R.string.visit_vr_url), context.getString(R.string.sure), null, new XBMaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(XBMaterialDialog dialog) {
                                super.onPositive(dialog);

                            }
                        });
                    } else {
                        // A local file downloaded from the current URL is opened through
                        // scanLocalFile instead of being fetched again.
                        if(XBFileUtil.isFileExists(path) && ResourceInfoData.getResourceUrl(path).equals(resource.getDownloadUrl())){
                            XBFileUtil.scanLocalFile(path ,context,false);
                        }else{
                            // This local Boolean shadows the checkbox field and holds the
                            // allow-download flag. A null flag is treated as not allowed.
                            Boolean checkbox = false;

                            if(resource.getAllowDownloadInd() != null){
                                checkbox = resource.getAllowDownloadInd();
                            }

                            // The video branch applies when the server reports a converted version
                            // (status "SUCCESS") or the original URL is MP4.
                            if((resource.getVideoOutlineDesign() != null &&
                                    resource.getVideoOutlineDesign().getCovertStatus().equals("SUCCESS"))
                                    || XBFileUtil.isMP4(resource.getDownloadUrl())){
                                if(checkbox) {
                                    showDownloadDialog();
                                }else{
                                    XBToastUtil.showCommonDialog(context, "该资源已被设置不允许下载，请选择在线播放", "在线播放", "取消", new XBMaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(XBMaterialDialog dialog) {
                                            super.onPositive(dialog);
                                            if(resource.getVideoOutlineDesign() != null &&
                                                    resource.getVideoOutlineDesign().getCovertStatus().equals("SUCCESS")){
                                                // The spinner cannot be cancelled by the user. Only
                                                // getRPPlayVideo or apiError dismisses it, after the
                                                // play request below answers.
                                                progressDialogDownload = new ProgressDialog(context);
                                                progressDialogDownload.setMessage("视频资源获取中……");
                                                progressDialogDownload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                progressDialogDownload.setIndeterminate(false);
                                                progressDialogDownload.setCanceledOnTouchOutside(false);
                                                progressDialogDownload.setCancelable(false);
                                                progressDialogDownload.show();
                                                //播放转码视频
                                                VideoActivity.resId = resource.getResId();
                                                ApiClient.getInstance().getPlayVideo(resource.getResId());
                                            }else{
                                                //播放原始视频
                                                // 传入一个空的视频集合
                                                CurrentVideoItemsData.getInstance().setList(new ArrayList<>());
                                                // The original URL is played from the start, with
                                                // start progress 0. The static fields are assigned
                                                // before the activity is started.
                                                VideoActivity.videoUrl = resource.getDownloadUrl();
                                                VideoActivity.startProgress = 0;
                                                VideoActivity.resId = resource.getResId();
                                                context.startActivity(new Intent(context, VideoActivity.class));
                                            }
                                        }
                                    });
                                }
                            } else if((resource.getResPdfUrl() != null && !resource.getResPdfUrl().equals("")) ||  //pdf文档
                                    (XBFileUtil.isPDF(resource.getDownloadUrl())) ||
                                    (XBFileUtil.isTxt(resource.getDownloadUrl())) || (XBFileUtil.isImage(resource.getDownloadUrl()))){ //图片
                                // The document branch applies to a converted PDF URL, or to an
                                // original that is a PDF, text file or image.
                                if(checkbox) {
                                    showDownloadDialog();
                                }else{
                                    XBToastUtil.showCommonDialog(context, "该资源已被设置不允许下载，请选择在线预览", "在线预览", "取消", new XBMaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(XBMaterialDialog dialog) {
                                            super.onPositive(dialog);
                                            // Preview prefers the converted PDF, then the original
                                            // PDF, then PreviewActivity for text and images. The
                                            // URL is passed through Uri.encode into the pdf.js
                                            // viewer's file parameter, so "a b.pdf" becomes
                                            // "a%20b.pdf".
                                            if(resource.getResPdfUrl() != null && !resource.getResPdfUrl().equals("")){
                                                //预览转码PDF
                                                PDFRemoteActivity.launch(context, "file:///android_asset/pdfjs/generic/web/viewer.html?file=" + Uri.encode(resource.getResPdfUrl()),resource.getResName(),resource.getResId());
                                            }else{
                                                // 预览pdf
                                                if (XBFileUtil.isPDF(resource.getDownloadUrl())) {
                                                    PDFRemoteActivity.launch(context, "file:///android_asset/pdfjs/generic/web/viewer.html?file=" + Uri.encode(resource.getDownloadUrl()),resource.getResName(),resource.getResId());
                                                }else{
                                                    downLoadByPreViewActivity();
                                                }
                                            }

                                        }
                                    });
                                }
                            } else {
                                // For any other type the only option is downloading, if allowed.
                                if(checkbox) {
                                    showDownloadDialog();
                                }else{
                                    XBToastUtil.showToast(context, "不允许下载该资源");
                                }
                            }
                        }
                    }

                } else {
                    XBToastUtil.showToast(mContext, "无效的下载地址");
                }
                break;
            }
        }
    }

    private void showDownloadDialog() {
        String str = context.getString(R.string.sure_download_resource);
        str = str.replace("@1",resource.getResName());
        str = str.replace("@2", XBStringUtil.formetFileSize(resource.getResSize()));
        XBToastUtil.showDownLoadDialog(context, str, new XBMaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(XBMaterialDialog dialog) {
                super.onPositive(dialog);
                XBToastUtil.showToast(context, "点击右上角下载按钮进入下载管理页查看下载进度");
                downloadResource();
            }
        });
    }

    /**
     * One event toggles selection mode on every registered node at once.
     */
    @Subscribe
    public void getResourceCheckboxRefresh(ResourceCheckboxRefresh resourceCheckboxRefresh) {
        showCheckbox = resourceCheckboxRefresh.getShow();
        changeCheckboxState(showCheckbox);
    }


    /**
     * 修改 checkbox 状态
     *
     * @param show
     */
    private void changeCheckboxState(boolean show) {
        if (checkbox!= null) {
            if (show) {
                checkbox.setVisibility(View.VISIBLE);
            } else {
                checkbox.setVisibility(View.GONE);
                checkbox.setChecked(false);
            }
        }
    }

    @Subscribe
    public void chapterClick(ChapterClick chapterClick) {
        String[] temp = resNodeIds.split(",");
        for (String item : temp) {
            if (item.equals(chapterClick.getResNodeIds())) {
                if (chapterClick.getfresh()) {
                    // Refresh is skipped until the view has been created.
                    if (checkbox != null) {
                        showIcon();
                        showDot();
                        changeCheckboxState(showCheckbox);
                    }
                } else {
                    if(chapterClick.getIsDownload()){
                        // An up-to-date local copy is left alone.
                        if(XBFileUtil.isFileExists(path) && ResourceInfoData.getResourceUrl(path).equals(resource.getDownloadUrl())){
                            //已下载

                        }else{
                            // A null allow flag counts as not allowed. An allowed "vfd" URL only
                            // shows the VR notice instead of downloading.
                            if(resource.getAllowDownloadInd() != null &&  resource.getAllowDownloadInd()){
                                if (resource.getDownloadUrl().endsWith("vfd")) {
                                    XBToastUtil.showToast(context, context.getString(R.string.visit_vr_url));
                                }else{
                                    downloadResource();
                                }
                            }else{
                                XBToastUtil.showToast(context, resource.getResName() + "暂不允许下载");
                            }
                        }
                    }else{
                        deleteResource();
                    }
                }
                break;
            }
        }
    }

    /**
     * Matches by resource id or by local path; both cases run the same full redraw.
     */
    @Subscribe
    public void refreshViewPub(RefreshResouceNode re) {
        if (re.getId().equals(resource.getResId())) {
            showIcon();
            showDot();
            showDownloadTxt();
        } else if (re.getPath().equals(path)) {
            showIcon();
            showDot();
            showDownloadTxt();
        }
    }

    /**
     * The byte counts are not read; only the icon and the dot are redrawn.
     */
    private void refreshView(int sofar, int total) {
        showIcon();
        showDot();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking removes the first entry equal to this path from the shared list, then stops.
        if (!isChecked) {
            for (String path2 : ResourceTreeFragment.resourceShareArr) {
                if (path2.equals(path)) {
                    ResourceTreeFragment.resourceShareArr.remove(path2);
                    break;
                }
            }
        } else {
            Log.e("path~~", path + "~~");
            // Checking adds the path only if the file is already local. Otherwise the box is
            // reverted, which re-enters this method with false, and a download is offered instead.
            if (!XBFileUtil.isFileExists(path)) {
                checkbox.setChecked(false);
                XBToastUtil.showCommonDialog(context, "资源分享前,必须先下载到本地.", "立刻下载", "取消", new XBMaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(XBMaterialDialog dialog) {
                        super.onPositive(dialog);
                        downloadResource();
                    }


                });
            } else {
                ResourceTreeFragment.resourceShareArr.add(path);
            }
        }
    }


    /**
     * The bar's maximum is the total size, so 50 of 200 bytes fills a quarter of it.
     */
    private void setProgress(int soFarBytes, int totalBytes){
        if(progress != null){
            progress.setMax(totalBytes);
            progress.setProgress(soFarBytes);
        }
    }

    /**
     * Deletion is handed to the download manager by id and path. The redraw then shows the gray
     * icon, because the file at path is gone.
     */
    private void deleteResource(){
        XBApplication.getDownloadManagerHelp().deleteResource(resource.getResId(), path);
        if(progress != null){
            refreshView(0, 100);
        }
    }

    /**
     * Used for text and image resources that are not allowed to be downloaded, opening the URL in
     * PreviewActivity.
     */
    private void downLoadByPreViewActivity() {
        PreviewActivity.launch(context, resource.getDownloadUrl(), resource.getResName(), true);
    }


    /**
     * If the encoding step throws, the raw download URL is used as is. The download goes to path
     * and is tagged with the course name from UserInfoData.
     */
    private void downloadResource(){
        String downloadStr = "";
        try {
            downloadStr = new String(resource.getDownloadUrl().getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            downloadStr = resource.getDownloadUrl();
        }
        XBApplication.getDownloadManagerHelp().startDownload(downloadStr, path, resource.getResId(), UserInfoData.getInstance().getCourseName(), resource.getResName(), resource.getResSize(), true);
    }

    /**
     * Every registered node receives this response. Nodes that never showed the spinner have a
     * null dialog and skip it.
     */
    @Subscribe
    public void getRPPlayVideo(RPPlayVideo rpPlayVideo) {
        if(progressDialogDownload != null){
            progressDialogDownload.dismiss();
        }
    }
    /**
     * Only errors from the getPlayVideo call close the spinner; other API errors are ignored here.
     */
    @Subscribe
    public void apiError(com.cytebex.protocol.mode.common.Error error) {
        if (error.getClassName().equals("getPlayVideo")) {
            if(progressDialogDownload != null){
                progressDialogDownload.dismiss();
            }
        }
    }
}
