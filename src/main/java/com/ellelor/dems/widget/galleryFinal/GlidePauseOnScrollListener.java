package com.ellelor.dems.widget.galleryFinal;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * Pauses GalleryFinal's image loading while its picker scrolls or flings.
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }
}
