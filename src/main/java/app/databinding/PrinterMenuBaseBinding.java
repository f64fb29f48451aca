/*
 * Holds eleven TextViews of a printer menu as public final fields. They cover self print, English
 * and two Chinese text choices, image, cash box, custom data, state and status checks, and two cut
 * modes. A subclass supplies them once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PrinterMenuBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView cashBoxText;

  @NonNull
  public final TextView checkStateText;

  @NonNull
  public final TextView customDataText;

  @NonNull
  public final TextView cutAllText;

  @NonNull
  public final TextView cutHalfText;

  @NonNull
  public final TextView englishText;

  @NonNull
  public final TextView imageText;

  @NonNull
  public final TextView printSelfText;

  @NonNull
  public final TextView simplifiedChineseText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView traditionalChineseText;

  /**
   * Arguments are taken in alphabetical field order, cashBoxText first and traditionalChineseText
   * last, and stored unchecked. Every parameter is a TextView, so a caller that swaps two of them
   * compiles but wires the wrong view.
   */
  protected PrinterMenuBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cashBoxText, TextView checkStateText, TextView customDataText, TextView cutAllText,
      TextView cutHalfText, TextView englishText, TextView imageText, TextView printSelfText,
      TextView simplifiedChineseText, TextView statusText, TextView traditionalChineseText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cashBoxText = cashBoxText;
    this.checkStateText = checkStateText;
    this.customDataText = customDataText;
    this.cutAllText = cutAllText;
    this.cutHalfText = cutHalfText;
    this.englishText = englishText;
    this.imageText = imageText;
    this.printSelfText = printSelfText;
    this.simplifiedChineseText = simplifiedChineseText;
    this.statusText = statusText;
    this.traditionalChineseText = traditionalChineseText;
  }
}
