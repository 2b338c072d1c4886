/*
 * Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal), not the library itself.
 * It replaces the per-call picker options; only the builder setters the app calls exist. The
 * options are kept, but no picker screen is shown here to apply them.
 */
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    private final boolean mEnableCamera;
    private final boolean mEnableRotate;
    private final boolean mEnablePreview;
    private final int mMutiSelectMaxSize;

    private FunctionConfig(Builder builder) {
        mEnableCamera = builder.mEnableCamera;
        mEnableRotate = builder.mEnableRotate;
        mEnablePreview = builder.mEnablePreview;
        mMutiSelectMaxSize = builder.mMutiSelectMaxSize;
    }

    public static class Builder {

        private boolean mEnableCamera;
        private boolean mEnableRotate;
        private boolean mEnablePreview;
        private int mMutiSelectMaxSize = 1;

        public Builder setEnableCamera(boolean enableCamera) {
            mEnableCamera = enableCamera;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            mEnableRotate = enableRotate;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            mEnablePreview = enablePreview;
            return this;
        }

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            mMutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
