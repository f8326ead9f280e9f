/*
 * Lets the user edit an existing lesson's name, description and cover image, starting from values
 * passed as intent extras by launch. onCreate reads the extras, initView fills the form and loads
 * the current cover with Picasso, and initListener wires the gallery picker, preview overlay,
 * delete and submit controls. A photo picked in the gallery is decoded in onActivityResult and
 * recorded in IMG_PATH. On submit, a set IMG_PATH sends the shown image through uploadThread
 * before the edit request; otherwise the lesson is edited straight away with coverImgUrl. Replies
 * arrive as bus events in createLessonFeedback or apiError, which re-enable submit and hide the
 * progress bar.
 */
package teacher.module.lesson;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.util.XBPhotoUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.cytebex.protocol.api.ApiClient;
import com.fenrevel.app.mode.busEvent.WebViewFresh;
import com.fenrevel.app.protocol.mode.request.RQCreateLesson;
import com.cytebex.protocol.mode.request.RQUploadImage;
import com.cytebex.protocol.mode.response.RPCreateLesson;
import com.fenrevel.app.protocol.mode.response.RPUploadImage;

import com.fenrevel.app.base.ToolBarGoBack;

import java.io.File;
import java.util.List;

@HYLayout(R.layout.acitivity_create_lesson_layout)
public class ModifyLessonActivity extends BaseActivity {

    @HYView(R.id.cl_course_name)
    EditText cl_course_name;
    @HYView(R.id.cl_add_img_text)
    TextView cl_add_img_text;
    @HYView(R.id.cl_img)
    ImageView cl_img;
    @HYView(R.id.cl_cover_lay)
    RelativeLayout cl_cover_lay;
    @HYView(R.id.cl_cover_img)
    ImageView cl_cover_img;
    @HYView(R.id.cl_img_choose_again)
    TextView cl_img_choose_again;
    @HYView(R.id.cl_img_delete)
    TextView cl_img_delete;
    @HYView(R.id.cl_add_img)
    RelativeLayout cl_add_img;
    @HYView(R.id.cl_course_describe)
    EditText cl_course_describe;
    @HYView(R.id.cl_create)
    TextView cl_create;
    @HYView(R.id.cl_progressbar)
    ProgressBar cl_progressbar;

    /**
     * Request code passed to GalleryActivity and matched in onActivityResult to tell gallery
     * results apart.
     */
    final private int GET_ALBUM_PHOTO = 233;
    final private int CHOOSE_PHOTO = 100;

    /**
     * Path of the photo picked in this screen, or null when none is picked; submit uses it to
     * decide whether an upload must happen first.
     */
    private String IMG_PATH;
    /**
     * URL of the cover already stored for the lesson; empty means no cover, and the delete button
     * resets it to empty.
     */
    private String coverImgUrl = "";

