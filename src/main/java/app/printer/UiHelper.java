/*
 * Static helpers that show short toasts through the app-wide instance and give a NiceSpinner a
 * shared button background with white text.
 */
package app.printer;

import android.graphics.Color;
import android.widget.Toast;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo16.widget.spinner.NiceSpinner;
import net.selrivo.printdemo18.R;

public class UiHelper {

    /**
     * 给{@link NiceSpinner}设置样式
     */
    public static void styleSpinner(NiceSpinner spinner) {
        spinner.setBackgroundResource(R.drawable.customer_button_selector);
        spinner.setTextColor(Color.WHITE);
    }

    public static void showToastRes(int res) {
        // Uses the application context, so callers need no activity; res must be a string resource
        // id.
        Toast.makeText(App.getInstance(), res, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }


}
