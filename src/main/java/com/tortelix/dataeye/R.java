package com.tortelix.dataeye;

public final class R {
	public static final class array {
		public static final int DeviceSN = 0x7f040001;
		public static final int dataChannel = 0x7f040000;
		public static final int systemStatusData = 0x7f040003;
		public static final int systemStatusName = 0x7f040002;
	}

	public static final class attr {
		public static final int rightPadding = 0x7f010000;
	}

	public static final class color {
		public static final int black = 0x7f050004;
		public static final int blue = 0x7f050003;
		public static final int blue_light = 0x7f050001;
		public static final int canlendar_text_color = 0x7f050006;
		public static final int edittext = 0x7f050007;
		public static final int gray = 0x7f050005;
		public static final int primary = 0x7f050008;
		public static final int primary_dark = 0x7f050009;
		public static final int status_bar_color = 0x7f05000a;
		public static final int top_bg_color = 0x7f050002;
		public static final int white = 0x7f050000;
	}

	public static final class drawable {
		public static final int bg_edittext = 0x7f020000;
		public static final int bg_edittext_focused = 0x7f020001;
		public static final int bg_edittext_normal = 0x7f020002;
		public static final int error = 0x7f020003;
		public static final int greenenergy = 0x7f020004;
		public static final int header_logo = 0x7f020005;
		public static final int header_logo1 = 0x7f020006;
		public static final int ic_launcher = 0x7f020007;
		public static final int logo = 0x7f020008;
		public static final int logo1 = 0x7f020009;
		public static final int normal = 0x7f02000a;
		public static final int pull_to_refresh_arrow = 0x7f02000b;
		public static final int setting = 0x7f02000c;
		public static final int shape = 0x7f02000d;
		public static final int timeout = 0x7f02000e;
		public static final int welcome = 0x7f02000f;
	}

	public static final class id {
		public static final int ACA = 0x7f080017;
		public static final int ACAData = 0x7f080018;
		public static final int ACV = 0x7f080014;
		public static final int ACVData = 0x7f080015;
		public static final int DCA = 0x7f080011;
		public static final int DCAData = 0x7f080012;
		public static final int DCV = 0x7f08000e;
		public static final int DCVData = 0x7f08000f;
		public static final int arrow = 0x7f08002d;
		public static final int autologin = 0x7f080040;
		public static final int clear_cache_line = 0x7f080023;
		public static final int clear_cache_line_1 = 0x7f080025;
		public static final int clear_cache_title = 0x7f080022;
		public static final int currentState = 0x7f080008;
		public static final int currentStateData = 0x7f080009;
		public static final int dailyGeneration = 0x7f08001d;
		public static final int dailyGenerationData = 0x7f08001e;
		public static final int deviceSN = 0x7f080005;
		public static final int deviceSNData = 0x7f080006;
		public static final int deviceStatus = 0x7f080035;
		public static final int errorGif = 0x7f08004b;
		public static final int expandableListView1 = 0x7f080003;
		public static final int gifView_child = 0x7f080000;
		public static final int grossGeneration = 0x7f080020;
		public static final int grossGenerationData = 0x7f080021;
		public static final int imageView1_group = 0x7f080028;
		public static final int inverterErrorCode = 0x7f08000b;
		public static final int inverterErrorCodeData = 0x7f08000c;
		public static final int ivThumb = 0x7f08002f;
		public static final int lastupdate_time = 0x7f08002c;
		public static final int layout = 0x7f08002a;
		public static final int linearLayout1 = 0x7f080047;
		public static final int linearLayout2 = 0x7f08004a;
		public static final int linearLayout3 = 0x7f08004d;
		public static final int linearLayout4 = 0x7f080050;
		public static final int linearLayout5 = 0x7f080052;
		public static final int linearLayout6 = 0x7f080054;
		public static final int linearLayout7 = 0x7f080056;
		public static final int linearlayout1 = 0x7f080004;
		public static final int linearlayout10 = 0x7f08001f;
		public static final int linearlayout2 = 0x7f080007;
		public static final int linearlayout3 = 0x7f08000a;
		public static final int linearlayout4 = 0x7f08000d;
		public static final int linearlayout5 = 0x7f080010;
		public static final int linearlayout6 = 0x7f080013;
		public static final int linearlayout7 = 0x7f080016;
		public static final int linearlayout8 = 0x7f080019;
		public static final int linearlayout9 = 0x7f08001c;
		public static final int listView = 0x7f080043;
		public static final int loading = 0x7f080039;
		public static final int loginBtn = 0x7f080041;
		public static final int loginImage = 0x7f08003b;
		public static final int login_div = 0x7f08003c;
		public static final int normalGif = 0x7f080048;
		public static final int one = 0x7f080032;
		public static final int outputPower = 0x7f08001a;
		public static final int outputPowerData = 0x7f08001b;
		public static final int progress = 0x7f08002e;
		public static final int refreshLayout = 0x7f080045;
		public static final int refresh_layout = 0x7f080002;
		public static final int rememberPsw = 0x7f08003f;
		public static final int scrollView = 0x7f080046;
		public static final int select_chinese = 0x7f080026;
		public static final int select_english = 0x7f080024;
		public static final int setting = 0x7f080037;
		public static final int ss_tv_1 = 0x7f080049;
		public static final int ss_tv_2 = 0x7f08004c;
		public static final int ss_tv_3 = 0x7f08004f;
		public static final int ss_tv_4 = 0x7f080051;
		public static final int ss_tv_5 = 0x7f080053;
		public static final int ss_tv_6 = 0x7f080055;
		public static final int ss_tv_7 = 0x7f080057;
		public static final int systemStatus = 0x7f080033;
		public static final int text1 = 0x7f080038;
		public static final int textView1_child = 0x7f080001;
		public static final int textView_login_ing = 0x7f080042;
		public static final int textview = 0x7f080027;
		public static final int textview1_group = 0x7f080029;
		public static final int three = 0x7f080036;
		public static final int timeOutGif = 0x7f08004e;
		public static final int tip = 0x7f08002b;
		public static final int traceroute_rootview = 0x7f08003a;
		public static final int tvData = 0x7f080031;
		public static final int tvName = 0x7f080030;
		public static final int two = 0x7f080034;
		public static final int update_progress = 0x7f080044;
		public static final int username = 0x7f08003d;
		public static final int userpassword = 0x7f08003e;
	}

