/*
 * Checks the signed-in main screen: the home fragment's lists hold the counts the backend's seed
 * data gives (three banners, four categories with Programming first, three institutes and at least
 * one course), and selecting the second tab swaps the container to the transaction fragment.
 */
package com.dorvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvatec.app.BackendTestCase;
import com.dorvatec.app.R;
import com.dorvatec.app.fragment.HomeFragment;
import com.dorvatec.app.fragment.TransactionFragment;
import com.google.android.material.tabs.TabLayout;


import org.junit.Test;

public class MainNewActivityTest extends BackendTestCase {

    @Test
    public void homeShowsWhatTheBackendServed() {
        MainNewActivity main = signedIn(MainNewActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        View home = shown(main).getView();
        // Banner, category and institute counts must match the seed exactly; courses need only be
        // non-empty.
        assertEquals(3, list(home, R.id.rv_banner).getAdapter().getItemCount());
        RecyclerView categories = list(home, R.id.rv_categories);
        assertEquals(4, categories.getAdapter().getItemCount());
        // Reading a row through its view holder requires the list to have laid out position 0.
        assertEquals("Programming", ((TextView) categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_category)).getText().toString());
        assertEquals(3, list(home, R.id.rv_institute).getAdapter().getItemCount());
        assertTrue(list(home, R.id.rv_course).getAdapter().getItemCount() > 0);
    }

    @Test
    public void tabSwitchLoadsItsFragment() {
        MainNewActivity main = signedIn(MainNewActivity.class);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Tab selection loads the fragment through pending work, so it must run before the check.
        settle();
        assertTrue(shown(main) instanceof TransactionFragment);
    }
}
