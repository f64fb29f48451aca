/*
 * Exposes the views of a network settings form as public final fields. These are four EditTexts
 * each for IP, mask and gateway, six MAC EditTexts, a DHCP CheckBox and six TextViews whose names
 * begin with set. A subclass finds all twenty-five views and passes them to the constructor, which
 * stores them unchanged. Nothing here reads or validates the typed values.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NetworkBaseBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox dhcpCheckBox;

  @NonNull
  public final EditText gateway1Edit;

  @NonNull
  public final EditText gateway2Edit;

  @NonNull
  public final EditText gateway3Edit;

  @NonNull
  public final EditText gateway4Edit;

  @NonNull
  public final EditText ip1Edit;

  @NonNull
  public final EditText ip2Edit;

  @NonNull
  public final EditText ip3Edit;

  @NonNull
  public final EditText ip4Edit;

  @NonNull
  public final EditText mac1Edit;

  @NonNull
  public final EditText mac2Edit;

  @NonNull
  public final EditText mac3Edit;

  @NonNull
  public final EditText mac4Edit;

  @NonNull
  public final EditText mac5Edit;

  @NonNull
  public final EditText mac6Edit;

  @NonNull
  public final EditText mask1Edit;

  @NonNull
  public final EditText mask2Edit;

  @NonNull
  public final EditText mask3Edit;

  @NonNull
  public final EditText mask4Edit;

  /**
   * setAllText through setMaskText are plain TextViews, and this class attaches no click handling
   * to them.
   */
  @NonNull
  public final TextView setAllText;

  @NonNull
  public final TextView setDhcpText;

  @NonNull
  public final TextView setGatewayText;

  @NonNull
  public final TextView setIpText;

  @NonNull
  public final TextView setMacText;

  @NonNull
  public final TextView setMaskText;

  /**
   * Parameters run in field-name order: dhcpCheckBox, then the gateway, IP, MAC and mask edits
   * each numbered from 1 upward, then the six set texts from setAllText to setMaskText. A caller
   * passing views in layout order would fill the wrong fields. Because twenty-four parameters
   * share EditText or TextView types, the compiler cannot catch such a swap.
   */
  protected NetworkBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox dhcpCheckBox, EditText gateway1Edit, EditText gateway2Edit, EditText gateway3Edit,
      EditText gateway4Edit, EditText ip1Edit, EditText ip2Edit, EditText ip3Edit,
      EditText ip4Edit, EditText mac1Edit, EditText mac2Edit, EditText mac3Edit, EditText mac4Edit,
      EditText mac5Edit, EditText mac6Edit, EditText mask1Edit, EditText mask2Edit,
      EditText mask3Edit, EditText mask4Edit, TextView setAllText, TextView setDhcpText,
      TextView setGatewayText, TextView setIpText, TextView setMacText, TextView setMaskText) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.dhcpCheckBox = dhcpCheckBox;
    this.gateway1Edit = gateway1Edit;
    this.gateway2Edit = gateway2Edit;
    this.gateway3Edit = gateway3Edit;
    this.gateway4Edit = gateway4Edit;
    this.ip1Edit = ip1Edit;
    this.ip2Edit = ip2Edit;
    this.ip3Edit = ip3Edit;
    this.ip4Edit = ip4Edit;
    this.mac1Edit = mac1Edit;
    this.mac2Edit = mac2Edit;
    this.mac3Edit = mac3Edit;
    this.mac4Edit = mac4Edit;
    this.mac5Edit = mac5Edit;
    this.mac6Edit = mac6Edit;
    this.mask1Edit = mask1Edit;
    this.mask2Edit = mask2Edit;
    this.mask3Edit = mask3Edit;
    this.mask4Edit = mask4Edit;
    this.setAllText = setAllText;
    this.setDhcpText = setDhcpText;
    this.setGatewayText = setGatewayText;
    this.setIpText = setIpText;
    this.setMacText = setMacText;
    this.setMaskText = setMaskText;
  }
}
