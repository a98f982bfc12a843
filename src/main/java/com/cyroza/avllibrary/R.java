package com.cyroza.avllibrary;

public final class R {
  public static final class color {
    public static final int dialog_select_color=0x7f0d00ac;
  }
  public static final class dimen {
    public static final int activity_horizontal_margin=0x7f08000b;
    public static final int activity_vertical_margin=0x7f08000c;
  }
  public static final class style {
    
    public static final int AppBaseTheme=0x7f0a000c;
  }
}
