/*
 * Exposes a file list screen's ListView, permission Button and rationale LinearLayout as public
 * final fields, which a subclass fills once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FileListBaseBinding extends ViewDataBinding {
  @NonNull
  public final ListView filesTreeView;

  @NonNull
  public final Button permissionButton;

  @NonNull
  public final LinearLayout rationaleLayout;

  /**
   * Parameter order is ListView, Button, LinearLayout, and a subclass must pass its views in
   * exactly this order; each is stored without checks.
   */
  protected FileListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView filesTreeView, Button permissionButton, LinearLayout rationaleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filesTreeView = filesTreeView;
    this.permissionButton = permissionButton;
    this.rationaleLayout = rationaleLayout;
  }
}
