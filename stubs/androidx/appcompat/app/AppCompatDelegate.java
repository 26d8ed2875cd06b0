// Stand-in for androidx.appcompat's AppCompatDelegate: it keeps the app-wide night mode that the
// app chooses; the app's own themes (ThemeUtils) give the colours.
package androidx.appcompat.app;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int defaultNightMode = MODE_NIGHT_NO;

    /**
     * Only stores the mode; the library also recreates running activities to apply it.
     */
    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
    }
}
