/*
 * Builds a fixed catalog of 28 video filter presets once, in a static initializer, and answers
 * queries about them by preset id. Each preset is set up through builder calls that attach a
 * layout list, an audio kind, factory objects and named parameter pairs. The loop at the end of
 * the initializer then indexes the presets in catalog order into a map, two parallel id and label
 * arrays and two filtered id lists. Every id-based helper goes through findPreset, so an unknown
 * or null id acts like a preset with no layouts and audio kind 1. OSD layout choice combines a
 * preset's layout list with per-filter and global SharedPreferences values, written by
 * setOsdLayout and read by getOsdLayout; the other helpers push single values into render objects,
 * merge their parameter lists and bind named framebuffer slots.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.syvofen.tapee.TapeeApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Declared abstract and holds only static members, so it is used through its static fields and
 * methods alone; class initialization runs the static block before any of those methods can
 * execute, so the catalog is always complete when they are called.
 */
public abstract class FilterCatalog {

    /**
     * Maps preset id to preset in catalog order, because LinkedHashMap keeps insertion order. If a
     * later preset reused an id, put would replace the earlier value but keep the entry in its
     * original position.
     */
    public static final LinkedHashMap<String, FilterPreset> index;

    /**
     * Every catalog id in catalog order, aligned with PRESET_LABELS so that the same position in
     * both arrays comes from the same preset. Duplicate ids would appear here twice even though
     * index holds one entry for them.
     */
    public static final String[] PRESET_IDS;

    /**
     * Display labels in the same order as PRESET_IDS; sorting or filtering one of the two arrays
     * alone breaks the pairing.
     */
    public static final String[] PRESET_LABELS;

    /**
     * Ids of presets whose free flag is set, in catalog order; the flag is read in the loop below,
     * after every builder call for that preset has run.
     */
    public static final String[] FREE_PRESET_IDS;

    /**
     * Ids of presets flagged unlockable, in catalog order, followed by one extra entry "unlock"
     * that is not a key of index, so findPreset on that entry returns null.
     */
    public static final String[] PRO_PRESET_IDS;

    /**
     * A constant 16, independent of the 28 presets the catalog holds.
     */
    public static final int MAX_PRESET_SLOTS = 16;

    /**
     * Shared zero-length fallback used wherever a preset is missing or has no layout array, so
     * loops run zero times and length checks give 0 without separate null checks.
     */
    public static final String[] NO_OSD_LAYOUTS = {};

