package net.selrivo.printdemo16;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import device.DeviceFactory;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInPrinter;

/**
 * Test helper: the stand-in printer on 127.0.0.1:9100 (App's fixed port) and waits that keep the
 * main looper running.
 */
public final class TestPrinter {

    public static StandInPrinter start() throws Exception {
        StandInPrinter printer = new StandInPrinter(9100);
        printer.start();
        return printer;
    }

    /**
     * Starts the stand-in printer and connects App to it over the network, as the main screen does.
     */
    public static StandInPrinter connect() throws Exception {
        StandInPrinter printer = start();
        App.getInstance().connectNetwork("127.0.0.1");
        await(() -> App.getInstance().connected);
        return printer;
    }

    /**
     * Runs the main looper until the condition holds; fails after 5 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Counts sleeps: in this package Robolectric's clock stands in for System.currentTimeMillis.
        for (int waits = 0; !condition.getAsBoolean(); waits++) {
            if (waits == 500) {
                throw new AssertionError("condition not met within 5 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The "sendData: <hex>" lines App has logged so far: the only trace of hidden (empty) commands.
     */
    public static List<String> loggedSends() throws Exception {
        File log = new File(App.getInstance().getExternalFilesDir("xLog"),
                "log_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".xlog");
        return !log.exists() ? List.of() : Files.readAllLines(log.toPath()).stream()
                .filter(line -> line.contains("sendData:")).collect(Collectors.toList());
    }

    /**
     * Closes the link (DeviceFactory keeps it across tests) and the stand-in printer.
     */
    public static void stop(StandInPrinter printer) {
        DeviceFactory.close();
        if (printer != null) {
            printer.stop();
        }
    }
}
