/*
 * Exposes three TextViews of a connection settings layout as public final fields. A subclass finds
 * the views in the inflated tree and passes them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ConnectionSettingsBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView bluetoothSettingsText;

  @NonNull
  public final TextView networkSettingsText;

  @NonNull
  public final TextView wifiSettingText;

  /**
   * Stores each view as given, null included; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ConnectionSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bluetoothSettingsText, TextView networkSettingsText, TextView wifiSettingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothSettingsText = bluetoothSettingsText;
    this.networkSettingsText = networkSettingsText;
    this.wifiSettingText = wifiSettingText;
  }
}
