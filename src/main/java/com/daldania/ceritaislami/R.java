package com.daldania.ceritaislami;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int blue=0x7f040001;
        public static final int brown=0x7f040002;
        public static final int themes=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050004;
        public static final int activity_margin=0x7f050000;
        public static final int fontSizeNormal=0x7f050001;
        public static final int fontSizeSmall=0x7f050002;
        public static final int fontSizeLarge=0x7f050003;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bookmarks=0x7f020002;
        public static final int box_round=0x7f020003;
        public static final int button_bg=0x7f020004;
        public static final int button_bookmark=0x7f020005;
        public static final int button_masuk=0x7f020006;
        public static final int fail=0x7f020007;
        public static final int ic_favorite1=0x7f020008;
        public static final int ic_favorite2=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int ic_search=0x7f02000b;
        public static final int kumpulan_cerita=0x7f02000c;
        public static final int logo=0x7f02000d;
        public static final int success=0x7f02000e;
        public static final int transparent_white=0x7f02000f;
    }
    public static final class id {
        public static final int about=0x7f090009;
        public static final int action_settings=0x7f090014;
        public static final int adView=0x7f090000;
        public static final int bookmark=0x7f09000c;
        public static final int bookmarks=0x7f09000b;
        public static final int containerContent=0x7f090001;
        public static final int content=0x7f090006;
        public static final int date=0x7f090004;
        public static final int desc=0x7f090010;
        public static final int header=0x7f090002;
        public static final int ic_favorite=0x7f09000d;
        public static final int icon=0x7f09000e;
        public static final int kumpulan_cerita=0x7f09000a;
        public static final int name=0x7f09000f;
        public static final int progress2=0x7f090011;
        public static final int searchbox=0x7f090012;
        public static final int searchbtn=0x7f090013;
        public static final int share=0x7f090008;
        public static final int source=0x7f090007;
        public static final int thumbnail=0x7f090005;
        public static final int title=0x7f090003;
    }
    public static final class layout {
        public static final int bookmark=0x7f030000;
        public static final int cerita=0x7f030001;
        public static final int cerita_detail=0x7f030002;
        public static final int islami=0x7f030003;
        public static final int view_header=0x7f030004;
        public static final int view_list_cerita=0x7f030005;
        public static final int view_loading=0x7f030006;
        public static final int view_search=0x7f030007;
    }
    public static final class menu {
        public static final int islami=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int already_registered=0x7f060005;
        public static final int app_name=0x7f060000;
        public static final int error_config=0x7f060004;
        public static final int gcm_deleted=0x7f06000b;
        public static final int gcm_error=0x7f060009;
        public static final int gcm_message=0x7f060008;
        public static final int gcm_recoverable_error=0x7f06000a;
        public static final int gcm_registered=0x7f060006;
        public static final int gcm_unregistered=0x7f060007;
        public static final int server_register_error=0x7f06000f;
        public static final int server_registered=0x7f06000d;
        public static final int server_registering=0x7f06000c;
        public static final int server_unregister_error=0x7f060010;
        public static final int server_unregistered=0x7f06000e;
        public static final int title_activity_main=0x7f060003;
        public static final int hello_world=0x7f060002;
        public static final int options_clear=0x7f060013;
        public static final int options_exit=0x7f060014;
        public static final int options_register=0x7f060011;
        public static final int options_unregister=0x7f060012;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
