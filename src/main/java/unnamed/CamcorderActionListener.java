/*
 * Handles clicks for a FilterOptionsPanel, with the integer kind set at construction choosing one
 * of four behaviours that share that panel and its activity. Kind 0 builds and shows a camcorder
 * title editor with preset chips, kind 1 toggles the filter options panel with a slide-in
 * animation, and kind 2 resets the active preset's effect preferences or undoes such a reset. Any
 * other kind clears the active preset's LUT and refreshes the preview when the panel reports
 * changes. The reset and undo steps share state through the panel's savedValues and savedKey
 * fields and a delayed runnable posted on its reset button.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;
import com.syvofen.tapee.TapeeApp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class CamcorderActionListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 is the title dialog, 1 the panel toggle, 2 reset or undo,
     * and any other value the LUT clear.
     */
    public final int kind;
    /**
     * Supplies the activity, views, reset runnable and undo fields that every branch reads or
     * changes.
     */
    public final FilterOptionsPanel panel;

    public CamcorderActionListener(FilterOptionsPanel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Camcorder title editor with preset chips
                MainActivity mainActivity = this.panel.activity;
                ResetRunnable resetRunnable = new ResetRunnable(this.panel, 2);
                // A null theme leads to the IconSet dialog at the end of this case; a non-null one
                // gives a themed context and a DialogPresenter.
                ThemeInfo theme = DialogPresenter.findHost(mainActivity);
                ContextThemeWrapper dialogContext = theme != null ? DialogPresenter.createThemedContext(mainActivity, theme) : mainActivity;
                float density = mainActivity.getResources().getDisplayMetrics().density;
                int colorText = mainActivity.getColor(R.color.colorText);
                LinearLayout body = new LinearLayout(dialogContext);
                body.setOrientation(LinearLayout.VERTICAL);
                // Padding is in dp scaled by density: at density 2.0 the sides get 44 px, the top
                // 12 px, and the bottom 0 until the themed path sets 8 dp.
                body.setPadding((int) (22.0f * density), (int) (6.0f * density), (int) (22.0f * density), 0);
                FontSpec fontSpec = ConfigValue.resolveFont(TapeeApp.settings.fontId());
                Typeface typeface = ConfigValue.loadTypeface(mainActivity, fontSpec);
                boolean capsMode = fontSpec.capsMode;
                EditText editText = new EditText(dialogContext);
                editText.setSingleLine(true);
                // Capital characters for fonts in caps mode, capital words otherwise.
                editText.setInputType((capsMode ? android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS : android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS) | android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                editText.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                // Filters run in array order, so TitleInputFilter shapes the input before the
                // 20-character length cap is applied.
                editText.setFilters(new android.text.InputFilter[]{new TitleInputFilter(capsMode), new android.text.InputFilter.LengthFilter(20)});
                editText.setTypeface(typeface);
                editText.setTextColor(colorText);
                editText.setHintTextColor(mainActivity.getColor(R.color.colorTextSecondary));
                editText.setHint(ConfigValue.formatText(fontSpec, "Home Video"));
                // When the sanitized stored title is null, the default "Home Video" is shown
                // instead, formatted the same way as the hint.
                String storedTitle = VhsOsdRenderer.sanitizeLabel(((SharedPreferences) TapeeApp.settings.prefs).getString("camcorder_title_text", null));
                editText.setText(ConfigValue.formatText(fontSpec, storedTitle != null ? storedTitle : "Home Video"));
                // Puts the cursor after the existing text so typing appends to it.
                editText.setSelection(editText.length());
                body.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                TextView presetsHeader = new TextView(dialogContext);
                presetsHeader.setText("PRESETS");
                presetsHeader.setTextColor(mainActivity.getColor(R.color.settingsHeader));
                presetsHeader.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 10.0f);
                presetsHeader.setTypeface(presetsHeader.getTypeface(), Typeface.BOLD);
                presetsHeader.setLetterSpacing(0.08f);
                LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                headerParams.topMargin = (int) (12.0f * density);
                headerParams.bottomMargin = (int) (6.0f * density);
                body.addView(presetsHeader, headerParams);
                android.widget.HorizontalScrollView horizontalScrollView = new android.widget.HorizontalScrollView(dialogContext);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                LinearLayout chipRow = new LinearLayout(dialogContext);
                chipRow.setOrientation(LinearLayout.HORIZONTAL);
                // Adds one chip per preset title, each with a listener holding the edit field, the
                // font spec and its own title.
                for (String presetTitle : Logger2.titlePresets) {
                    TextView chip = new TextView(dialogContext);
                    chip.setText(ConfigValue.formatText(fontSpec, presetTitle));
                    chip.setTextColor(colorText);
                    chip.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    // Chips keep their default typeface when loadTypeface gives null.
                    if (typeface != null) {
                        chip.setTypeface(typeface);
                    }
                    chip.setBackgroundResource(R.drawable.reset_chip_bg);
                    int horizontalPadding = (int) (10.0f * density);
                    int verticalPadding = (int) (6.0f * density);
                    chip.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    chip.setOnClickListener(new PresetChipClickListener(0, editText, fontSpec, presetTitle));
                    LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    chipParams.rightMargin = (int) (6.0f * density);
                    chipRow.addView(chip, chipParams);
                }
                horizontalScrollView.addView(chipRow);
                body.addView(horizontalScrollView);
                // Both dialog paths use this task as their save action, so the edit field and the
                // reset runnable reach it on either path.
                final TaskRunnable taskRunnable = new TaskRunnable(4, editText, resetRunnable);
                if (theme != null) {
                    // Only the themed dialog gets 8 dp of bottom padding; the fallback dialog
                    // keeps 0.
                    body.setPadding(body.getPaddingLeft(), body.getPaddingTop(), body.getPaddingRight(), (int) (8.0f * density));
                    DialogBuilder dialogBuilder = new DialogBuilder(dialogContext);
                    dialogBuilder.setTitle("Camcorder title");
                    // A width of 400 is requested along with the context's shortest side, and the
                    // result is used for both size arguments.
                    int dialogSize = DialogPresenter.dimensionLimit(dialogContext, 400, DialogPresenter.getShortestSide(dialogContext));
                    DialogPresenter dialogPresenter = new DialogPresenter(theme, dialogBuilder.contentView, dialogSize, dialogSize);
                    dialogBuilder.setView(body);
                    // Save wraps the shared save task in a second task that also holds the
                    // presenter; Cancel gets its own runnable bound to the presenter.
                    dialogBuilder.setButtons("Cancel", new AdsRunnable(dialogPresenter, 24), "Save", new TaskRunnable(5, dialogPresenter, taskRunnable));
                    dialogPresenter.show();
                    return;
                }
                // Fallback used when no themed host is found, with the standard dialog style.
                IconSet iconSet = new IconSet(mainActivity, R.style.dialogTheme);
                DialogParams dialogParams = (DialogParams) iconSet.params;
                dialogParams.title = "Camcorder title";
                dialogParams.rootView = body;
                iconSet.setPositive("Save", new SaveListener(taskRunnable, 0));
                // Cancel has no listener, so it only closes the dialog.
                iconSet.setNegative("Cancel", null);
                iconSet.show();
                return;
            case 1:
                // Toggle the filter options panel
                MainActivity mainActivity2 = this.panel.activity;
                // The toggle does nothing, not even haptic feedback, unless a filter pass or a
                // camera look effect exists.
                if (mainActivity2.filterPass != null || mainActivity2.cameraLookEffect != null) {
                    TutorialController tutorialController = mainActivity2.tutorialController;
                    // Clicks are also ignored while a tutorial is enabled.
                    if (tutorialController == null || !tutorialController.enabled) {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        View panelView = this.panel.panelView;
                        // A visible panel is hidden and the method returns, so each click
                        // alternates between showing and hiding.
                        if (panelView.getVisibility() == View.VISIBLE) {
                            this.panel.hide();
                            return;
                        }
                        // The filter state must exist before the holder's state is cast to
                        // FilterState on the next line.
                        mainActivity2.ensureFilterState();
                        FilterState filterState = (FilterState) mainActivity2.holder.state;
                        // The generation is bumped and the cache and entries are cleared, with any
                        // dirty data flushed, before the panel is rebuilt from this state.
                        filterState.generation++;
                        filterState.cached = null;
                        filterState.entries.clear();
                        if (filterState.dirty) {
                            filterState.flush();
                        }
                        this.panel.rebuild();
                        this.panel.open = true;
                        // Any animation still running, such as a hide, is cancelled so it cannot
                        // override the values set below.
                        panelView.animate().cancel();
                        panelView.setVisibility(View.VISIBLE);
                        // The panel starts transparent and offset by slideOffsets(40), then
                        // animates over 90 ms to no offset and full opacity.
                        panelView.setAlpha(0.0f);
                        float[] slideOffsets = mainActivity2.slideOffsets(40.0f);
                        panelView.setTranslationX(slideOffsets[0]);
                        panelView.setTranslationY(slideOffsets[1]);
                        panelView.animate().translationX(0.0f).translationY(0.0f).alpha(1.0f).setDuration(90L).withEndAction(null);
                        mainActivity2.setFrameVisible(mainActivity2.findViewById(R.id.filter_options_frame), true);
                        this.panel.optionsTab.setOpen(true);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Reset the active preset's values, or restore them if a reset is pending
                ResetRunnable panelResetRunnable = this.panel.resetRunnable;
                View resetButton = this.panel.resetButton;
                MainActivity mainActivity3 = this.panel.activity;
                Map<String, Object> savedValues = this.panel.savedValues;
                // Non-null savedValues means a reset happened within the undo window, so this
                // click restores the snapshot instead of resetting again.
                if (savedValues != null) {
                    String savedKey = this.panel.savedKey;
                    // The undo fields are cleared before restoring so that the next click performs
                    // a fresh reset.
                    this.panel.savedValues = null;
                    this.panel.savedKey = null;
                    // Cancels the pending expiry of the undo window.
                    resetButton.removeCallbacks(panelResetRunnable);
                    // The snapshot is restored only while the same preset is still active;
                    // otherwise it is discarded.
                    if (savedKey != null && savedKey.equals(mainActivity3.activePresetId)) {
                        SharedPreferences.Editor undoEditor = ((SharedPreferences) TapeeApp.settings.prefs).edit();
                        // Values of any type other than the five handled here are skipped.
                        for (Map.Entry<String, Object> entry : savedValues.entrySet()) {
                            Object value = entry.getValue();
                            if (value instanceof Boolean) {
                                undoEditor.putBoolean(entry.getKey(), ((Boolean) value).booleanValue());
                            } else if (value instanceof Float) {
                                undoEditor.putFloat(entry.getKey(), ((Float) value).floatValue());
                            } else if (value instanceof Integer) {
                                undoEditor.putInt(entry.getKey(), ((Integer) value).intValue());
                            } else if (value instanceof Long) {
                                undoEditor.putLong(entry.getKey(), ((Long) value).longValue());
                            } else if (value instanceof String) {
                                undoEditor.putString(entry.getKey(), (String) value);
                            }
                        }
                        undoEditor.apply();
                        this.panel.refreshMain();
                    }
                    this.panel.updateResetButton();
                    return;
                }
                // Reset path: a snapshot of the preset's current values is taken first so the
                // reset can be undone.
                String presetId = mainActivity3.activePresetId;
                AppSettings appSettings = TapeeApp.settings;
                // With a null preset id the concatenation gives the prefix "fx_null_", and the
                // removal below is skipped.
                String keyPrefix = "fx_" + presetId + "_";
                HashMap snapshot = new HashMap();
                for (Map.Entry<String, ?> prefEntry : ((SharedPreferences) appSettings.prefs).getAll().entrySet()) {
                    if (prefEntry.getKey().startsWith(keyPrefix) && prefEntry.getValue() != null) {
                        snapshot.put(prefEntry.getKey(), prefEntry.getValue());
                    }
                }
                FilterPass filterPass = mainActivity3.filterPass;
                CameraLookEffect cameraLookEffect = mainActivity3.cameraLookEffect;
                FrameState frameState = mainActivity3.frameState;
                String[] presetIds = FilterCatalog.presetIds;
                // The LinkedHashSet merges the parameter keys from each effect with four fixed
                // keys and drops duplicates.
                if (presetId != null) {
                    LinkedHashSet keys = new LinkedHashSet();
                    if (filterPass != null) {
                        keys.addAll(Collections.unmodifiableSet(((LinkedHashMap) filterPass.parameters.map).keySet()));
                    }
                    if (cameraLookEffect != null) {
                        keys.addAll(Collections.unmodifiableSet(((LinkedHashMap) cameraLookEffect.parameters.map).keySet()));
                    }
                    if (frameState != null) {
                        keys.addAll(frameState.paramKeys());
                    }
                    keys.add("rectime");
                    keys.add("vintage_audio");
                    keys.add("zoom_audio");
                    keys.add("osd_layout");
                    SharedPreferences.Editor resetEditor = ((SharedPreferences) TapeeApp.settings.prefs).edit();
                    Iterator keyIterator = keys.iterator();
                    while (keyIterator.hasNext()) {
                        // Each key is turned into its stored preference name for this preset
                        // before it is removed.
                        resetEditor.remove(AppSettings.buildFxKey(presetId, (String) keyIterator.next()));
                    }
                    resetEditor.apply();
                }
                if (presetId != null) {
                    // The preset's LUT is cleared as part of the reset as well.
                    TapeeApp.settings.setLut(presetId, null);
                }
                // An empty snapshot gives null, so no undo is offered; for example, a preset with
                // no stored matching keys leaves the button unarmed.
                this.panel.savedValues = snapshot.isEmpty() ? null : snapshot;
                this.panel.savedKey = presetId;
                this.panel.refreshMain();
                // The old callback is removed before posting so that only one expiry is ever
                // pending.
                resetButton.removeCallbacks(panelResetRunnable);
                if (this.panel.savedValues != null) {
                    // Opens a 4000 ms undo window, after which the panel's reset runnable runs.
                    resetButton.postDelayed(panelResetRunnable, 4000L);
                }
                this.panel.updateResetButton();
                return;
            default:
                MainActivity mainActivity4 = this.panel.activity;
                // Only a panel that reports changes clears the active preset's LUT and refreshes
                // the preview; otherwise the click does nothing.
                if (this.panel.isModified()) {
                    String activePresetId = mainActivity4.activePresetId;
                    if (activePresetId != null) {
                        TapeeApp.settings.setLut(activePresetId, null);
                    }
                    mainActivity4.refreshPreview();
                    return;
                }
                return;
        }
    }
}
