/*
 * Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal), not the library itself.
 * It replaces the picker theme; the app only uses ThemeConfig.DEFAULT, so that is all there is.
 */
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
