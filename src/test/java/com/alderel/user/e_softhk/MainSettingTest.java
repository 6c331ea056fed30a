/*
 * Checks that MainSetting is a launcher entry, that saving stores the server address in the
 * "setting" preferences, and that a new MainSetting shows the saved values again. It then checks
 * that MainActivity loads its rooms from that server. The server is started here directly, not
 * through StartApp.startBackEnd, so no setting exists beforehand.
 */
package com.alderel.user.e_softhk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.GridView;

import hk.HotelBackEnd;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainSettingTest {

    @After
    public void stop() {
        StartApp.backEnd.stop(0);
    }

    private static String text(MainSetting setting, int id) {
        return ((EditText) setting.findViewById(id)).getText().toString();
    }

    @Test
    public void savedSettingsAreShownAgainAndLoadMainActivity() throws Exception {
        StartApp.backEnd = HotelBackEnd.start(0);
        String server = "127.0.0.1:" + StartApp.backEnd.getAddress().getPort();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // The package lists more than one launcher entry, and the second is this settings screen.
        assertEquals(MainSetting.class.getName(), entries.get(1).activityInfo.name);
        assertEquals("Setting", entries.get(1).loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString());
        MainSetting setting = Robolectric.buildActivity(MainSetting.class, launcher).setup().get();
        // Empty because this test saved no setting before launching.
        assertEquals("", text(setting, R.id.editTextServer));
        ((EditText) setting.findViewById(R.id.editTextServer)).setText(server);
        ((EditText) setting.findViewById(R.id.editTextDBNm)).setText("hotel");
        ((EditText) setting.findViewById(R.id.editTextDBIp)).setText("127.0.0.1");
        setting.findViewById(R.id.buttonSettingSave).performClick();
        assertEquals("Update Successful", ShadowToast.getTextOfLatestToast());
        // Same preferences file and key that StartApp.startBackEnd writes.
        assertEquals(server, RuntimeEnvironment.getApplication()
                .getSharedPreferences("setting", Context.MODE_PRIVATE).getString("server", ""));
        shadowOf(setting).clickMenuItem(android.R.id.home);
        assertTrue(setting.isFinishing());

        // Built without an intent, the new screen reads the saved values back into its fields.
        MainSetting again = Robolectric.buildActivity(MainSetting.class).setup().get();
        assertEquals(server, text(again, R.id.editTextServer));
        assertEquals("hotel", text(again, R.id.editTextDBNm));
        assertEquals("127.0.0.1", text(again, R.id.editTextDBIp));
        again.onBackPressed();
        assertTrue(again.isFinishing());

        // launch() relies on the saved address, so ten rooms prove the setting reached
        // MainActivity; stop() then closes this server through StartApp.backEnd.
        GridView grid = StartApp.launch().findViewById(R.id.gridView1);
        assertEquals(10, grid.getAdapter().getCount());
    }
}
