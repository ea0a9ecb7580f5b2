package com.calrono.jess.arms.glide;

/**
 * The Glide image-loader strategy handed to GlobalConfigModule.Builder.imageLoaderStrategy. The app
 * loads its images through Glide directly, so nothing asks the framework for it.
 */
public class GlideImageLoaderStrategy {
}
