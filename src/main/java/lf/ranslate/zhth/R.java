package lf.ranslate.zhth;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int bottom_bar=0x7f020000;
        public static final int btn_style_alert_dialog_cancel_normal=0x7f020001;
        public static final int button_background=0x7f020002;
        public static final int collection=0x7f020003;
        public static final int collection_normal=0x7f020004;
        public static final int collection_pressed=0x7f020005;
        public static final int hom=0x7f020006;
        public static final int hom_normal=0x7f020007;
        public static final int hom_pressed=0x7f020008;
        public static final int home_normal=0x7f020009;
        public static final int home_pressed=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int ic_preference_single_normal=0x7f02000c;
        public static final int ic_preference_sys=0x7f02000d;
        public static final int record=0x7f02000e;
        public static final int record_normal=0x7f02000f;
        public static final int record_pressed=0x7f020010;
        public static final int settings=0x7f020011;
        public static final int tab_settings_normal=0x7f020012;
        public static final int tab_settings_pressed=0x7f020013;
    }
    public static final class id {
        public static final int BaiduAdView=0x7f080005;
        public static final int QQadview=0x7f080000;
        public static final int action_settings=0x7f08000d;
        public static final int butHom=0x7f080003;
        public static final int butTranslation=0x7f080008;
        public static final int data_bottom=0x7f080001;
        public static final int img_settings=0x7f080004;
        public static final int litCollection=0x7f080002;
        public static final int spItem=0x7f080007;
        public static final int txtCfm=0x7f08000b;
        public static final int txtCid=0x7f08000a;
        public static final int txtCto=0x7f08000c;
        public static final int txtFm=0x7f080006;
        public static final int txtTo=0x7f080009;
    }
    public static final class layout {
        public static final int activity_collection=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_record=0x7f030002;
        public static final int item_menu=0x7f030003;
        public static final int itmeollection=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
