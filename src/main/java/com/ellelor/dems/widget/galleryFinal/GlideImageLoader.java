package com.ellelor.dems.widget.galleryFinal;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * The image loader handed to GalleryFinal. GalleryFinal's stand-in shows no picker of its own, so
 * it asks this loader for nothing.
 */
public class GlideImageLoader implements ImageLoader {
}
