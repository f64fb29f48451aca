/*
 * Shows the given device names as rows of a plain ListView that fills the whole dialog. Tapping a
 * row passes the string at that position in the same list to onSelect, then dismisses the dialog,
 * so at most one name is delivered per tap.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;
import java.util.function.Consumer;

/**
 * Lists device names; tapping one hands it to the callback and closes the dialog.
 */
public class DeviceDialog extends Dialog {

    public DeviceDialog(Context context, List<String> devices, Consumer<String> onSelect) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, devices));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onSelect.accept(devices.get(position));
            dismiss();
        });
        setContentView(listView);
    }
}
