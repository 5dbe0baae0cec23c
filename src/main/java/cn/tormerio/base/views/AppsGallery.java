package cn.tormerio.base.views;

/**
 * Type of a field that the home page keeps but never uses.
 */
public class AppsGallery {
}
