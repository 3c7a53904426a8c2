package com.dorvatec.app.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager the user cannot scroll by touch. scrollToPosition still moves it, since
 * that does not ask canScrollHorizontally/canScrollVertically.
 */
public class ScrollingRestrictLayoutManager extends LinearLayoutManager {

    public ScrollingRestrictLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
