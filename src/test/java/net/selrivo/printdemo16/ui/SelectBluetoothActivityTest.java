/*
 * Tests SelectBluetoothActivity with Bluetooth enabled and one bonded device set before each test.
 * One test lists the bonded device and a discovered one and passes the tapped MAC back to
 * MainActivity's address field, one covers asking to turn Bluetooth on, and one covers denying
 * every permission. The idle helper runs pending and short delayed main-thread work so the list is
 * laid out before row reads an item view through its view holder.
 */
package net.selrivo.printdemo16.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import net.selrivo.printdemo18.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectBluetoothActivityTest {
    /**
     * The five permissions the activity requests, in this order; each test either grants all of
     * them or denies all of them.
     */
    private static final String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"};
    /**
     * The shared default adapter, whose shadow each test configures before building the activity.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void bondOnePrinter() {
        BluetoothDevice bonded = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        shadowOf(bonded).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(bonded));
        shadowOf(adapter).setEnabled(true);
    }

    @Test
    public void listsBondedThenFoundDevicesAndReturnsTheTappedMacToMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) main.findViewById(R.id.sp_port)).setSelection(2);
        idle();
        main.findViewById(R.id.tv_address).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        SelectBluetoothActivity select = Robolectric.buildActivity(SelectBluetoothActivity.class, request).setup().get();

        BluetoothDevice found = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        // Sends the ACTION_FOUND broadcast a discovery would, so the found device joins the list
        // after the bonded one.
        select.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        idle();
        // Only the bonded row shows connectedTv; the found row keeps its space but hides the view.
        assertEquals(View.VISIBLE, row(select, 0).findViewById(R.id.connectedTv).getVisibility());
        assertEquals(View.INVISIBLE, row(select, 1).findViewById(R.id.connectedTv).getVisibility());
        assertEquals("00:11:22:33:44:02", text(select, 1, R.id.macTv));

        row(select, 1).performClick();
        ShadowActivity shadow = shadowOf(select);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Hands select's result to main as the answer to the original request, as the framework
        // would.
        shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("00:11:22:33:44:02", ((TextView) main.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void asksToTurnBluetoothOnThenListsTheDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        shadowOf(adapter).setEnabled(false);
        SelectBluetoothActivity select = Robolectric.buildActivity(SelectBluetoothActivity.class).setup().get();
        // With the adapter off, the activity asks for enabling through an activity started for
        // result.
        Intent request = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());

        // The adapter is enabled before the result is delivered, so the activity can then list the
        // bonded device.
        shadowOf(adapter).setEnabled(true);
        shadowOf(select).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        assertEquals("00:11:22:33:44:01", text(select, 0, R.id.macTv));
    }

    @Test
    public void deniedPermissionsShowTheToastAndOpenTheAppSettings() {
        // No permissions are granted in this test, so the activity requests them on start.
        SelectBluetoothActivity select = Robolectric.buildActivity(SelectBluetoothActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(select).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        int no = PackageManager.PERMISSION_DENIED;
        // Denies all five requested permissions.
        select.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{no, no, no, no, no});
        idle();
        assertEquals(select.getString(R.string.pls_agree_bluetooth_permission), ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(select).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app through a "package:" URI.
        assertEquals("package:" + select.getPackageName(), settings.getDataString());
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static String text(SelectBluetoothActivity select, int position, int id) {
        return ((TextView) row(select, position).findViewById(id)).getText().toString();
    }

    private static View row(SelectBluetoothActivity select, int position) {
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out,
        // which is why callers run idle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
