package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the Bluetooth settings screen, in the order of their ids nameCb, nameEt, pinCb, pinEt,
 * saveTv.
 */
public abstract class BtSettingBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox nameCheckBox;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final CheckBox pinCheckBox;

  @NonNull
  public final EditText pinEdit;

  @NonNull
  public final TextView saveButton;

  protected BtSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox nameCheckBox, EditText nameEdit, CheckBox pinCheckBox, EditText pinEdit,
      TextView saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameCheckBox = nameCheckBox;
    this.nameEdit = nameEdit;
    this.pinCheckBox = pinCheckBox;
    this.pinEdit = pinEdit;
    this.saveButton = saveButton;
  }
}
