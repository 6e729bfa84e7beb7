package com.elviza.javir3tics;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int ic_launcher_background = 2131034244;
        public static final int purple_200 = 2131034748;
        public static final int purple_500 = 2131034749;
        public static final int purple_700 = 2131034750;
        public static final int teal_200 = 2131034763;
        public static final int teal_700 = 2131034764;
        public static final int white = 2131034767;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_back = 2131165336;
        public static final int ic_login = 2131165339;
        public static final int logo = 2131165348;

        private drawable() {
        }
    }

    public static final class font {
        public static final int burbank = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static final int adView = 2131296327;
        public static final int grecko = 2131296474;
        public static final int grecko2 = 2131296475;
        public static final int imageView2 = 2131296494;
        public static final int indeterminate_linear_indicator = 2131296498;
        public static final int linearLayout = 2131296515;
        public static final int loginBoton = 2131296518;
        public static final int loginWeb = 2131296519;
        public static final int logo = 2131296520;
        public static final int pBar3 = 2131296609;
        public static final int registrarseBoton = 2131296630;
        public static final int registrarseWeb = 2131296631;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_login = 2131492892;
        public static final int activity_main = 2131492893;
        public static final int loading_splash = 2131492913;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_foreground = 2131623937;
        public static final int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;
        public static final int iniciar_sesion = 2131820614;
        public static final int registrarse = 2131820724;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Elviza = 2131886679;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
