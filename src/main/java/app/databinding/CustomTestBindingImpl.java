package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the portrait custom data layout. It carries the same ids, view classes and slots as
 * the landscape one, so it binds exactly as SendReceiveBinding does.
 */
public class CustomTestBindingImpl extends SendReceiveBinding {

  public CustomTestBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