    static {
        // This same array reference is passed to every preset below that calls layouts.
        String[] defaultLayouts = VhsOsdRenderer.DEFAULT_LAYOUTS;

        // The three boost presets take identical parameter calls in the same order and differ only
        // in the factory objects passed to effectFactory and uniformFactory, so a parameter change
        // meant for all three has to be made in each block.
        FilterPreset boostR = new FilterPreset("boostr", "R-Tape");
        boostR.layouts(defaultLayouts);
        boostR.audioKind(2);
        boostR.effectFactory(new ModelFactory(27));
        boostR.uniformFactory(new ModelFactory(29));
        // These six trackingLine calls recur with the same values in several presets; badCable
        // passes 2.97f as the count's second value, and skyline passes 0.5f for the speed and
        // registers no trackingLineMono.
        boostR.clamped("trackingLineCount", 1f, 4.97f);
        boostR.range("trackingLineVisibility", 0.4f, 2f);
        boostR.range("trackingLineSpeed", 0.0333f, 2.5f);
        boostR.clamped("trackingLineDrops", 0f, 100f);
        boostR.range("trackingLineDropWidth", 0.088f, 0.335f);
        boostR.range("trackingLineMono", 0f, 1f);
        boostR.range("boostLevel", 5f, 30f);
        boostR.clamped("verticalJitterAmount", 1f, 20f);
        // Argument pairs in this catalog are not sorted: this one runs from 1f down to -1f, so
        // code reading a pair cannot assume the first value is the smaller.
        boostR.clamped("saturationMin", 1f, -1f);
        boostR.clamped("saturationMax", 0.6f, 13.6f);
        boostR.clamped("wobbleAmount", 0f, 1f);
        boostR.clamped("peakAmount", 1f, 10f);
        // Both arguments are the same value; most presets pass 0.12f and 0.1f for this pair and
        // the next, while nightVision, lunar, offAir and generation pass other values.
        boostR.range("shadowsToBlack", 0.12f, 0.12f);
        boostR.range("highlightsToWhite", 0.1f, 0.1f);
        boostR.range("headSwitchAmount", 0f, 1f);

        FilterPreset boostG = new FilterPreset("boostg", "G-Tape");
        boostG.layouts(defaultLayouts);
        boostG.audioKind(2);
        boostG.effectFactory(new CatalogEffectFactory(11));
        boostG.uniformFactory(new CatalogEffectFactory(23));
        boostG.clamped("trackingLineCount", 1f, 4.97f);
        boostG.range("trackingLineVisibility", 0.4f, 2f);
        boostG.range("trackingLineSpeed", 0.0333f, 2.5f);
        boostG.clamped("trackingLineDrops", 0f, 100f);
        boostG.range("trackingLineDropWidth", 0.088f, 0.335f);
        boostG.range("trackingLineMono", 0f, 1f);
        boostG.range("boostLevel", 5f, 30f);
        boostG.clamped("verticalJitterAmount", 1f, 20f);
        boostG.clamped("saturationMin", 1f, -1f);
        boostG.clamped("saturationMax", 0.6f, 13.6f);
        boostG.clamped("wobbleAmount", 0f, 1f);
        boostG.clamped("peakAmount", 1f, 10f);
        boostG.range("shadowsToBlack", 0.12f, 0.12f);
        boostG.range("highlightsToWhite", 0.1f, 0.1f);
        boostG.range("headSwitchAmount", 0f, 1f);

        FilterPreset boostB = new FilterPreset("boostb", "B-Tape");
        boostB.layouts(defaultLayouts);
        boostB.audioKind(2);
        boostB.effectFactory(new PresetFactory(4));
        boostB.uniformFactory(new PresetFactory(16));
        boostB.clamped("trackingLineCount", 1f, 4.97f);
        boostB.range("trackingLineVisibility", 0.4f, 2f);
        boostB.range("trackingLineSpeed", 0.0333f, 2.5f);
        boostB.clamped("trackingLineDrops", 0f, 100f);
        boostB.range("trackingLineDropWidth", 0.088f, 0.335f);
        boostB.range("trackingLineMono", 0f, 1f);
        boostB.range("boostLevel", 5f, 30f);
        boostB.clamped("verticalJitterAmount", 1f, 20f);
        boostB.clamped("saturationMin", 1f, -1f);
        boostB.clamped("saturationMax", 0.6f, 13.6f);
        boostB.clamped("wobbleAmount", 0f, 1f);
        boostB.clamped("peakAmount", 1f, 10f);
        boostB.range("shadowsToBlack", 0.12f, 0.12f);
        boostB.range("highlightsToWhite", 0.1f, 0.1f);
        boostB.range("headSwitchAmount", 0f, 1f);

        // Calls markNoOsd and also receives the default layout list; hasOsdLayouts,
        // isOsdLayoutAllowed and getOsdLayout read only the layouts array, not whatever markNoOsd
        // records.
        FilterPreset freeVhs = new FilterPreset("freevhs", "Free VHS");
        freeVhs.layouts(defaultLayouts);
        freeVhs.audioKind(2);
        freeVhs.markNoOsd();
        freeVhs.effectFactory(new PresetFactory(27));
        freeVhs.uniformFactory(new PresetFactory(28));
        freeVhs.clamped("verticalJitterAmount", 0f, 30f);
        freeVhs.range("wobbleAmp", 0.002f, 0.005f);
        freeVhs.range("wobbleAmount", 0f, 0.3f);
        freeVhs.range("saturationMin", 1.1f, 0.4f);
        freeVhs.range("saturationMax", 1.15f, 0.9f);
        freeVhs.clamped("peakAmount", 1f, 10f);
        freeVhs.range("chromaBleed", 0.011111f, 0.026f);
        freeVhs.range("chromaDelay", 0.008389f, 0.0075f);
        freeVhs.range("chromaTaps", 5f, 9f);
        freeVhs.range("lumaNoiseAmount", 0.02f, 0.06f);
        freeVhs.range("shadowsToBlack", 0.12f, 0.12f);
        freeVhs.range("highlightsToWhite", 0.1f, 0.1f);
        freeVhs.range("headSwitchAmount", 0f, 1f);
        freeVhs.range("headSwitchColorLoss", 0.3f, 1f);
        freeVhs.range("headSwitchTintDrift", 0.2f, 10.5f);
        freeVhs.range("headSwitchGrain", 0.15f, 0.9f);
        freeVhs.range("headSwitchGrainHeight", 0.06f, 0.18f);
        freeVhs.range("dotCrawlAmount", 0.5f, 3.5f);
        // chromaPhaseAmount is registered here through phaseRange, while generationLoss registers
        // the same name through range with 0f and 1f.
        freeVhs.phaseRange("chromaPhaseAmount", 1f, 2f);
        freeVhs.range("PARTICLE_COUNT", 1f, 25f);
        freeVhs.range("HORIZONTAL_LINES", 0f, 3f);
        freeVhs.range("DOTS_COUNT", 0f, 15f);
        freeVhs.range("LINE_ZONE", 0.1f, 0.9f);
        freeVhs.range("BOTTOM_FOCUS", 0.9f, 0.6f);

        // Having a default layout makes this preset's OSD choice per-filter: getOsdLayout and
        // setOsdLayout use the key built from the filter id and "osd_layout" only when
        // defaultLayout is non-null, and the indexing loop checks that value with
        // VhsOsdRenderer.isLabelTape.
        FilterPreset trueVhs = new FilterPreset("vhs", "True VHS");
        trueVhs.layouts(defaultLayouts);
        trueVhs.defaultLayout("vhs1");
        trueVhs.audioKind(2);
        trueVhs.customized();
        trueVhs.effectFactory(new PresetFactory(29));
        trueVhs.uniformFactory(new VariantDispatcher(0));
        trueVhs.clamped("trackingLineCount", 1f, 4.97f);
        trueVhs.range("trackingLineVisibility", 0.4f, 2f);
        trueVhs.range("trackingLineSpeed", 0.0333f, 2.5f);
        trueVhs.clamped("trackingLineDrops", 0f, 100f);
        trueVhs.range("trackingLineDropWidth", 0.088f, 0.335f);
        trueVhs.range("trackingLineMono", 0f, 1f);
        trueVhs.clamped("verticalJitterAmount", 0f, 30f);
        trueVhs.range("wobbleAmp", 0.002f, 0.005f);
        trueVhs.range("wobbleAmount", 0.1f, 0.3f);
        trueVhs.clamped("tbeAmount", 0f, 0.6f);
        trueVhs.range("saturationMin", 1.1f, 0.4f);
        trueVhs.range("saturationMax", 1.15f, 2.9f);
        trueVhs.clamped("peakAmount", 1f, 10f);
        trueVhs.range("chromaBleed", 0.01167f, 0.043333f);
        trueVhs.range("chromaDelay", 0.000556f, 0.02333f);
        trueVhs.range("chromaTaps", 4f, 12f);
        trueVhs.range("lumaNoiseAmount", 0.02f, 0.06f);
        trueVhs.range("shadowsToBlack", 0.12f, 0.12f);
        trueVhs.range("highlightsToWhite", 0.1f, 0.1f);
        trueVhs.range("headSwitchAmount", 0f, 1f);
        trueVhs.range("headSwitchColorLoss", 0.3f, 1f);
        trueVhs.range("headSwitchTintDrift", 0.2f, 10.5f);
        trueVhs.range("headSwitchGrain", 0.15f, 0.9f);
        trueVhs.range("headSwitchGrainHeight", 0.06f, 0.18f);
        trueVhs.range("dotCrawlAmount", 0.5f, 3.5f);
        trueVhs.phaseRange("chromaPhaseAmount", 1f, 2f);
        trueVhs.range("PARTICLE_COUNT", 1f, 25f);
        trueVhs.range("HORIZONTAL_LINES", 0f, 3f);
        trueVhs.range("DOTS_COUNT", 0f, 15f);
        trueVhs.range("LINE_ZONE", 0.1f, 0.9f);
        trueVhs.range("BOTTOM_FOCUS", 0.9f, 0.6f);

        // Unlike the presets above, this block registers the trk group of slip, height, count,
        // modulation, sparkle, drift and breath parameters; skateCam repeats this whole parameter
        // list with the same values in the same order.
        FilterPreset chewed = new FilterPreset("broke", "Chewed");
        chewed.layouts(defaultLayouts);
        chewed.audioKind(2);
        chewed.customized();
        chewed.effectFactory(new CatalogEffectFactory(8));
        chewed.uniformFactory(new CatalogEffectFactory(19));
        chewed.clamped("verticalJitterAmount", 0f, 30f);
        chewed.range("wobbleAmp", 0.002f, 0.005f);
        chewed.range("wobbleAmount", 0f, 0.3f);
        chewed.range("saturationMin", 1.1f, 0.4f);
        chewed.range("saturationMax", 1.15f, 0.9f);
        chewed.clamped("peakAmount", 1f, 10f);
        chewed.range("chromaBleed", 0.018556f, 0.043333f);
        chewed.range("chromaDelay", 0.002389f, 0.0125f);
        chewed.range("chromaTaps", 6f, 12f);
        chewed.range("chromaNoiseAmount", 0.06f, 0.2f);
        chewed.range("shadowsToBlack", 0.12f, 0.12f);
        chewed.range("highlightsToWhite", 0.1f, 0.1f);
        chewed.range("headSwitchColorLoss", 0.3f, 1f);
        chewed.range("headSwitchTintDrift", 0.2f, 10.5f);
        chewed.range("headSwitchGrain", 0.15f, 0.9f);
        chewed.range("headSwitchGrainHeight", 0.06f, 0.18f);
        chewed.range("headSwitchAmount", 0f, 1f);
        // Several trk pairs below have equal values, such as trkCount 3f and 3f, while generation
        // passes its own, smaller drift and breath values for the same names.
        chewed.range("trackAmount", 0f, 1f);
        chewed.clamped("trkSlipAmount", 0f, 1f);
        chewed.clamped("trkSlipPx", 0f, 160f);
        chewed.range("trkHeightMin", 4f, 14f);
        chewed.range("trkHeightMax", 20f, 43f);
        chewed.range("trkCount", 3f, 3f);
        chewed.range("trkModAmp", 0.3f, 1f);
        chewed.range("trkSparkle", 6f, 6f);
        chewed.range("trkDriftMin", 0.1f, 0.1f);
        chewed.range("trkDriftMax", 1.5f, 1.5f);
        chewed.range("trkBreathMin", 1f, 1f);
        chewed.range("trkBreathMax", 2.9f, 2.9f);
        chewed.range("dotCrawlAmount", 0.5f, 3.5f);
        chewed.range("lumaNoiseAmount", 0.02f, 0.06f);
        chewed.range("PARTICLE_COUNT", 1f, 25f);
        chewed.range("HORIZONTAL_LINES", 0f, 3f);
        chewed.range("DOTS_COUNT", 0f, 15f);
        chewed.range("LINE_ZONE", 0.1f, 0.9f);
        chewed.range("BOTTOM_FOCUS", 0.9f, 0.6f);

        // PARTICLE_COUNT runs from 3f down to 0f here; nightVision, fisheyeNight and lunar use the
        // same descending pair and the same four particle, line, dot and zone values that follow.
        FilterPreset vision = new FilterPreset("vision", "Vision");
        vision.layouts(defaultLayouts);
        vision.defaultLayout("vhs8");
        vision.audioKind(2);
        vision.effectFactory(new PresetFactory(0));
        vision.uniformFactory(new PresetFactory(11));
        vision.range("PARTICLE_COUNT", 3f, 0f);
        vision.range("HORIZONTAL_LINES", 0f, 1f);
        vision.range("DOTS_COUNT", 0f, 40f);
        vision.range("LINE_ZONE", 0.1f, 1f);
        vision.range("BOTTOM_FOCUS", 0.9f, 0.35f);
        vision.clamped("verticalJitterAmount", 1f, 5f);
        vision.clamped("wobbleAmp", 0.002f, 0.005f);
        vision.clamped("saturationMin", 0.8f, 3f);
        vision.clamped("saturationMax", 1f, 4f);
        vision.clamped("wobbleAmount", 0f, 1f);
        vision.range("headSwitchAmount", 0f, 1f);
        vision.range("shadowsToBlack", 0.12f, 0.12f);
        vision.range("highlightsToWhite", 0.1f, 0.1f);
        vision.phaseRange("chromaPhaseAmount", 1f, 2f);

        // The only preset registering sharpnessAmount; its uniform factory is a VariantDispatcher,
        // as with trueVhs, nightVision and fisheye.
        FilterPreset sharpVision = new FilterPreset("sharpvision", "Vision+");
        sharpVision.layouts(defaultLayouts);
        sharpVision.defaultLayout("vhs9");
        sharpVision.audioKind(2);
        sharpVision.customized();
        sharpVision.effectFactory(new PresetFactory(22));
        sharpVision.uniformFactory(new VariantDispatcher(1));
        sharpVision.range("PARTICLE_COUNT", 1f, 40f);
        sharpVision.range("HORIZONTAL_LINES", 0f, 5f);
        sharpVision.range("DOTS_COUNT", 0f, 30f);
        sharpVision.range("LINE_ZONE", 0.1f, 0.9f);
        sharpVision.range("BOTTOM_FOCUS", 0.9f, 0.6f);
        sharpVision.clamped("verticalJitterAmount", 1f, 40f);
        sharpVision.clamped("wobbleAmp", 0.002f, 0.1f);
        sharpVision.clamped("sharpnessAmount", 7f, 20f);
        sharpVision.clamped("saturationMin", 0.8f, 1.1f);
        sharpVision.clamped("saturationMax", 1f, 10f);
        sharpVision.clamped("wobbleAmount", 0f, 1f);
        sharpVision.clamped("peakAmount", 1f, 10f);
        sharpVision.range("headSwitchAmount", 0f, 1f);
        sharpVision.range("shadowsToBlack", 0.12f, 0.12f);
        sharpVision.range("highlightsToWhite", 0.1f, 0.1f);
        sharpVision.phaseRange("chromaPhaseAmount", 1f, 2f);

        // Passes 0.08f and 0f for the shadow and highlight pairs instead of the 0.12f and 0.1f
        // most presets use; fisheyeNight otherwise repeats much of this list but keeps 0.12f and
        // 0.1f and omits the three chroma calls.
        FilterPreset nightVision = new FilterPreset("nightvision_a", "Night Vision");
        nightVision.layouts(defaultLayouts);
        nightVision.defaultLayout("vhs2");
        nightVision.audioKind(2);
        nightVision.effectFactory(new VariantDispatcher(2));
        nightVision.uniformFactory(new VariantDispatcher(3));
        nightVision.range("PARTICLE_COUNT", 3f, 0f);
        nightVision.range("HORIZONTAL_LINES", 0f, 1f);
        nightVision.range("DOTS_COUNT", 0f, 40f);
        nightVision.range("LINE_ZONE", 0.1f, 1f);
        nightVision.range("BOTTOM_FOCUS", 0.9f, 0.35f);
        nightVision.clamped("verticalJitterAmount", 1f, 10f);
        nightVision.clamped("wobbleAmp", 0.003f, 0.03f);
        nightVision.clamped("contrastAmount", 1f, 2.4f);
        nightVision.clamped("wobbleAmount", 0f, 1f);
        nightVision.range("headSwitchAmount", 0f, 1f);
        nightVision.range("apertureAmount", 3.2f, 6f);
        nightVision.range("chromaBleed", 0.018556f, 0.043333f);
        nightVision.range("chromaDelay", 0.002389f, 0.0125f);
        nightVision.range("chromaTaps", 6f, 12f);
        nightVision.range("lumaNoiseAmount", 0.02f, 0.06f);
        nightVision.range("dotCrawlAmount", 0.5f, 3.5f);
        nightVision.range("shadowsToBlack", 0.08f, 0.08f);
        nightVision.range("highlightsToWhite", 0f, 0f);
        nightVision.range("headSwitchColorLoss", 0.3f, 1f);
        nightVision.range("headSwitchTintDrift", 0.2f, 10.5f);
        nightVision.range("headSwitchGrain", 0.15f, 0.9f);
        nightVision.range("headSwitchGrainHeight", 0.06f, 0.18f);
        nightVision.clamped("trackingLineCount", 1f, 4.97f);
        nightVision.range("trackingLineVisibility", 0.4f, 2f);
        nightVision.range("trackingLineSpeed", 0.0333f, 2.5f);
        nightVision.clamped("trackingLineDrops", 0f, 100f);
        nightVision.range("trackingLineDropWidth", 0.088f, 0.335f);
        nightVision.range("trackingLineMono", 0f, 1f);

        // Sets scale, enabled and the fisheye mark and attaches only an effect factory: no
        // layouts, audio kind, uniform factory or parameters are configured here, so those come
        // from whatever FilterPreset holds by default, and an audio kind of 0 is treated as 1 by
        // the audio queries.
        FilterPreset fisheye = new FilterPreset("fisheye", "Fisheye");
        // scale is assigned directly as a field, and only fisheye, fisheyeNight and skateCam set
        // it in this catalog.
        fisheye.scale = 100f;
        fisheye.enabled = true;
        fisheye.markFisheye();
        fisheye.effectFactory(new VariantDispatcher(4));

        FilterPreset fisheyeNight = new FilterPreset("fisheye_night", "Night Fisheye");
        fisheyeNight.scale = 100f;
        fisheyeNight.layouts(defaultLayouts);
        fisheyeNight.defaultLayout("vhs2");
        fisheyeNight.audioKind(2);
        fisheyeNight.effectFactory(new ModelFactory(28));
        fisheyeNight.uniformFactory(new CatalogEffectFactory(0));
        fisheyeNight.range("PARTICLE_COUNT", 3f, 0f);
        fisheyeNight.range("HORIZONTAL_LINES", 0f, 1f);
        fisheyeNight.range("DOTS_COUNT", 0f, 40f);
        fisheyeNight.range("LINE_ZONE", 0.1f, 1f);
        fisheyeNight.range("BOTTOM_FOCUS", 0.9f, 0.35f);
        fisheyeNight.clamped("verticalJitterAmount", 1f, 10f);
        fisheyeNight.clamped("wobbleAmp", 0.003f, 0.03f);
        fisheyeNight.clamped("contrastAmount", 1f, 2.4f);
        fisheyeNight.clamped("wobbleAmount", 0f, 1f);
        fisheyeNight.range("headSwitchAmount", 0f, 1f);
        fisheyeNight.range("apertureAmount", 3.2f, 6f);
        fisheyeNight.range("lumaNoiseAmount", 0.02f, 0.06f);
        fisheyeNight.range("dotCrawlAmount", 0.5f, 3.5f);
        fisheyeNight.range("shadowsToBlack", 0.12f, 0.12f);
        fisheyeNight.range("highlightsToWhite", 0.1f, 0.1f);
        fisheyeNight.range("headSwitchColorLoss", 0.3f, 1f);
        fisheyeNight.range("headSwitchTintDrift", 0.2f, 10.5f);
        fisheyeNight.range("headSwitchGrain", 0.15f, 0.9f);
        fisheyeNight.range("headSwitchGrainHeight", 0.06f, 0.18f);
        fisheyeNight.clamped("trackingLineCount", 1f, 4.97f);
        fisheyeNight.range("trackingLineVisibility", 0.4f, 2f);
        fisheyeNight.range("trackingLineSpeed", 0.0333f, 2.5f);
        fisheyeNight.clamped("trackingLineDrops", 0f, 100f);
        fisheyeNight.range("trackingLineDropWidth", 0.088f, 0.335f);
        fisheyeNight.range("trackingLineMono", 0f, 1f);

        // Repeats chewed's parameter calls exactly, adding scale 100f and default layout "vhs10"
        // and using different factory objects.
        FilterPreset skateCam = new FilterPreset("fisheye_vhs", "Skate Cam");
        skateCam.scale = 100f;
        skateCam.layouts(defaultLayouts);
        skateCam.defaultLayout("vhs10");
        skateCam.audioKind(2);
        skateCam.customized();
        skateCam.effectFactory(new CatalogEffectFactory(1));
        skateCam.uniformFactory(new CatalogEffectFactory(2));
        skateCam.clamped("verticalJitterAmount", 0f, 30f);
        skateCam.range("wobbleAmp", 0.002f, 0.005f);
        skateCam.range("wobbleAmount", 0f, 0.3f);
        skateCam.range("saturationMin", 1.1f, 0.4f);
        skateCam.range("saturationMax", 1.15f, 0.9f);
        skateCam.clamped("peakAmount", 1f, 10f);
        skateCam.range("chromaBleed", 0.018556f, 0.043333f);
        skateCam.range("chromaDelay", 0.002389f, 0.0125f);
        skateCam.range("chromaTaps", 6f, 12f);
        skateCam.range("chromaNoiseAmount", 0.06f, 0.2f);
        skateCam.range("shadowsToBlack", 0.12f, 0.12f);
        skateCam.range("highlightsToWhite", 0.1f, 0.1f);
        skateCam.range("headSwitchColorLoss", 0.3f, 1f);
        skateCam.range("headSwitchTintDrift", 0.2f, 10.5f);
        skateCam.range("headSwitchGrain", 0.15f, 0.9f);
        skateCam.range("headSwitchGrainHeight", 0.06f, 0.18f);
        skateCam.range("headSwitchAmount", 0f, 1f);
        skateCam.range("trackAmount", 0f, 1f);
        skateCam.clamped("trkSlipAmount", 0f, 1f);
        skateCam.clamped("trkSlipPx", 0f, 160f);
        skateCam.range("trkHeightMin", 4f, 14f);
        skateCam.range("trkHeightMax", 20f, 43f);
        skateCam.range("trkCount", 3f, 3f);
        skateCam.range("trkModAmp", 0.3f, 1f);
        skateCam.range("trkSparkle", 6f, 6f);
        skateCam.range("trkDriftMin", 0.1f, 0.1f);
        skateCam.range("trkDriftMax", 1.5f, 1.5f);
        skateCam.range("trkBreathMin", 1f, 1f);
        skateCam.range("trkBreathMax", 2.9f, 2.9f);
        skateCam.range("dotCrawlAmount", 0.5f, 3.5f);
        skateCam.range("lumaNoiseAmount", 0.02f, 0.06f);
        skateCam.range("PARTICLE_COUNT", 1f, 25f);
        skateCam.range("HORIZONTAL_LINES", 0f, 3f);
        skateCam.range("DOTS_COUNT", 0f, 15f);
        skateCam.range("LINE_ZONE", 0.1f, 0.9f);
        skateCam.range("BOTTOM_FOCUS", 0.9f, 0.6f);

        FilterPreset generation = new FilterPreset("generation", "Generation");
        generation.layouts(defaultLayouts);
        generation.defaultLayout("vhs1");
        generation.audioKind(2);
        generation.customized();
        generation.effectFactory(new CatalogEffectFactory(3));
        generation.uniformFactory(new CatalogEffectFactory(4));
        generation.clamped("verticalJitterAmount", 0f, 30f);
        generation.range("wobbleAmp", 0.002f, 0.005f);
        generation.range("wobbleAmount", 0f, 0.3f);
        generation.range("saturationMin", 1.1f, -0.1f);
        generation.range("saturationMax", 1.15f, 0.1f);
        generation.clamped("peakAmount", 1f, 10f);
        generation.range("chromaBleed", 0.018556f, 0.043333f);
        generation.range("chromaDelay", 0.002389f, 0.0125f);
        generation.range("chromaTaps", 6f, 12f);
        generation.range("chromaNoiseAmount", 0.06f, 0.2f);
        generation.clamped("shadowsToBlack", 0.12f, 0.22f);
        generation.clamped("highlightsToWhite", 0.1f, 0.2f);
        generation.range("headSwitchColorLoss", 0.3f, 1f);
        generation.range("headSwitchTintDrift", 0.2f, 10.5f);
        generation.range("headSwitchGrain", 0.15f, 0.9f);
        generation.range("headSwitchGrainHeight", 0.06f, 0.18f);
        generation.range("headSwitchAmount", 0f, 1f);
        generation.range("dotCrawlAmount", 0.5f, 3.5f);
        generation.range("lumaNoiseAmount", 0.02f, 0.06f);
        generation.range("PARTICLE_COUNT", 1f, 25f);
        generation.range("HORIZONTAL_LINES", 0f, 3f);
        generation.range("DOTS_COUNT", 0f, 15f);
        generation.range("LINE_ZONE", 0.1f, 0.9f);
        generation.range("BOTTOM_FOCUS", 0.9f, 0.6f);
        // Adds trkBottom through phaseRange and trkBottomDepth, neither of which any other preset
        // registers; the trk values after them are smaller than those of chewed and skateCam.
        generation.phaseRange("trkBottom", 2f, 2.6f);
        generation.range("trkBottomDepth", 0.95f, 0.95f);
        generation.range("trackAmount", 0.15f, 1f);
        generation.range("trkSlipAmount", 0.1f, 1f);
        generation.range("trkSlipPx", 10f, 60f);
        generation.range("trkHeightMin", 3f, 10f);
        generation.range("trkHeightMax", 8f, 30f);
        generation.range("trkCount", 3f, 3f);
        generation.range("trkModAmp", 0.3f, 1f);
        generation.range("trkSparkle", 1f, 1f);
        generation.range("trkDriftMin", 0.03f, 0.03f);
        generation.range("trkDriftMax", 0.25f, 0.25f);
        generation.range("trkBreathMin", 0.4f, 0.4f);
        generation.range("trkBreathMax", 1f, 1f);

        // Its default layout "vhs14" is checked in the indexing loop like every other default
        // layout.
        FilterPreset generationLoss = new FilterPreset("generation_loss", "Generation Loss");
        generationLoss.layouts(defaultLayouts);
        generationLoss.defaultLayout("vhs14");
        generationLoss.audioKind(2);
        generationLoss.customized();
        generationLoss.effectFactory(new CatalogEffectFactory(5));
        generationLoss.uniformFactory(new CatalogEffectFactory(6));
        generationLoss.range("tbeAmount", 0f, 1f);
        // genCopies is the one name setFieldParam routes to the shader program's copyAmount
        // instead of the parameter list, whenever the effect has a shader program.
        generationLoss.range("genCopies", 0f, 80f);
        generationLoss.clamped("generationAmount", 0f, 20f);
        generationLoss.clamped("verticalJitterAmount", 1f, 20f);
        generationLoss.clamped("saturationMin", 1f, 0f);
        generationLoss.clamped("saturationMax", 0.6f, -0.1f);
        generationLoss.range("wobbleAmp", 0.002f, 0.03f);
        generationLoss.range("wobbleAmount", 0f, 10f);
        generationLoss.range("lumaNoiseAmount", 0.02f, 0.06f);
        generationLoss.range("shadowsToBlack", 0.12f, 0.12f);
        generationLoss.range("highlightsToWhite", 0.1f, 0.1f);
        generationLoss.range("headSwitchColorLoss", 0.3f, 1f);
        generationLoss.range("headSwitchTintDrift", 0.2f, 10.5f);
        generationLoss.range("headSwitchGrain", 0.15f, 0.9f);
        generationLoss.range("headSwitchGrainHeight", 0.06f, 0.18f);
        generationLoss.range("headSwitchAmount", 0f, 1f);
        generationLoss.range("chromaPhaseAmount", 0f, 1f);

        // Shares the particle and zone values of vision and nightVision, and passes 0.05f and 0f
        // for the shadow and highlight pairs.
        FilterPreset lunar = new FilterPreset("nighttime_a", "Lunar");
        lunar.layouts(defaultLayouts);
        lunar.audioKind(2);
        lunar.effectFactory(new CatalogEffectFactory(7));
        lunar.uniformFactory(new CatalogEffectFactory(9));
        lunar.range("PARTICLE_COUNT", 3f, 0f);
        lunar.range("HORIZONTAL_LINES", 0f, 1f);
        lunar.range("DOTS_COUNT", 0f, 40f);
        lunar.range("LINE_ZONE", 0.1f, 1f);
        lunar.range("BOTTOM_FOCUS", 0.9f, 0.35f);
        lunar.clamped("verticalJitterAmount", 1f, 10f);
        lunar.clamped("wobbleAmp", 0.002f, 0.03f);
        lunar.clamped("wobbleAmount", 0f, 1f);
        lunar.clamped("peakAmount", 1f, 10f);
        lunar.range("headSwitchAmount", 0f, 1f);
        lunar.clamped("trackingLineCount", 1f, 4.97f);
        lunar.range("trackingLineVisibility", 0.4f, 2f);
        lunar.range("trackingLineSpeed", 0.0333f, 2.5f);
        lunar.range("shadowsToBlack", 0.05f, 0.05f);
        lunar.range("highlightsToWhite", 0f, 0f);
        lunar.clamped("trackingLineDrops", 0f, 100f);
        lunar.range("trackingLineDropWidth", 0.088f, 0.335f);
        lunar.range("trackingLineMono", 0f, 1f);

        // Registers BOTTOM_FOCUS through clamped, while every other preset that uses it calls
        // range.
        FilterPreset freshTape = new FilterPreset("clean", "Fresh Tape");
        freshTape.layouts(defaultLayouts);
        freshTape.defaultLayout("vhs15");
        freshTape.audioKind(2);
        freshTape.customized();
        freshTape.effectFactory(new CatalogEffectFactory(10));
        freshTape.uniformFactory(new CatalogEffectFactory(12));
        freshTape.range("DOTS_COUNT", 3f, 30f);
        freshTape.range("LINE_ZONE", 0.1f, 1f);
        freshTape.clamped("BOTTOM_FOCUS", 0.9f, 0.35f);
        freshTape.clamped("trackingLineCount", 1f, 4.97f);
        freshTape.range("trackingLineVisibility", 0.4f, 2f);
        freshTape.range("trackingLineSpeed", 0.0333f, 2.5f);
        freshTape.clamped("trackingLineDrops", 0f, 100f);
        freshTape.range("trackingLineDropWidth", 0.088f, 0.335f);
        freshTape.range("trackingLineMono", 0f, 1f);
        freshTape.range("chromaBleed", 0.01167f, 0.043333f);
        freshTape.range("chromaDelay", 0.000556f, 0.02333f);
        freshTape.range("chromaTaps", 4f, 12f);
        freshTape.clamped("verticalJitterAmount", 1f, 3f);
        freshTape.clamped("wobbleAmp", 0.002f, 0.008f);
        freshTape.clamped("saturationMin", 1f, 3f);
        freshTape.clamped("saturationMax", 0.9f, 2f);
        freshTape.clamped("wobbleAmount", 0f, 1f);
        freshTape.range("headSwitchAmount", 0f, 1f);
        freshTape.range("headSwitchColorLoss", 0.3f, 1f);
        freshTape.range("headSwitchTintDrift", 0.2f, 10.5f);
        freshTape.range("headSwitchGrain", 0.15f, 0.9f);
        freshTape.range("shadowsToBlack", 0.12f, 0.12f);
        freshTape.range("highlightsToWhite", 0.1f, 0.1f);
        freshTape.range("headSwitchGrainHeight", 0.06f, 0.18f);

        // Registers verticalJitterAmount and peakAmount through range instead of clamped, and its
        // peakAmount pair descends from 1.6f to 1.3f.
        FilterPreset offAir = new FilterPreset("tv", "Off Air");
        offAir.layouts(defaultLayouts);
        offAir.defaultLayout("vhs13");
        offAir.audioKind(2);
        offAir.customized();
        offAir.effectFactory(new CatalogEffectFactory(13));
        offAir.uniformFactory(new CatalogEffectFactory(14));
        offAir.range("verticalJitterAmount", 0f, 10f);
        offAir.range("wobbleAmp", 0.002f, 0.03f);
        offAir.range("wobbleAmount", 0f, 0.01f);
        offAir.range("tbeAmount", 0f, 1f);
        offAir.range("smearAmount", 0f, 2f);
        offAir.range("edgeDropoutAmount", 0f, 1f);
        offAir.range("peakAmount", 1.6f, 1.3f);
        offAir.range("peakSoft", 0.003333f, 0.008148f);
        offAir.range("chromaBleed", 0.019444f, 0.051852f);
        offAir.range("chromaDelay", 0.006944f, 0.014815f);
        offAir.range("chromaTaps", 6f, 12f);
        offAir.range("shadowsToBlack", 0.07f, 0.1f);
        offAir.range("highlightsToWhite", 0.06f, 0.16f);
        offAir.range("chromaNoiseAmount", 0.15f, 0.29f);
        offAir.range("lumaNoiseAmount", 0.019f, 0.057f);
        offAir.range("saturationMin", 1.1f, 0.75f);
        offAir.range("saturationMax", 1.15f, 0.85f);
        offAir.range("headSwitchAmount", 0f, 1f);
        offAir.range("headSwitchColorLoss", 0.3f, 1f);
        offAir.range("headSwitchTintDrift", 0.2f, 10.5f);
        offAir.range("headSwitchGrain", 0.15f, 0.9f);
        offAir.range("headSwitchGrainHeight", 0.06f, 0.18f);

        // Its trackingLineSpeed second value is 0.5f, below the 2.5f most presets use, and it
        // registers no trackingLineMono.
        FilterPreset skyline = new FilterPreset("skyline", "Skyline");
        skyline.layouts(defaultLayouts);
        skyline.audioKind(2);
        skyline.customized();
        skyline.effectFactory(new CatalogEffectFactory(15));
        skyline.uniformFactory(new CatalogEffectFactory(16));
        skyline.range("lutIntensity", 40f, 100f);
        skyline.range("skylineAmount", 15f, 45f);
        skyline.range("skyColor", 0.45f, 0.9f);
        skyline.range("skyDrop", 0.15f, 1f);
        skyline.clamped("trackingLineCount", 1f, 4.97f);
        skyline.range("trackingLineVisibility", 0.4f, 2f);
        skyline.range("trackingLineSpeed", 0.0333f, 0.5f);
        skyline.clamped("trackingLineDrops", 0f, 100f);
        skyline.range("trackingLineDropWidth", 0.088f, 0.335f);
        skyline.clamped("verticalJitterAmount", 1f, 16f);
        skyline.clamped("wobbleAmp", 0.002f, 0.04f);
        skyline.clamped("saturationMin", 0.8f, 0.3f);
        skyline.clamped("saturationMax", 1f, 4.4f);
        skyline.clamped("peakAmount", 1f, 10f);
        skyline.clamped("wobbleAmount", 0f, 1f);
        skyline.range("shadowsToBlack", 0.12f, 0.12f);
        skyline.range("highlightsToWhite", 0.1f, 0.1f);
        skyline.range("headSwitchAmount", 0f, 1f);
        skyline.range("PARTICLE_COUNT", 1f, 25f);
        skyline.range("HORIZONTAL_LINES", 0f, 3f);
        skyline.range("DOTS_COUNT", 0f, 15f);
        skyline.range("LINE_ZONE", 0.1f, 0.9f);
        skyline.range("BOTTOM_FOCUS", 0.9f, 0.6f);

        FilterPreset interlaced = new FilterPreset("interlace", "Interlaced");
        interlaced.layouts(defaultLayouts);
        interlaced.audioKind(2);
        interlaced.customized();
        // Besides the interlaced mark, attaches param and bind factories; interlaced, datamosh,
        // moshTape, miniDv, dv60i and badCable are the six presets here that set all four factory
        // kinds.
        interlaced.interlaced();
        interlaced.effectFactory(new CatalogEffectFactory(17));
        interlaced.uniformFactory(new CatalogEffectFactory(18));
        interlaced.paramFactory(new CatalogEffectFactory(20));
        interlaced.bindFactory(new CatalogEffectFactory(21));
        interlaced.clamped("verticalJitterAmount", 0f, 30f);
        interlaced.range("wobbleAmp", 0.002f, 0.005f);
        interlaced.range("wobbleAmount", 0f, 0.3f);
        interlaced.range("saturationMin", 1.1f, 0.4f);
        interlaced.range("saturationMax", 1.15f, 0.9f);
        interlaced.clamped("peakAmount", 1f, 10f);
        interlaced.range("chromaBleed", 0.018556f, 0.043333f);
        interlaced.range("chromaDelay", 0.002389f, 0.0125f);
        interlaced.range("chromaTaps", 6f, 12f);
        interlaced.range("chromaNoiseAmount", 0.06f, 0.2f);
        interlaced.range("shadowsToBlack", 0.12f, 0.12f);
        interlaced.range("highlightsToWhite", 0.1f, 0.1f);
        interlaced.range("headSwitchColorLoss", 0.3f, 1f);
        interlaced.range("headSwitchTintDrift", 0.2f, 10.5f);
        interlaced.range("headSwitchGrain", 0.15f, 0.9f);
        interlaced.range("headSwitchGrainHeight", 0.06f, 0.18f);
        interlaced.range("headSwitchAmount", 0f, 1f);
        interlaced.range("dotCrawlAmount", 0.5f, 3.5f);
        interlaced.range("lumaNoiseAmount", 0.02f, 0.06f);
        interlaced.range("PARTICLE_COUNT", 1f, 25f);
        interlaced.range("HORIZONTAL_LINES", 0f, 3f);
        interlaced.range("DOTS_COUNT", 0f, 15f);
        interlaced.range("LINE_ZONE", 0.1f, 0.9f);
        interlaced.range("BOTTOM_FOCUS", 0.9f, 0.6f);

        // mode 2 keeps this preset out of isStandalonePreset, and enabled makes isEnabledPreset
        // true even though no layouts are configured.
        FilterPreset datamosh = new FilterPreset("datamosh", "Datamosh");
        datamosh.enabled = true;
        datamosh.mode = 2;
        datamosh.effectFactory(new CatalogEffectFactory(22));
        datamosh.uniformFactory(new CatalogEffectFactory(24));
        datamosh.paramFactory(new CatalogEffectFactory(25));
        datamosh.bindFactory(new CatalogEffectFactory(26));
        datamosh.range("shadowsToBlack", 0.12f, 0.12f);
        datamosh.range("highlightsToWhite", 0.1f, 0.1f);
        // frameFactory and passProvider are assigned as fields rather than through builder calls;
        // only datamosh and moshTape set them, and applyPresetEffect calls passProvider.configure.
        datamosh.frameFactory = new CatalogEffectFactory(27);
        datamosh.passProvider = new CatalogEffectFactory(28);

        FilterPreset moshTape = new FilterPreset("datamosh_vhs", "Mosh Tape");
        moshTape.layouts(defaultLayouts);
        moshTape.defaultLayout("vhs12");
        moshTape.audioKind(2);
        moshTape.customized();
        moshTape.mode = 2;
        moshTape.special();
        moshTape.effectFactory(new CatalogEffectFactory(29));
        moshTape.uniformFactory(new PresetFactory(1));
        moshTape.paramFactory(new PresetFactory(2));
        // Uses a new CatalogEffectFactory with the same argument 26 as datamosh's bind factory,
        // while its other factories differ from datamosh's.
        moshTape.bindFactory(new CatalogEffectFactory(26));
        moshTape.frameFactory = new PresetFactory(3);
        moshTape.passProvider = new PresetFactory(5);
        moshTape.clamped("verticalJitterAmount", 0f, 30f);
        moshTape.range("wobbleAmp", 0.002f, 0.005f);
        moshTape.range("wobbleAmount", 0f, 0.3f);
        moshTape.range("saturationMin", 1.1f, 0.4f);
        moshTape.range("saturationMax", 1.15f, 0.9f);
        moshTape.clamped("peakAmount", 1f, 10f);
        moshTape.range("chromaBleed", 0.018556f, 0.043333f);
        moshTape.range("chromaDelay", 0.002389f, 0.0125f);
        moshTape.range("chromaTaps", 6f, 12f);
        moshTape.range("chromaNoiseAmount", 0.06f, 0.2f);
        moshTape.range("shadowsToBlack", 0.12f, 0.12f);
        moshTape.range("highlightsToWhite", 0.1f, 0.1f);
        moshTape.range("headSwitchColorLoss", 0.3f, 1f);
        moshTape.range("headSwitchTintDrift", 0.2f, 10.5f);
        moshTape.range("headSwitchGrain", 0.15f, 0.9f);
        moshTape.range("headSwitchGrainHeight", 0.06f, 0.18f);
        moshTape.range("headSwitchAmount", 0f, 1f);
        moshTape.range("dotCrawlAmount", 0.5f, 3.5f);
        moshTape.range("lumaNoiseAmount", 0.02f, 0.06f);
        moshTape.range("PARTICLE_COUNT", 1f, 25f);
        moshTape.range("HORIZONTAL_LINES", 0f, 3f);
        moshTape.range("DOTS_COUNT", 0f, 15f);
        moshTape.range("LINE_ZONE", 0.1f, 0.9f);
        moshTape.range("BOTTOM_FOCUS", 0.9f, 0.6f);

        // Audio kind 3 makes usesVintageAudio consult the stored preference, while usesZoomAudio
        // always returns false for it because only kind 2 qualifies.
        FilterPreset super8 = new FilterPreset("super8", "Super 8");
        super8.audioKind(3);
        // frameRate is assigned directly; super8 and projector are the only presets here that set
        // it, both to 24.
        super8.frameRate = 24;
        super8.enabled = true;
        super8.effectFactory(new PresetFactory(6));
        super8.range("super8Amount", 0f, 1f);

        FilterPreset projector = new FilterPreset("super8_pro", "Projector");
        projector.customized();
        projector.audioKind(3);
        projector.frameRate = 24;
        projector.enabled = true;
        projector.effectFactory(new PresetFactory(7));
        projector.range("super8Amount", 0f, 1f);
        projector.range("s8pLeak", 1.6f, 1.6f);
        projector.range("s8pFreq", 2f, 2f);
        projector.range("s8pEdge", 1.6f, 1.6f);

        // No audioKind call, so the audio queries see whatever FilterPreset holds by default for
        // this preset and for dv60i.
        FilterPreset miniDv = new FilterPreset("minidv", "MiniDV");
        miniDv.layouts(defaultLayouts);
        miniDv.defaultLayout("vhs10");
        miniDv.customized();
        miniDv.effectFactory(new PresetFactory(8));
        miniDv.uniformFactory(new PresetFactory(9));
        miniDv.paramFactory(new PresetFactory(10));
        miniDv.bindFactory(new PresetFactory(12));
        miniDv.clamped("dvBlocks", 0f, 0.85f);
        miniDv.clamped("dvFreeze", 0f, 0.5f);
        miniDv.clamped("dvBlue", 0f, 0.5f);
        miniDv.range("shadowsToBlack", 0.12f, 0.12f);
        miniDv.range("highlightsToWhite", 0.1f, 0.1f);

        // Same parameter calls and default layout as miniDv; only the four factory objects differ.
        FilterPreset dv60i = new FilterPreset("minidv_interlaced", "DV 60i");
        dv60i.layouts(defaultLayouts);
        dv60i.defaultLayout("vhs10");
        dv60i.customized();
        dv60i.effectFactory(new PresetFactory(13));
        dv60i.uniformFactory(new PresetFactory(14));
        dv60i.paramFactory(new PresetFactory(15));
        dv60i.bindFactory(new PresetFactory(17));
        dv60i.clamped("dvBlocks", 0f, 0.85f);
        dv60i.clamped("dvFreeze", 0f, 0.5f);
        dv60i.clamped("dvBlue", 0f, 0.5f);
        dv60i.range("shadowsToBlack", 0.12f, 0.12f);
        dv60i.range("highlightsToWhite", 0.1f, 0.1f);

        FilterPreset composite = new FilterPreset("vhs_pro", "Composite");
        composite.layouts(defaultLayouts);
        composite.defaultLayout("vhs15");
        composite.audioKind(2);
        composite.customized();
        composite.effectFactory(new PresetFactory(18));
        composite.uniformFactory(new PresetFactory(19));
        composite.range("tbeAmount", 0f, 1f);
        composite.range("bleedStretch", 0.002833f, 0.004833f);
        composite.clamped("verticalJitterAmount", 0f, 15f);
        composite.clamped("wobbleAmp", 0.002f, 0.05f);
        composite.clamped("wobbleAmount", 0f, 1f);
        composite.clamped("peakAmount", 1f, 10f);
        composite.range("saturationMin", 1.1f, 0.4f);
        composite.range("saturationMax", 1.15f, 0.9f);
        composite.range("chromaNoiseAmount", 0.06f, 0.2f);
        composite.range("shadowsToBlack", 0.12f, 0.12f);
        composite.range("highlightsToWhite", 0.1f, 0.1f);
        composite.range("headSwitchAmount", 0f, 1f);
        composite.range("headSwitchColorLoss", 0.3f, 1f);
        composite.range("headSwitchTintDrift", 0.2f, 10.5f);
        composite.range("headSwitchGrain", 0.15f, 0.9f);
        composite.range("headSwitchGrainHeight", 0.06f, 0.18f);
        composite.range("dotCrawlAmount", 0.5f, 3.5f);
        composite.range("PARTICLE_COUNT", 1f, 25f);
        composite.range("HORIZONTAL_LINES", 0f, 3f);
        composite.range("DOTS_COUNT", 0f, 15f);
        composite.range("LINE_ZONE", 0.1f, 0.9f);
        composite.range("BOTTOM_FOCUS", 0.9f, 0.6f);

        // The saturation pairs have equal values, 1.1f and 1.15f, where most tape presets pass
        // descending pairs for these names.
        FilterPreset trails = new FilterPreset("rgb_echo", "Trails");
        trails.layouts(defaultLayouts);
        trails.audioKind(2);
        trails.effectFactory(new PresetFactory(20));
        trails.uniformFactory(new PresetFactory(21));
        trails.range("echoGain", 0.55f, 1f);
        trails.clamped("verticalJitterAmount", 0f, 30f);
        trails.range("wobbleAmp", 0.002f, 0.005f);
        trails.range("wobbleAmount", 0f, 0.3f);
        trails.range("saturationMin", 1.1f, 1.1f);
        trails.range("saturationMax", 1.15f, 1.15f);
        trails.clamped("peakAmount", 1f, 10f);
        trails.range("chromaBleed", 0.018556f, 0.043333f);
        trails.range("chromaDelay", 0.002389f, 0.0125f);
        trails.range("chromaTaps", 6f, 12f);
        trails.range("chromaNoiseAmount", 0.06f, 0.2f);
        trails.range("shadowsToBlack", 0.12f, 0.12f);
        trails.range("highlightsToWhite", 0.1f, 0.1f);
        trails.range("headSwitchColorLoss", 0.3f, 1f);
        trails.range("headSwitchTintDrift", 0.2f, 10.5f);
        trails.range("headSwitchGrain", 0.15f, 0.9f);
        trails.range("headSwitchGrainHeight", 0.06f, 0.18f);
        trails.range("headSwitchAmount", 0f, 1f);
        trails.range("dotCrawlAmount", 0.5f, 3.5f);
        trails.range("lumaNoiseAmount", 0.02f, 0.06f);
        trails.range("PARTICLE_COUNT", 1f, 25f);
        trails.range("HORIZONTAL_LINES", 0f, 3f);
        trails.range("DOTS_COUNT", 0f, 15f);
        trails.range("LINE_ZONE", 0.1f, 0.9f);
        trails.range("BOTTOM_FOCUS", 0.9f, 0.6f);

        // Registers the coax chroma parameters, which no other preset uses, and a
        // trackingLineCount second value of 2.97f.
        FilterPreset badCable = new FilterPreset("colorwarp", "Bad Cable");
        badCable.layouts(defaultLayouts);
        badCable.audioKind(2);
        badCable.effectFactory(new PresetFactory(23));
        badCable.uniformFactory(new PresetFactory(24));
        badCable.paramFactory(new PresetFactory(25));
        badCable.bindFactory(new PresetFactory(26));
        badCable.clamped("trackingLineCount", 1f, 2.97f);
        badCable.range("trackingLineVisibility", 0.4f, 2f);
        badCable.range("trackingLineSpeed", 0.0333f, 0.5f);
        badCable.clamped("trackingLineDrops", 0f, 100f);
        badCable.range("trackingLineDropWidth", 0.088f, 0.335f);
        badCable.range("trackingLineMono", 0f, 1f);
        badCable.clamped("saturationAmount", 0.9f, 1f);
        badCable.clamped("verticalJitterAmount", 1f, 5f);
        badCable.range("wobbleAmp", 0.002f, 0.005f);
        badCable.range("wobbleAmount", 0f, 0.3f);
        badCable.range("coaxChromaAmount", 1f, 1f);
        badCable.range("coaxChromaTaps", 0f, 16f);
        badCable.range("coaxChromaTapStep", 0.011f, 0.011f);
        badCable.range("chromaBleed", 0.018556f, 0.043333f);
        badCable.range("chromaDelay", 0.002389f, 0.0125f);
        badCable.range("chromaTaps", 6f, 12f);
        badCable.range("coaxChromaSaturation", 1f, 1.8f);
        badCable.range("shadowsToBlack", 0.12f, 0.12f);
        badCable.range("highlightsToWhite", 0.1f, 0.1f);
        badCable.range("headSwitchAmount", 0f, 1f);

        // The order of this array fixes the order of index, PRESET_IDS, PRESET_LABELS and both id
        // lists.
        FilterPreset[] catalog = {
            boostR, boostG, boostB, freeVhs, trueVhs, chewed, vision, sharpVision, nightVision,
            fisheye, fisheyeNight, skateCam, generation, generationLoss, lunar, freshTape, offAir,
            skyline, interlaced, datamosh, moshTape, super8, projector, miniDv, dv60i, composite,
            trails, badCable
        };

        index = new LinkedHashMap<>();
        // The capacities are presizing hints only; the lists grow past them if more ids are added.
        ArrayList<String> ids = new ArrayList<>(28);
        ArrayList<String> labels = new ArrayList<>(28);
        ArrayList<String> free = new ArrayList<>(2);
        ArrayList<String> pro = new ArrayList<>(10);
        // The bound 28 is the catalog length written as a literal: a preset added to the array is
        // skipped until the number is raised, and removing one makes catalog[i] throw during class
        // initialization, which leaves the class unusable.
        for (int i = 0; i < 28; i++) {
            FilterPreset preset = catalog[i];
            index.put(preset.id, preset);
            ids.add(preset.id);
            labels.add(preset.label);
            // The free and unlockable checks are independent, so a preset with both flags would
            // appear in both lists.
            if (preset.free) free.add(preset.id);
            if (preset.unlockable) pro.add(preset.id);
            // A free filter must not ship with a Pro factory OSD layout
            if (preset.defaultLayout != null && !preset.unlockable
                    && VhsOsdRenderer.isLabelTape(preset.defaultLayout)) {
                // The mismatch is only logged under the tag "FilterManager"; the preset is still
                // indexed and listed, and loading continues.
                Log.e("FilterManager", "Filtro free '" + preset.id + "' con layout OSD di fabbrica Pro: "
                        + preset.defaultLayout);
            }
        }
        // Appended after the loop, so "unlock" is always the last entry of PRO_PRESET_IDS.
        pro.add("unlock");
        // toArray with an empty array returns a new array sized to the list, so each public array
        // has exactly as many entries as were collected.
        PRESET_IDS = ids.toArray(new String[0]);
        PRESET_LABELS = labels.toArray(new String[0]);
        FREE_PRESET_IDS = free.toArray(new String[0]);
        PRO_PRESET_IDS = pro.toArray(new String[0]);
    }

