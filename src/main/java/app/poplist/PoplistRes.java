/*
 * Holds the integer resource identifiers that the popup classes pass to Android for colors,
 * drawables, view ids and layouts, grouped by resource kind in nested holder classes. Every holder
 * has a private constructor, so the values are reached only as static constants.
 */
package app.poplist;

public final class PoplistRes {
  private PoplistRes() {
  }

  public static final class ColorRes {
    public static final int focus_color = 2131099795;

    private ColorRes() {
    }
  }

  public static final class DrawableRes {
    public static final int poplist_corner_arrow = 2131231363;

    public static final int poplist_shape_grid_item = 2131231364;

    public static final int poplist_shape_grid_item_focus = 2131231365;

    /**
     * The _r variants are the backgrounds GradePopup uses when its arrow is hidden.
     */
    public static final int poplist_shape_grid_item_focus_r = 2131231368;

    public static final int poplist_shape_grid_item_r = 2131231369;

    private DrawableRes() {
    }
  }

  public static final class IdRes {
    public static final int grid_poplist = 2131296610;

    public static final int iv_grid_arrow = 2131296728;

    public static final int list_poplist = 2131296929;

    public static final int tv_item_grid_poplist = 2131297498;

    public static final int tv_title_item_poplist = 2131297712;

    private IdRes() {
    }
  }

  public static final class LayoutRes {
    public static final int poplist_grid_poplist = 2131493300;

    public static final int poplist_item_grid_poplist = 2131493301;

    public static final int poplist_item_simple_poplist = 2131493302;

    public static final int poplist_simple_poplist = 2131493303;

    private LayoutRes() {
    }
  }
}
