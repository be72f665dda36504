/*
 * Robolectric tests of adding a group from both add screens. A valid form is posted and then found
 * again through search. Empty fields and non-invite links are refused locally. A request with no
 * category gets the server's refusal. The steps dialog opens and closes. The category screen's add
 * button starts the add screen with its category. The ScreenTest helpers launch screens, follow
 * started intents and wait with idleUntil.
 */
package com.lanlenor.groupforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: adding a group, from home or from a category. */
public class AddGroupTest extends ScreenTest {

    /** Opens the add-group screen from home's button, once the categories are cached. */
    private static AddGroupActivity2 openFromHome() throws Exception {
        // Waiting for the grid adapter means the categories have arrived and been cached; the add
        // screen's spinner is filled from that cache.
        MainActivity home = launch();
        final GridView grid = home.findViewById(R.id.grid_view_image_text);
        idleUntil(() -> grid.getAdapter() != null);
        home.findViewById(R.id.txtAddGroup).performClick();
        return follow(AddGroupActivity2.class);
    }

    /**
     * Sets the five text fields; owner, language and country are fixed, so only name and link vary
     * between tests.
     */
    private static void fill(Activity screen, String name, String link) {
        ((EditText) screen.findViewById(R.id.edgroupName)).setText(name);
        ((EditText) screen.findViewById(R.id.edgroupLink)).setText(link);
        ((EditText) screen.findViewById(R.id.edgroupOwner)).setText("Ann");
        ((EditText) screen.findViewById(R.id.edlanguage)).setText("English");
        ((EditText) screen.findViewById(R.id.edcountry)).setText("India");
    }

    @Test
    public void aValidGroupIsPostedAndTheScreenCloses() throws Exception {
        final AddGroupActivity2 screen = openFromHome();
        Spinner categories = screen.findViewById(R.id.spiCategory);
        // The five categories come from the home fetch; position 3 maps to categoryID "4", as the
        // next wait shows.
        assertEquals(5, categories.getCount());
        categories.setSelection(3);
        // The selection reaches categoryID only after the looper runs, so the test waits for it
        // instead of reading it at once.
        idleUntil(() -> "4".equals(screen.categoryID));
        fill(screen, "Heist Film Fans", "https://chat.whatsapp.com/HeistFans1");
        screen.findViewById(R.id.btnAddGroup).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("Group added", toast());
        // The lowercase query still finds the new group, and its JSON shows category 4 and the
        // country were stored.
        String found = SearchTest.search(launch(), "heist film");
        assertTrue(found.contains("\"categoryID\":\"4\"") && found.contains("\"country\":\"India\""));
    }

    @Test
    public void theFirstAddScreenPostsItsFormToo() throws Exception {
        // Opened only so the categories are cached before AddGroupActivity1 starts.
        openFromHome();
        final AddGroupActivity1 screen = start(AddGroupActivity1.class, new Intent());
        ((Spinner) screen.findViewById(R.id.spiCategory)).setSelection(2);
        idleUntil(() -> "3".equals(screen.categoryID));
        fill(screen, "Spin Bowlers Club", "https://chat.whatsapp.com/SpinClub");
        screen.findViewById(R.id.btnAddGroup).performClick();
        idleUntil(screen::isFinishing);
        String found = SearchTest.search(launch(), "spin bowlers");
        assertTrue(found.contains("\"categoryID\":\"3\"") && found.contains("\"country\":\"India\""));
    }

    @Test
    public void emptyFieldsAndBadLinksAreRefusedBeforeSending() throws Exception {
        AddGroupActivity2 screen = openFromHome();
        fill(screen, "", "https://chat.whatsapp.com/x");
        screen.findViewById(R.id.btnAddGroup).performClick();
        // The empty name is caught before any request is made, so the toast is there at once.
        assertEquals(screen.getString(R.string.pleasefilldata), toast());
        fill(screen, "Name", "https://example.com/x");
        screen.findViewById(R.id.btnAddGroup).performClick();
        // A link outside the invite host is refused next, and the screen stays open.
        assertEquals(screen.getString(R.string.grouplinknotvalid), toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theGroupLinkRuleIgnoresCaseAndNeedsTheInvitePath() {
        // Case is ignored, but a bare host with no path fails, and so does a leading space, since
        // the link is not trimmed first.
        assertTrue(AddGroupActivity2.isGroupLInkValid("HTTPS://Chat.WhatsApp.com/AbC"));
        assertFalse(AddGroupActivity2.isGroupLInkValid("https://chat.whatsapp.com"));
        assertFalse(AddGroupActivity2.isGroupLInkValid(" https://chat.whatsapp.com/AbC"));
    }

    @Test
    public void theServersRefusalIsToastedAndTheFormStays() throws Exception {
        // Without cached categories the spinner is empty, so no category is sent.
        AddGroupActivity2 screen = start(AddGroupActivity2.class, new Intent());
        fill(screen, "No Category", "https://chat.whatsapp.com/NoCat");
        screen.findViewById(R.id.btnAddGroup).performClick();
        // The server's message is toasted as it came, and the form is kept for another try.
        idleUntil(() -> "Please choose a category".equals(toast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theStepsTextOpensItsDialogAndOkClosesIt() throws Exception {
        AddGroupActivity2 screen = openFromHome();
        screen.findViewById(R.id.textSteps).performClick();
        // ShadowDialog returns the most recently created dialog, here the steps dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.textOk).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theCategoryScreenOpensTheAddGroupScreen() throws Exception {
        DetailList category = CategoryTest.openCategory(2);
        category.findViewById(R.id.add_group).performClick();
        // The intent is captured rather than run; grid position 2 carries categoryID "3" in its
        // extra.
        Intent intent = nextStarted();
        assertEquals(AddGroupActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("categoryID"));
    }
}
