package net.selrivo.printdemo16.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;


import app.printer.HexUtils;
import net.selrivo.printdemo16.TestPrinter;
import net.selrivo.printdemo16.ui.MainActivity;
import net.selrivo.printdemo18.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * Each array lists the view ids in field order, matching the strings passed to type.
     */
    private static final int[] IP = {R.id.ip1Et, R.id.ip2Et, R.id.ip3Et, R.id.ip4Et};
    private static final int[] MASK = {R.id.mask1Et, R.id.mask2Et, R.id.mask3Et, R.id.mask4Et};
    private static final int[] GATEWAY = {R.id.gateway1Et, R.id.gateway2Et, R.id.gateway3Et, R.id.gateway4Et};
    private static final int[] MAC = {R.id.mac1Et, R.id.mac2Et, R.id.mac3Et, R.id.mac4Et, R.id.mac5Et, R.id.mac6Et};
    private StandInPrinter printer;

    @Before
    public void connect() throws Exception {
        printer = TestPrinter.connect();
    }

    @After
    public void stop() {
        TestPrinter.stop(printer);
    }

    @Test
    public void generalSettingsListTheItemsAndSendEachPick() throws Exception {
        SettingActivity a = fromMain(R.id.generalSettingsTv);
        // The screen opens showing density 5 after its label and sends nothing just by opening.
        assertEquals(a.getString(R.string.print_density) + 5, text(a, R.id.printDensityNs));
        assertEquals(0, sent());

        // Density has 8 items and index 7 shows 8, while code page has 256 items and index 255
        // shows 255.
        assertEquals(a.getString(R.string.print_density) + 8, pick(a, R.id.printDensityNs, 8, 7));
        assertEquals(a.getString(R.string.default_code_page) + 255, pick(a, R.id.defaultCodePageNs, 256, 255));
        pick(a, R.id.notPaperNs, 2, 0);
        pick(a, R.id.cutterTipsNs, 2, 0);
        pick(a, R.id.languageNs, 3, 2);
        pick(a, R.id.powerOnNs, 2, 1);
        pick(a, R.id.switchEffectiveNs, 2, 1);
        // Each of the seven picks sends once.
        assertEquals(7, sent());
    }

    @Test
    public void dpiSettingSendsTheSettingByteCommand() throws Exception {
        DpiSettingActivity a = fromMain(R.id.dpiSettingTv);
        assertEquals("48", text(a, R.id.charNumNs));
        pick(a, R.id.charNumNs, 4, 3);
        pick(a, R.id.baudRateNs, 4, 3);
        // Picking on this screen only changes the fields, and the single send comes from the
        // setting label.
        assertEquals(0, sent());

        click(a, R.id.settingTv);
        assertEquals(1, sent());
    }

    @Test
    public void interfaceSettingsOpenTheNetworkWifiAndBluetoothScreens() throws Exception {
        InterfaceSettingActivity a = fromMain(R.id.interfaceSettingsTv);
        click(a, R.id.networkSettingsTv);
        assertTrue(started(a) instanceof NetSettingActivity);
        click(a, R.id.wifiSettingTv);
        assertTrue(started(a) instanceof WifiSettingActivity);
        click(a, R.id.bluetoothSettingsTv);
        assertTrue(started(a) instanceof BtSettingActivity);
    }

    @Test
    public void networkSettingsSendEachValue() throws Exception {
        NetSettingActivity a = open(NetSettingActivity.class);
        type(a, IP, "192", "168", "1", "300");
        // The field holds at most 255, so the typed 300 is kept as 255.
        assertEquals("255", text(a, R.id.ip4Et));
        click(a, R.id.setIpTv);
        type(a, MASK, "255", "255", "255", "0");
        click(a, R.id.setMaskTv);
        type(a, GATEWAY, "192", "168", "1", "1");
        click(a, R.id.setGatewayTv);
        type(a, MAC, "0a", "1B", "2c", "3d", "4e", "ff");
        click(a, R.id.setMacTv);
        click(a, R.id.dhcpCb);
        click(a, R.id.setAllTv);
        click(a, R.id.setDhcpTv);

        assertReceived("C0A801FF" + "FFFFFF00" + "C0A80101" + "0A1B2C3D4EFF00" + "015AC0A801FFFFFFFF00C0A80101");
        // Six labels were clicked and each sent once; the DHCP check box itself sends nothing.
        assertEquals(6, sent());
    }

    @Test
    public void networkSettingsCheckEmptyAndHexFieldsAndSendNothing() throws Exception {
        NetSettingActivity a = open(NetSettingActivity.class);
        click(a, R.id.setIpTv);
        assertToast(a, R.string.ip_not_empty);
        type(a, IP, "10", "0", "0", "2");
        // With the IP filled, set-all reaches the mask check next, then the gateway check.
        click(a, R.id.setAllTv);
        assertToast(a, R.string.mask_not_empty);
        type(a, MASK, "255", "0", "0", "0");
        click(a, R.id.setAllTv);
        assertToast(a, R.string.gateway_not_empty);
        type(a, MAC, "01", "02", "03", "04", "05", "");
        click(a, R.id.setMacTv);
        assertToast(a, R.string.mac_not_empty);
        // 0g is not hex, so the MAC is refused for its format rather than for being empty.
        type(a, MAC, "01", "02", "03", "04", "05", "0g");
        click(a, R.id.setMacTv);
        assertToast(a, R.string.mac_must_be_16);
        assertEquals(0, sent());
    }

    @Test
    public void wifiSettingsCheckTheFieldsThenSendTheCredentials() throws Exception {
        WifiSettingActivity a = open(WifiSettingActivity.class);
        type(a, IP, "192", "168", "0", "300");
        type(a, MASK, "255", "255", "255", "0");
        click(a, R.id.setWifiTv);
        // The Wi-Fi send stops at the first empty group, here the gateway.
        assertToast(a, R.string.gateway_not_empty);
        assertEquals(0, sent());

        type(a, GATEWAY, "192", "168", "0", "1");
        type(a, new int[]{R.id.ssidEt, R.id.passwordEt}, "ab", "cd");
        assertEquals("WPA2", pick(a, R.id.keyTypeNs, 4, 3));
        click(a, R.id.setWifiTv);
        // The IP goes out clamped to 255, then the key type index 03 and the SSID and password as
        // ASCII, for example "ab" as 6162.
        assertReceived("C0A800FF" + "FFFFFF00" + "C0A80001" + "03" + "6162" + "6364");
    }

    @Test
    public void bluetoothSettingsSendOnlyTheCheckedFields() throws Exception {
        BtSettingActivity a = open(BtSettingActivity.class);
        type(a, new int[]{R.id.nameEt, R.id.pinEt}, "P1", "12");
        click(a, R.id.nameCb);
        click(a, R.id.saveTv);
        // Only the checked name field is sent: "P1" as 5031.
        assertReceived("5031");
        click(a, R.id.pinCb);
        click(a, R.id.saveTv);
        // received() keeps every byte so far, so the second save appends both the name and PIN 12
        // as 3132.
        assertReceived("5031" + "50313132");
    }

    /** Builds the screen that the last click on from started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T started(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component and is built with the intent itself, so its
        // extras reach the new screen.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static <T extends Activity> T fromMain(int menuId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, menuId);
        return started(main);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Taps the spinner, checks its item count, picks one; answers the label then shown. */
    private static String pick(Activity a, int spinnerId, int count, int index) {
        a.findViewById(spinnerId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item count of the spinner's dialog is checked before an item is clicked.
        assertEquals(count, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(index);
        return text(a, spinnerId);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(texts[i]);
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static long sent() throws Exception {
        return TestPrinter.loggedSends().size();
    }

    private void assertReceived(String hex) throws Exception {
        // Two hex digits per byte, so the wait is for hex.length() / 2 bytes.
        printer.awaitReceived(hex.length() / 2, 5000);
        // toHex output has its spaces removed and is uppercased to match the expected strings.
        assertEquals(hex, HexUtils.toHex(printer.received()).replace(" ", "").toUpperCase());
    }

    private static void assertToast(Activity a, int res) {
        assertEquals(a.getString(res), ShadowToast.getTextOfLatestToast());
    }
}
