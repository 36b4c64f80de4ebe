package com.velrodex.plugin.locate;

public final class R {
    public static final class array {
        public static final int locate_template_content=0x7f040001;
        public static final int locate_template_item=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bar_top=0x7f020000;
        public static final int icon_locate=0x7f020001;
        public static final int iphone_bar_top=0x7f020002;
        public static final int mylocation=0x7f020003;
        public static final int yk_advert=0x7f020004;
        public static final int yl_center=0x7f020005;
        public static final int yl_dragtoadjust_tile=0x7f020006;
        public static final int yl_locate=0x7f020007;
        public static final int yl_map=0x7f020008;
        public static final int yl_menu_locate=0x7f020009;
        public static final int yl_normal=0x7f02000a;
        public static final int yl_stat=0x7f02000b;
    }
    public static final class id {
        public static final int FrameLayout01=0x7f070000;
        public static final int LinearLayout01=0x7f070001;
        public static final int LinearLayout02=0x7f070007;
        public static final int LinearLayout03=0x7f07000a;
        public static final int RelativeLayout01=0x7f070002;
        public static final int TextView01=0x7f07000b;
        public static final int btnCancel=0x7f070012;
        public static final int btnDone=0x7f070006;
        public static final int cbAddress=0x7f07000f;
        public static final int cbGPS=0x7f070011;
        public static final int edAddress=0x7f070010;
        public static final int edContent=0x7f07000e;
        public static final int llBottomBar=0x7f070005;
        public static final int mapView=0x7f070003;
        public static final int spTemplate=0x7f07000c;
        public static final int svDoneLocate=0x7f070009;
        public static final int tvContent=0x7f07000d;
        public static final int tvDragTitle=0x7f070008;
        public static final int zoom=0x7f070004;
    }
    public static final class layout {
        public static final int yh_attach_locate=0x7f030000;
        public static final int yh_done_locate_attach=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int cancel=0x7f050010;
        public static final int done=0x7f05000f;
        public static final int enable_gps=0x7f050011;
        public static final int locate_add_address=0x7f05000a;
        public static final int locate_add_gps=0x7f05000b;
        public static final int locate_add_to_content=0x7f05000c;
        public static final int locate_address=0x7f05000e;
        public static final int locate_click_to_open=0x7f05000d;
        public static final int locate_drag_adjust=0x7f050006;
        public static final int locate_service_unavailable=0x7f050007;
        public static final int locate_title_content=0x7f050009;
        public static final int locate_title_template=0x7f050008;
        public static final int menu_location=0x7f050003;
        public static final int menu_map=0x7f050004;
        public static final int menu_my_location=0x7f050002;
        public static final int menu_satellite=0x7f050001;
        public static final int menu_show_at_center=0x7f050005;
        public static final int no=0x7f050013;
        public static final int yes=0x7f050012;
    }
    public static final class style {
        public static final int Theme=0x7f060000;
        public static final int Theme_Black=0x7f060002;
        public static final int Theme_Light=0x7f060001;
    }
}
