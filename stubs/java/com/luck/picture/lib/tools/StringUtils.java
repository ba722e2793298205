/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, served only for androidx): text view
 * helpers. */
package com.luck.picture.lib.tools;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Text view helpers.
 */
public class StringUtils {

    /**
     * Puts the drawable (at its own size) on one side of the text: index 0 left, 1 top, 2 right,
     * 3 bottom. The other sides are cleared.
     */
    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        switch (index) {
            case 0:
                v.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                v.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                v.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                v.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }
}
