/*
 * Fragment transition that plays only an enter animation from the fragmentation library's
 * resources; exit, pop-enter and pop-exit are 0, meaning none. Parceling defers wholly to
 * FragmentAnimator, and CREATOR lets Android rebuild the animator from a Parcel through the Parcel
 * constructor.
 */
package com.fenrevel.library.anim;

import android.os.Parcel;
import android.os.Parcelable;

import me.yokeyword.fragmentation.R;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class XBVerticalAnimator extends FragmentAnimator implements Parcelable {

    public XBVerticalAnimator() {
        enter = R.anim.v_fragment_enter;
        exit = 0;

        popEnter = 0;
        popExit = 0;
    }

    protected XBVerticalAnimator(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<XBVerticalAnimator> CREATOR = new Creator<XBVerticalAnimator>() {
        @Override
        public XBVerticalAnimator createFromParcel(Parcel source) {
            return new XBVerticalAnimator(source);
        }

        @Override
        public XBVerticalAnimator[] newArray(int size) {
            return new XBVerticalAnimator[size];
        }
    };

}
