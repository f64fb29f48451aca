/*
 * Android data binding uses this mapper to turn an inflated layout of this module into its
 * generated binding object. A static table maps each layout resource id to a local code from 1 to
 * 14. getDataBinder looks up that code, checks the root view's tag against the expected variant
 * string and constructs the matching binding class. For layouts not in the table it returns null,
 * so the framework falls back to the mappers returned by collectDependencies. No layout here is
 * resolved by tag alone or exposes binding variables, so the two lookup helpers return empty
 * values.
 */
package net.selrivo.printdemo16;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import net.selrivo.printdemo18.R;

import app.databinding.BtSettingBindingImpl;
import app.databinding.CustomTestBindingImpl;
import app.databinding.SendReceiveBinding;
import app.databinding.SettingsBinding;
import app.databinding.FileListBinding;
import app.databinding.ConnectionSettingsBinding;
import app.databinding.SerialPortBinding;
import app.databinding.NetworkBinding;
import app.databinding.PrinterMenuBinding;
import app.databinding.UpdateBinding;
import app.databinding.WifiSettingBinding;
import app.databinding.CashBoxBindingImpl;
import app.databinding.RefreshListBindingImpl;
import app.databinding.PaperSettingsBindingImpl;
import app.databinding.LabelPrintBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks a layout
   * that does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYBTSETTING = 1;

  private static final int LAYOUT_ACTIVITYCUSTOMTEST = 2;

  private static final int LAYOUT_ACTIVITYDPISETTINGS = 3;

  private static final int LAYOUT_ACTIVITYFILEEXPLORER = 4;

  private static final int LAYOUT_ACTIVITYINTERFACESETTING = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYNETSETTING = 7;

  private static final int LAYOUT_ACTIVITYPRINTTEST = 8;

  private static final int LAYOUT_ACTIVITYR58 = 9;

  private static final int LAYOUT_ACTIVITYSELECTBLUTOOTH = 10;

  private static final int LAYOUT_ACTIVITYSETTING = 11;

  private static final int LAYOUT_ACTIVITYTEST58 = 12;

  private static final int LAYOUT_ACTIVITYUPDATE = 13;

  private static final int LAYOUT_ACTIVITYWIFISETTING = 14;

  /**
   * Sized for the 14 entries added below; each key is an R.layout id and each value one of the
   * codes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bt_setting, LAYOUT_ACTIVITYBTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_test, LAYOUT_ACTIVITYCUSTOMTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dpi_settings, LAYOUT_ACTIVITYDPISETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_explorer, LAYOUT_ACTIVITYFILEEXPLORER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_interface_setting, LAYOUT_ACTIVITYINTERFACESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_setting, LAYOUT_ACTIVITYNETSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_print_test, LAYOUT_ACTIVITYPRINTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r58, LAYOUT_ACTIVITYR58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_blutooth, LAYOUT_ACTIVITYSELECTBLUTOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_58, LAYOUT_ACTIVITYTEST58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update, LAYOUT_ACTIVITYUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_setting, LAYOUT_ACTIVITYWIFISETTING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the mappers of the base adapters library and of the com.chad adapter library, which
    // handle layouts from outside this module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown id gives 0 here and falls through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The generated layout writes this tag into the root view; it names the resource folder and
      // variant, for example "layout/activity_bt_setting_0".
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout id on an untagged view is treated as an error rather than answered with
        // null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBTSETTING: {
          if ("layout/activity_bt_setting_0".equals(tag)) {
            return new BtSettingBindingImpl(bindingComponent, view);
          }
          // Any other tag for a known layout means the view does not match the layout id, so it
          // throws.
          throw new IllegalArgumentException("The tag for activity_bt_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMTEST: {
          if ("layout/activity_custom_test_0".equals(tag)) {
            return new CustomTestBindingImpl(bindingComponent, view);
          }
          // activity_custom_test has a separate landscape variant, recognized by the "layout-land"
          // prefix, which gets its own binding class; the portrait tag is checked first.
          if ("layout-land/activity_custom_test_0".equals(tag)) {
            return new SendReceiveBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDPISETTINGS: {
          if ("layout/activity_dpi_settings_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dpi_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILEEXPLORER: {
          if ("layout/activity_file_explorer_0".equals(tag)) {
            return new FileListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_explorer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERFACESETTING: {
          if ("layout/activity_interface_setting_0".equals(tag)) {
            return new ConnectionSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_interface_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new SerialPortBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETSETTING: {
          if ("layout/activity_net_setting_0".equals(tag)) {
            return new NetworkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRINTTEST: {
          if ("layout/activity_print_test_0".equals(tag)) {
            return new PrinterMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_print_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYR58: {
          if ("layout/activity_r58_0".equals(tag)) {
            return new CashBoxBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_r58 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTBLUTOOTH: {
          if ("layout/activity_select_blutooth_0".equals(tag)) {
            return new RefreshListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_blutooth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new PaperSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST58: {
          if ("layout/activity_test_58_0".equals(tag)) {
            return new LabelPrintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_58 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATE: {
          if ("layout/activity_update_0".equals(tag)) {
            return new UpdateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIFISETTING: {
          if ("layout/activity_wifi_setting_0".equals(tag)) {
            return new WifiSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wifi_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table; the framework then asks the dependency
    // mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for a known layout the method still returns null
      // after the check, so none of these layouts is bound from several root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returning 0 tells the framework that this mapper maps no tag to a layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // No layout of this module is bound by its tag alone.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no binding variables.
    return null;
  }
}