    /**
     * Linear, case-sensitive String.equals scan of the preset's layouts; a null tape never
     * matches, and an unknown or null filterKey falls back to the empty array and returns false.
     */
    public static boolean isOsdLayoutAllowed(String filterKey, String tape) {
        FilterPreset preset = findPreset(filterKey);
        String[] layouts = (preset != null && preset.layouts != null) ? preset.layouts : NO_OSD_LAYOUTS;
        for (String l : layouts) {
            if (l.equals(tape)) return true;
        }
        return false;
    }

    /**
     * Requires both the standalone flag and mode 1; datamosh and moshTape set mode 2 above, so
     * they are excluded whatever their standalone flag holds.
     */
    public static boolean isStandalonePreset(String filterKey) {
        FilterPreset preset = findPreset(filterKey);
        return preset != null && preset.standalone && preset.mode == 1;
    }

    /**
     * A null key short-circuits to null before the map is touched; every id-based query in this
     * class resolves its preset through here.
     */
    public static FilterPreset findPreset(String filterKey) {
        return filterKey == null ? null : index.get(filterKey);
    }

    /**
     * Merges the parameters of up to three render objects by label, keeping the first object seen
     * for each label in the order video, fx, surf. Example: if video and fx both expose
     * "wobbleAmount", only video's object is kept, and a label only fx has is placed after all of
     * video's. Null sources are skipped, every item must be a ClampedSize or the cast throws, and
     * sortByEffectOrder receives the first-seen order before reordering it.
     */
    public static ArrayList<ClampedSize> collectFilterItems(FilterPass video, CameraLookEffect fx, FrameState surf) {
        LinkedHashMap<String, ClampedSize> currentParams = new LinkedHashMap<>();
        if (video != null) {
            for (Object item : video.paramSet.toList()) {
                ClampedSize p = (ClampedSize) item;
                // Duplicate labels inside one source also collapse to the first occurrence.
                if (!currentParams.containsKey(p.label)) currentParams.put(p.label, p);
            }
        }
        if (fx != null) {
            for (Object item : fx.parameters.toList()) {
                ClampedSize p = (ClampedSize) item;
                if (!currentParams.containsKey(p.label)) currentParams.put(p.label, p);
            }
        }
        if (surf != null) {
            // getParams is cast to a raw ArrayList, so any other collection type there would throw
            // ClassCastException.
            for (Object item : (ArrayList) surf.getParams()) {
                ClampedSize p = (ClampedSize) item;
                if (!currentParams.containsKey(p.label)) currentParams.put(p.label, p);
            }
        }
        return TapeeUtils.sortByEffectOrder(currentParams.values());
    }

