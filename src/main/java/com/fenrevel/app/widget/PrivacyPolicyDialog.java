/*
 * A consent dialog built from dialog_privacy_policy that can't be cancelled. The agree button
 * dismisses it and then runs the CallBack set through setAgreee. The disagree button dismisses it
 * and finishes the hosting activity.
 */
package com.fenrevel.app.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenrevel.app.R;
import com.fenrevel.app.inter.CallBack;

/**
 * Shown on the first start. Agreeing runs the callback (MainActivity stores the consent and
 * starts the SDKs); disagreeing closes the app.
 */
public class PrivacyPolicyDialog extends DialogFragment {

    private CallBack agree;

    public void setAgreee(CallBack agree) {
        this.agree = agree;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and taps outside can't close it, so the user must pick one of the two
        // buttons.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy_policy, container, false);
        view.findViewById(R.id.pp_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no callback set, agreeing only dismisses the dialog.
                if (agree != null) {
                    agree.onCallBack();
                }
            }
        });
        view.findViewById(R.id.pp_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only the activity hosting the dialog is finished here.
                requireActivity().finish();
            }
        });
        return view;
    }
}
