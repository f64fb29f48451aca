/*
 * Groups attribute resource IDs as public static final int constants. Being compile-time
 * constants, they are inlined at each use and can serve as switch case labels. The class is final,
 * so it cannot be subclassed.
 */
package resources;

/**
 * Attribute resource IDs.
 *
 */
public final class Attr {

  /**
   * The names are in alphabetical order, which here also puts the IDs in ascending order.
   */
  public static final int alpha = 0x7f04003c;
  public static final int coordinatorLayoutStyle = 0x7f04012c;
  public static final int font = 0x7f0401cc;
  public static final int fontProviderAuthority = 0x7f0401ce;
  public static final int fontProviderCerts = 0x7f0401cf;
  public static final int fontProviderFetchStrategy = 0x7f0401d0;
  public static final int fontProviderFetchTimeout = 0x7f0401d1;
  public static final int fontProviderPackage = 0x7f0401d2;
  public static final int fontProviderQuery = 0x7f0401d3;
  public static final int fontStyle = 0x7f0401d5;
  public static final int fontVariationSettings = 0x7f0401d6;
  public static final int fontWeight = 0x7f0401d7;
  public static final int keylines = 0x7f040230;
  public static final int layout_anchor = 0x7f04023a;
  public static final int layout_anchorGravity = 0x7f04023b;
  public static final int layout_behavior = 0x7f04023c;
  public static final int layout_dodgeInsetEdges = 0x7f04026d;
  public static final int layout_insetEdge = 0x7f040277;
  public static final int layout_keyline = 0x7f040278;
  public static final int statusBarBackground = 0x7f04051c;
  public static final int ttcIndex = 0x7f0405d6;

}
