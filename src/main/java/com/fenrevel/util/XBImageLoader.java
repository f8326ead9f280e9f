/*
 * Loads images into ImageViews through one shared instance. init stores the Context and the
 * default placeholder and error drawables. The plain request overloads hand the work to Glide,
 * while the callback overload and local-file loading use Picasso. init must run before any Glide
 * call, since Glide.with uses the stored context.
 */
package com.fenrevel.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 图片加载工具，使用Glide和Picasso
 */
public class XBImageLoader {
    private static XBImageLoader mXBImageLoader;
    private Context context;
    /**
     * Both stay 0 until init sets them.
     */
    private int loadingRes = 0;
    private int errorRes = 0;

    private XBImageLoader() {

    }

    public static XBImageLoader getInstance() {
        if (mXBImageLoader == null) {
            mXBImageLoader = new XBImageLoader();
        }
        return mXBImageLoader;
    }

    public void init(Context context, int loadingRes, int errorRes) {
        this.context = context;
        this.loadingRes = loadingRes;
        this.errorRes = errorRes;
    }

    /**
     * 设置网络图片
     *
     * @param url 图片的地址
     * @param imageview 显示图片的控件
     */
    public void request(String url,ImageView imageview) {
        // A null or empty url loads nothing and leaves the ImageView as it is.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).placeholder(loadingRes).error(errorRes).into(imageview);
        }
    }
    public void request(String url,ImageView imageview,int load,int error) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).placeholder(load).error(error).into(imageview);
        }
    }

    public void request(String url, ImageView imageview,Callback callback) {
        // With an empty url nothing loads and the callback is never invoked.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).placeholder(loadingRes).error(errorRes).into(imageview, callback);
        }
    }


    /**
     * There is no empty check here; the file goes straight to Picasso.
     */
    public void requestLocal(File file,ImageView imageview,Callback callback) {
        Picasso.get().load(file).placeholder(loadingRes).error(errorRes).into(imageview, callback);
    }

}
