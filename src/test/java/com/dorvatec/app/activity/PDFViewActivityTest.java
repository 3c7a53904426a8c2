/*
 * Follows a course PDF from the main screen's fourth tab through the course's video page to the
 * PDF viewer, then checks the viewer's title and that its single rendered page bitmap has the
 * expected size and dark pixels near its top-left. Each step waits with until for its list or page
 * to fill, because the data and rendering arrive asynchronously.
 */
package com.dorvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class PDFViewActivityTest extends BackendTestCase {

    @Test
    public void aCoursePdfOpensUnderItsTitleWithItsPageDrawn() {
        MainNewActivity main = signedIn(MainNewActivity.class);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        View page = main.findViewById(R.id.container);
        // The null check comes first because the list exists only once the tab's fragment has
        // inflated.
        until(() -> page.findViewById(R.id.rv_coursefree) != null && rows(page, R.id.rv_coursefree) == 2);
        list(page, R.id.rv_coursefree).findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoDetailActivity video = started(VideoDetailActivity.class);
        until(() -> rows(video.findViewById(R.id.rl_main_video), R.id.rv_pdf) == 1);

        list(video.findViewById(R.id.rl_main_video), R.id.rv_pdf).findViewHolderForAdapterPosition(0).itemView.performClick();
        PDFViewActivity pdf = started(PDFViewActivity.class);
        LinearLayout pages = pdf.findViewById(R.id.ll_pages);
        // One child view per rendered page; the seed PDF has a single page.
        until(() -> pages.getChildCount() == 1);

        assertEquals("Java Basics Notes", ((TextView) pdf.findViewById(R.id.tv_title)).getText().toString());
        Bitmap drawn = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // The page is checked at this exact size in pixels.
        assertEquals(1224, drawn.getWidth());
        assertEquals(1584, drawn.getHeight());
        int ink = 0;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 800; x++) {
                // A pixel counts as ink when its red channel is below 128, so dark text counts and
                // a white background does not; the scan covers the top 200 rows and left 800
                // columns.
                if (Color.red(drawn.getPixel(x, y)) < 128) {
                    ink++;
                }
            }
        }
        // More than 100 dark pixels shows the heading was really drawn, not just a blank bitmap.
        assertTrue("the page's heading is drawn", ink > 100);
    }
}
