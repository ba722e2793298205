/* Stand-in for zBarLibary's Qr.Symbol (cn.bertsir.zbar.Qr, not served): the global scan settings that a
 * scan screen reads. There is no decoder here, so they are only held. */
package cn.bertsir.zbar.Qr;

/**
 * Global scan settings.
 */
public class Symbol {

    /** Which codes are read (see QrConfig.TYPE_*). */
    public static int scanType = 1;
    /** A single barcode format to read, or -1 for all of the type. */
    public static int scanFormat = -1;
    /** Whether only codes in the middle of the frame are read. */
    public static boolean is_only_scan_center = false;

    private Symbol() {
    }
}
