package com.zenderio.escposprinterv3;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int initialColor = 2130903510;

    public static int preFillPoint = 2130903780;

    public static int progressColor = 2130903788;

    public static int radius = 2130903793;

    public static int startingPoint = 2130903857;

    public static int strokeWidth = 2130903868;
  }

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int color00C6CE = 2131034159;

    public static int color0D982852 = 2131034160;

    public static int color121331 = 2131034161;

    public static int color1A00C6CE = 2131034162;

    public static int color1A6169EE = 2131034163;

    public static int color1A982852 = 2131034164;

    public static int color1AFEAA00 = 2131034165;

    public static int color33982852 = 2131034166;

    public static int color33FEAA00 = 2131034167;

    public static int color414141 = 2131034168;

    public static int color4AE692 = 2131034169;

    public static int color4D982852 = 2131034170;

    public static int color58C3CC = 2131034171;

    public static int color59FFFFFF = 2131034172;

    public static int color6169EE = 2131034173;

    public static int color656565 = 2131034174;

    public static int color707070 = 2131034175;

    public static int color77171717 = 2131034176;

    public static int color777777 = 2131034177;

    public static int color785EFF = 2131034178;

    public static int color80414141 = 2131034179;

    public static int color80FEAA00 = 2131034180;

    public static int color982852 = 2131034181;

    public static int color9A9A9A = 2131034182;

    public static int colorAccent = 2131034183;

    public static int colorB2B2B2 = 2131034184;

    public static int colorB66885 = 2131034185;

    public static int colorCCCCCC = 2131034186;

    public static int colorCCFFFFFF = 2131034187;

    public static int colorD0D0D0 = 2131034188;

    public static int colorD0E5FF = 2131034189;

    public static int colorDBDBDB = 2131034190;

    public static int colorE0E0E0 = 2131034191;

    public static int colorE5E5E5 = 2131034192;

    public static int colorE6E5E1 = 2131034193;

    public static int colorE6E6E6 = 2131034194;

    public static int colorEA438E = 2131034195;

    public static int colorEAEAEA = 2131034196;

    public static int colorEAFAEF = 2131034197;

    public static int colorED9F02 = 2131034198;

    public static int colorEFF0FD = 2131034199;

    public static int colorF0F0F0 = 2131034200;

    public static int colorF1F1F1 = 2131034201;

    public static int colorF2F2F2 = 2131034202;

    public static int colorF2FFFFFF = 2131034203;

    public static int colorF4E9ED = 2131034204;

    public static int colorF4F4F4 = 2131034205;

    public static int colorF6F6F6 = 2131034206;

    public static int colorF9F9F9 = 2131034207;

    public static int colorFAFAFA = 2131034208;

    public static int colorFE007F = 2131034209;

    public static int colorFEAA00 = 2131034210;

    public static int colorFF3636 = 2131034211;

    public static int colorFF6868 = 2131034212;

    public static int colorFFD5B7 = 2131034213;

    public static int colorFFEB00 = 2131034214;

    public static int colorFFEECC = 2131034215;

    public static int colorFFF6E3 = 2131034216;

    public static int colorFed47f = 2131034217;

    public static int colorPrimary = 2131034218;

    public static int colorPrimaryDark = 2131034219;

    public static int purple_200 = 2131034751;

    public static int purple_500 = 2131034752;

    public static int purple_700 = 2131034753;

    public static int teal_200 = 2131034767;

    public static int teal_700 = 2131034768;

    public static int transparent = 2131034774;

    public static int white = 2131034775;

    public static int yellow = 2131034776;

    public static int yellowDark = 2131034777;

    public static int yellowOrder = 2131034778;

    public static int yellow_light = 2131034779;

    public static int yellow_trans = 2131034780;
  }

  public static final class dimen {
    private dimen() {}

    public static int __1dp = 2131099648;

    public static int __2dp = 2131099649;

    public static int _100dp = 2131099650;

    public static int _10dp = 2131099651;

    public static int _110dp = 2131099652;

    public static int _11dp = 2131099653;

    public static int _120dp = 2131099654;

    public static int _128dp = 2131099655;

    public static int _12dp = 2131099656;

    public static int _130dp = 2131099657;

    public static int _13dp = 2131099658;

    public static int _14dp = 2131099659;

    public static int _150dp = 2131099660;

    public static int _151dp = 2131099661;

    public static int _15dp = 2131099662;

    public static int _160dp = 2131099663;

    public static int _16dp = 2131099664;

    public static int _180dp = 2131099665;

    public static int _18dp = 2131099666;

    public static int _200dp = 2131099667;

    public static int _20dp = 2131099668;

    public static int _21dp = 2131099669;

    public static int _22dp = 2131099670;

    public static int _23dp = 2131099671;

    public static int _24dp = 2131099672;

    public static int _250dp = 2131099673;

    public static int _25dp = 2131099674;

    public static int _27dp = 2131099675;

    public static int _28dp = 2131099676;

    public static int _2dp = 2131099677;

    public static int _300dp = 2131099678;

    public static int _30dp = 2131099679;

    public static int _328dp = 2131099680;

    public static int _33dp = 2131099681;

    public static int _34dp = 2131099682;

    public static int _35dp = 2131099683;

    public static int _36dp = 2131099684;

    public static int _38_9dp = 2131099685;

    public static int _3dp = 2131099686;

    public static int _40dp = 2131099687;

    public static int _416dp = 2131099688;

    public static int _44dp = 2131099689;

    public static int _45dp = 2131099690;

    public static int _48dp = 2131099691;

    public static int _4dp = 2131099692;

    public static int _500dp = 2131099693;

    public static int _50dp = 2131099694;

    public static int _52dp = 2131099695;

    public static int _55dp = 2131099696;

    public static int _56dp = 2131099697;

    public static int _580dp = 2131099698;

    public static int _5dp = 2131099699;

    public static int _60dp = 2131099700;

    public static int _65dp = 2131099701;

    public static int _68dp = 2131099702;

    public static int _6dp = 2131099703;

    public static int _700dp = 2131099704;

    public static int _70dp = 2131099705;

    public static int _72dp = 2131099706;

    public static int _75dp = 2131099707;

    public static int _78dp = 2131099708;

    public static int _80dp = 2131099709;

    public static int _85dp = 2131099710;

    public static int _86dp = 2131099711;

    public static int _8dp = 2131099712;

    public static int _90dp = 2131099713;

    public static int _92dp = 2131099714;

    public static int _95dp = 2131099715;

    public static int button_radius = 2131099799;

    public static int edt_search_height = 2131099863;

    public static int font_size_content = 2131099867;

    public static int font_size_normal_small = 2131099868;

    public static int font_size_small = 2131099869;

    public static int header_tab = 2131099870;

    public static int item_category_width = 2131099878;

    public static int item_height_avatar = 2131099879;

    public static int item_height_layout = 2131099880;

    public static int item_layout_60dp = 2131099881;

    public static int item_logo_height = 2131099882;

    public static int item_logo_width = 2131099883;

    public static int item_order_height = 2131099884;

    public static int iv_height_action = 2131099888;

    public static int iv_height_delete = 2131099889;

    public static int margin_layout = 2131100049;

    public static int margin_layout_item = 2131100050;

    public static int material_font_size_content = 2131100077;

    public static int material_font_size_normal_small = 2131100078;

    public static int material_font_size_small = 2131100079;

    public static int material_text_body1 = 2131100084;

    public static int material_text_body2 = 2131100085;

    public static int material_text_body3 = 2131100086;

    public static int material_text_button = 2131100087;

    public static int material_text_caption = 2131100088;

    public static int material_text_content_dialog = 2131100089;

    public static int material_text_display1 = 2131100090;

    public static int material_text_display2 = 2131100091;

    public static int material_text_display3 = 2131100092;

    public static int material_text_display4 = 2131100093;

    public static int material_text_headline = 2131100094;

    public static int material_text_headline1 = 2131100095;

    public static int material_text_item = 2131100096;

    public static int material_text_menu = 2131100097;

    public static int material_text_money_input = 2131100098;

    public static int material_text_normal_content_dialog = 2131100099;

    public static int material_text_print_preview_big = 2131100100;

    public static int material_text_print_preview_normal = 2131100101;

    public static int material_text_print_preview_small = 2131100102;

    public static int material_text_small_content_dialog = 2131100105;

    public static int material_text_subhead = 2131100106;

    public static int material_text_subhead1 = 2131100107;

    public static int material_text_title = 2131100108;

    public static int material_text_title1 = 2131100109;

    public static int material_text_title2 = 2131100110;

    public static int material_text_title_button_dialog = 2131100111;

    public static int material_text_title_dialog = 2131100112;

    public static int material_title_print_preview = 2131100121;

    public static int maxWithGroupCombo = 2131100122;

    public static int padding_content = 2131100332;

    public static int padding_layout = 2131100333;

    public static int padding_small = 2131100334;

    public static int topping_min_height = 2131100356;

    public static int width_login_layout = 2131100357;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_app_new = 2131165271;

    public static int bg_app_white = 2131165272;

    public static int bg_app_white_top_none_border = 2131165273;

    public static int bg_login = 2131165274;

    public static int bg_qr_timeout = 2131165275;

    public static int bg_quick_pay = 2131165276;

    public static int ic_app_payment = 2131165293;

    public static int ic_cash = 2131165294;

    public static int ic_credit = 2131165296;

    public static int ic_credit_offline = 2131165297;

    public static int ic_logo_default = 2131165300;

    public static int ic_momo = 2131165304;

    public static int ic_mpos = 2131165305;

    public static int ic_mpos_offline = 2131165306;

    public static int ic_payment_success = 2131165311;

    public static int ic_vn_pay = 2131165312;

    public static int ic_vnp_pay_offline = 2131165313;

    public static int ic_zalo_offline = 2131165314;

    public static int ic_zalo_pay = 2131165315;

    public static int logo = 2131165316;
  }

  public static final class id {
    private id() {}

    public static int btnPrint = 2131230808;

    public static int btnPrintBixonlon = 2131230809;

    public static int button_bluetooth = 2131230811;

    public static int button_tcp = 2131230812;

    public static int button_usb = 2131230813;

    public static int edittext_tcp_ip = 2131230883;

    public static int edittext_tcp_port = 2131230884;

    public static int flPayment = 2131230904;

    public static int imgView = 2131230930;

    public static int ivLogo = 2131230936;

    public static int ivPaymentData = 2131230937;

    public static int ivPaymentMethod = 2131230938;

    public static int ivPaymentTimeOut = 2131230939;

    public static int linearTimerView = 2131230950;

    public static int llCart = 2131230953;

    public static int llOrdering = 2131230954;

    public static int llPayment = 2131230955;

    public static int llTimer = 2131230956;

    public static int llVideo = 2131230957;

    public static int rvItems = 2131231057;

    public static int surfaceView = 2131231114;

    public static int tvDeliveryFee = 2131231165;

    public static int tvDeliveryFeeRow = 2131231166;

    public static int tvDeliveryKm = 2131231167;

    public static int tvDiscount = 2131231168;

    public static int tvDiscountLabel = 2131231169;

    public static int tvDiscountRow = 2131231170;

    public static int tvExtraFeeLabel = 2131231171;

    public static int tvExtraFeeRow = 2131231172;

    public static int tvExtraFeeValue = 2131231173;

    public static int tvGrossTotal = 2131231174;

    public static int tvGrossTotalLabel = 2131231175;

    public static int tvItemName = 2131231176;

    public static int tvOriginPrice = 2131231177;

    public static int tvQty = 2131231178;

    public static int tvTimer = 2131231179;

    public static int tvTitle = 2131231180;

    public static int tvTotal = 2131231181;

    public static int tvTotalLabel = 2131231182;

    public static int tvTotalTaxLabel = 2131231183;

    public static int tvTotalTaxRow = 2131231184;

    public static int tvTotalTaxValue = 2131231185;

    public static int tvWelcome = 2131231186;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 2131427356;

    public static int activity_print_label = 2131427357;

    public static int item_ordering_customer_screen_layout = 2131427374;

    public static int screen_customer_layout = 2131427429;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int logo = 2131492867;
  }

  public static final class raw {
    private raw() {}

    public static int beep = 2131623936;

    public static int sound_notify = 2131623937;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131689501;

    public static int bill_code = 2131689503;

    public static int bill_code_kitchen = 2131689504;

    public static int bill_customer_back_money = 2131689505;

    public static int bill_customer_money = 2131689506;

    public static int bill_date_time = 2131689507;

    public static int bill_delivery_fee = 2131689508;

    public static int bill_discount = 2131689509;

    public static int bill_extra_fee = 2131689510;

    public static int bill_gross_money = 2131689511;

    public static int bill_header_label_topping = 2131689512;

    public static int bill_label_address_sales = 2131689513;

    public static int bill_label_card_number = 2131689514;

    public static int bill_label_combo_name = 2131689515;

    public static int bill_label_customer = 2131689516;

    public static int bill_label_discount = 2131689517;

    public static int bill_label_invoice_code = 2131689518;

    public static int bill_label_item_name = 2131689519;

    public static int bill_label_note = 2131689520;

    public static int bill_label_note_order = 2131689521;

    public static int bill_label_number_card = 2131689522;

    public static int bill_label_payment_method = 2131689523;

    public static int bill_label_payment_method_shift = 2131689524;

    public static int bill_label_phone = 2131689525;

    public static int bill_label_quantity = 2131689526;

    public static int bill_label_sale_date = 2131689527;

    public static int bill_label_sale_staff = 2131689528;

    public static int bill_label_sold_order = 2131689529;

    public static int bill_label_sold_order_failed = 2131689530;

    public static int bill_label_sub_total_money = 2131689531;

    public static int bill_label_total_money = 2131689532;

    public static int bill_label_total_money_vnd = 2131689533;

    public static int bill_label_type_of_revenue = 2131689534;

    public static int bill_label_waiter = 2131689535;

    public static int bill_password_wifi = 2131689536;

    public static int bill_payment_method = 2131689537;

    public static int bill_payment_title = 2131689538;

    public static int bill_printer = 2131689539;

    public static int bill_service_type = 2131689540;

    public static int bill_shift_money = 2131689541;

    public static int bill_shift_sale = 2131689542;

    public static int bill_shift_sale_usb = 2131689543;

    public static int bill_shift_sale_usb2 = 2131689544;

    public static int bill_staff_name = 2131689545;

    public static int bill_start_shift_cus = 2131689546;

    public static int bill_start_shift_money = 2131689547;

    public static int bill_summary_title = 2131689548;

    public static int bill_table_number = 2131689549;

    public static int bill_total_fault = 2131689550;

    public static int bill_total_money = 2131689551;

    public static int bill_total_shift_discount = 2131689552;

    public static int bill_total_shift_money = 2131689553;

    public static int bill_total_withdrawn = 2131689554;

    public static int cash = 2131689557;

    public static int customer_payemnt_method = 2131689564;

    public static int delivery_fee_order = 2131689565;

    public static int delivery_method = 2131689566;

    public static int discount = 2131689567;

    public static int eat_stay_here = 2131689568;

    public static int ecom_order_title = 2131689569;

    public static int extra_fee = 2131689572;

    public static int item_name = 2131689583;

    public static int koi_all_shift_summary = 2131689585;

    public static int koi_bill_copy = 2131689586;

    public static int koi_clerk = 2131689587;

    public static int koi_discount_summary = 2131689588;

    public static int koi_free_wifi = 2131689589;

    public static int koi_hourly_sales_summary = 2131689590;

    public static int koi_in = 2131689591;

    public static int koi_ledger_summary = 2131689592;

    public static int koi_payment_summary = 2131689593;

    public static int koi_plz_come_again = 2131689594;

    public static int koi_printed = 2131689595;

    public static int koi_product_group_summary = 2131689596;

    public static int koi_redemption_approval_code = 2131689597;

    public static int koi_surcharge_summary = 2131689598;

    public static int koi_tax_inc = 2131689599;

    public static int koi_terminal = 2131689600;

    public static int koi_thank_you = 2131689601;

    public static int koi_ticket = 2131689602;

    public static int koi_top_dep_ment_summary = 2131689603;

    public static int koi_top_department_summary = 2131689604;

    public static int koi_top_product_summary = 2131689605;

    public static int koi_total = 2131689606;

    public static int koi_total_cup = 2131689607;

    public static int koi_transaction_summary = 2131689608;

    public static int koi_wifi = 2131689609;

    public static int loop_point = 2131689612;

    public static int member = 2131689648;

    public static int member_name = 2131689649;

    public static int note = 2131689686;

    public static int order_delivery = 2131689687;

    public static int order_dine_in = 2131689688;

    public static int order_sold = 2131689689;

    public static int order_take_away = 2131689690;

    public static int order_unknown = 2131689691;

    public static int payment_success = 2131689698;

    public static int please_scan_qrcode_by = 2131689699;

    public static int plz_scan_bar_code = 2131689700;

    public static int powered_by_loop = 2131689701;

    public static int price_item_short = 2131689702;

    public static int print_address = 2131689703;

    public static int print_combo_name = 2131689704;

    public static int print_item_name = 2131689705;

    public static int print_money = 2131689706;

    public static int print_money2 = 2131689707;

    public static int print_order_sold = 2131689708;

    public static int print_payment_method = 2131689709;

    public static int print_quantity = 2131689710;

    public static int print_sales_bill = 2131689711;

    public static int print_staff = 2131689712;

    public static int print_summary_bill = 2131689713;

    public static int print_time = 2131689714;

    public static int print_toppings = 2131689715;

    public static int pt_bank_transfer = 2131689717;

    public static int pt_cash = 2131689718;

    public static int pt_credit = 2131689719;

    public static int pt_grab_pay = 2131689720;

    public static int pt_momo = 2131689721;

    public static int pt_mpos = 2131689722;

    public static int pt_onaccount = 2131689723;

    public static int pt_other = 2131689724;

    public static int pt_vnpay = 2131689725;

    public static int pt_zalopay = 2131689726;

    public static int qty_short = 2131689727;

    public static int reprint = 2131689728;

    public static int revenue_type = 2131689729;

    public static int start_shift = 2131689732;

    public static int take_away = 2131689734;

    public static int text_qr_timeout = 2131689735;

    public static int toast_1 = 2131689736;

    public static int toast_10 = 2131689737;

    public static int toast_11 = 2131689738;

    public static int toast_12 = 2131689739;

    public static int toast_2 = 2131689740;

    public static int toast_3 = 2131689741;

    public static int toast_4 = 2131689742;

    public static int toast_5 = 2131689743;

    public static int toast_6 = 2131689744;

    public static int toast_7 = 2131689745;

    public static int toast_8 = 2131689746;

    public static int toast_9 = 2131689747;

    public static int total_money = 2131689748;

    public static int total_money_place = 2131689749;

    public static int total_price = 2131689750;

    public static int total_shift_unpaid = 2131689751;

    public static int total_shift_unpaid_new = 2131689752;

    public static int total_tax = 2131689753;

    public static int usb_connection = 2131689754;

    public static int usb_printer_not_found = 2131689755;

    public static int vat = 2131689756;

    public static int welcome_to = 2131689757;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131755017;

    public static int CheckBoxCancel = 2131755282;

    public static int GenericProgressIndicator = 2131755286;

    public static int MenuItemStyle = 2131755306;

    public static int NumberItemStyle = 2131755307;

    public static int NumberItemStyle2 = 2131755308;

    public static int NumberPaymentItemStyle = 2131755309;

    public static int RBItemStyle = 2131755324;

    public static int RadioButtonItemStyle = 2131755325;

    public static int RadioButtonMobile = 2131755326;

    public static int RadioButtonOrderStyle = 2131755327;

    public static int RadioButtonOrderStyleMobile = 2131755328;

    public static int StyleButtonBack = 2131755396;

    public static int StyleMatchParent = 2131755397;

    public static int StyleMatchParentHeight = 2131755398;

    public static int StyleMatchParentWith = 2131755399;

    public static int StyleTextBase = 2131755400;

    public static int StyleTextContent = 2131755401;

    public static int StyleTextContentBold = 2131755402;

    public static int StyleTextHeader = 2131755403;

    public static int StyleTextTitle = 2131755404;

    public static int StyleWrapContent = 2131755405;

    public static int TabLayoutStyle = 2131755406;

    public static int TextButton = 2131755538;

    public static int TextButton_NoPadding = 2131755539;

    public static int TextContent = 2131755540;

    public static int TextContent12 = 2131755541;

    public static int TextContent13 = 2131755542;

    public static int TextContentGrayMenu = 2131755543;

    public static int TextContentNoPadding12 = 2131755544;

    public static int TextContentNoPadding14 = 2131755545;

    public static int TextContentNoPadding16 = 2131755546;

    public static int TextContentScreen2 = 2131755547;

    public static int TextTittle = 2131755548;

    public static int TextTittle15 = 2131755549;

    public static int TextTittleMobile = 2131755550;

    public static int ThemeDialogLoader = 2131755653;

    public static int Theme_Printer = 2131755652;

    public static int TransparentBottomSheetDialogTheme = 2131755754;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] LinearTimerView = new int[] {
      2130903510,
      2130903780,
      2130903788,
      2130903793,
      2130903857,
      2130903868
    };

    public static int LinearTimerView_initialColor = 0;

    public static int LinearTimerView_preFillPoint = 1;

    public static int LinearTimerView_progressColor = 2;

    public static int LinearTimerView_radius = 3;

    public static int LinearTimerView_startingPoint = 4;

    public static int LinearTimerView_strokeWidth = 5;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 2131886082;
  }
}
