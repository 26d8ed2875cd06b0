package ba.calculator;

public final class R {
    private R() {
    }

    public static final class attr {

        public static int themeBg = 0x7f030427;
        public static int themeButtonDark = 0x7f030428;
        public static int themeButtonDarkPressed = 0x7f030429;
        public static int themeButtonLight = 0x7f03042a;
        public static int themeButtonLightPressed = 0x7f03042b;
        public static int themeButtonText = 0x7f03042c;
        public static int themeDivider = 0x7f03042d;
        public static int themeOperatorText = 0x7f03042e;
        public static int themeSidebarBg = 0x7f03042f;
        public static int themeText = 0x7f030430;
        public static int themeTextInvert = 0x7f030431;
        public static int themeTextSecondary = 0x7f030432;

        private attr() {
        }
    }

    public static final class color {

        public static int black = 0x7f050021;
        public static int black_bg = 0x7f050022;
        public static int black_button_dark = 0x7f050023;
        public static int black_button_dark_pressed = 0x7f050024;
        public static int black_button_light = 0x7f050025;
        public static int black_button_light_pressed = 0x7f050026;
        public static int black_divider = 0x7f050027;
        public static int black_sidebar = 0x7f050028;
        public static int black_text = 0x7f050029;
        public static int black_text_invert = 0x7f05002a;
        public static int black_text_secondary = 0x7f05002b;
        public static int blue_bg_dark = 0x7f05002c;
        public static int blue_bg_light = 0x7f05002d;
        public static int blue_button_dark_dark = 0x7f05002e;
        public static int blue_button_dark_light = 0x7f05002f;
        public static int blue_button_dark_pressed_dark = 0x7f050030;
        public static int blue_button_dark_pressed_light = 0x7f050031;
        public static int blue_button_light_dark = 0x7f050032;
        public static int blue_button_light_light = 0x7f050033;
        public static int blue_button_light_pressed_dark = 0x7f050034;
        public static int blue_button_light_pressed_light = 0x7f050035;
        public static int blue_divider_dark = 0x7f050036;
        public static int blue_divider_light = 0x7f050037;
        public static int blue_sidebar_dark = 0x7f050038;
        public static int blue_sidebar_light = 0x7f050039;
        public static int blue_text_dark = 0x7f05003a;
        public static int blue_text_invert_dark = 0x7f05003b;
        public static int blue_text_invert_light = 0x7f05003c;
        public static int blue_text_light = 0x7f05003d;
        public static int blue_text_secondary_dark = 0x7f05003e;
        public static int blue_text_secondary_light = 0x7f05003f;
        public static int danger_red = 0x7f05005d;
        public static int gold_bg_dark = 0x7f05008c;
        public static int gold_bg_light = 0x7f05008d;
        public static int gold_button_dark_dark = 0x7f05008e;
        public static int gold_button_dark_light = 0x7f05008f;
        public static int gold_button_dark_pressed_dark = 0x7f050090;
        public static int gold_button_dark_pressed_light = 0x7f050091;
        public static int gold_button_light_dark = 0x7f050092;
        public static int gold_button_light_light = 0x7f050093;
        public static int gold_button_light_pressed_dark = 0x7f050094;
        public static int gold_button_light_pressed_light = 0x7f050095;
        public static int gold_divider_dark = 0x7f050096;
        public static int gold_divider_light = 0x7f050097;
        public static int gold_sidebar_dark = 0x7f050098;
        public static int gold_sidebar_light = 0x7f050099;
        public static int gold_text_dark = 0x7f05009a;
        public static int gold_text_invert_dark = 0x7f05009b;
        public static int gold_text_invert_light = 0x7f05009c;
        public static int gold_text_light = 0x7f05009d;
        public static int gold_text_secondary_dark = 0x7f05009e;
        public static int gold_text_secondary_light = 0x7f05009f;
        public static int green_bg_dark = 0x7f0500a0;
        public static int green_bg_light = 0x7f0500a1;
        public static int green_button_dark_dark = 0x7f0500a2;
        public static int green_button_dark_light = 0x7f0500a3;
        public static int green_button_dark_pressed_dark = 0x7f0500a4;
        public static int green_button_dark_pressed_light = 0x7f0500a5;
        public static int green_button_light_dark = 0x7f0500a6;
        public static int green_button_light_light = 0x7f0500a7;
        public static int green_button_light_pressed_dark = 0x7f0500a8;
        public static int green_button_light_pressed_light = 0x7f0500a9;
        public static int green_divider_dark = 0x7f0500aa;
        public static int green_divider_light = 0x7f0500ab;
        public static int green_sidebar_dark = 0x7f0500ac;
        public static int green_sidebar_light = 0x7f0500ad;
        public static int green_text_dark = 0x7f0500ae;
        public static int green_text_invert_dark = 0x7f0500af;
        public static int green_text_invert_light = 0x7f0500b0;
        public static int green_text_light = 0x7f0500b1;
        public static int green_text_secondary_dark = 0x7f0500b2;
        public static int green_text_secondary_light = 0x7f0500b3;
        public static int red_bg_dark = 0x7f05034e;
        public static int red_bg_light = 0x7f05034f;
        public static int red_button_dark_dark = 0x7f050350;
        public static int red_button_dark_light = 0x7f050351;
        public static int red_button_dark_pressed_dark = 0x7f050352;
        public static int red_button_dark_pressed_light = 0x7f050353;
        public static int red_button_light_dark = 0x7f050354;
        public static int red_button_light_light = 0x7f050355;
        public static int red_button_light_pressed_dark = 0x7f050356;
        public static int red_button_light_pressed_light = 0x7f050357;
        public static int red_divider_dark = 0x7f050358;
        public static int red_divider_light = 0x7f050359;
        public static int red_sidebar_dark = 0x7f05035a;
        public static int red_sidebar_light = 0x7f05035b;
        public static int red_text_dark = 0x7f05035c;
        public static int red_text_invert_dark = 0x7f05035d;
        public static int red_text_invert_light = 0x7f05035e;
        public static int red_text_light = 0x7f05035f;
        public static int red_text_secondary_dark = 0x7f050360;
        public static int red_text_secondary_light = 0x7f050361;
        public static int white = 0x7f050370;