    /**
     * True only when the filter lists at least one layout and the layout getOsdLayout resolves is
     * one VhsOsdRenderer.isKnownTape recognises; the && evaluates hasOsdLayouts first, so filters
     * without layouts skip the preference read.
     */
    public static boolean hasSelectableLayout(String filterKey) {
        return hasOsdLayouts(filterKey) && VhsOsdRenderer.isKnownTape(getOsdLayout(filterKey));
    }

    /**
     * An unknown id and a null layouts field both count as having no layouts.
     */
    public static boolean hasOsdLayouts(String filterKey) {
        FilterPreset preset = findPreset(filterKey);
        String[] layouts = (preset != null && preset.layouts != null) ? preset.layouts : NO_OSD_LAYOUTS;
        return layouts.length > 0;
    }

    /**
     * A preset with layouts counts as enabled even if its enabled flag is false; fisheye,
     * datamosh, super8 and projector set the flag explicitly.
     */
    public static boolean isEnabledPreset(String filterKey) {
        FilterPreset preset = findPreset(filterKey);
        return (preset != null && preset.enabled) || hasOsdLayouts(filterKey);
    }

    /**
     * Returns false for audio kind 1 without reading preferences; any other kind, 2 or 3 in this
     * catalog, returns the per-filter "vintage_audio" preference, which defaults to true. Example:
     * "super8" has kind 3, so with nothing stored the result is true, while a null or unknown key
     * resolves to kind 1 and gives false.
     */
    public static boolean usesVintageAudio(String filterKey) {
        FilterPreset preset = findPreset(filterKey);
        // An unset audio kind counts as 1
        int audioKind = (preset != null && preset.audioKind != 0) ? preset.audioKind : 1;
        if (audioKind == 1) return false;
        // Reading preferences requires TapeeApp.instance to be set; the kind-1 branch above
        // returns before reaching it.
        return ((SharedPreferences) TapeeApp.instance.preferences)
                .getBoolean(KeyUtils.join(filterKey, "vintage_audio"), true);
    }

