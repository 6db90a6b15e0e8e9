package attrs;

import com.telletor.electrodrumpad.R;

/**
 * The styleables of the app's own views, as aapt builds them from res/values/attrs.xml.
 */
public final class Styleable {
    /** Index 0 is the idle image, index 1 the hit image. */
    public static final int[] Drum = R.styleable.Drum;
}
