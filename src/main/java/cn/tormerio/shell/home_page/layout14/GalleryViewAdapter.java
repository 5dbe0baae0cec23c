package cn.tormerio.shell.home_page.layout14;

/**
 * Type of a field that the home page keeps but never uses.
 */
public class GalleryViewAdapter {
}