    /**
     * Only audio kind 2 qualifies, and the stored "zoom_audio" flag is negated: with nothing
     * stored the default true gives false, so the result becomes true only after that flag has
     * been stored as false. Kind 3 presets such as "super8" always get false.
     */
    public static boolean usesZoomAudio(String filterKey) {
        FilterPreset preset = findPreset(filterKey);
        int audioKind = (preset != null && preset.audioKind != 0) ? preset.audioKind : 1;
        if (audioKind != 2) return false;
        return !((SharedPreferences) TapeeApp.instance.preferences)
                .getBoolean(KeyUtils.join(filterKey, "zoom_audio"), true);
    }

    /**
     * Only surf is passed on: when the preset has a passProvider its configure method receives
     * surf, otherwise nothing happens; among the presets in this catalog only datamosh and
     * moshTape assign one.
     */
    public static void applyPresetEffect(String filterKey, FilterPass video, CameraLookEffect fx, FrameState surf) {
        FilterPreset preset = findPreset(filterKey);
        if (preset != null && preset.passProvider != null) preset.passProvider.configure(surf);
    }

    /**
     * Tries candidates in a fixed order and returns the first that passes: the per-filter saved
     * layout and then the preset's default (both only for presets with a default layout), then the
     * global "osd_layout" value, then the first listed layout for which
     * FeatureFlags.isOverlayAllowed is false, then the first listed layout, and finally the global
     * value even when the filter does not list it. The first three candidates must also appear in
     * the filter's layout list.
     */
    public static String getOsdLayout(String filterKey) {
        SharedPreferences pref = (SharedPreferences) TapeeApp.instance.preferences;
        FilterPreset preset = findPreset(filterKey);
        if (preset != null && preset.defaultLayout != null) {
            // Read under the same per-filter key that setOsdLayout writes for presets with a
            // default layout; a null result skips straight to the default layout.
            String saved = pref.getString(KeyUtils.join(filterKey, "osd_layout"), null);
            if (saved != null && isOsdLayoutAllowed(filterKey, saved)) {
                FilterPreset live = findPreset(filterKey);
                // live is the same preset as preset unless index changed in between. A saved
                // layout is kept if it equals the default and FeatureFlags.isKnownProduct accepts
                // the filter id, or if isOverlayAllowed is false for it. Example: for "vhs" with
                // "vhs1" saved and listed, "vhs1" is returned whenever isKnownProduct("vhs")
                // holds, whatever isOverlayAllowed says.
                boolean factoryPalette = live != null && saved.equals(live.defaultLayout)
                        && FeatureFlags.isKnownProduct(filterKey);
                if (factoryPalette || !FeatureFlags.isOverlayAllowed(saved)) return saved;
            }

            // The same test applied to the factory default when no acceptable saved value was
            // found; factory cannot be null here because the enclosing branch already checked
            // defaultLayout.
            if (isOsdLayoutAllowed(filterKey, preset.defaultLayout)) {
                String factory = preset.defaultLayout;
                FilterPreset live = findPreset(filterKey);
                boolean factoryPalette = live != null && factory != null && factory.equals(live.defaultLayout)
                        && FeatureFlags.isKnownProduct(filterKey);
                if (factoryPalette || !FeatureFlags.isOverlayAllowed(factory)) return preset.defaultLayout;
            }
        }
        // The global value is shared by every filter's fallback and is "vhs8" when nothing is
        // stored.
        String globalLayout = pref.getString("osd_layout", "vhs8");
        if (isOsdLayoutAllowed(filterKey, globalLayout) && !FeatureFlags.isOverlayAllowed(globalLayout)) return globalLayout;
        FilterPreset preset2 = findPreset(filterKey);
        // Scans in list order and returns the first layout for which isOverlayAllowed is false.
        for (String layout : (preset2 != null && preset2.layouts != null) ? preset2.layouts : NO_OSD_LAYOUTS) {
            if (!FeatureFlags.isOverlayAllowed(layout)) return layout;
        }
        String[] layouts = (preset2 != null && preset2.layouts != null) ? preset2.layouts : NO_OSD_LAYOUTS;
        // If every listed layout has isOverlayAllowed true, the first one is returned anyway; only
        // a filter with no layouts reaches the last line, which returns the global value without
        // checking it.
        if (layouts.length > 0) return layouts[0];
        return globalLayout;
    }

