/*
 * Tests the category screen and the group details. Groups load 20 at a time each time the list
 * comes to rest at its end. An empty category gets no adapter. A tapped group opens its details,
 * and the join button toasts. A link-less details screen shows an empty link. All three adapters
 * refill recycled views. openCategory taps a home grid cell and follows the DetailList it starts,
 * and restAtEnd fires the list's own scroll listener by hand.
 */
package com.lanlenor.groupforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenor.groupforwhatsapp.adapters.CustomAdaptrer;
import com.lanlenor.groupforwhatsapp.adapters.CustomGridViewActivity;
import com.lanlenor.groupforwhatsapp.adapters.DetailsListAdaptrer;
import com.lanlenor.groupforwhatsapp.bean.Category;
import com.lanlenor.groupforwhatsapp.bean.Groups;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** Jobs 3 and 4: a category's groups, paged, and a group's details. */
public class CategoryTest extends ScreenTest {

    /** Taps the category at the position in the home grid and opens the category screen. */
    static DetailList openCategory(int position) throws Exception {
        final GridView grid = launch().findViewById(R.id.grid_view_image_text);
        // Waits until the cell at that position is laid out, since the click needs its view.
        idleUntil(() -> grid.getChildCount() > position);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return follow(DetailList.class);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Brings the last row into view and lets the list rest there. */
    private static void restAtEnd(ListView list) throws Exception {
        list.setSelection(list.getCount() - 1);
        idleUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // The screen's listener is read from the private mOnScrollListener field and told the
        // scroll has come to rest, the event that asks for the next page.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aCategoryListsItsGroupsPageByPage() throws Exception {
        DetailList screen = openCategory(0);
        final ListView list = screen.findViewById(R.id.list);
        // The first page holds 20 rows.
        idleUntil(() -> list.getAdapter() != null && list.getCount() == 20);
        assertEquals("Friends", text(screen, R.id.toolbar_title));
        // The toolbar shows the category's total, 45, not the number of rows loaded so far.
        assertEquals("45", text(screen, R.id.txtTotalgroupstoolbar));
        View row = list.getAdapter().getView(0, null, list);
        // Rows are numbered from 1, so position 0 shows [ 1 ].
        assertEquals("[ 1 ]", text(row, R.id.txtPostion));
        assertEquals("Happy Friends 1", text(row, R.id.txt));
        assertEquals("Language : Hindi", text(row, R.id.txtLanguage));

        // Each rest at the end adds a page: 20 becomes 40, then the last 5 make 45.
        restAtEnd(list);
        idleUntil(() -> list.getCount() == 40);
        // After appending, the list keeps its scroll position rather than jumping back to the top.
        assertTrue(list.getFirstVisiblePosition() > 0);
        restAtEnd(list);
        idleUntil(() -> list.getCount() == 45);
        assertEquals("[ 45 ]", text(list.getAdapter().getView(44, null, list), R.id.txtPostion));
        // With all 45 loaded, another rest at the end adds nothing and toasts No More data.
        restAtEnd(list);
        assertEquals("No More data", toast());
    }

    @Test
    public void aCategoryWithoutGroupsShowsNoRows() throws Exception {
        DetailList screen = openCategory(4);
        settle();
        // A category with no groups never gets an adapter at all, rather than an empty one.
        assertNull(((ListView) screen.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void aTappedGroupShowsItsDetailsAndJoinsWithAToast() throws Exception {
        DetailList screen = openCategory(1);
        final ListView list = screen.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null && list.getCount() == 6);
        // Row 1 of category 1 is Daily Jobs 1; its click starts the details screen with that
        // group's fields as extras.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = nextStarted();
        assertEquals("Daily Jobs 1", intent.getStringExtra("GroupName"));
        // Started from the captured intent, so the details screen reads exactly those extras.
        DetaiActivity details = start(DetaiActivity.class, intent);
        assertEquals("Daily Jobs 1", text(details, R.id.textView));
        assertEquals("Owner 47", text(details, R.id.textView3));
        assertEquals("+15550047", text(details, R.id.textView4));
        // Language, country and link are compared against the extras rather than fixed strings.
        assertEquals(intent.getStringExtra("language"), text(details, R.id.textView5));
        assertEquals(intent.getStringExtra("country"), text(details, R.id.textView6));
        assertEquals(intent.getStringExtra("groupLink"), text(details, R.id.textView2));
        details.findViewById(R.id.btnJoin).performClick();
        assertEquals(details.getString(R.string.congressjoingroup), toast());
    }

    @Test
    public void detailsWithoutALinkShowAnEmptyLinkField() {
        DetaiActivity details = start(DetaiActivity.class, new Intent().putExtra("GroupName", "No Link"));
        // A missing groupLink extra shows as an empty field instead of failing.
        assertEquals("", text(details, R.id.textView2));
    }

    @Test
    public void recycledRowsAndCellsShowTheirOwnPosition() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Groups> groups = new ArrayList<>();
        ArrayList<Category> categories = new ArrayList<>();
        for (String name : new String[]{"First", "Second"}) {
            // The name fills both the group id and the group name; only the name is checked below.
            groups.add(new Groups("1", name, name, "", "https://chat.whatsapp.com/" + name, "Ann", "", "English", "India"));
            categories.add(new Category(name, name, ""));
        }
        ListView parent = new ListView(context);
        for (BaseAdapter adapter : new BaseAdapter[]{new CustomAdaptrer(context, groups), new DetailsListAdaptrer(context, groups)}) {
            // Passing position 0's row as the convertView for position 1 checks that a recycled
            // row is refilled with Second rather than keeping First.
            assertEquals("Second", text(adapter.getView(1, adapter.getView(0, null, parent), parent), R.id.txt));
        }
        BaseAdapter grid = new CustomGridViewActivity(context, categories);
        assertEquals("Second", text(grid.getView(1, grid.getView(0, null, parent), parent), R.id.android_gridview_text));
    }

    /**
     * Finds the view anywhere in the activity's window.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
