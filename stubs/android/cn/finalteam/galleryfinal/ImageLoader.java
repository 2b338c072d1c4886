/*
 * Stand-in for GalleryFinal's ImageLoader (cn.finalteam.galleryfinal), not the library itself.
 * It replaces the library's image-loading hook that the app's GlideImageLoader implements. The
 * app calls none of its methods and this stand-in shows no picker, so it declares none.
 */
package cn.finalteam.galleryfinal;

public interface ImageLoader {
}
