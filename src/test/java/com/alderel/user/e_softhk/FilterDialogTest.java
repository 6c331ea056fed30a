/*
 * Checks that the filter menu item opens the filter dialog and that OK closes it and reloads the
 * room grid. StartApp starts a HotelBackEnd server and the activity, the test waits for the app's
 * background loads after each action, and the server is stopped after the test.
 */
package com.alderel.user.e_softhk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilterDialogTest {

    @After
    public void stop() {
        StartApp.backEnd.stop(0);
    }

    @Test
    public void filterMenuOpensTheDialogAndOkHandsBackAndCloses() throws Exception {
        StartApp.startBackEnd();
        MainActivity activity = StartApp.launch();
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        StartApp.waitForLoads();
        DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_filter");
        Dialog dialog = filter.getDialog();
        assertTrue(dialog.isShowing());
        Spinner status = dialog.findViewById(R.id.spinnerStatus);
        TextView row = status.getAdapter().getView(1, null, status).findViewById(R.id.weekofday);
        assertEquals("Vacant Dirty", row.getText().toString());

        // Turns room 101 dirty on the server without the app knowing, so the later "vd" cell can
        // only come from a reload that OK triggers.
        StartApp.post("update_room.php", "room_no=101&room_status=D");
        dialog.findViewById(R.id.buttonOk).performClick();
        StartApp.waitForLoads();
        assertEquals("Hi, testing", ShadowToast.getTextOfLatestToast());
        // Null means the dialog fragment was dismissed and removed.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_filter"));
        assertTrue(StartApp.cell(activity, 0).startsWith("101 vd:"));
    }
}
