package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentActivity, which no registry here serves. Only its
 * name is needed: Glide 3 (served) has Glide.with overloads taking it, and javac must see the
 * class to choose among them (ImageFragment, XBImageLoader). The app's activities are androidx ones.
 */
public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
