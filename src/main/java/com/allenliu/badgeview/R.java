package com.allenliu.badgeview;

public final class R {
  private R() { }

  public static final class color {
    public static final int colorAccent = 2131099738;

    public static final int colorPrimary = 2131099744;

    public static final int colorPrimaryDark = 2131099745;

    private color() { }
  }
}
