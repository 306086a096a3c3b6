package com.zalterix.xiaole.adapter;

/**
 * Banner adapter of the workbench. Only declared as a field type; the banner is filled by
 * ImageUtil.setBannerWithResIds.
 */
public class PlatVpAdapter {
}