        private color() {
        }
    }

    public static final class drawable {

        public static int bg_button_number = 0x7f07007d;
        public static int bg_button_operator = 0x7f07007e;
        public static int bg_calc_button = 0x7f07007f;
        public static int bg_calc_button_equals = 0x7f070080;
        public static int bg_calc_button_equals_square = 0x7f070081;
        public static int bg_calc_button_square = 0x7f070082;
        public static int bg_saved_calc_card = 0x7f070083;
        public static int bg_sidebar_item = 0x7f070084;
        public static int bg_theme_card = 0x7f070085;
        public static int ic_back_arrow = 0x7f0700a9;
        public static int ic_converter_custom = 0x7f0700b2;
        public static int ic_delete_custom = 0x7f0700b3;
        public static int ic_history_custom = 0x7f0700b4;
        public static int ic_home_custom = 0x7f0700b5;
        public static int ic_launcher_background = 0x7f0700b7;
        public static int ic_launcher_foreground = 0x7f0700b8;
        public static int ic_ruler_custom = 0x7f0700c0;
        public static int ic_saved_custom = 0x7f0700c1;
        public static int ic_sidebar_menu = 0x7f0700c3;
        public static int ic_theme_custom = 0x7f0700c4;
        public static int text_button_number = 0x7f070111;
        public static int text_button_operator = 0x7f070112;

        private drawable() {
        }
    }

    public static final class id {