    /**
     * Writes one named value into a FilterPass: into the snow renderer's fixed uniform table when
     * that renderer exists, then into the pass's float uniform list. There is no early return
     * between the two, so a name present in both gets the value in both; an unknown name changes
     * nothing, and a null pass is ignored.
     */
    public static void setCameraParam(FilterPass effects, String param, float value) {
        if (effects == null) return;
        if (effects.snowEffect != null) {
            GlRenderer g = effects.snowEffect;
            // The renderer exposes six named uniforms
            for (int i = 0; i < 6; i++) {
                // Stops at the first matching name, so only one table entry is written per call.
                if (GlRenderer.uniformNames[i].equals(param)) { g.uniformValues[i] = value; break; }
            }
        }
        // The value list's monitor is held while the list slot and its mirrored float array are
        // written, so code taking the same lock sees both in step.
        synchronized (effects.floatUniformValues) {
            int idx = effects.floatUniformNames.indexOf(param);
            // The names and values are separate lists, so idx is checked against the values' size
            // and a name beyond it is ignored. The float array is updated only when it exists and
            // is long enough; otherwise only the list changes.
            if (idx >= 0 && idx < effects.floatUniformValues.size()) {
                effects.floatUniformValues.set(idx, value);
                float[] customFloats = effects.customUniformFloats;
                if (customFloats != null && idx < customFloats.length) {
                    customFloats[idx] = value;
                }
            }
        }
    }

