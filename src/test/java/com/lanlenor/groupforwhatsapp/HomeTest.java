/*
 * Tests the home grid. First launch fetches five categories and caches the raw reply under the
 * preference "result". A cached reply fills the grid at once, and launch does not overwrite it.
 * Offline launch toasts and shows no grid. Refresh fetches again and stops the spinner. A failed
 * request leaves the grid empty, or keeps the cached one. Failures come from pointing
 * Utils.urlCategory at a missing script, restored in finally.
 */
package com.lanlenor.groupforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.lanlenor.groupforwhatsapp.bean.Category;
import com.lanlenor.groupforwhatsapp.utilities.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the category grid, its cache and its refresh. */
public class HomeTest extends ScreenTest {
    /**
     * A one-category reply in the server's shape, under the key spelled categoty, so its single
     * Cached cell is easy to tell from the five fetched ones.
     */
    private static final String CACHED = "{\"success\":1,\"categoty\":[{\"categoryID\":\"9\",\"categoryName\":\"Cached\",\"categoryImage\":\"\"}]}";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String name(ListAdapter adapter, int position) {
        // The adapter's items are Category objects; the name is read from the public field.
        return ((Category) adapter.getItem(position)).categoryName;
    }

    @Test
    public void launchFetchesTheCategoriesAndCachesThem() throws Exception {
        final GridView grid = launch().findViewById(R.id.grid_view_image_text);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        assertEquals("Friends", name(grid.getAdapter(), 0));
        // The cache holds the raw JSON text, so it is checked by substring.
        assertTrue(prefs().getString("result", "").contains("\"categoryName\":\"Study\""));
    }

    @Test
    public void aCachedReplyFillsTheGridWithoutARequest() throws Exception {
        prefs().edit().putString("result", CACHED).commit();
        GridView grid = launch().findViewById(R.id.grid_view_image_text);
        // Checked before settle(), so the cached grid is present straight after launch.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Cached", name(grid.getAdapter(), 0));
        settle();
        // After idling, the cache is exactly CACHED, so launch made no request that replaced it.
        assertEquals(CACHED, prefs().getString("result", ""));
    }

    @Test
    public void offlineShowsTheStartDataToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        GridView grid = launch().findViewById(R.id.grid_view_image_text);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pleasestartdata), toast());
        assertEquals(null, grid.getAdapter());
    }

    @Test
    public void swipeDownFetchesAgainAndStopsTheSpinner() throws Exception {
        prefs().edit().putString("result", CACHED).commit();
        MainActivity activity = launch();
        final GridView grid = activity.findViewById(R.id.grid_view_image_text);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // onRefresh is called directly, as the swipe gesture would call it.
        home.onRefresh();
        idleUntil(() -> grid.getAdapter().getCount() == 5);
        assertFalse(swipe.isRefreshing());
        assertTrue(prefs().getString("result", "").contains("\"categoryName\":\"Friends\""));
    }

    @Test
    public void aFailedRequestLeavesTheGridEmpty() throws Exception {
        String url = Utils.urlCategory;
        // Swaps the shared static URL so the request fails; the finally block restores it so that
        // later tests are unaffected.
        Utils.urlCategory = url.replace("getCategory.php", "missing.php");
        try {
            final MainActivity activity = launch();
            GridView grid = activity.findViewById(R.id.grid_view_image_text);
            settle();
            assertEquals(null, grid.getAdapter());
            assertFalse(activity.isFinishing());
            // A failed reply writes nothing to the cache.
            assertFalse(prefs().contains("result"));
        } finally {
            Utils.urlCategory = url;
        }
    }

    @Test
    public void aFailedRefreshKeepsTheShownGridAndItsCache() throws Exception {
        prefs().edit().putString("result", CACHED).commit();
        MainActivity activity = launch();
        final GridView grid = activity.findViewById(R.id.grid_view_image_text);
        String url = Utils.urlCategory;
        Utils.urlCategory = url.replace("getCategory.php", "missing.php");
        try {
            ((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
            settle();
        } finally {
            Utils.urlCategory = url;
        }
        // The failed refresh left the cached reply untouched.
        assertEquals(CACHED, prefs().getString("result", ""));
        idleUntil(() -> grid.getChildCount() == 1);
        // Tapping the cached cell still opens its category, so the grid shown stayed usable.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("Cached", nextStarted().getStringExtra("categoryName"));
    }
}
