/*
 * Form that creates a lesson from a name, an optional description and an optional cover picture.
 * The picture comes from a single-photo gallery opened with request code GET_ALBUM_PHOTO.
 * onActivityResult stores its path in IMG_PATH and shows a downsampled copy. Create shows a
 * progress bar and disables the button. With a picture, uploadThread uploads it and then requests
 * the lesson with the returned URL; without one, the request is sent at once. Replies come back as
 * bus events: createLessonFeedback and apiError both re-enable the button, and a successful
 * creation posts a WebViewFresh event and closes the screen.
 */
package teacher.module.lesson;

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
public class CreateLessonActivity extends BaseActivity {

    @HYView(R.id.cl_course_name)
    EditText cl_course_name;
    @HYView(R.id.cl_course_describe)
    EditText cl_course_describe;
    @HYView(R.id.cl_add_img)
    RelativeLayout cl_add_img;
    @HYView(R.id.cl_add_img_text)
    TextView cl_add_img_text;
    @HYView(R.id.cl_img)
    ImageView cl_img;
    @HYView(R.id.cl_cover_img)
    ImageView cl_cover_img;
    @HYView(R.id.cl_cover_lay)
    RelativeLayout cl_cover_lay;
    @HYView(R.id.cl_img_choose_again)
    TextView cl_img_choose_again;
    @HYView(R.id.cl_img_delete)
    TextView cl_img_delete;
    @HYView(R.id.cl_create)
    TextView cl_create;
    @HYView(R.id.cl_progressbar)
    ProgressBar cl_progressbar;

    /**
     * Path of the chosen picture, or null when none is chosen. It decides whether the add-image
     * text opens the gallery and whether create uploads a picture first.
     */
    private String IMG_PATH;

    /**
     * Request code passed to the gallery and matched in onActivityResult.
     */
    private final int GET_ALBUM_PHOTO = 233;
    private final int CHOOSE_PHOTO = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initView(){
        setToolBarTitle(getResources().getString(R.string.create_lesson));
    }

