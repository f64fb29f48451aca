/*
 * Holds final, non-null references to seven Button views and one TextView, each assigned once by
 * the protected constructor, so callers reach these views through fields instead of id lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CashBoxBinding extends ViewDataBinding {
  @NonNull
  public final Button btn58CashBox;

  @NonNull
  public final Button btn58Barcode;

  @NonNull
  public final Button btn58Bitmap;

  @NonNull
  public final Button btn58Qr;

  @NonNull
  public final Button btn58Text;

  @NonNull
  public final Button btnCheckCashBox;

  @NonNull
  public final Button btnRcp;

  @NonNull
  public final TextView cashBoxStateTv;

  /**
   * Each argument goes to the field of the same name. The seven Button parameters sit side by
   * side, so two swapped buttons still compile but bind to the wrong fields.
   */
  protected CashBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btn58CashBox, Button btn58Barcode, Button btn58Bitmap, Button btn58Qr,
      Button btn58Text, Button btnCheckCashBox, Button btnRcp, TextView cashBoxStateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn58CashBox = btn58CashBox;
    this.btn58Barcode = btn58Barcode;
    this.btn58Bitmap = btn58Bitmap;
    this.btn58Qr = btn58Qr;
    this.btn58Text = btn58Text;
    this.btnCheckCashBox = btnCheckCashBox;
    this.btnRcp = btnRcp;
    this.cashBoxStateTv = cashBoxStateTv;
  }
}
