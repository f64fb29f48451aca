/*
 * Holds style resource IDs as public static final int constants, which the compiler inlines where
 * they are used. Blank lines separate the TextAppearance, Widget_Compat and Widget_Support name
 * groups.
 */
package resources;

/**
 * Style resource IDs.
 *
 */
public final class Style {

  public static final int TextAppearance_Compat_Notification = 0x7f1101f5;
  public static final int TextAppearance_Compat_Notification_Info = 0x7f1101f6;
  public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1101f7;
  public static final int TextAppearance_Compat_Notification_Time = 0x7f1101f8;
  public static final int TextAppearance_Compat_Notification_Title = 0x7f1101f9;

  public static final int Widget_Compat_NotificationActionContainer = 0x7f11033d;
  public static final int Widget_Compat_NotificationActionText = 0x7f11033e;

  public static final int Widget_Support_CoordinatorLayout = 0x7f11044e;

}
