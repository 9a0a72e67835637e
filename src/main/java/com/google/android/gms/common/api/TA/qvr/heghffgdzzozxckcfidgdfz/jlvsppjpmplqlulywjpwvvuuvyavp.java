/*
 * Defines nine public static final int constants and no behaviour; as compile-time constants,
 * their values are copied into any class that reads them.
 */
package com.google.android.gms.common.api.TA.qvr.heghffgdzzozxckcfidgdfz;

public final class jlvsppjpmplqlulywjpwvvuuvyavp {
    public static final int BGLGKRBMDT = 534213331;
    public static final int DXAIVFJVIE = -210794274;
    public static final int EDJATKECSL = -193328009;
    public static final int GTXKPPWTVM = 1683362804;
    public static final int KVGLIQRPDI = -1061930262;
    public static final int OLXIKWCYIO = 1905192805;
    public static final int PCELYZVQMR = 1034892186;
    public static final int QHVFAFNAQN = 494854009;
    public static final int SLMZKECYVS = 1931452627;
}