    private void initListener(){
        showNavigationIcon();
        setToolBarGoBack(new ToolBarGoBack() {
            @Override
            public void goBack() {
                getActivity().finish();
            }
        });

        cl_add_img_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-image text opens the gallery only while no picture is chosen. "Choose
                // again" below opens it regardless and replaces the current picture.
                if (IMG_PATH == null){
                    GalleryConfig config = new GalleryConfig.Build()
                            .singlePhoto(true)
                            .hintOfPick("哈哈哈")
                            .filterMimeTypes(new String[]{"image/*"})
                            .build();
                    GalleryActivity.openActivity(CreateLessonActivity.this, GET_ALBUM_PHOTO, config);
                }
            }
        });

        cl_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview shows the cover overlay, and tapping the overlay hides it
                // again.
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
                GalleryActivity.openActivity(CreateLessonActivity.this, GET_ALBUM_PHOTO, config);
            }
        });

        cl_img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing IMG_PATH makes create send no picture and lets the add-image text open
                // the gallery again. The preview keeps its bitmap but is hidden.
                IMG_PATH = null;
                cl_add_img_text.setVisibility(View.VISIBLE);
                cl_img.setVisibility(View.GONE);
                cl_img_choose_again.setVisibility(View.GONE);
                cl_img_delete.setVisibility(View.GONE);
            }
        });

        cl_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty name is rejected, so a name made only of spaces passes.
                if (cl_course_name.getText().toString().equals("")){
                    XBToastUtil.showToast(getActivity(),"请填写课程名称");
                }else {
                    cl_progressbar.setVisibility(View.VISIBLE);
                    if (IMG_PATH != null){
                        uploadThread thread = new uploadThread();
                        // The uploaded image is the preview's drawing cache, not the original
                        // file. Copying it gives the thread a bitmap of its own, apart from the
                        // view's cache. A null cache is handed on as null.
                        cl_img.setDrawingCacheEnabled(true);
                        Bitmap cache = cl_img.getDrawingCache();
                        thread.bitmap = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
                        thread.name = cl_course_name.getText().toString();
                        thread.describe = cl_course_describe.getText().toString();
                        thread.start();
                    }else {
                        ApiClient.getInstance().createLesson(RQCreateLesson.build(
                                cl_course_name.getText().toString(),
                                cl_course_describe.getText().toString(),
                                null,
                                null));
                    }
                    // The button stays unclickable until createLessonFeedback or apiError turns it
                    // back on, which blocks double submits.
                    cl_create.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK && requestCode==GET_ALBUM_PHOTO) {
            // The gallery returns its paths under "PHOTOS"; in single-photo mode the first entry
            // is the chosen picture.
            List<String>  photos = (List<String>) data.getSerializableExtra("PHOTOS");
            Log.e("photos string===",photos.get(0));
            IMG_PATH = photos.get(0);
            BitmapFactory.Options opts=new BitmapFactory.Options();
            // This first decode reads only the dimensions. The sample size is the width divided by
            // 300 and truncated: 1200 px gives 4, while 250 px gives 0, which is raised to 1. The
            // second decode applies that size, and the result is compressed before it is shown.
            opts.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(IMG_PATH,opts);
            int be = (int)(opts.outWidth / ((float)300));
            if(be <= 0){
                be = 1;
            }
            opts.inSampleSize = be;
            //重新读入图片
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(IMG_PATH,opts);
            bitmap = XBPhotoUtil.compressImage(bitmap);
            cl_img.setImageBitmap(bitmap);
            // The same bitmap fills both the small preview and the enlarged cover overlay.
            cl_cover_img.setImageBitmap(bitmap);
            cl_add_img_text.setVisibility(View.GONE);
            cl_img.setVisibility(View.VISIBLE);
            cl_img_choose_again.setVisibility(View.VISIBLE);
            cl_img_delete.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void createLessonFeedback(RPCreateLesson rpCreateLesson){
        // The button and progress bar are reset first, whether the request succeeded or not, so a
        // failure leaves the form ready to submit again.
        cl_create.setClickable(true);
        cl_progressbar.setVisibility(View.GONE);
        if (rpCreateLesson.isSuccessFlg()) {
            XBToastUtil.showToast(getActivity(),"创建成功");
            WebViewFresh webViewFresh = new WebViewFresh();
            // On success a WebViewFresh event with the route "LessonListPage" goes onto the bus
            // before this screen closes.
            webViewFresh.setRoute("LessonListPage");
            BusProvider.getInstance().post(webViewFresh);
            getActivity().finish();
        }else {
            XBToastUtil.showToast(getActivity(),rpCreateLesson.getErrMsg());
        }
    }

    @Subscribe
    public void apiError(com.cytebex.protocol.mode.common.Error error) {
        cl_progressbar.setVisibility(View.GONE);
        XBToastUtil.showToast(getActivity(), error.getErrorMsg());
        cl_create.setClickable(true);
    }

    /**
     * Runs the upload and the create request off the main thread. bitmap, name and describe must
     * be set before start().
     */
    private class uploadThread extends Thread {

        RPUploadImage rpUploadImage;
        Bitmap bitmap;
        String name;
        String describe;

        @Override
        public void run() {
            // The picture is written to one fixed file in the cache directory, which is
            // overwritten on every upload.
            String filePath = getApplication().getCacheDir().getPath() + "/tempLessonPicture.png";
            XBPhotoUtil.saveBitmap(filePath,bitmap);
            // The upload call is made under the username with the category "coursepic", and its
            // result is used right away. When it returns null, the lesson is still created,
            // without a picture URL.
            rpUploadImage = ApiClient.getInstance().uploadImage(RQUploadImage.build(UserInfoData.getInstance().getUserName(), "coursepic"), new File(filePath));
            if (rpUploadImage != null){
                ApiClient.getInstance().createLesson(RQCreateLesson.build(
                        name,
                        describe,
                        rpUploadImage.getAbsFileUrl(),
                        null));
            }else {
                ApiClient.getInstance().createLesson(RQCreateLesson.build(
                        name,
                        describe,
                        null,
                        null));
            }
        }
    }
}
