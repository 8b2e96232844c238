/*
 * Opens About through MainActivity's menu rather than directly, so the menu item's wiring is
 * covered too. It then checks the version text and that the up arrow finishes the screen.
 */
package com.evvotec.cpuscheduling.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evvotec.cpuscheduling.R;
import com.evvotec.cpuscheduling.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutFromTheMenuShowsTheVersionAndTheUpArrowClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem calls the activity's item handler with this id without any menu being
        // shown.
        shadowOf(main).clickMenuItem(R.id.menu_main_about);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("Version 1.1.0", ((TextView) about.findViewById(R.id.activity_about_text_view_version)).getText().toString());
        // android.R.id.home is the item id the action bar's up arrow sends to
        // onOptionsItemSelected.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
