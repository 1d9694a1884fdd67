/** Localized UI strings. */
public final class Texts {
    /** Active language ID. */
    public static int language = 1;
    public static int defaultLanguageIndex = 0;

    /** Index in menuItems of the "Restart/Option/Highscore/Exit" labels. */
    public static int restartMenuIndex = 2;

    /** Menu labels per context:
     *  [0] = main menu, [restartMenuIndex] = restart menu. */
    public static String[][] menuItems = new String[6][];
    /** Labels for Yes / No / OK / Clear. */
    public static String yesText;
    public static String noText;
    public static String okText;
    public static String clearText;
    /** Sound toggle prompt. */
    public static String soundPrompt;
    /** Restart confirmation prompt. */
    public static String[] restartPrompt = new String[2];
    /** "GAME OVER" caption. */
    public static String gameOverText;
    /** Labels for menu verbs. */
    public static String selectText;
    public static String backText;
    /** "Menu" softkey label. */
    public static String menuText;
    /** Labels for On / Off. */
    public static String onText;
    public static String offText;
    /** Score caption. */
    public static String scoreText;
    /** Loading progress prefix. */
    public static String loadingText;
    /** Splash "Press any key" prompt. */
    public static String pressAnyKeyText;
    /** Names of the selectable languages. */
    public static String[] languageNames = new String[]{"ENGLISH", "Vi\u1ec7t Nam"};
    public static String[] helpLines;
    /** Localized "About" credits. */
    public static String[] creditsLines;
    public static String[] optionLabels;
    public static String[] highscoreHeaders;
    public static String nameLabel;
    /** Activation screen: the offer, its progress and its commands. */
    public static String bootText;
    public static String sendingText;
    public static String sendFailedText;
    public static String sendText;
    public static String trialText;