	public static final class layout {
		public static final int child_item = 0x7f030000;
		public static final int devicestatus = 0x7f030001;
		public static final int devicestatusdetail = 0x7f030002;
		public static final int dialog_select_language = 0x7f030003;
		public static final int first = 0x7f030004;
		public static final int fragment_content = 0x7f030005;
		public static final int group_item = 0x7f030006;
		public static final int header_layout = 0x7f030007;
		public static final int item_systemstatus = 0x7f030008;
		public static final int left_menu = 0x7f030009;
		public static final int list_item = 0x7f03000a;
		public static final int loading = 0x7f03000b;
		public static final int login = 0x7f03000c;
		public static final int setting = 0x7f03000d;
		public static final int softupdate_progress = 0x7f03000e;
		public static final int systemstatus = 0x7f03000f;
	}

	public static final class string {
		public static final int ACA = 0x7f06000e;
		public static final int ACV = 0x7f06000d;
		public static final int CheckingVersionUpdate = 0x7f060035;
		public static final int ConfirmToLogout = 0x7f060031;
		public static final int DCA = 0x7f06000c;
		public static final int DCV = 0x7f06000b;
		public static final int Data_getting = 0x7f060044;
		public static final int DeviceStatus = 0x7f06002b;
		public static final int DeviceStatusDetail = 0x7f06002c;
		public static final int Language = 0x7f06002f;
		public static final int Loading = 0x7f060038;
		public static final int Logout = 0x7f060030;
		public static final int No = 0x7f060034;
		public static final int PleaseWait = 0x7f060039;
		public static final int Please_wait_a_moment = 0x7f060043;
		public static final int SDcardnotavailable = 0x7f06003a;
		public static final int Setting = 0x7f06002d;
		public static final int SystemStatus = 0x7f06002a;
		public static final int Tuesday = 0x7f060014;
		public static final int UnknownVersion = 0x7f060037;
		public static final int UpdateToVersion = 0x7f060036;
		public static final int VersionUpdating = 0x7f06002e;
		public static final int Yes = 0x7f060033;
		public static final int app_name = 0x7f060000;
		public static final int autologin = 0x7f06001f;
		public static final int chinese = 0x7f06001b;
		public static final int connectionTimeout = 0x7f060025;
		public static final int currentState = 0x7f060009;
		public static final int dailyGeneration = 0x7f060010;
		public static final int dataChannel = 0x7f060004;
		public static final int deviceSN = 0x7f060005;
		public static final int drawer_close = 0x7f060002;
		public static final int drawer_open = 0x7f060001;
		public static final int english = 0x7f06001a;
		public static final int error = 0x7f060028;
		public static final int errorDevice = 0x7f060024;
		public static final int friday = 0x7f060017;
		public static final int grossGeneration = 0x7f060011;
		public static final int inverterErrorCode = 0x7f06000a;
		public static final int loginBtn = 0x7f060020;
		public static final int logining = 0x7f060021;
		public static final int monday = 0x7f060013;
		public static final int monthGeneration = 0x7f060026;
		public static final int normal = 0x7f060027;
		public static final int normalOperation = 0x7f060023;
		public static final int outputPower = 0x7f06000f;
		public static final int password = 0x7f06001d;
		public static final int prompting = 0x7f060032;
		public static final int rememberPsw = 0x7f06001e;
		public static final int saturday = 0x7f060018;
		public static final int searchBtn = 0x7f060022;
		public static final int searchDate = 0x7f060003;
		public static final int searching = 0x7f060029;
		public static final int soft_update_cancel = 0x7f060041;
		public static final int soft_update_info = 0x7f06003d;
		public static final int soft_update_later = 0x7f06003f;
		public static final int soft_update_no = 0x7f06003b;
		public static final int soft_update_title = 0x7f06003c;
		public static final int soft_update_updatebtn = 0x7f06003e;
		public static final int soft_updating = 0x7f060040;
		public static final int sunday = 0x7f060012;
		public static final int switch_language = 0x7f060019;
		public static final int thursday = 0x7f060016;
		public static final int timeOut = 0x7f060008;
		public static final int tip = 0x7f060045;
		public static final int tip2 = 0x7f060046;
		public static final int tip3 = 0x7f060047;
		public static final int to = 0x7f060006;
		public static final int unknown = 0x7f060007;
		public static final int username = 0x7f06001c;
		public static final int version_unknown = 0x7f060042;
		public static final int wednesday = 0x7f060015;
	}

	public static final class style {
		public static final int ActionBar = 0x7f070002;
		public static final int AppBaseTheme = 0x7f070000;
		public static final int AppTheme = 0x7f070001;
		public static final int Custom_Dialog_Theme = 0x7f070003;
	}

	public static final class styleable {
		public static final int[] SlidingMenu = {
			0x7f010000
		};
		public static final int SlidingMenu_rightPadding = 0;
	}
}
