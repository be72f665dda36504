/*
 * Tests the three screens the main menu opens. Notifications lists the server's messages, narrowed
 * when a category is given. Other apps shows a list whose tap views the app's link. Contact has
 * rows that start a call, an email chooser and the website, plus four social rows that each load
 * their page in LoadUrls.
 */
package com.lanlenor.groupforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Jobs 7, 8 and 9: the screens the main menu opens. */
public class MenuScreensTest extends ScreenTest {

    private static <T extends Activity> T openFromMenu(int item, Class<T> type) {
        // Clicks the item on a freshly launched main screen and follows the activity it starts.
        shadowOf(launch()).clickMenuItem(item);
        return follow(type);
    }

    @Test
    public void notificationsListTheServersMessages() throws Exception {
        NotificationList screen = openFromMenu(R.id.notifications, NotificationList.class);
        final ListView list = screen.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null);
        // Without a category all three messages are listed; with categoryID 3 there are only two.
        assertEquals(3, list.getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Welcome! Share your group links with everyone.", row.getText().toString());
        // Passing the previous row back as convertView checks that the adapter reuses it with the
        // new text.
        row = (TextView) list.getAdapter().getView(1, row, list);
        assertEquals("New categories are coming soon.", row.getText().toString());
    }

    @Test
    public void aCategorysNotificationsAreItsOwnAndThoseForAll() throws Exception {
        NotificationList screen = start(NotificationList.class, new Intent().putExtra("categoryID", "3"));
        final ListView list = screen.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
    }

    @Test
    public void moreAppsListsTheAppsAndATapViewsItsLink() throws Exception {
        OtherApp screen = openFromMenu(R.id.moreApps, OtherApp.class);
        final ListView list = screen.findViewById(R.id.lvOtherApps);
        idleUntil(() -> list.getAdapter() != null && list.getCount() == 3);
        // settle lets every pending request finish before the ad layout is counted.
        settle();
        // One banner of each network: the list and the banner are asked for once.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.adlayout)).getChildCount());
        // The tap at position 1 fires ACTION_VIEW with that app's store link.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://store.example/apps/quotes"), view.getData());
    }

    @Test
    public void contactCallsMailsAndOpensTheLinks() {
        Contact screen = openFromMenu(R.id.contact, Contact.class);
        screen.findViewById(R.id.layoutContact).performClick();
        Intent call = nextStarted();
        // ACTION_CALL places the call at once rather than only opening the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        screen.findViewById(R.id.layoutEmail).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent is wrapped in a chooser; the wrapped intent is ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        screen.findViewById(R.id.layoutWesite).performClick();
        assertEquals(Uri.parse(screen.getString(R.string.bmac_link)), nextStarted().getData());
        // The two arrays pair by index: each row's tap opens LoadUrls with the matching string
        // resource as its URL.
        int[] rows = {R.id.rl_gPlus, R.id.rl_fb, R.id.rl_twit, R.id.rl_ln};
        int[] links = {R.string.url_gplus, R.string.url_fb, R.string.url_twit, R.string.url_linkdin};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            LoadUrls page = follow(LoadUrls.class);
            assertEquals(screen.getString(links[i]), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
