package com.lanlenor.groupforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlenor.groupforwhatsapp.utilities.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: searching groups by name from home's search icon. */
public class SearchTest extends ScreenTest {

    /** Types the keyword into the search dialog and confirms it; the dialog is returned. */
    static Dialog type(MainActivity home, String keyword) {
        shadowOf(home).clickMenuItem(R.id.btnSearchIcon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtSearchGroup)).setText(keyword);
        dialog.findViewById(R.id.btndiagOk).performClick();
        return dialog;
    }

    /** Searches from home and returns the reply handed to the Search screen. */
    static String search(MainActivity home, String keyword) throws Exception {
        type(home, keyword);
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = nextStarted()) != null);
        assertEquals(Search.class.getName(), started[0].getComponent().getClassName());
        return started[0].getStringExtra("result");
    }

    @Test
    public void matchesAreListedAndATapOpensTheGroup() throws Exception {
        String result = search(launch(), "CRICKET");
        Search screen = start(Search.class, new Intent().putExtra("result", result));
        ListView list = screen.findViewById(R.id.list);
        assertEquals(4, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        DetaiActivity details = follow(DetaiActivity.class);
        assertTrue(details.groupName.getText().toString().contains("Cricket Fans"));
    }

    @Test
    public void aBlankKeywordKeepsTheDialogOpenAndSendsNothing() throws Exception {
        Dialog dialog = type(launch(), "   ");
        settle();
        assertTrue(dialog.isShowing());
        assertNull(toast());
        assertNull(nextStarted());
    }

    @Test
    public void theSearchFormsRowsStayTappableWhenItsRepeatFails() throws Exception {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        final SearchGroup form = new SearchGroup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        ((EditText) form.v.findViewById(R.id.editText2)).setText("cricket");
        form.v.findViewById(R.id.button2).performClick();
        idleUntil(() -> form.list.getAdapter() != null);
        String url = Utils.urlsearchGroup;
        Utils.urlsearchGroup = url.replace("searchGroupName.php", "missing.php");
        try {
            host.pause().resume();
            settle();
        } finally {
            Utils.urlsearchGroup = url;
        }
        form.list.performItemClick(null, 0, 0);
        assertTrue(nextStarted().getStringExtra("GroupName").contains("Cricket Fans"));
    }

    @Test
    public void noMatchToastsTheServersMessage() throws Exception {
        MainActivity home = launch();
        type(home, "zzzz");
        idleUntil(() -> "No group found for zzzz".equals(toast()));
        assertNull(nextStarted());
    }
}
