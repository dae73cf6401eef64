/*
 * Routes a view click to one of ten behaviours chosen by an integer kind that is fixed at
 * construction, using two untyped payloads that each branch casts to its own types. The branches
 * hand customer-centre, locale and review-rating clicks to library helpers. Others handle a
 * watermark tap, filter and preset selection in the main editor, a title-style picker dialog, an
 * effect-reset confirmation, tutorial-gated buttons and onboarding permission icons. Any kind
 * outside 0 to 8 falls to the permission branch. A wrong pairing of kind and payloads only fails,
 * with a ClassCastException, when the view is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;

import base.BaseActivity;
import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.Onboarding.OnboardingActivity;
import com.syvofen.tapee.R;
import com.syvofen.tapee.TapeeApp;
import com.dornetia.sdk.customercenter.CustomerCenterActivity;
import com.dornetia.sdk.customercenter.PurchasePresentation;
import com.dornetia.sdk.debug.localizations.LocaleAdapter;
import com.dornetia.sdk.debug.localizations.LocalizationOption;
import com.dornetia.sdk.review.MockReviewManager;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: values 0 to 8 select a case, and every other value selects the
     * onboarding permission branch.
     */
    public final int kind;
    /**
     * First payload, cast per branch, for example to the customer-centre activity for kind 0,
     * MainActivity for kind 7 and OnboardingActivity for the default branch.
     */
    public final Object first;
    /**
     * Second payload, cast per branch, for example a Runnable for kind 7 and a PermissionItem for
     * the default branch.
     */
    public final Object second;

    public ActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // The meaning of first and second depends on kind.
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CustomerCenterActivity.e((CustomerCenterActivity) this.first, (PurchasePresentation) this.second, view);
                return;
            case 1:
                ProcessingOverlay processingOverlay = (ProcessingOverlay) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                // A queued hide action takes priority, and the "export_watermark" paywall opens
                // only when no hide is pending.
                Runnable runnable = processingOverlay.pendingHide;
                if (runnable != null) {
                    runnable.run();
                    return;
                } else {
                    DornetiaManager.showPaywall(mainActivity, "export_watermark", "No Tapee logo");
                    return;
                }
            case 2:
                FilterAdapter filterAdapter = (FilterAdapter) this.first;
                FilterViewHolder filterViewHolder = (FilterViewHolder) this.second;
                int bindingAdapterPosition = filterViewHolder.getBindingAdapterPosition();
                // -1 means the holder is no longer bound to an adapter position, so the click is
                // dropped.
                if (bindingAdapterPosition != -1) {
                    MainActivity filterActivity = filterAdapter.callback.activity;
                    // A filter is selected only when media or an image is loaded, the tutorial is
                    // off and the tapped filter is not already selected, so tapping the current
                    // filter again does nothing.
                    if ((filterActivity.activeMedia != null || filterActivity.activeImage != null) && !filterActivity.tutorial.enabled && bindingAdapterPosition != filterActivity.selectedFilterIndex) {
                        filterActivity.selectFilter(bindingAdapterPosition);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                FilterOptionsPanel filterOptionsPanel = (FilterOptionsPanel) this.first;
                AdsRunnable adsRunnable = (AdsRunnable) this.second;
                MainActivity panelActivity = filterOptionsPanel.activity;
                String titleStyle = TapeeApp.instance.getTitleStyle();
                // The stored edge name (default "outline") is mapped to an index and back to a
                // key, and that key is turned into the index that marks the selected edge swatch
                // further down.
                String edgeKey = ev.keyOf(ConfigValue.edgeIndex(((SharedPreferences) TapeeApp.instance.prefs).getString("camcorder_title_edge", "outline")));
                FontSpec fontSpec = ConfigValue.fontSpec(TapeeApp.instance.getTitleFont());
                boolean hasProAccess = ProAccess.hasProAccess();
                // Two savers on the same panel and runnable, told apart by 0 and 1: the first goes
                // to the edge swatches and the second to the colour swatches.
                PrefStringSaver prefStringSaver = new PrefStringSaver(filterOptionsPanel, adsRunnable, 0);
                PrefStringSaver prefStringSaver2 = new PrefStringSaver(filterOptionsPanel, adsRunnable, 1);
                CustomEffectFactory customEffectFactory = new CustomEffectFactory(filterOptionsPanel);
                BaseActivity findHost = DialogPresenter.findHost(panelActivity);
                // With a host activity, the content is themed for that host and shown through
                // DialogPresenter; without one, the panel activity is the context and a plain
                // dialog is built at the end.
                ContextThemeWrapper createThemedContext = findHost != null ? DialogPresenter.createThemedContext(panelActivity, findHost) : panelActivity;
                float density = createThemedContext.getResources().getDisplayMetrics().density;
                Typeface typeface = ConfigValue.typeface(panelActivity, fontSpec);
                String sampleText = ConfigValue.sampleText(fontSpec, "Aa");
                ColorSpec colorSpec = ConfigValue.colorSpec(titleStyle);
                int edgeIndex = ConfigValue.edgeIndex(edgeKey);
                // One-slot holder passed to every colour listener before any dialog exists; each
                // dialog branch fills it with a runnable bound to the dialog it creates.
                Runnable[] runnableHolder = new Runnable[1];
                ArrayList edgeViews = new ArrayList();
                ArrayList colorViews = new ArrayList();
                LinearLayout content = new LinearLayout(createThemedContext);
                content.setOrientation(LinearLayout.VERTICAL);
                // 18 dp of side padding and 6 dp of bottom padding in pixels, so a density of 2.0
                // gives 36 px and 12 px.
                int round = Math.round(18.0f * density);
                content.setPadding(round, 0, round, Math.round(6.0f * density));
                content.addView(CoroutineUtils.sectionHeader(createThemedContext, "EDGE", density));
                LinearLayout edgeRow = new LinearLayout(createThemedContext);
                edgeRow.setOrientation(LinearLayout.HORIZONTAL);
                content.addView(edgeRow);
                // One swatch per edge value from fo.range(2); the value equal to the stored edge
                // index starts selected, and each swatch's listener gets both swatch lists and the
                // first saver.
                for (int edge : fo.range(2)) {
                    StyleSwatchView edgeView = new StyleSwatchView(createThemedContext, colorSpec, edge, typeface, sampleText, edge == edgeIndex, false, ev.labelOf(edge));
                    edgeView.setContentDescription(ev.labelOf(edge));
                    edgeView.setOnClickListener(new SelectionClickListener(edgeViews, edge, colorViews, prefStringSaver));
                    edgeViews.add(edgeView);
                    // Zero width with weight 1 shares the row equally among cells, with 3 dp
                    // margins on every side.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    int edgeMargin = Math.round(3.0f * density);
                    layoutParams.setMargins(edgeMargin, edgeMargin, edgeMargin, edgeMargin);
                    edgeRow.addView(edgeView, layoutParams);
                }
                // Blank weighted views pad the edge row to five cells so its swatches match the
                // width of a full colour row; for example, 3 edges get 2 spacers.
                for (int size = edgeViews.size(); size < 5; size++) {
                    edgeRow.addView(new View(createThemedContext), new LinearLayout.LayoutParams(0, 1, 1.0f));
                }
                for (int group : fo.range(2)) {
                    // A group value of 2 is headed FADES and any other value COLORS.
                    content.addView(CoroutineUtils.sectionHeader(createThemedContext, group == 2 ? "FADES" : "COLORS", density));
                    LinearLayout colorRow = null;
                    int rowCount = 0;
                    for (ColorSpec option : ConfigValue.COLORS) {
                        int optionGroup = option.group;
                        boolean pro = option.pro;
                        // Only options whose group matches the current pass are placed, so each
                        // option appears under exactly one header.
                        if (optionGroup == group) {
                            String key = option.key;
                            // A new row starts at the first matching option and after every fifth
                            // one, so 7 options give rows of 5 and 2.
                            if (colorRow == null || rowCount == 5) {
                                colorRow = new LinearLayout(createThemedContext);
                                colorRow.setOrientation(LinearLayout.HORIZONTAL);
                                content.addView(colorRow);
                                rowCount = 0;
                            }
                            FeatureSpec[] toggles = FeatureFlags.featureToggles;
                            // The lock is computed from the colour's own pro flag and the
                            // "camcorder_title_style" unlock, separately from the hasProAccess
                            // check that drives the pro badge.
                            boolean locked = ConfigValue.colorSpec(key).pro && !FeatureFlags.isUnlocked("camcorder_title_style");
                            // Each swatch is drawn with the current edge and font, is marked
                            // selected when its key equals the stored style, and is shown as pro
                            // when the option is pro and the user lacks access.
                            StyleSwatchView colorView = new StyleSwatchView(createThemedContext, option, edgeIndex, typeface, sampleText, key.equals(colorSpec.key), !hasProAccess && option.pro, null);
                            StringBuilder sb = new StringBuilder();
                            sb.append(option.label);
                            // ", Pro" is appended only for pro options when the user lacks access,
                            // so a label X is read out as "X, Pro".
                            sb.append((hasProAccess || !pro) ? "" : ", Pro");
                            colorView.setContentDescription(sb.toString());
                            colorView.setOnClickListener(new StyleClickListener(runnableHolder, locked, customEffectFactory, option, prefStringSaver2));
                            colorViews.add(colorView);
                            LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            int colorMargin = Math.round(3.0f * density);
                            colorParams.setMargins(colorMargin, colorMargin, colorMargin, colorMargin);
                            colorRow.addView(colorView, colorParams);
                            rowCount++;
                        }
                    }
                    // The last row of the group is filled to five cells, and a group with no
                    // matching options adds neither a row nor spacers.
                    while (colorRow != null && rowCount < 5) {
                        colorRow.addView(new View(createThemedContext), new LinearLayout.LayoutParams(0, 1, 1.0f));
                        rowCount++;
                    }
                }
                if (findHost != null) {
                    DialogBuilder dialogBuilder = new DialogBuilder(createThemedContext);
                    dialogBuilder.setTitle("Title style");
                    // The same limit, derived from 400 and the shortest side of the themed
                    // context, is used for both dialog dimensions.
                    int dimensionLimit = DialogPresenter.dimensionLimit(createThemedContext, 400, DialogPresenter.getShortestSide(createThemedContext));
                    DialogPresenter dialogPresenter = new DialogPresenter(findHost, dialogBuilder.contentView, dimensionLimit, dimensionLimit);
                    // The holder gets its own AdsRunnable instance, separate from the one on the
                    // Done button, though both are built on the same presenter with 24.
                    runnableHolder[0] = new AdsRunnable(dialogPresenter, 24);
                    dialogBuilder.setView(content);
                    dialogBuilder.setPositive("Done", new AdsRunnable(dialogPresenter, 24), null, null);
                    dialogPresenter.show();
                    return;
                }
                // Without a host, the content goes into a ScrollView inside a dialog styled with
                // dialogTheme, and Done has no listener of its own.
                ScrollView scrollView = new ScrollView(createThemedContext);
                scrollView.addView(content);
                IconSet iconSet = new IconSet(panelActivity, R.style.dialogTheme);
                ((DialogParams) iconSet.params).title = "Title style";
                ((DialogParams) iconSet.params).rootView = scrollView;
                iconSet.setPositive("Done", null);
                Dialog dialog = iconSet.create();
                // The holder is filled before show, so colour taps made after the dialog opens
                // find the runnable in place.
                runnableHolder[0] = new DialogRunnable(dialog, 1);
                dialog.show();
                return;
            case 4:
                FilterOptionsPanel confirmPanel = (FilterOptionsPanel) this.first;
                String effectId = (String) this.second;
                MainActivity confirmActivity = confirmPanel.activity;
                String effectLabel = TapeeUtils.getEffectLabel(effectId);
                // The confirm dialog receives the effect's readable label, the raw id and a
                // ResetRunnable of kind 3 on the panel.
                DispatcherUtils.showConfirm(confirmActivity, new ResetRunnable(confirmPanel, 3), effectLabel, effectId);
                return;
            case 5:
                LocaleAdapter.LocaleViewHolder.a((Function1) this.first, (LocalizationOption) this.second, view);
                return;
            case 6:
                PresetRowHolder presetRowHolder = (PresetRowHolder) this.first;
                int presetPosition = ((PresetViewHolder) this.second).getBindingAdapterPosition();
                // -1 means the holder is unbound, so the click is ignored.
                if (presetPosition != -1) {
                    PresetAdapter presetAdapter = presetRowHolder.owner;
                    // The adapter position indexes FilterPresets.presets directly, so the
                    // adapter's row order must match that array.
                    ActionModeRequest preset = FilterPresets.presets[presetPosition];
                    PresetBinding presetBinding = presetAdapter.binding;
                    MainActivity presetActivity = (MainActivity) presetBinding.activity;
                    ActionModeRequest selectedPreset = ((PresetRowHolder) presetBinding.row).selected;
                    // Tapping the preset that is already selected does nothing.
                    if (preset != selectedPreset) {
                        if (presetActivity.activeMedia != null) {
                            String currentEffect = presetActivity.currentEffect;
                            // When the current effect is unknown or locked and the new preset is
                            // not paywall-restricted, a paywall hint window is set to end one
                            // second from now on the elapsedRealtime clock.
                            if ((!FeatureFlags.isKnownProduct(currentEffect) || ProAccess.isLocked(currentEffect)) && !ProAccess.isPaywallRestricted(preset, presetActivity.activeMedia.settings, presetActivity.currentEffect)) {
                                presetActivity.paywallHintUntil = SystemClock.elapsedRealtime() + 1000;
                            }
                        }
                        // The preset is saved per effect only when both the effect and the preset
                        // are non-null, but onPresetChanged runs in either case.
                        if (presetActivity.currentEffect != null && preset != null) {
                            TapeeApp.instance.savePreset(presetActivity.currentEffect, (String) preset.key);
                        }
                        presetActivity.onPresetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                MainActivity tutorialActivity = (MainActivity) this.first;
                Runnable action = (Runnable) this.second;
                TutorialController tutorialController = tutorialActivity.tutorial;
                // With the tutorial on, only the tutorial button acts, and only while a step is
                // active; a disabled view never runs the action, and its alpha is recomputed after
                // the action runs.
                if ((!tutorialController.enabled || (view == tutorialActivity.tutorialButton && tutorialController.isStepActive())) && view.isEnabled()) {
                    action.run();
                    view.setAlpha(MainActivity.alphaFor(view));
                    return;
                }
                return;
            case 8:
                MockReviewManager.a((RatingBar) this.first, (Function1) this.second, view);
                return;
            default:
                OnboardingActivity onboardingActivity = (OnboardingActivity) this.first;
                PermissionItem permissionItem = (PermissionItem) this.second;
                int startIndex = OnboardingActivity.START_INDEX;
                String permission = permissionItem.permission;
                // A result of 0 is PackageManager.PERMISSION_GRANTED.
                boolean granted = ViewUtils.checkPermission(onboardingActivity, permission) == 0;
                View icon = permissionItem.icon;
                if (!granted) {
                    icon.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    // A denied permission first gives haptic feedback; if it is listed as
                    // permanently denied the app settings open, otherwise a runtime request is
                    // made.
                    if (onboardingActivity.permanentlyDeniedPermissions.contains(permission)) {
                        OnboardingActivity.openAppSettings(onboardingActivity);
                        return;
                    } else {
                        onboardingActivity.requestPermissions(new String[]{permission});
                        return;
                    }
                }
                // An already granted permission only pulses its icon.
                OnboardingActivity.pulse(icon);
                return;
        }
    }
}