    /**
     * Routes a named value into a CameraLookEffect, stopping at the first target that accepts it:
     * "genCopies" to the shader program's copy amount, then the custom uniform list, then the peak
     * filter's five-name table. Example: "genCopies" with a shader program present never reaches
     * the list, even if the list names it; without a shader program it is looked up like any other
     * name.
     */
    public static void setFieldParam(CameraLookEffect effect, String param, float value) {
        if (effect == null) return;
        if (effect.shaderProgram != null && "genCopies".equals(param)) {
            effect.shaderProgram.copyAmount = value; return;
        }

        synchronized (effect.paramValues) {
            int idx = effect.customUniformNames.indexOf(param);
            if (idx >= 0 && idx < effect.paramValues.size()) {
                effect.paramValues.set(idx, value);
                float[] customFloats = effect.customFloatValues;
                if (customFloats != null && idx < customFloats.length) {
                    customFloats[idx] = value;
                }
                // Returning here releases the lock and keeps a name found in the list from also
                // being written to the peak table.
                return;
            }
        }
        // Reached only when the name is not in the custom uniform list.
        PeakFilter ppp = effect.shaderProgram;
        if (ppp != null) {
            // The peak filter exposes five named uniforms
            for (int i = 0; i < 5; i++) {
                if (PeakFilter.peakUniforms[i].equals(param)) {
                    // The element is changed in place, and the same array is then assigned back to
                    // the field.
                    float[] values = ppp.peakValues;
                    values[i] = value;
                    ppp.peakValues = values;
                    return;
                }
            }
        }
    }

