package vn.zenderio.smartpos;

  public final class R {
    private R() {}

    public static final class string {
      public static int activity_name=0x7f0f001b;
      public static int app_name=0x7f0f001d;
      public static int gcm_defaultSenderId=0x7f0f0068;
      public static int google_api_key=0x7f0f0069;
      public static int google_app_id=0x7f0f006a;
      public static int google_crash_reporting_api_key=0x7f0f006b;
      public static int google_storage_bucket=0x7f0f006c;
      public static int launcher_name=0x7f0f008b;
      public static int project_id=0x7f0f00f4;

      private string() {}
    }

    public static final class drawable {
        public static int ic_action_next_item=0x7f07006a;
        public static int ic_action_previous_item=0x7f07006b;
        public static int ic_action_remove=0x7f07006c;
        public static int ic_logo=0x7f070073;

        private drawable() {}
    }

    public static final class mipmap{
        public static int ic_launcher=0x7f0c0000;
        public static int ic_launcher_background=0x7f0c0001;
        public static int ic_launcher_foreground=0x7f0c0002;

        private mipmap() {}
    }

    public static final class dimen{
        public static int _100dp=0x7f060002;
        public static int _10dp=0x7f060003;
        public static int _110dp=0x7f060004;
        public static int _11dp=0x7f060005;
        public static int _120dp=0x7f060006;
        public static int _128dp=0x7f060007;
        public static int _12dp=0x7f060008;
        public static int _130dp=0x7f060009;
        public static int _13dp=0x7f06000a;
        public static int _14dp=0x7f06000b;
        public static int _150dp=0x7f06000c;
        public static int _151dp=0x7f06000d;
        public static int _15dp=0x7f06000e;
        public static int _160dp=0x7f06000f;
        public static int _16dp=0x7f060010;
        public static int _180dp=0x7f060011;
        public static int _18dp=0x7f060012;
        public static int _200dp=0x7f060013;
        public static int _20dp=0x7f060014;
        public static int _21dp=0x7f060015;
        public static int _22dp=0x7f060016;
        public static int _23dp=0x7f060017;
        public static int _24dp=0x7f060018;
        public static int _250dp=0x7f060019;
        public static int _25dp=0x7f06001a;
        public static int _27dp=0x7f06001b;
        public static int _28dp=0x7f06001c;
        public static int _2dp=0x7f06001d;
        public static int _300dp=0x7f06001e;
        public static int _30dp=0x7f06001f;
        public static int _328dp=0x7f060020;
        public static int _33dp=0x7f060021;
        public static int _34dp=0x7f060022;
        public static int _35dp=0x7f060023;
        public static int _36dp=0x7f060024;
        public static int _38_9dp=0x7f060025;
        public static int _3dp=0x7f060026;
        public static int _40dp=0x7f060027;
        public static int _416dp=0x7f060028;
        public static int _44dp=0x7f060029;
        public static int _45dp=0x7f06002a;
        public static int _48dp=0x7f06002b;
        public static int _4dp=0x7f06002c;
        public static int _500dp=0x7f06002d;
        public static int _50dp=0x7f06002e;
        public static int _52dp=0x7f06002f;
        public static int _55dp=0x7f060030;
        public static int _56dp=0x7f060031;
        public static int _580dp=0x7f060032;
        public static int _5dp=0x7f060033;
        public static int _60dp=0x7f060034;
        public static int _65dp=0x7f060035;
        public static int _68dp=0x7f060036;
        public static int _6dp=0x7f060037;
        public static int _700dp=0x7f060038;
        public static int _70dp=0x7f060039;
        public static int _72dp=0x7f06003a;
        public static int _75dp=0x7f06003b;
        public static int _78dp=0x7f06003c;
        public static int _80dp=0x7f06003d;
        public static int _85dp=0x7f06003e;
        public static int _86dp=0x7f06003f;
        public static int _8dp=0x7f060040;
        public static int _90dp=0x7f060041;
        public static int _92dp=0x7f060042;
        public static int _95dp=0x7f060043;
        public static int __1dp=0x7f060000;
        public static int __2dp=0x7f060001;

        public static int button_radius=0x7f060097;
        public static int edt_search_height=0x7f0600d7;
        public static int font_size_content=0x7f0600db;
        public static int font_size_normal_small=0x7f0600dc;
        public static int font_size_small=0x7f0600dd;
        public static int header_tab=0x7f0600de;
        public static int item_category_width=0x7f0600e6;
        public static int item_height_avatar=0x7f0600e7;
        public static int item_height_layout=0x7f0600e8;
        public static int item_layout_60dp=0x7f0600e9;
        public static int item_logo_height=0x7f0600ea;
        public static int item_logo_width=0x7f0600eb;
        public static int item_order_height=0x7f0600ec;
        public static int iv_height_action=0x7f0600f0;
        public static int iv_height_delete=0x7f0600f1;
        public static int margin_layout=0x7f060191;
        public static int margin_layout_item=0x7f060192;
        public static int material_font_size_content=0x7f0601ad;
        public static int material_font_size_normal_small=0x7f0601ae;
        public static int material_font_size_small=0x7f0601af;
        public static int material_text_body1=0x7f0601b4;
        public static int material_text_body2=0x7f0601b5;
        public static int material_text_body3=0x7f0601b6;
        public static int material_text_button=0x7f0601b7;
        public static int material_text_caption=0x7f0601b8;
        public static int material_text_content_dialog=0x7f0601b9;
        public static int material_text_display1=0x7f0601ba;
        public static int material_text_display2=0x7f0601bb;
        public static int material_text_display3=0x7f0601bc;
        public static int material_text_display4=0x7f0601bd;
        public static int material_text_headline=0x7f0601be;
        public static int material_text_headline1=0x7f0601bf;
        public static int material_text_item=0x7f0601c0;
        public static int material_text_menu=0x7f0601c1;
        public static int material_text_money_input=0x7f0601c2;
        public static int material_text_normal_content_dialog=0x7f0601c3;
        public static int material_text_print_preview_big=0x7f0601c4;
        public static int material_text_print_preview_normal=0x7f0601c5;
        public static int material_text_print_preview_small=0x7f0601c6;
        public static int material_text_small_content_dialog=0x7f0601c9;
        public static int material_text_subhead=0x7f0601ca;
        public static int material_text_subhead1=0x7f0601cb;
        public static int material_text_title=0x7f0601cc;
        public static int material_text_title1=0x7f0601cd;
        public static int material_text_title2=0x7f0601ce;
        public static int material_text_title_button_dialog=0x7f0601cf;
        public static int material_text_title_dialog=0x7f0601d0;
        public static int material_title_print_preview=0x7f0601d9;
        public static int maxWithGroupCombo=0x7f0601da;
        public static int padding_content=0x7f0602ac;
        public static int padding_layout=0x7f0602ad;
        public static int padding_small=0x7f0602ae;
        public static int topping_min_height=0x7f0602c4;
        public static int width_login_layout=0x7f0602c5;

        private dimen() {}
    }

    public static final class style{
        public static int AppFullScreenTheme=0x7f100008;
        public static int AppTheme=0x7f100009;

        private style() {}
    }

    public static final class xml{
        public static int config=0x7f120001;

        private xml() {}
    }
}
