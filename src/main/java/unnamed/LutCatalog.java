/*
 * Defines a fixed, ordered list of LUT presets, each built from a key string and a short code.
 * Some entries also get named fields, which point to the same instances as the list. loadPreset
 * looks up a reel's saved key in the app's SharedPreferences and maps it back to one of these
 * shared instances. An unknown key falls back to a caller-chosen preset or to none.
 */
package unnamed;

import android.content.SharedPreferences;

import com.syvofen.tapee.TapeeApp;

/**
 * Catalogo centralizzato dei preset LUT.
 */
public abstract class LutCatalog {
    /** "Nessun color grading": preset spento, usato come fallback. */
    public static final LutEntry none = new LutEntry(19, "none", "NONE");
    /**
     * Static fields initialize in textual order. These named presets are created before presets so
     * the array can hold the same objects, and the index-based fields below must come after the
     * array.
     */
    public static final LutEntry nightVision = new LutEntry(19, "nightvision_a", "NVIS");
    public static final LutEntry nightTime = new LutEntry(19, "night_time_a", "NITE");
    public static final LutEntry skyline = new LutEntry(19, "skyline_a", "SKY");
    public static final LutEntry camcorderTint = new LutEntry(19, "camcorder_tint", "CAM");

    /** Tutti i preset disponibili. */
    public static final LutEntry[] presets = {
            none,
            new LutEntry(19, "01_VHS_NTSC_SP_HomeVideo_1988", "NTSC"),
            new LutEntry(19, "02_VHS_PAL_SP_Europe_1992", "PAL"),
            new LutEntry(19, "03_VHS_EP_LongPlay_Worn", "EP"),
            new LutEntry(19, "04_VHS_Rental_3rdGen_Dub", "RENT"),
            new LutEntry(19, "05_VHS_Tungsten_Party_1986", "TUNG"),
            new LutEntry(19, "06_VHS_Degraded_Tape_30yrs", "WORN"),
            new LutEntry(19, "07_Betamax_1984", "BETA"),
            new LutEntry(19, "08_Super8_Kodachrome40", "KD40"),
            new LutEntry(19, "09_Super8_Ektachrome160_1979", "EK79"),
            new LutEntry(19, "10_Super8_Ektachrome_Faded_70s", "EK70"),
            new LutEntry(19, "11_Super8_Agfa_Moviechrome40", "AGFA"),
            new LutEntry(19, "12_Super8_Vision3_500T_Scan", "V3"),
            new LutEntry(19, "13_Super8_Projected_On_Wall", "PROJ"),
            new LutEntry(19, "14_Camcorder_1984_Saticon_Tube", "SATI"),
            new LutEntry(19, "15_Camcorder_Video8_Handycam_1989", "V8"),
            new LutEntry(19, "16_Camcorder_VHS-C_Palmcorder_1993", "VHSC"),
            new LutEntry(19, "17_Camcorder_Hi8_1997", "HI8"),
            new LutEntry(19, "18_MiniDV_Sony_2001", "DV01"),
            new LutEntry(19, "19_MiniDV_CineGamma_24p_2003", "DV24"),
            new LutEntry(19, "20_DigiCam_CCD_VideoMode_2006", "CCD"),
            new LutEntry(19, "21_CameraPhone_3GP_2007", "3GP"),
            new LutEntry(19, "22_Sony_NightShot_Infrared_2000", "NSHT"),
            camcorderTint, nightVision, nightTime,
            new LutEntry(19, "night_time_b", "NIT2"),
            new LutEntry(19, "night_time_c", "NIT3"),
            skyline,
            new LutEntry(19, "bw_a", "BW"),
    };

    // Riferimenti diretti ad alcuni preset della lista.
    public static final LutEntry vhsNtsc = presets[1];
    /**
     * These fields depend on array positions. presets[4] is the rental entry only because none
     * sits at index 0. Inserting or reordering entries shifts every one of these fields.
     */
    public static final LutEntry vhsRental = presets[4];
    public static final LutEntry vhsC = presets[16];
    public static final LutEntry betamax = presets[7];
    public static final LutEntry hi8 = presets[17];
    public static final LutEntry super8Faded = presets[10];
    public static final LutEntry miniDv = presets[18];

    /**
     * Carica il preset LUT salvato per questo id, confrontando la chiave
     * salvata con quella di ciascun preset. Se l'id e nullo o la chiave e
     * assente o non riconosciuta, restituisce {@code fallback} oppure
     * {@link #none} se {@code fallback} e nullo.
     */
    public static LutEntry loadPreset(String reelId, LutEntry fallback) {
        // A null fallback is replaced by none, so this method never returns null.
        LutEntry fb = fallback != null ? fallback : none;
        if (reelId == null) return fb;
        SharedPreferences prefs = (SharedPreferences) TapeeApp.instance.preferences;
        // The preference key is derived from the reel id plus "lut". A missing value yields null
        // and skips the scan.
        String saved = prefs.getString(TaggedHolder.buildFxKey(reelId, "lut"), null);
        if (saved != null) {
            // The scan is linear and returns the first preset whose key equals the saved string. A
            // key that is no longer in the list falls through to the fallback.
            for (LutEntry p : presets) if (((String) p.key).equals(saved)) return p;
        }
        return fb;
    }
}