    /**
     * Stores tape under the per-filter key for presets with a default layout, otherwise under the
     * global "osd_layout" key, so a choice made on such a filter changes the fallback for every
     * filter. The value is not validated here; getOsdLayout skips it on read if the filter does
     * not list it. apply updates the in-memory preferences at once and writes to disk
     * asynchronously.
     */
    public static void setOsdLayout(String filterKey, String tape) {
        FilterPreset preset = findPreset(filterKey);
        if (preset != null && preset.defaultLayout != null) {
            ((SharedPreferences) TapeeApp.instance.preferences).edit()
                    .putString(KeyUtils.join(filterKey, "osd_layout"), tape).apply();
            return;
        }
        ((SharedPreferences) TapeeApp.instance.preferences).edit().putString("osd_layout", tape).apply();
    }

    /**
     * Height over width, capped at 1, with 1 for any non-positive or NaN size. Example: 1920 by
     * 1080 gives 1080 / 1920 = 0.5625, while 1080 by 1920 gives 1.78, capped to 1.
     */
    public static float fitRatio(float srcW, float srcH) {
        return (srcW > 0 && srcH > 0) ? Math.min(1f, srcH / srcW) : 1f;
    }

    /**
     * Width over height, capped at 1, with the same guard. Example: 1080 by 1920 gives 0.5625, and
     * 1920 by 1080 gives 1.
     */
    public static float inverseFitRatio(float srcW, float srcH) {
        return (srcW > 0 && srcH > 0) ? Math.min(1f, srcW / srcH) : 1f;
    }

    /**
     * A filter without layouts returns false without reading preferences; otherwise the global
     * "show_osd" flag decides, defaulting to true.
     */
    public static boolean isOsdShown(String filterKey) {
        if (!hasOsdLayouts(filterKey)) return false;
        return ((SharedPreferences) TapeeApp.instance.preferences).getBoolean("show_osd", true);
    }

    /**
     * Binds named slots for the frame and, when present, its field: surf's own slot 1 as
     * "previousFrame" and video's slots 0, 1 and 2 as "liveNow", "snapA" and "snapB". surf must be
     * non-null, since its methods are called unconditionally.
     */
    public static void bindFrameBuffers(FrameState surf, PingPongFramebuffer video) {
        surf.bindSlot("previousFrame", surf, 1);
        surf.bindSlot("liveNow", video, 0);
        surf.bindSlot("snapA", video, 1);
        surf.bindSlot("snapB", video, 2);
        FrameState fld = surf.field;
        if (fld != null) {
            // Mirrors "previousFrame" by binding the field's own slot 1.
            fld.bindSlot("previousField", fld, 1);

            // The field uses its slot's framebuffer when one exists and otherwise shares video,
            // which surf's bindings above also use.
            BufferSlot fs = fld.slot;
            PingPongFramebuffer capF = fs != null ? fs.framebuffer : null;
            PingPongFramebuffer ff = (capF != null) ? capF : video;
            // reverse is cleared on whichever framebuffer was chosen before its slots are bound;
            // in the shared case this changes video itself.
            ff.reverse = false;
            fld.bindSlot("camNow", ff, 0);
            fld.bindSlot("snapA", ff, 1); fld.bindSlot("snapB", ff, 2);
        }
    }
}
