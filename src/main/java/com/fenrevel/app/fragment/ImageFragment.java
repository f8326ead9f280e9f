/*
 * Shows one image from a URL in a zoomable PhotoView, loading it with Glide while a loading
 * indicator is visible. newInstance puts the URL in the arguments, and onCreate reads it back.
 * onCreateView chooses an animated-GIF load or a plain load from the URL's ending. Both loads'
 * listeners hide the indicator, and on failure they show the download_error text. Tapping the
 * photo finishes the hosting activity.
 */
package com.fenrevel.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wang.avi.AVLoadingIndicatorView;
import com.fenrevel.app.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String IMAGE_URL = "image";

    /**
     * Stays null if the fragment was created without arguments.
     */
    private String imageUrl;

    PhotoView image;
    private AVLoadingIndicatorView avi;
    private TextView tv_message;

    /**
     * Keeping the URL in the arguments bundle lets onCreate read it again when the framework
     * re-creates the fragment through the empty constructor.
     */
    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public ImageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageUrl = getArguments().getString(IMAGE_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        image = view.findViewById(R.id.image);
        avi = view.findViewById(R.id.avi);
        tv_message = view.findViewById(R.id.tv_message);
        // Only an exact lowercase or uppercase suffix picks the GIF path: "a.gif" and "a.GIF" load
        // as GIFs, while "a.Gif" takes the plain branch below.
        if (imageUrl.endsWith("gif") || imageUrl.endsWith("GIF")) {
            Glide.with(getActivity()).load(imageUrl).asGif()
                    .listener(new RequestListener<String, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GifDrawable> target, boolean b) {
                            // Returning false from these listeners leaves Glide's default handling
                            // in place, so the target still receives the error or the resource.
                            tv_message.setText(R.string.download_error);
                            tv_message.setVisibility(View.VISIBLE);
                            // The GIF branch hides the indicator with INVISIBLE, which keeps its
                            // layout space, while the plain branch uses GONE.
                            avi.setVisibility(View.INVISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable gifDrawable, String s, Target<GifDrawable> target, boolean b, boolean b1) {
                            tv_message.setVisibility(View.INVISIBLE);
                            avi.setVisibility(View.INVISIBLE);
                            avi.hide();
                            return false;
                        }
                    })
                    .into(image);
        } else {
            Glide.with(getActivity()).load(imageUrl)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            tv_message.setText(R.string.download_error);
                            tv_message.setVisibility(View.VISIBLE);
                            avi.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            tv_message.setVisibility(View.GONE);
                            avi.setVisibility(View.GONE);
                            avi.hide();
                            return false;
                        }
                    })

                    .into(image);
        }
        image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap anywhere on the photo closes the whole hosting activity, not just this
                // fragment.
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
