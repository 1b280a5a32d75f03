package com.jd.ad.sdk;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int jad_color_accent = 0x7f050089;
        public static final int jad_color_primary = 0x7f05008a;
        public static final int jad_color_primary_dark = 0x7f05008b;
        public static final int jad_common_half_alpha = 0x7f05008c;
        public static final int jad_common_white = 0x7f05008d;
        public static final int jad_default_window_bg = 0x7f05008e;
        public static final int jad_white = 0x7f05008f;

        private color() {
        }
    }

    public static final class drawable {
        public static final int jad_back_close = 0x7f07014f;
        public static final int jad_border_download_btn = 0x7f070150;
        public static final int jad_border_view = 0x7f070151;
        public static final int jad_btn1 = 0x7f070152;
        public static final int jad_btn_skip_background = 0x7f070153;
        public static final int jad_ic_ad = 0x7f070155;
        public static final int jad_ic_ad_text = 0x7f070156;
        public static final int jad_ic_close = 0x7f070157;
        public static final int jad_ic_download_blue = 0x7f070158;
        public static final int jad_ic_download_font_blue = 0x7f070159;
        public static final int jad_ic_express_close = 0x7f07015a;
        public static final int jad_jzt_ic = 0x7f07015b;
        public static final int jad_logo_default = 0x7f07015c;
        public static final int jad_logo_no_ic = 0x7f07015d;
        public static final int jad_logo_normal = 0x7f07015e;
        public static final int jad_shape_point_normal = 0x7f07015f;
        public static final int jad_shape_point_select = 0x7f070160;
        public static final int jad_splash_click_area_arrow = 0x7f070161;
        public static final int jad_white_close = 0x7f070162;

        private drawable() {
        }
    }

    public static final class id {
        public static final int jad_ad = 0x7f0801c2;
        public static final int jad_banner_pointId = 0x7f0801c3;
        public static final int jad_close = 0x7f0801c4;
        public static final int jad_download = 0x7f0801c5;
        public static final int jad_glide_custom_view_target_tag = 0x7f0801c6;
        public static final int jad_image = 0x7f0801c7;
        public static final int jad_logo = 0x7f0801c8;
        public static final int jad_native_insert_ad_img = 0x7f0801c9;
        public static final int jad_native_insert_ad_root = 0x7f0801ca;
        public static final int jad_source = 0x7f0801cb;
        public static final int jad_splash_click_area_container = 0x7f0801cc;
        public static final int jad_splash_image = 0x7f0801ce;
        public static final int jad_splash_skip_btn = 0x7f0801cf;
        public static final int jad_src = 0x7f0801d0;
        public static final int jad_title = 0x7f0801d1;
        public static final int jad_toolbar_back = 0x7f0801d2;
        public static final int jad_toolbar_title = 0x7f0801d3;
        public static final int jad_webView = 0x7f0801d4;
        public static final int tt_insert_ad_text = 0x7f080654;

        private id() {
        }
    }

    public static final class layout {
        public static final int jad_activity_webview = 0x7f0b00b7;
        public static final int jad_ad1 = 0x7f0b00b8;
        public static final int jad_banner_layout2 = 0x7f0b00b9;
        public static final int jad_feed_layout_tmp0 = 0x7f0b00ba;
        public static final int jad_feed_layout_tmp1 = 0x7f0b00bb;
        public static final int jad_feed_layout_tmp2 = 0x7f0b00bc;
        public static final int jad_feed_layout_tmp3 = 0x7f0b00bd;
        public static final int jad_feed_layout_tmp4 = 0x7f0b00be;
        public static final int jad_feed_layout_tmp5 = 0x7f0b00bf;
        public static final int jad_interstitial_layout = 0x7f0b00c0;
        public static final int jad_splash_click_area_type1 = 0x7f0b00c1;
        public static final int jad_splash_click_area_type2 = 0x7f0b00c2;
        public static final int jad_splash_layout = 0x7f0b00c3;

        private layout() {
        }
    }

    public static final class string {
        public static final int jad_ad_txt = 0x7f0f0084;
        public static final int jad_download_now = 0x7f0f0085;
        public static final int jad_logo_txt = 0x7f0f0086;
        public static final int jad_sdk_name = 0x7f0f0087;

        private string() {
        }
    }

    public static final class style {
        public static final int JadWebTheme = 0x7f1000de;
        public static final int jad_native_insert_dialog = 0x7f100236;

        private style() {
        }
    }
}
