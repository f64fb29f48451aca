/*
 * Starts MainActivity with no printer connected and checks the title bar (app name, version "1.0"
 * on the right, back icon hidden), the port spinner with four entries starting at "USB", and that
 * a print button only shows the connect_first toast.
 */
package net.selrivo.printdemo16.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import net.selrivo.printdemo18.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTitleVersionAndPortsAndAsksToConnectFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        TextView version = activity.findViewById(R.id.rightTv);
        assertEquals(View.VISIBLE, version.getVisibility());
        assertEquals("1.0", version.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.backIv).getVisibility());
        Spinner ports = activity.findViewById(R.id.sp_port);
        assertEquals(4, ports.getCount());
        assertEquals("USB", ports.getItemAtPosition(0).toString());

        // performClick returns true only if a click listener ran; without a connection that
        // listener shows the toast instead of printing.
        assertTrue(activity.findViewById(R.id.bt_pos58).performClick());
        assertEquals(activity.getString(R.string.connect_first), ShadowToast.getTextOfLatestToast());
    }
}
