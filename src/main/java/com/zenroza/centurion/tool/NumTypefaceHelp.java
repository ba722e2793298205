package com.zenroza.centurion.tool;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import com.zenroza.centurion.R;

/**
 * Shows numbers (amounts, counts, times) in the app's number font, res/font/fzhtjw. If the
 * font cannot be loaded the default typeface is used.
 */
public class NumTypefaceHelp {

    private static Typeface numTypeface;

    /**
     * Sets the number font on the whole text view.
     */
    public static void setNumTypeface(Context context, TextView textView) {
        textView.setTypeface(getNumTypeface(context));
    }

    /**
     * Sets the text and shows the characters from start (inclusive) to end (exclusive) in the
     * number font; the rest keeps the view's font.
     *
     * @param style Typeface style for the range, e.g. Typeface.NORMAL (0)
     */
    public static void setNumTypefaceSpan(Context context, TextView textView, String text, int style, int start, int end) {
        setNumTypefaceSpan(context, textView, text, style, new int[]{start}, new int[]{end});
    }

    /**
     * Like {@link #setNumTypefaceSpan(Context, TextView, String, int, int, int)} for several
     * ranges: range i runs from starts[i] to ends[i].
     */
    public static void setNumTypefaceSpan(Context context, TextView textView, String text, int style, int[] starts, int[] ends) {
        Typeface typeface = Typeface.create(getNumTypeface(context), style);
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < starts.length; i++) {
            spannable.setSpan(new NumTypefaceSpan(typeface), starts[i], ends[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    private static Typeface getNumTypeface(Context context) {
        if (numTypeface == null) {
            Typeface loaded = null;
            try {
                loaded = ResourcesCompat.getFont(context, R.font.fzhtjw);
            } catch (RuntimeException e) {
                LogUtils.debug("数字字体加载失败：" + e.getMessage());
            }
            numTypeface = loaded != null ? loaded : Typeface.DEFAULT;
        }
        return numTypeface;
    }

    /**
     * Draws and measures its range with the given typeface.
     */
    private static class NumTypefaceSpan extends MetricAffectingSpan {

        private final Typeface typeface;

        NumTypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            paint.setTypeface(typeface);
        }
    }
}