    /** Populates all text variables based on the current language ID. */
    public static void applyLanguage() {
        // Any language other than 0 or 1 leaves every field unchanged, which means still null on
        // the first call. GameCanvas passes the saved byte straight through, so the stored value
        // must be 0 or 1.
        switch (language) {
            case 0:
                loadingText = "Loading ";
                selectText = "Select";
                // Both branches must build arrays of the same length and order, because screens
                // pick entries by position: four option labels, four highscore headers, four
                // labels per menu row and two restart prompt lines.
                optionLabels = new String[]{"Music: ", "Sound: ", "Vibration: ", "Language: "};
                highscoreHeaders = new String[]{"HIGHSCORE", "Rating", "Name", "Score"};
                // Empty entries separate the groups. AboutScreen draws the line after each one as
                // a left-aligned heading, and they must stay the literal empty string because that
                // check compares references.
                creditsLines = new String[]{"Giao th\u1ee9c \u0103n", "v1.0.0", "", "Copyright", "SAMPLE STUDIO 2012", "", "Hot-line", "19000000", "", "Programmer", "L\u00ea V\u0103n An", "", "Artist", "Ph\u1ea1m Th\u1ecb Mai", "", "More games", "NINJA SCHOOL", "AVATAR", "MOBI ARMY", "", "Visit our WEBSITE", "WWW.SAMPLESTUDIO.EXAMPLE", "WAP.SAMPLESTUDIO.EXAMPLE"};
                pressAnyKeyText = "Press any key";
                yesText = "Yes";
                noText = "No";
                soundPrompt = "Turn on sound ?";
                restartPrompt = new String[]{"Do you want", "to restart?"};
                gameOverText = "GAME OVER";
                // New arrays are assigned on every call, and screens read these static fields on
                // every render, so a language change shows on the next frame without rebuilding
                // the screens.
                menuItems[0] = new String[]{"New game", "Help", "About", "Exit"};
                menuItems[restartMenuIndex] = new String[]{"Restart", "Option", "Highscore", "Exit"};
                backText = "Back";
                menuText = "Menu";
                onText = "On";
                offText = "Off";
                okText = "OK";
                clearText = "Clear";
                scoreText = "SCORE";
                // Drawn line by line by HelpScreen, which lowers every line after the first by 20
                // pixels.
                helpLines = new String[]{"1,2,3,4,5,6,7,8,9 key:", "delivery food"};
                nameLabel = "Your name is : ";
                bootText = "Unlock the full game with one text message.";
                sendingText = "Sending...";
                sendFailedText = "Sending failed.";
                sendText = "Send";
                trialText = "Play trial";
                break;
            case 1:
                // Mirrors case 0 field for field; a field set in only one branch would keep the
                // other language's value after a switch.
                loadingText = "\u0110ang n\u1ea1p ";
                selectText = "Ch\u1ecdn";
                optionLabels = new String[]{"Nh\u1ea1c: ", "Ti\u1ebfng \u0111\u1ed9ng: ", "Rung: ", "Ng\u00f4n ng\u1eef: "};
                highscoreHeaders = new String[]{"K\u1ef6 L\u1ee4C", "H\u1ea1ng", "T\u00ean", "\u0110i\u1ec3m"};
                creditsLines = new String[]{"Giao th\u1ee9c \u0103n", "v1.0.0", "", "B\u1ea3n quy\u1ec1n thu\u1ed9c v\u1ec1", "SAMPLE STUDIO 2012", "", "\u0110\u01b0\u1eddng d\u00e2y n\u00f3ng", "19000000", "", "L\u1eadp tr\u00ecnh", "L\u00ea V\u0103n An", "", "H\u1ecda s\u0129", "Ph\u1ea1m Th\u1ecb Mai", "", "GAMES Kh\u00e1c", "NINJA SCHOOL", "AVATAR", "MOBI ARMY", "", "THAM QUAN WEBSITE", "WWW.SAMPLESTUDIO.EXAMPLE", "WAP.SAMPLESTUDIO.EXAMPLE"};
                pressAnyKeyText = "Nh\u1ea5n ph\u00edm b\u1ea5t k\u1ef3";
                yesText = "C\u00f3";
                noText = "Kh\u00f4ng";
                soundPrompt = "B\u1eadt \u00e2m thanh ?";
                restartPrompt = new String[]{"B\u1ea1n c\u00f3 mu\u1ed1n", "ch\u01a1i l\u1ea1i kh\u00f4ng?"};
                gameOverText = "H\u1ebeT M\u00c0N CH\u01a0I";
                menuItems[0] = new String[]{"Ch\u01a1i m\u1edbi", "Gi\u00fap \u0111\u1ee1", "Gi\u1edbi thi\u1ec7u", "Tho\u00e1t"};
                menuItems[restartMenuIndex] = new String[]{"Ch\u01a1i l\u1ea1i", "T\u00f9y ch\u1ecdn", "K\u1ef7 l\u1ee5c", "Tho\u00e1t"};
                backText = "Tr\u1edf v\u1ec1";
                menuText = "Menu";
                onText = "B\u1eadt";
                offText = "T\u1eaft";
                okText = "\u0110\u1ed3ng \u00fd";
                clearText = "X\u00f3a";
                scoreText = "\u0110I\u1ec2M";
                helpLines = new String[]{"Ph\u00edm 1,2,3,4,5,6,7,8,9:", "giao th\u1ee9c \u0103n"};
                nameLabel = "T\u00ean c\u1ee7a b\u1ea1n l\u00e0 : ";
                bootText = "M\u1edf kh\u00f3a tr\u00f2 ch\u01a1i \u0111\u1ea7y \u0111\u1ee7 b\u1eb1ng m\u1ed9t tin nh\u1eafn.";
                sendingText = "\u0110ang g\u1eedi...";
                sendFailedText = "G\u1eedi kh\u00f4ng th\u00e0nh c\u00f4ng.";
                sendText = "G\u1eedi";
                trialText = "Ch\u01a1i th\u1eed";
                break;
        }
    }
}
