package com.evtetec.extensions.device;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int alert_icon=0x7f020000;
        public static int document_icon=0x7f020001;
        public static int error_icon=0x7f020002;
        public static int flag_icon=0x7f020003;
        public static int ic_launcher=0x7f020004;
        public static int info_icon=0x7f020005;
        public static int logo_icon=0x7f020006;
        public static int message_icon=0x7f020007;
    }
    public static final class string {
        public static int app_name=0x7f030000;
    }
    public static final class style {
        public static int AppTheme=0x7f040000;
    }
}
