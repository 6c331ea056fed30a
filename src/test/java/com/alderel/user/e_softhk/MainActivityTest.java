/*
 * Drives MainActivity's room grid, its three filter spinners, the tap and long-press dialogs and
 * the menu under Robolectric. Each test runs against a HotelBackEnd server that start() starts
 * afresh and stop() closes. Every action that makes the app load from the server is followed by
 * waitForLoads, so the grid is read only after background tasks and the main looper are done.
 * Cells are compared as the strings StartApp.cell builds: room number, icon resource name and a
 * colon, then each non-empty text in the cell.
 */
package com.alderel.user.e_softhk;

import static com.alderel.user.e_softhk.StartApp.cell;
import static com.alderel.user.e_softhk.StartApp.cells;
import static com.alderel.user.e_softhk.StartApp.entries;
import static com.alderel.user.e_softhk.StartApp.waitForLoads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private GridView grid;

    @Before
    public void start() throws Exception {
        StartApp.startBackEnd();
        activity = StartApp.launch();
        grid = activity.findViewById(R.id.gridView1);
    }

    @After
    public void stop() {
        StartApp.backEnd.stop(0);
    }

    private String cellOf(String roomNo) {
        return cell(activity, position(roomNo));
    }

    /**
     * Linear scan of the adapter's items. An absent room fails the test with the room named,
     * instead of passing a -1 position on.
     */
    private int position(String roomNo) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i).equals(roomNo)) return i;
        }
        throw new AssertionError("no room " + roomNo);
    }

    private void select(int spinnerId, String entry) throws InterruptedException {
        Spinner spinner = activity.findViewById(spinnerId);
        // Finds the entry's index by splitting StartApp.entries on ", ", so entries must not
        // contain that separator; for the status spinner, "VD" gives index 2.
        spinner.setSelection(Arrays.asList(entries(spinner).split(", ")).indexOf(entry));
        waitForLoads();
    }

    private boolean longPress(String roomNo) throws InterruptedException {
        // Calls the listener directly with a null view and id 0. Its return value tells whether
        // the press was consumed, which longPressIgnoresOccupiedRooms expects to be false.
        boolean handled = grid.getOnItemLongClickListener().onItemLongClick(grid, null, position(roomNo), 0);
        waitForLoads();
        return handled;
    }

    @Test
    public void startShowsToolbarAndFilledSpinners() {
        ActionBar bar = activity.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The latest dialog is the loading ProgressDialog, and it is no longer showing once launch
        // has waited out the first loads.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());

        Spinner status = activity.findViewById(R.id.spinnerStatus);
        assertEquals("All Status, VC, VD, OC, OD, QD, RB", entries(status));
        // Position 5 counts from "All Status" at 0, so it is QD: VC 1, VD 2, OC 3, OD 4, QD 5.
        ViewGroup row = (ViewGroup) status.getAdapter().getView(5, null, status);
        assertEquals("QD", ((TextView) row.findViewById(R.id.company)).getText().toString());
        assertEquals("Today Check Out", ((TextView) row.findViewById(R.id.sub)).getText().toString());
        ImageView icon = row.findViewById(R.id.image);
        assertEquals(R.drawable.qd, shadowOf(icon.getDrawable()).getCreatedFromResId());

        assertEquals("All Floor, 1, 2, 3", entries(activity.findViewById(R.id.spinnerFloor)));
        assertEquals("All Room Type, DLX, STD, SUITE", entries(activity.findViewById(R.id.spinnerType)));
    }

    @Test
    public void gridShowsEveryRoomWithItsStatus() {
        assertEquals(10, cells(activity).size());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lblNoRoom).getVisibility());
        // Only the type follows, because cell() drops empty texts and this room has no names
        // shown.
        assertEquals("101 vc: STD", cellOf("101"));
        assertTrue(cellOf("104").startsWith("104 od: DLX Mary Jones "));
        assertTrue(cellOf("105").startsWith("105 qd: SUITE Ahmed Khan "));
        assertTrue(cellOf("201").startsWith("201 vc: STD Reserved Lee Wong "));
        // A blocked room's reason comes with its block kind and end date, and the date depends on
        // the day the test runs, so only the start is fixed.
        assertTrue(cellOf("202").startsWith("202 rb: DLX Leaking tap (OOS to "));
    }

    @Test
    public void filtersNarrowTheGridAndAllClearsThem() throws Exception {
        // Filters combine. Floor 2 gives four rooms, adding DLX leaves one, and dropping the floor
        // while DLX stays gives the DLX rooms of every floor.
        select(R.id.spinnerFloor, "2");
        assertEquals("201, 202, 203, 204", entries(grid));
        select(R.id.spinnerType, "DLX");
        assertEquals("202", entries(grid));
        select(R.id.spinnerFloor, "All Floor");
        assertEquals("103, 104, 202, 301", entries(grid));
        select(R.id.spinnerType, "All Room Type");
        select(R.id.spinnerStatus, "VD");
        assertEquals("102, 204", entries(grid));
        select(R.id.spinnerStatus, "All Status");
        assertEquals(10, cells(activity).size());
    }

    @Test
    public void tappingARoomShowsItAndTurnsItDirtyOrClean() throws Exception {
        grid.performItemClick(null, position("203"), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Room : 203", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.startsWith("Guest In Room :\nAnna Berg\n\n"));
        assertTrue(message, message.contains("Reserved By :\nPaul Roy\n\n"));
        // The positive button offers the opposite of the room's state: this occupied clean room
        // can be made dirty, turning oc into od.
        assertEquals("Make It Dirty", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForLoads();
        assertTrue(cellOf("203").startsWith("203 od:"));

        grid.performItemClick(null, position("105"), 0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Make It Clean", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForLoads();
        assertTrue(cellOf("105").startsWith("105 oc:"));
    }

    @Test
    public void longPressBlocksAVacantRoomAndUnblocksABlockedOne() throws Exception {
        assertTrue(longPress("102"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Room : 102", shadowOf(dialog).getTitle().toString());
        EditText from = dialog.findViewById(R.id.editTextDtF);
        EditText to = dialog.findViewById(R.id.editTextDtT);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), from.getText().toString());
        to.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 0 is January.
        picker.updateDate(2031, 0, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForLoads();
        assertEquals("09/01/2031", to.getText().toString());
        ((EditText) dialog.findViewById(R.id.editTextRBReason)).setText("Broken window");
        // The neutral button saves the block. The server gives the end date in year-month-day
        // form, unlike the field's day/month/year.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitForLoads();
        assertEquals("102 rb: STD Broken window (OOO to 2031-01-09) Broken window (OOO to 2031-01-09)", cellOf("102"));

        // A long press on a blocked room returns true and clears the block without any button
        // being pressed in the test, so 202 goes back to vc.
        assertTrue(longPress("202"));
        assertEquals("202 vc: DLX", cellOf("202"));
    }

    @Test
    public void longPressIgnoresOccupiedRooms() throws Exception {
        // Keeps the latest dialog so that assertSame can prove neither press opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        assertFalse(longPress("103"));
        assertFalse(longPress("105"));
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(cellOf("103").startsWith("103 oc:"));
        assertTrue(cellOf("105").startsWith("105 qd:"));
    }

    @Test
    public void statusesMapToTheirIcons() {
        // Sets myJSON and calls showList directly, bypassing the server, to list one room per
        // status code. Each room is numbered by its code, so the cell reads the code, then the
        // icon.
        activity.myJSON = "{\"result\":[" + String.join(",", room("VC"), room("VD"), room("OC"), room("OD"),
                room("QD"), room("FH"), room("RB"), room("XX")) + "]}";
        activity.showList();
        // FH gets its own icon, and the unknown XX falls back to the vc one.
        assertEquals("[VC vc:, VD vd:, OC oc:, OD od:, QD qd:, FH fh:, RB rb:, XX vc:]", cells(activity).toString());
    }

    private static String room(String status) {
        return "{\"room_no\":\"" + status + "\",\"hk_status\":\"" + status + "\",\"room_type\":\"\",\"guest_name\":\"\","
                + "\"resv_name\":\"\",\"guest_inou\":\"\",\"resv_inou\":\"\",\"reason\":\"\"}";
    }

    @Test
    public void refreshReloadsTheGridAndUpOrBackCloseTheScreen() throws Exception {
        // Cleans 104 on the server only, so the grid keeps showing od until refresh reloads it.
        StartApp.post("update_room.php", "room_no=104&room_status=C");
        assertTrue(cellOf("104").startsWith("104 od:"));
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitForLoads();
        assertTrue(cellOf("104").startsWith("104 oc:"));
        // With the server gone, refresh shows a toast and keeps the last grid rather than clearing
        // it.
        StartApp.backEnd.stop(0);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitForLoads();
        assertEquals("Cannot connect to server", ShadowToast.getTextOfLatestToast());
        assertTrue(cellOf("104").startsWith("104 oc:"));

        // Home-as-up and back both finish the screen. A second launch is needed because the first
        // activity is already finishing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        MainActivity second = StartApp.launch();
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
