package Math;

public class myStr {

    /**
     * Trims and removes one enclosing quote at each end, e.g. "\"LERNEN Hiebwaffen\"" gives
     * "LERNEN Hiebwaffen". Inner \" stay.
     */
    public static String snipL_R(String line) {
        String erg = line.trim();
        if (erg.startsWith("\"")) erg = erg.substring(1);
        if (erg.endsWith("\"") && !erg.endsWith("\\\"")) erg = erg.substring(0, erg.length() - 1);
        return erg;
    }

    public static String getReadiness(long Kampfstatus) {
        String erg = "unbekannt";
        if (Kampfstatus == 0) erg = "aggressiv";
        if (Kampfstatus == 1) erg = "vorne";
        if (Kampfstatus == 2) erg = "hinten";
        if (Kampfstatus == 3) erg = "defensiv";
        if (Kampfstatus == 4) erg = "nicht";
        if (Kampfstatus == 5) erg = "flieht";
        return erg;
    }
}
