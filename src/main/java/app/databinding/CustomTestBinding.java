package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the custom data screen, shared by its portrait and landscape layouts. Parameters follow
 * the ids' alphabetical order: autoPrintTv, cutAllCb, cutHalfCb, intervalAddTv, intervalSubTv,
 * intervalTv, printDataTv, receiveClearTv, receive_hex_cb, receiveSv, receiveTv, sendClearTv,
 * sendEt, sendFileTv, sendHexCb, timesAddTv, timesSubTv, timesTv.
 */
public abstract class CustomTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView autoPrintButton;

  @NonNull
  public final CheckBox cutAllCheck;

  @NonNull
  public final CheckBox cutHalfCheck;

  @NonNull
  public final TextView intervalIncreaseButton;

  @NonNull
  public final TextView intervalDecreaseButton;

  @NonNull
  public final EditText intervalText;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final TextView clearReceivedButton;

  @NonNull
  public final CheckBox hexReceiveCheck;

  @NonNull
  public final NestedScrollView receivedScrollView;

  @NonNull
  public final EditText receivedText;

  @NonNull
  public final TextView clearInputButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView openFileButton;

  @NonNull
  public final CheckBox hexSendCheck;

  @NonNull
  public final TextView countIncreaseButton;

  @NonNull
  public final TextView countDecreaseButton;

  @NonNull
  public final EditText countText;

  protected CustomTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView autoPrintButton, CheckBox cutAllCheck, CheckBox cutHalfCheck,
      TextView intervalIncreaseButton, TextView intervalDecreaseButton, EditText intervalText,
      TextView sendButton, TextView clearReceivedButton, CheckBox hexReceiveCheck,
      NestedScrollView receivedScrollView, EditText receivedText, TextView clearInputButton,
      EditText inputText, TextView openFileButton, CheckBox hexSendCheck,
      TextView countIncreaseButton, TextView countDecreaseButton, EditText countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoPrintButton = autoPrintButton;
    this.cutAllCheck = cutAllCheck;
    this.cutHalfCheck = cutHalfCheck;
    this.intervalIncreaseButton = intervalIncreaseButton;
    this.intervalDecreaseButton = intervalDecreaseButton;
    this.intervalText = intervalText;
    this.sendButton = sendButton;
    this.clearReceivedButton = clearReceivedButton;
    this.hexReceiveCheck = hexReceiveCheck;
    this.receivedScrollView = receivedScrollView;
    this.receivedText = receivedText;
    this.clearInputButton = clearInputButton;
    this.inputText = inputText;
    this.openFileButton = openFileButton;
    this.hexSendCheck = hexSendCheck;
    this.countIncreaseButton = countIncreaseButton;
    this.countDecreaseButton = countDecreaseButton;
    this.countText = countText;
  }
}
