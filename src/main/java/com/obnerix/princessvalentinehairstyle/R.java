package com.obnerix.princessvalentinehairstyle;

public final class R {
    private R() {}

    public static final class mipmap {
        public static int ic_launcher = 0x7f0c0000;

        private mipmap() {}
    }

    public static final class xml {
        public static int network_security_config = 0x7f110002;

        private xml() {}
    }

    public static final class string {
        public static int admob_App_id = 0x7f0e001d;
        public static int admob_id = 0x7f0e001e;
        public static int app_name = 0x7f0e0021;
        public static int base64_encoded_key = 0x7f0e0022;
        public static int intersttial_id = 0x7f0e003e;
        public static int privacy_url = 0x7f0e0060;
        public static int pubId = 0x7f0e0061;
        public static int rewardvideo_id = 0x7f0e0065;

        private string() {}
    }
}
