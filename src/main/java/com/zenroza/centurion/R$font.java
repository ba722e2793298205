/*
 * Holds integer IDs for two font resources, used in resource lookups.
 */
package com.zenroza.centurion;

public final class R$font {
    public static final int font = 0x7f080000;
    public static final int fzhtjw = 0x7f080001;
}
