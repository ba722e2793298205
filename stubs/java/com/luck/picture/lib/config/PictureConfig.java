/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, served only for androidx): the request code
 * and selection modes. */
package com.luck.picture.lib.config;

/**
 * Constants of the picture selector.
 */
public final class PictureConfig {

    /** Default request code of a selection. */
    public static final int CHOOSE_REQUEST = 188;
    /** One item may be picked. */
    public static final int SINGLE = 1;
    /** Several items may be picked. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
