package com.google.android.gms.ads;

public final class R {

    public static final class attr {
        public static final int adSize = 2130771999;
        public static final int adSizes = 2130772000;
        public static final int adUnitId = 2130772001;
        public static final int buttonSize = 2130772097;
        public static final int circleCrop = 2130772064;
        public static final int colorScheme = 2130772098;
        public static final int imageAspectRatio = 2130772063;
        public static final int imageAspectRatioAdjust = 2130772062;
        public static final int scopeUris = 2130772099;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131427363;
        public static final int common_google_signin_btn_text_dark = 2131427439;
        public static final int common_google_signin_btn_text_dark_default = 2131427364;
        public static final int common_google_signin_btn_text_dark_disabled = 2131427365;
        public static final int common_google_signin_btn_text_dark_focused = 2131427366;
        public static final int common_google_signin_btn_text_dark_pressed = 2131427367;
        public static final int common_google_signin_btn_text_light = 2131427440;
        public static final int common_google_signin_btn_text_light_default = 2131427368;
        public static final int common_google_signin_btn_text_light_disabled = 2131427369;
        public static final int common_google_signin_btn_text_light_focused = 2131427370;
        public static final int common_google_signin_btn_text_light_pressed = 2131427371;
        public static final int common_plus_signin_btn_text_dark = 2131427441;
        public static final int common_plus_signin_btn_text_dark_default = 2131427372;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131427373;
        public static final int common_plus_signin_btn_text_dark_focused = 2131427374;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131427375;
        public static final int common_plus_signin_btn_text_light = 2131427442;
        public static final int common_plus_signin_btn_text_light_default = 2131427376;
        public static final int common_plus_signin_btn_text_light_disabled = 2131427377;
        public static final int common_plus_signin_btn_text_light_focused = 2131427378;
        public static final int common_plus_signin_btn_text_light_pressed = 2131427379;
    }

    public static final class dimen {
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837592;
        public static final int common_google_signin_btn_icon_dark = 2130837593;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837594;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837595;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837596;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837597;
        public static final int common_google_signin_btn_icon_light = 2130837598;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837599;
        public static final int common_google_signin_btn_icon_light_focused = 2130837600;
        public static final int common_google_signin_btn_icon_light_normal = 2130837601;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837602;
        public static final int common_google_signin_btn_text_dark = 2130837603;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837604;
        public static final int common_google_signin_btn_text_dark_focused = 2130837605;
        public static final int common_google_signin_btn_text_dark_normal = 2130837606;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837607;
        public static final int common_google_signin_btn_text_light = 2130837608;
        public static final int common_google_signin_btn_text_light_disabled = 2130837609;
        public static final int common_google_signin_btn_text_light_focused = 2130837610;
        public static final int common_google_signin_btn_text_light_normal = 2130837611;
        public static final int common_google_signin_btn_text_light_pressed = 2130837612;
        public static final int common_ic_googleplayservices = 2130837613;
        public static final int common_plus_signin_btn_icon_dark = 2130837614;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837615;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837616;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837617;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837618;
        public static final int common_plus_signin_btn_icon_light = 2130837619;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837620;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837621;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837622;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837623;
        public static final int common_plus_signin_btn_text_dark = 2130837624;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837625;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837626;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837627;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837628;
        public static final int common_plus_signin_btn_text_light = 2130837629;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837630;
        public static final int common_plus_signin_btn_text_light_focused = 2130837631;
        public static final int common_plus_signin_btn_text_light_normal = 2130837632;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837633;
        public static final int ic_plusone_medium_off_client = 2130837637;
        public static final int ic_plusone_small_off_client = 2130837638;
        public static final int ic_plusone_standard_off_client = 2130837639;
        public static final int ic_plusone_tall_off_client = 2130837640;
    }

    public static final class id {
        public static final int adjust_height = 2131492914;
        public static final int adjust_width = 2131492915;
        public static final int auto = 2131492924;
        public static final int dark = 2131492925;
        public static final int icon_only = 2131492921;
        public static final int light = 2131492926;
        public static final int none = 2131492880;
        public static final int normal = 2131492876;
        public static final int standard = 2131492922;
        public static final int wide = 2131492923;
        public static final int wrap_content = 2131492929;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361797;
    }

    public static final class layout {
    }

    public static final class raw {
    }

    public static final class string {
        public static final int accept = 2131099732;
        public static final int auth_google_play_services_client_facebook_display_name = 2131099736;
        public static final int auth_google_play_services_client_google_display_name = 2131099737;
        public static final int common_google_play_services_api_unavailable_text = 2131099683;
        public static final int common_google_play_services_enable_button = 2131099684;
        public static final int common_google_play_services_enable_text = 2131099685;
        public static final int common_google_play_services_enable_title = 2131099686;
        public static final int common_google_play_services_install_button = 2131099687;
        public static final int common_google_play_services_install_text_phone = 2131099688;
        public static final int common_google_play_services_install_text_tablet = 2131099689;
        public static final int common_google_play_services_install_title = 2131099690;
        public static final int common_google_play_services_invalid_account_text = 2131099691;
        public static final int common_google_play_services_invalid_account_title = 2131099692;
        public static final int common_google_play_services_network_error_text = 2131099693;
        public static final int common_google_play_services_network_error_title = 2131099694;
        public static final int common_google_play_services_notification_ticker = 2131099695;
        public static final int common_google_play_services_restricted_profile_text = 2131099696;
        public static final int common_google_play_services_restricted_profile_title = 2131099697;
        public static final int common_google_play_services_sign_in_failed_text = 2131099698;
        public static final int common_google_play_services_sign_in_failed_title = 2131099699;
        public static final int common_google_play_services_unknown_issue = 2131099700;
        public static final int common_google_play_services_unsupported_text = 2131099701;
        public static final int common_google_play_services_unsupported_title = 2131099702;
        public static final int common_google_play_services_update_button = 2131099703;
        public static final int common_google_play_services_update_text = 2131099704;
        public static final int common_google_play_services_update_title = 2131099705;
        public static final int common_google_play_services_updating_text = 2131099706;
        public static final int common_google_play_services_updating_title = 2131099707;
        public static final int common_google_play_services_wear_update_text = 2131099708;
        public static final int common_open_on_phone = 2131099709;
        public static final int common_signin_button_text = 2131099710;
        public static final int common_signin_button_text_long = 2131099711;
        public static final int create_calendar_message = 2131099739;
        public static final int create_calendar_title = 2131099740;
        public static final int decline = 2131099741;
        public static final int store_picture_message = 2131099756;
        public static final int store_picture_title = 2131099757;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131296517;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130771999, 2130772000, 2130772001};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{2130772062, 2130772063, 2130772064};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{2130772097, 2130772098, 2130772099};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
