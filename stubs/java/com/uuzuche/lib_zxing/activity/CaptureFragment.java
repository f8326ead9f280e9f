/*
 * Stand-in for zxing-library's lib_zxing (com.uuzuche.lib_zxing), which no registry serves.
 * Written for this project from its callers: a fragment that shows the camera and decodes the
 * first code it sees, through the served zxing-android-embedded BarcodeView, with the layout of
 * CodeUtils.setFragmentArgs on top. The callback hears the text and the camera picture.
 */
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;

/**
 * Shows a full-screen BarcodeView under the layout named in its arguments and decodes a single
 * code, passing its text and picture to the callback. onResume and onPause start and stop the
 * camera and keep onScreen on the resumed fragment, whose torch setTorch switches.
 */
public class CaptureFragment extends Fragment {
    private static CaptureFragment onScreen;
    private BarcodeView barcodeView;
    private CodeUtils.AnalyzeCallback callback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        this.callback = callback;
    }

    static void setTorch(boolean on) {
        if (onScreen != null && onScreen.barcodeView != null) {
            onScreen.barcodeView.setTorch(on);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        barcodeView = new BarcodeView(inflater.getContext());
        root.addView(barcodeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID) : 0;
        if (layoutId != 0) {
            inflater.inflate(layoutId, root, true);
        }
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (callback == null) {
                    return;
                }
                if (result.getText() != null) {
                    callback.onAnalyzeSuccess(result.getBitmap(), result.getText());
                } else {
                    callback.onAnalyzeFailed();
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        onScreen = this;
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
        if (onScreen == this) {
            onScreen = null;
        }
    }
}
