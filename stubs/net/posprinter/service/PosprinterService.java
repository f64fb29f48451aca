// Stand-in for the printer SDK's bound service; its binder is replaced by the project's own service.PrinterService.
package net.posprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import service.PrinterService;

/**
 * Bound by App when it does not use the bridge; App casts the binder to PrinterService.
 */
public class PosprinterService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new PrinterService();
    }
}
