/*
 * A TextView that draws its text in the Roboto Bold font from the app's assets. Each of its three
 * constructors calls init after the superclass has applied any XML attributes, so the asset font
 * replaces a typeface set by style.
 */
package com.dorvatec.app.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextviewSemibold extends TextView {

    public TextviewSemibold(Context context) {
        super(context);
        init();
    }

    public TextviewSemibold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextviewSemibold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
       // The font file is read from assets each time one of these views is built.
       Typeface face= Typeface.createFromAsset(getContext().getAssets(),
               "fonts/Roboto-Bold.ttf");
        setTypeface(face);
    }



}
