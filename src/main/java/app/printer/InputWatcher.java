package app.printer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * For the decimal fields of an IPv4 address, mask or gateway: a value above 255 is replaced by
 * 255.
 */
public class InputWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && Integer.parseInt(s.toString()) > 255) {
            s.replace(0, s.length(), "255");
        }
    }
}