    private String courseId;
    private String courseName;
    private String introductionTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        courseId = bundle.getString("courseId");
        courseName = bundle.getString("courseName");
        introductionTxt = bundle.getString("introductionTxt");
        // The two-argument getString returns "" when the extra is missing or null, so the equals
        // checks in initView and submit never run on a null.
        coverImgUrl = bundle.getString("coverImgUrl", "");
        Log.e("coverImgUrl",coverImgUrl);
        initView();
        initListener();
    }

    /**
     * Writes the four extras under the same keys that onCreate reads back.
     */
    public static void launch(Context from,String courseId,String courseName,String introductionTxt,String coverImgUrl) {
        Intent intent = new Intent(from, ModifyLessonActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("introductionTxt", introductionTxt);
        intent.putExtra("coverImgUrl", coverImgUrl);
        from.startActivity(intent);
    }

    private void initView() {
        setToolBarTitle(getResources().getString(R.string.modify_lesson));

        cl_course_name.setText(courseName);
        cl_course_describe.setText(introductionTxt);
        // A cover is loaded only for a non-empty URL. The image and its edit controls become
        // visible only in onSuccess, so a failed load leaves the add-image prompt showing.
        if(!coverImgUrl.equals("")) {
            Picasso.get().load(coverImgUrl).into(cl_img, new Callback() {
                @Override
                public void onSuccess() {
                    cl_img.setVisibility(View.VISIBLE);
                    cl_img_choose_again.setVisibility(View.VISIBLE);
                    cl_img_delete.setVisibility(View.VISIBLE);
                    cl_add_img_text.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
        // Replaces the submit button's text given in the layout.
        cl_create.setText("确定");
    }

    private void initListener(){
        showNavigationIcon();
        setToolBarGoBack(new ToolBarGoBack() {
            @Override
            public void goBack() {
                // Leaves without sending anything; form edits are dropped.
                getActivity().finish();
            }
        });

        cl_add_img_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt opens the gallery only while no photo is picked; picking a different
                // photo afterwards goes through cl_img_choose_again.
                if(IMG_PATH == null) {
                    GalleryConfig config = new GalleryConfig.Build()
                            .singlePhoto(true)
                            .hintOfPick("哈哈哈")
                            .filterMimeTypes(new String[]{"image/*"})
                            .build();
                    GalleryActivity.openActivity(ModifyLessonActivity.this, GET_ALBUM_PHOTO, config);
                }
            }
        });
        // Tapping the thumbnail shows the full-size cover overlay; tapping the overlay hides it
        // again.
        cl_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cl_cover_lay.setVisibility(View.VISIBLE);
            }
        });
        cl_cover_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cl_cover_lay.setVisibility(View.GONE);
            }
        });

        cl_img_choose_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryConfig config = new GalleryConfig.Build()
                        .singlePhoto(true)
                        .hintOfPick("哈哈哈")
                        .filterMimeTypes(new String[]{"image/*"})
                        .build();
                GalleryActivity.openActivity(ModifyLessonActivity.this, GET_ALBUM_PHOTO, config);
            }
        });
        cl_img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the picked path and the stored URL, so a later submit takes the
                // no-upload branch and sends an empty cover URL.
                IMG_PATH = null;
                cl_add_img_text.setVisibility(View.VISIBLE);
                cl_img.setVisibility(View.GONE);
                cl_img_choose_again.setVisibility(View.GONE);
                cl_img_delete.setVisibility(View.GONE);
                coverImgUrl = "";

            }
        });
        cl_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty name is rejected; the description may be blank.
                if(cl_course_name.getText().toString().equals("")){
                    XBToastUtil.showToast(getActivity(),"请填写课程名称");
                }else{
                    cl_progressbar.setVisibility(View.VISIBLE);
                    if(IMG_PATH != null) {
                        uploadThread thread = new uploadThread();
                        // The bitmap is read from the view on the UI thread, and copy gives the
                        // worker thread its own bitmap instead of the view's drawing cache.
                        cl_img.setDrawingCacheEnabled(true);
                        Bitmap cache = cl_img.getDrawingCache();
                        thread.bmp = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
                        thread.name = cl_course_name.getText().toString();
                        thread.describe = cl_course_describe.getText().toString();
                        thread.start();
                    }else{
                        // Both branches pass courseId, so the request edits this lesson rather
                        // than creating one.
                        if(!coverImgUrl.equals("")){
                            ApiClient.getInstance().editLesson(RQCreateLesson.build(cl_course_name.getText().toString(), cl_course_describe.getText().toString(), coverImgUrl,courseId));
                        }else{
                            ApiClient.getInstance().editLesson(RQCreateLesson.build(cl_course_name.getText().toString(), cl_course_describe.getText().toString(), "",courseId));
                        }
                    }
                    // Submit stays disabled until createLessonFeedback or apiError turns it back
                    // on, which blocks duplicate requests while one is in flight.
                    cl_create.setClickable(false);
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == GET_ALBUM_PHOTO) {
                // The gallery returns a list of paths; with singlePhoto(true) set in the config,
                // only the first entry is used.
                List<String> photos =(List<String>) data.getSerializableExtra("PHOTOS");
                Log.e("photos string===",photos.get(0));
                IMG_PATH = photos.get(0);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // This first decode only fills outWidth and outHeight, without allocating pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(IMG_PATH, opts);
                // Downsample so the decoded width is roughly 300px
                opts.inSampleSize = (int) (opts.outWidth / 300.f);
                // The division truncates: a width of 1200 gives 4, while a width of 250 gives 0,
                // which is raised to 1 so the image is decoded at full size.
                if (opts.inSampleSize <= 0) {
                    opts.inSampleSize = 1;
                }
                opts.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(IMG_PATH, opts);
                // The compressed result is what both image views show, and later what the upload
                // sends, taken from cl_img.
                bitmap = XBPhotoUtil.compressImage(bitmap);
                cl_img.setImageBitmap(bitmap);
                // The same bitmap feeds the thumbnail and the full-size overlay.
                cl_cover_img.setImageBitmap(bitmap);
                cl_add_img_text.setVisibility(View.GONE);
                cl_img.setVisibility(View.VISIBLE);
                cl_img_choose_again.setVisibility(View.VISIBLE);
                cl_img_delete.setVisibility(View.VISIBLE);
            }
        }
    }
    // Uploads the shown cover image, then submits the lesson edit with its URL
    private class uploadThread extends Thread {
        /**
         * Response of the image upload; its absolute URL becomes the new cover.
         */
        RPUploadImage rpUploadImage;
        /**
         * The bitmap, name and description are set by the submit handler before start, so the
         * thread sends the values the form held at that moment.
         */
        Bitmap bmp;
        String name;
        String describe;
        @Override
        public void run() {
            // The file name is fixed, so each upload overwrites the previous temporary file in the
            // cache directory.
            String explorePicPath = getApplication().getCacheDir().getPath() + '/' + "tempLessonPicture.png";
            XBPhotoUtil.saveBitmap(explorePicPath, bmp);
            // uploadImage returns the response directly, so the edit request below is only sent
            // after the upload call has finished.
            rpUploadImage = ApiClient.getInstance().uploadImage(RQUploadImage.build(UserInfoData.getInstance().getUserName(), "coursepic"), new File(explorePicPath));
            // If the upload returns null, the lesson is still edited, keeping the old cover URL.
            if (rpUploadImage != null) {
                ApiClient.getInstance().editLesson(RQCreateLesson.build(name, describe, rpUploadImage.getAbsFileUrl(),courseId));
            } else {
                ApiClient.getInstance().editLesson(RQCreateLesson.build(name, describe, coverImgUrl,courseId));
            }
        }
    }
    /**
     * Handles the bus reply to an edit request. On success it shows a toast, posts a WebViewFresh
     * routed to "LessonListPage" so that page can reload, and closes the screen. On failure it
     * shows the server's message and keeps the form for another try.
     */
    @Subscribe
    public void createLessonFeedback(RPCreateLesson rpCreateLesson){
        cl_create.setClickable(true);
        cl_progressbar.setVisibility(View.GONE);
        if(rpCreateLesson.isSuccessFlg()){
            XBToastUtil.showToast(getActivity(),"修改成功");
            WebViewFresh webViewFresh = new WebViewFresh();
            webViewFresh.setRoute("LessonListPage");
            BusProvider.getInstance().post(webViewFresh);
            getActivity().finish();
        }else{
            XBToastUtil.showToast(getActivity(),rpCreateLesson.getErrMsg());
        }
    }
    /**
     * Any API error event restores the submit button and hides the progress bar while keeping the
     * entered data, then shows the error message.
     */
    @Subscribe
    public void apiError(com.cytebex.protocol.mode.common.Error error){
        cl_create.setClickable(true);
        cl_progressbar.setVisibility(View.GONE);
        XBToastUtil.showToast(getActivity(),error.getErrorMsg());
    }
}