        public static int btn0 = 0x7f08005f;
        public static int btn1 = 0x7f080060;
        public static int btn2 = 0x7f080061;
        public static int btn3 = 0x7f080062;
        public static int btn4 = 0x7f080063;
        public static int btn5 = 0x7f080064;
        public static int btn6 = 0x7f080065;
        public static int btn7 = 0x7f080066;
        public static int btn8 = 0x7f080067;
        public static int btn9 = 0x7f080068;
        public static int btnBack = 0x7f080069;
        public static int btnBackConverter = 0x7f08006a;
        public static int btnBackSettings = 0x7f08006b;
        public static int btnBracket = 0x7f08006c;
        public static int btnCancelSave = 0x7f08006d;
        public static int btnClear = 0x7f08006e;
        public static int btnClearHistory = 0x7f08006f;
        public static int btnConfirmSave = 0x7f080070;
        public static int btnConverter = 0x7f080071;
        public static int btnDelete = 0x7f080072;
        public static int btnDivide = 0x7f080073;
        public static int btnDoConvert = 0x7f080074;
        public static int btnDot = 0x7f080075;
        public static int btnEquals = 0x7f080076;
        public static int btnHistory = 0x7f080077;
        public static int btnMenu = 0x7f080078;
        public static int btnMinus = 0x7f080079;
        public static int btnMultiply = 0x7f08007a;
        public static int btnPercent = 0x7f08007b;
        public static int btnPlus = 0x7f08007c;
        public static int btnPlusMinus = 0x7f08007d;
        public static int btnSave = 0x7f08007e;
        public static int cardAboutUsSettings = 0x7f080081;
        public static int cardDeletedCalculations = 0x7f080082;
        public static int cardPrivacyPolicy = 0x7f080083;
        public static int cardStartWebProjectSettings = 0x7f080084;
        public static int cardTermsConditions = 0x7f080085;
        public static int cardThemeBlack = 0x7f080086;
        public static int cardThemeBlue = 0x7f080087;
        public static int cardThemeGold = 0x7f080088;
        public static int cardThemeGreen = 0x7f080089;
        public static int cardThemeOrange = 0x7f08008a;
        public static int cardThemePurple = 0x7f08008b;
        public static int cardThemeRed = 0x7f08008c;
        public static int cardThemeTeal = 0x7f08008d;
        public static int cardThemes = 0x7f08008e;
        public static int deletedContainer = 0x7f0800b2;
        public static int displayBox = 0x7f0800c0;
        public static int drawerLayout = 0x7f0800c7;
        public static int etCalcName = 0x7f0800d6;
        public static int etConverterValue = 0x7f0800d7;
        public static int etSearchCalc = 0x7f0800d8;
        public static int historyContainer = 0x7f0800f6;
        public static int itemHistory = 0x7f080106;
        public static int itemHome = 0x7f080107;
        public static int itemSaved = 0x7f080108;
        public static int itemSettings = 0x7f080109;
        public static int saveDialogRoot = 0x7f080192;
        public static int savedContainer = 0x7f080195;
        public static int sidebar = 0x7f0801af;
        public static int sidebarResultsContainer = 0x7f0801b0;
        public static int spCategory = 0x7f0801b8;
        public static int spFrom = 0x7f0801b9;
        public static int spTo = 0x7f0801ba;
        public static int switchDarkMode = 0x7f0801d0;
        public static int tvConverterResult = 0x7f080202;
        public static int tvExpression = 0x7f080203;
        public static int tvResult = 0x7f080204;
        public static int tvSaveDialogTitle = 0x7f080205;
        public static int tvSearchInfo = 0x7f080206;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_converter = 0x7f0b001c;
        public static int activity_deleted_calculations = 0x7f0b001d;
        public static int activity_history = 0x7f0b001e;
        public static int activity_main = 0x7f0b001f;
        public static int activity_saved_calculations = 0x7f0b0020;
        public static int activity_settings = 0x7f0b0021;
        public static int activity_themes = 0x7f0b0022;
        public static int dialog_save_calculation = 0x7f0b0036;

        private layout() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;

        private mipmap() {
        }
    }

    public static final class string {

        public static int app_name = 0x7f0f001c;
        public static int converter = 0x7f0f0041;
        public static int delete = 0x7f0f0043;
        public static int history = 0x7f0f004d;
        public static int unit_converter = 0x7f0f00d5;

        private string() {
        }
    }

    public static final class style {

        public static int CalcButtonAccentRed = 0x7f10011f;
        public static int CalcButtonBase = 0x7f100120;
        public static int CalcButtonEquals = 0x7f100121;
        public static int CalcButtonNumber = 0x7f100122;
        public static int CalcButtonNumberSmall = 0x7f100123;
        public static int CalcButtonOperator = 0x7f100124;
        public static int Theme_BACalculator_Black_Dark = 0x7f100227;
        public static int Theme_BACalculator_Black_Light = 0x7f100228;
        public static int Theme_BACalculator_Blue_Dark = 0x7f100229;
        public static int Theme_BACalculator_Blue_Light = 0x7f10022a;
        public static int Theme_BACalculator_Gold_Dark = 0x7f10022b;
        public static int Theme_BACalculator_Gold_Light = 0x7f10022c;
        public static int Theme_BACalculator_Green_Dark = 0x7f10022d;
        public static int Theme_BACalculator_Green_Light = 0x7f10022e;
        public static int Theme_BACalculator_Orange_Dark = 0x7f10022f;
        public static int Theme_BACalculator_Orange_Light = 0x7f100230;
        public static int Theme_BACalculator_Purple_Dark = 0x7f100231;
        public static int Theme_BACalculator_Purple_Light = 0x7f100232;
        public static int Theme_BACalculator_Red_Dark = 0x7f100233;
        public static int Theme_BACalculator_Red_Light = 0x7f100234;
        public static int Theme_BACalculator_Teal_Dark = 0x7f100235;
        public static int Theme_BACalculator_Teal_Light = 0x7f100236;

        private style() {
        }
    }

    public static final class xml {

        public static int backup_rules = 0x7f120000;
        public static int data_extraction_rules = 0x7f120001;

        private xml() {
        }
    }
}
