/*
 * Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal), not the library itself.
 * It replaces the per-call picker options; only the builder setters the app calls exist. No
 * picker screen is shown here to apply the options, so they are taken and dropped.
 */
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    private FunctionConfig() {
    }

    public static class Builder {

        public Builder setEnableCamera(boolean enableCamera) {
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
