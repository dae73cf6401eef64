/*
 * Builds and drives a tabbed options panel whose tab set depends on the active preset, and
 * rebuilds its rows each time rebuild() runs. rebuild() first chooses the tabs and corrects
 * selectedTab to one of them. It then fills either the scrolling list or the Color tab's slot,
 * using the row builders that add headers, cards, dividers, sliders, switches and value rows, and
 * that attach the listener objects. updateResetButton() checks whether anything differs from the
 * preset defaults and sets the Reset/Undo button and the tab's modified marker. The shared LUT
 * worker runs only while the Color tab is showing; hide() and every other tab stop it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.syvofen.tapee.Controls.OptionsTab;
import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;
import com.syvofen.tapee.TapeeApp;
import com.syvofen.tapee.Utils.TweakSlider;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the views it looks up in the constructor, and row state that outlives one rebuild: the
 * selected and previous tab, the undo snapshot and the cached modified flag.
 */
public final class FilterOptionsPanel {
	public static final String[] TAB_TITLES = {"Look", "Color", "Text", "Audio"};
	public final MainActivity activity;
	public final OptionsTab optionsTab;
	public final View panelView;
	public final LinearLayout tabsLayout;
	public final ScrollView scrollView;
	public final LinearLayout listLayout;
	public final View lutTabView;
	public final LinearLayout lutSlotLayout; // hosts the LUT intensity controls on the Color tab
	public final View resetButton;
	/**
	 * Undo snapshot. While it is non-null the reset button reads Undo; it is dropped once the
	 * active preset no longer matches savedKey.
	 */
	public HashMap savedValues;
	/**
	 * Preset key the snapshot in savedValues was taken for, compared as a string with
	 * String.valueOf(presetKey), so a null preset key matches only the text "null".
	 */
	public String savedKey;
	/**
	 * Last value pushed to optionsTab.setModified, kept so the tab is only told when the state
	 * flips.
	 */
	public boolean modified;
	/**
	 * Cleared by hide() as soon as the close animation starts, not when it ends.
	 */
	public boolean open;
	public int selectedTab = 0; // 0 Look, 1 Color, 2 Text, 3 Audio
	public int lastTab = -1; // the tab shown at the last rebuild
	/**
	 * Every view is found by id in the activity's current layout, so the panel must be created
	 * after that layout is set. A missing id gives null, and the listener setup below would then
	 * throw.
	 */
	public FilterOptionsPanel(MainActivity activity) {
		this.activity = activity;
		// Each findViewById result is stored in a final field, so these views belong to the panel
		// for its whole life.
		optionsTab = activity.findViewById(R.id.filter_options);
		panelView = activity.findViewById(R.id.filter_options_panel);
		tabsLayout = activity.findViewById(R.id.filter_options_tabs);
		scrollView = activity.findViewById(R.id.filter_options_scroll);
		listLayout = activity.findViewById(R.id.filter_options_list);
		lutTabView = activity.findViewById(R.id.lut_tab);
		lutSlotLayout = activity.findViewById(R.id.lut_intensity_slot);
		resetButton = activity.findViewById(R.id.filter_options_reset);
		ViewUtils.applyTouchFeedback(resetButton);
		ViewUtils.applyTouchFeedback(optionsTab);
		optionsTab.setOnClickListener(new OptionsClickListener(this, 1));
		resetButton.setOnClickListener(new OptionsClickListener(this, 2));
	}
	/**
	 * Scale factor from dp to pixels; for example 6 dp at density 3.0 gives 18 px after the int
	 * casts used elsewhere.
	 */
	public float getDensity() {
		return activity.getResources().getDisplayMetrics().density;
	}
	/**
	 * Appends a rounded vertical card and returns it so rows can be added inside it;
	 * addSectionHeader and the "section" tag decide its top gap.
	 */
	public LinearLayout addCard(LinearLayout list) {
		LinearLayout card = new LinearLayout(activity);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setBackgroundResource(R.drawable.tweak_card_bg);
		card.setClipToOutline(true);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Small gap between consecutive cards; nothing after a section header.
		int count = list.getChildCount();
		// A header row that has a trailing view carries the tag on the row, so this check matches
		// both header forms.
		boolean afterHeader = count > 0
				&& "section".equals(list.getChildAt(count - 1).getTag());
		// At density 2.0 a card after another card gets a 12 px gap; the first child, or a card
		// that follows a header, gets 0.
		cp.topMargin = (count > 0 && !afterHeader) ? (int) (6 * getDensity()) : 0;
		list.addView(card, cp);
		return card;
	}
	/**
	 * Inflates one slider row and maps the value range onto the slider's 0..1 fraction. The
	 * formatter turns the current value into the text shown beside the slider.
	 */
	public View addSliderItem(LinearLayout list, String label, int iconRes,
			final float min, final float max, float def, final float cur,
			final ValueFormatter formatter) {
		MainActivity a = activity;
		final View item = a.getLayoutInflater()
				.inflate(R.layout.item_filter_slider, list, false);
		((TextView) item.findViewById(R.id.option_title)).setText(label);
		ImageView icon = item.findViewById(R.id.option_icon);
		icon.setImageResource(iconRes);
		icon.setImageTintList(ColorStateList.valueOf(
				a.getColor(R.color.colorText)));
		final TextView value = item.findViewById(R.id.option_value);
		final ImageButton reset = item.findViewById(R.id.option_reset);
		ViewUtils.applyTouchFeedback(reset);
		final TweakSlider slider = item.findViewById(R.id.option_slider);
		// A zero or reversed range would divide by zero or flip the scale, so a span of 1 is used
		// instead. For min -1, max 1, def 0 and cur 0.5 the span is 2, the default fraction is 0.5
		// and the fraction is 0.75.
		float span = (max > min) ? (max - min) : 1f;
		// The default fraction must be set before applySliderState reads it, or the reset button
		// state would be computed against the old default.
		slider.setDefaultFraction((def - min) / span);
		slider.setFraction((cur - min) / span);
		value.setText(formatter.format(cur));
		// Sets the reset button's initial enabled state and alpha before the listener is attached,
		// so it matches the starting value.
		applySliderState(slider, reset);
		// The listener gets the range, value label, formatter and reset button so it can keep all
		// of them in step while the slider moves.
		slider.setListener(new SliderChangeListener(min, max, value, formatter, slider, reset));
		// Tapping reset is handled by a listener bound to the slider.
		reset.setOnClickListener(new ClickListener(slider, 1));
		addWithDivider(list, item);
		return item;
	}
	/**
	 * Multiplies by 100 and rounds; 0.456 shows as "46%", and -0.004 rounds to 0 and shows as
	 * "0%".
	 */
	public static String formatPercent(float v) {
		return Math.round(v * 100f) + "%";
	}
	/**
	 * Enables reset only when the slider is away from its default. A negative default fraction
	 * means there is no default, so reset stays enabled.
	 */
	public static void applySliderState(TweakSlider slider, View reset) {
		float def = slider.defaultFraction;
		// Within 0.005 of the default counts as at the default; with def 0.5, a fraction of 0.503
		// differs by 0.003, so reset is disabled and drawn at alpha 0.28.
		boolean atDefault = def >= 0f && Math.abs(slider.fraction - def) < 0.005f;
		reset.setEnabled(!atDefault);
		reset.setAlpha(atDefault ? 0.28f : 0.85f);
	}
	/**
	 * Adds a switch row for a boolean preference and returns it. A gated feature that is still
	 * locked gets a locked listener in place of the normal toggle listener.
	 */
	public View addToggle(LinearLayout list, final String key, String label, int iconRes,
			boolean defaultOn, final Runnable afterChange) {
		View item = addOptionItem(list, label, iconRes);
		item.findViewById(R.id.option_global).setVisibility(View.VISIBLE);
		// The watermark switch takes its checked state from FeatureFlags for the current preset,
		// not from the stored preference; every other key reads prefs with defaultOn as the
		// fallback.
		boolean isWatermark = "toggle_watermark".equals(key);
		boolean wmOn = isWatermark
				? FeatureFlags.shouldShowWatermark(activity.presetKey)
				: ((SharedPreferences) TapeeApp.instance.prefs).getBoolean(key, defaultOn);
		setOptionChecked(item, wmOn);
		// The watermark skips the feature gate when the preset's product is enabled. Every other
		// key is gated by whatever feature findFeature returns, and null means ungated.
		final FeatureSpec gate = isWatermark && FeatureFlags.isProductEnabled(activity.presetKey)
				? null
				: FeatureFlags.findFeature(key);
		if (gate != null) applyProBadge(gate.key, item);
		// The early return keeps the normal toggle listener off a locked row, so tapping it only
		// goes through the gate's listener.
		if (gate != null && !FeatureFlags.isUnlocked(gate.key)) {
			setLockedDescription(item);
			item.setOnClickListener(new OptionClickListener(3, this, gate, afterChange));
			return item;
		}
		// Unlocked or ungated rows get the listener that receives the key and the afterChange
		// callback.
		item.setOnClickListener(new OptionClickListener(item, key, 4, afterChange));
		return item;
	}
	/**
	 * Reads the title already set on the row, so call it only after the row's title text is in
	 * place.
	 */
	public static void setLockedDescription(View item) {
		item.setContentDescription(
				((TextView) item.findViewById(R.id.option_title)).getText()
				+ ", Tapee Pro, locked");
	}
	/**
	 * A row with no switch that shows a value text on the right. Callers fill the value and attach
	 * their own click listener.
	 */
	public View addValueItem(LinearLayout list, String label, int iconRes) {
		MainActivity a = activity;
		View item = a.getLayoutInflater()
				.inflate(R.layout.item_filter_option, list, false);
		((TextView) item.findViewById(R.id.option_title)).setText(label);
		ImageView icon = item.findViewById(R.id.option_icon);
		icon.setImageResource(iconRes);
		icon.setImageTintList(ColorStateList.valueOf(a.getColor(R.color.colorText)));
		// The inflated option layout holds both the switch and the value text; hiding the switch
		// and showing the value turns it into a value row.
		item.findViewById(R.id.option_switch).setVisibility(View.GONE);
		item.findViewById(R.id.option_value).setVisibility(View.VISIBLE);
		addWithDivider(list, item);
		return item;
	}
	/**
	 * Adds an 11 sp single-line header. When trailing is non-null, the header and trailing view
	 * share a horizontal row, and the header takes the spare width.
	 */
	public void addSectionHeader(LinearLayout list, String title, View trailing) {
		TextView header = new TextView(activity);
		header.setText(title);
		header.setTextColor(activity.getColor(R.color.settingsHeader));
		header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		header.setTypeface(FontLoader.load(activity, R.font.figtree_semibold));
		header.setLetterSpacing(0.08f);
		header.setMaxLines(1);
		header.setEllipsize(TextUtils.TruncateAt.END);
		// Tagged so that a card added right after the header gets no top gap.
		header.setTag("section");
		// 6 dp of side padding lines the header text up with the card contents.
		int h = (int) (6 * getDensity());
		header.setPadding(h, 0, h, 0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 14 dp above a header that follows other content, and only 2 dp when it is the first
		// child of the list.
		lp.topMargin = list.getChildCount() > 0
				? (int) (14 * getDensity()) : (int) (2 * getDensity());
		lp.bottomMargin = (int) (6 * getDensity());
		if (trailing == null) {
			list.addView(header, lp);
			return;
		}
		// With a trailing view the row, not the header, carries the section tag.
		header.setTag(null);
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setTag("section");
		// Weight 1 with zero width lets the header fill the space left by the trailing view and
		// ellipsize rather than push it off the row.
		row.addView(header, new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tp.setMarginEnd((int) (2 * getDensity()));
		row.addView(trailing, tp);
		list.addView(row, lp);
	}
	/**
	 * Disables and fades a row to 0.4 alpha; it does not remove click listeners already set on it.
	 */
	public static void dimDisabled(View v) {
		v.setEnabled(false);
		v.setAlpha(0.4f);
	}
	/**
	 * Uses INVISIBLE rather than GONE so the row's layout does not shift when the dot toggles.
	 */
	public static void setModifiedDot(View item, boolean modified) {
		item.findViewById(R.id.option_modified_dot)
				.setVisibility(modified ? View.VISIBLE : View.INVISIBLE);
	}
	/**
	 * Keeps the row's activated state and its switch in step, so both show the same checked value.
	 */
	public static void setOptionChecked(View item, boolean checked) {
		item.setActivated(checked);
		((SwitchCompat) item.findViewById(R.id.option_switch)).setChecked(checked);
	}
	/**
	 * Shows or hides a row's Pro badge for a feature key; a row whose layout has no
	 * option_pro_badge view would throw here.
	 */
	public void applyProBadge(String key, View item) {
		TextView badge = item.findViewById(R.id.option_pro_badge);
		// With Pro access the badge is hidden whatever the key.
		if (ProAccess.hasProAccess()) {
			badge.setVisibility(View.GONE);
			return;
		}
		badge.setVisibility(View.VISIBLE);
		// A one-time unlock restyles the badge and fills the subtitle; otherwise the badge is only
		// made visible, with the text and style it already has.
		if (TapeeApp.instance.isUnlockedOnce(key)) {
			badge.setText("1×");
			badge.setBackgroundResource(R.drawable.pro_tag_once_bg);
			badge.setTextColor(activity.getColor(R.color.proAccent));
			badge.setLetterSpacing(0.04f);
			badge.setContentDescription("Unlocked until your next recording");
			TextView sub = item.findViewById(R.id.option_sub);
			if (sub != null) {
				sub.setText("Unlocked until your next recording");
				sub.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Applies the filters first, then refreshes the filter UI, so the UI reflects the newly
	 * applied state.
	 */
	public void applyChanges() {
		MainActivity a = activity;
		a.applyFilters();
		a.updateFilterUi();
	}
	/**
	 * Stops the LUT worker every time, then animates the panel out only if it is visible. Calling
	 * it on a hidden panel just stops the worker.
	 */
	public void hide() {
		MainActivity a = activity;
		// The worker is stopped by clearing its running flag and removing its pending tick, the
		// same steps rebuild() uses when it leaves the Color tab.
		FilterSession session = a.lutSession;
		LutWorker worker = (LutWorker) session.worker;
		worker.running = false;
		worker.handler.removeCallbacks(worker.tickRunnable);
		session.active = false;
		// Guards against starting a second close animation, or changing the tab and selection,
		// when the panel is already hidden.
		if (panelView.getVisibility() == View.VISIBLE) {
			// Cleared before the 90 ms slide-and-fade, so code that checks open sees the panel as
			// closed during the animation.
			open = false;
			float[] off = a.slideOffset(40f);
			panelView.animate()
					.translationX(off[0]).translationY(off[1])
					.alpha(0f).setDuration(90L)
					.withEndAction(new PanelRunnable(this, 4));
			// Clears the selection only when the filter strip is not open, so an open strip keeps
			// its selection.
			if (!a.filterStripOpen) {
				a.updateSelection(null, true);
			}
			optionsTab.setOpen(false);
		}
	}
	/**
	 * Inflates a switch row, styles the switch and adds it to the list after a divider. The row
	 * always starts unchecked, so callers set the real state afterwards.
	 */
	public View addOptionItem(LinearLayout list, String label, int iconRes) {
		MainActivity a = activity;
		View item = a.getLayoutInflater()
				.inflate(R.layout.item_filter_option, list, false);
		((TextView) item.findViewById(R.id.option_title)).setText(label);
		ImageView icon = item.findViewById(R.id.option_icon);
		icon.setImageResource(iconRes);
		icon.setImageTintList(ColorStateList.valueOf(a.getColor(R.color.colorText)));
		SwitchCompat sw = item.findViewById(R.id.option_switch);
		// Styling is applied before the row is added, so the switch is already styled when it
		// first appears in the list.
		InitCallback2.styleSwitch(sw);
		item.setContentDescription(label);
		AccessibilityUtils.setDelegate(item, new SwitchAccessibilityDelegate(0));
		addWithDivider(list, item);
		// Callers then overwrite this state with setOptionChecked using the stored value.
		setOptionChecked(item, false);
		return item;
	}
	/**
	 * Turns a slider row into a locked entry: the slider no longer responds and the whole row
	 * becomes one click target.
	 */
	public void lockItem(View item, String label, String key) {
		item.findViewById(R.id.option_slider).setEnabled(false);
		// INVISIBLE keeps the reset button's space, so a locked row lines up with unlocked ones.
		item.findViewById(R.id.option_reset).setVisibility(View.INVISIBLE);
		TypedValue selectable = new TypedValue();
		activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectable, true);
		item.setBackgroundResource(selectable.resourceId);
		// The row background is the theme's selectable item background, so the whole row shows
		// touch feedback once it is clickable.
		item.setOnClickListener(new OptionClickListener(this, label, 6, key));
	}
	/**
	 * Puts a thin divider before each item except the first child of the list, so a card never
	 * starts with a divider.
	 */
	public void addWithDivider(LinearLayout list, View item) {
		// Checks the child count before adding, which also counts earlier dividers; only an empty
		// list skips the divider.
		if (list.getChildCount() > 0) {
			View divider = new View(activity);
			divider.setBackgroundColor(0x12FFFFFF);
			LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					Math.max(1, Math.round(getDensity())));
			dp.leftMargin = (int) (10 * getDensity());
			dp.rightMargin = (int) (10 * getDensity());
			list.addView(divider, dp);
		}
		list.addView(item);
	}
	// Adjustments shown on the Color tab rather than on the Look tab.
	public boolean isHiddenAdjustment(ClampedSize k) {
		// Because && binds tighter than ||, lut_intensity is always hidden, while saturation,
		// blacks and whites are hidden only when the LUT session is available.
		String key = k.label;
		return "lut_intensity".equals(key) || ("saturation".equals(key) || "blacks".equals(key)
				|| "whites".equals(key)) && activity.lutSession.isAvailable();
	}
	/**
	 * Returns the combined adjustments of the three snapshots in collection order, minus those
	 * listed on the Color tab.
	 */
	public ArrayList getVisibleAdjustments() {
		ArrayList out = new ArrayList();
		MainActivity a = activity;
		ArrayList items = FilterCatalog.collectFilterItems(a.filterSnapshot, a.secondarySnapshot, a.tertiarySnapshot);
		for (Object item : items) {
			ClampedSize k = (ClampedSize) item;
			if (!isHiddenAdjustment(k)) out.add(k);
		}
		return out;
	}
	/**
	 * Reports whether the snapshot's LUT request differs from what the preset loads. A null
	 * request is compared as FilterPresets.none, and a missing snapshot counts as unmodified.
	 */
	public boolean isModified() {
		MainActivity a = activity;
		if (a.filterSnapshot == null) return false;
		LutRequest request = a.filterSnapshot.lutRequest;
		// Compares with != on the objects, not with equals.
		return FilterPresets.loadPreset(a.presetKey, request) != (request == null ? FilterPresets.none : request);
	}
	/**
	 * Adds one slider row for an adjustment, with its label and icon taken from the effect tables,
	 * its stored value as the starting position, and any Pro badge or lock applied.
	 */
	public void addAdjustment(LinearLayout list, ClampedSize k) {
		String[] keys = TapeeUtils.effectKeys;
		String key = k.label;
		int ei = -1;
		// Scans the first 21 entries of effectKeys; a key not found there falls back to the raw
		// key as its label and to icon 0.
		for (int n = 0; n < 21; n++) {
			if (keys[n].equals(key)) {
				ei = n;
				break;
			}
		}
		// ei and iconIdx come from the same search, so each label and icon comes from the same
		// table index.
		String lab = ei >= 0 ? TapeeUtils.effectLabels[ei] : key;
		int iconIdx = -1;
		for (int n = 0; n < 21; n++) {
			if (keys[n].equals(k.label)) {
				iconIdx = n;
				break;
			}
		}
		int ic = iconIdx >= 0 ? TapeeUtils.effectIcons[iconIdx] : 0;
		// The slider listener is built before its row exists; this one-element array lets it reach
		// the row once the row is assigned below.
		final View[] rowRef = new View[1];
		View row = addSliderItem(list, lab, ic, k.lowerBound, k.upperBound, k.value,
				TapeeUtils.readStoredFloat(activity.presetKey, k),
				new SliderChangeListener(this, key, k.lowerBound, k.upperBound, rowRef, k));
		// Must run before the user can move the slider, or the listener would find an empty
		// reference.
		rowRef[0] = row;
		setModifiedDot(row, TapeeUtils.isChanged(activity.presetKey, k));
		// The badge is shown only for premium keys while the preset's product is not enabled;
		// applyProBadge may still hide it for users with Pro access.
		if (FeatureFlags.premiumKeys.contains(key)
				&& !FeatureFlags.isProductEnabled(activity.presetKey)) {
			applyProBadge(key, rowRef[0]);
		}
		// A locked key also disables the slider and routes taps to the lock handler through
		// lockItem.
		if (FeatureFlags.isLockedFeatureNotProduct(activity.presetKey, key)) {
			lockItem(rowRef[0], TapeeUtils.getEffectLabel(key), key);
		}
	}
	/**
	 * Recomputes whether the current preset differs from its defaults. It then drops a stale undo
	 * snapshot, labels and enables the reset button, and updates the tab's modified marker.
	 */
	public void updateResetButton() {
		MainActivity a = activity;
		boolean changed = false;
		ArrayList items = FilterCatalog.collectFilterItems(a.filterSnapshot, a.secondarySnapshot, a.tertiarySnapshot);
		// Stops at the first changed adjustment; the checks below only run when no adjustment
		// differs.
		for (Object item : items) {
			if (TapeeUtils.isChanged(a.presetKey, (ClampedSize) item)) {
				changed = true;
				break;
			}
		}
		// The OSD layout counts as modified once it's off the preset's default.
		if (!changed) {
			// A preset with no default OSD layout, or with no OSD layouts, skips the layout
			// comparison.
			FilterPreset mp = FilterCatalog.findPreset(a.presetKey);
			if (mp != null && mp.osdLayout != null && FilterCatalog.hasOsdLayouts(a.presetKey)) {
				changed = !FilterCatalog.getOsdLayout(a.presetKey).equals(FilterCatalog.findPreset(a.presetKey).osdLayout);
			}
			if (!changed && FilterCatalog.hasOsdLayouts(a.presetKey)
					&& !((SharedPreferences) TapeeApp.instance.prefs).getBoolean(TaggedHolder.buildFxKey(a.presetKey, "rectime"), true))
				changed = true;
			// Vintage audio and the matching Zoom-audio switch reset with the rest.
			if (!changed) {
				FilterPreset audioPreset = FilterCatalog.findPreset(a.presetKey);
				int audioMode;
				// An audio mode of 0, or a missing preset, is treated as mode 1, and mode 1 never
				// counts as modified here.
				if (audioPreset == null || (audioMode = audioPreset.audioMode) == 0) {
					audioMode = 1;
				}
				if (audioMode != 1 && !FilterCatalog.usesVintageAudio(a.presetKey))
					changed = true;
			}
			// usesZoomAudio being true marks the preset as modified.
			if (!changed && FilterCatalog.usesZoomAudio(a.presetKey)) {
				changed = true;
			}
			// A changed LUT grade is checked last.
			if (!changed && isModified()) {
				changed = true;
			}
		}
		// Preset changed since the snapshot -> snapshot is stale:
		// drop it and cancel its pending callback so viewing another preset's settings never opens an Undo.
		if (savedValues != null && !String.valueOf(a.presetKey).equals(savedKey)) {
			savedValues = null;
			savedKey = null;
			resetButton.removeCallbacks(resetRunnable);
		}
		// While a reset snapshot exists the button flips to Undo.
		boolean undo = savedValues != null;
		TextView label = resetButton.findViewById(R.id.reset_label);
		if (label != null) label.setText(undo ? "Undo" : "Reset");
		resetButton.setContentDescription(undo ? "Undo reset" : "Reset to default");
		// Undo stays enabled even when nothing differs, so a reset just made can still be taken
		// back.
		boolean enabled = changed || undo;
		resetButton.setEnabled(enabled);
		resetButton.setAlpha(enabled ? 1f : 0.35f);
		// Mark the Options tab as modified while anything differs from the defaults.
		if (changed != modified) {
			modified = changed;
			optionsTab.setModified(changed);
		}
	}
	// Callback removed from the reset button once the undo snapshot goes stale.
	public final PanelRunnable resetRunnable = new PanelRunnable(this, 6);
	/**
	 * Rebuilds the tab strip and the current tab's rows. It runs the LUT worker only on the Color
	 * tab and resets scrolling only when the tab actually changes.
	 */
	public void rebuild() {
		MainActivity a = activity;
		String[] keys = TapeeUtils.effectKeys;
		View lutTab = lutTabView;
		ScrollView sv = scrollView;
		LinearLayout list = listLayout;
		// The page set depends on the active preset, so resolve it before reconciling selection.
		String key = a.presetKey;
		// Tab indexes go in ascending order 0..3, so tabs.get(0) is the lowest available tab.
		ArrayList<Integer> tabs = new ArrayList<>(4);
		// Look adjustments alone decide whether tab 0 appears, except for standalone presets with
		// Pro enabled, which keep it even when empty.
		if (getVisibleAdjustments().isEmpty()) {
			// Without Look adjustments the tab only stays for standalone Pro presets.
			Boolean pro = ProFlags.proEnabled;
			if (pro != null && pro && FilterCatalog.isStandalonePreset(activity.presetKey)) {
				tabs.add(0);
			}
		} else {
			tabs.add(0);
		}
		// The Color tab appears only when the LUT session is available.
		if (a.lutSession.isAvailable()) tabs.add(1);
		// The Text tab appears for presets that are enabled, that have OSD layouts, or that have a
		// selectable layout.
		if (FilterCatalog.isEnabledPreset(key) || FilterCatalog.hasOsdLayouts(key) || FilterCatalog.hasSelectableLayout(key))
			tabs.add(2);
		FilterPreset _fp = FilterCatalog.findPreset(key);
		int tabMode;
		// A missing preset or an audio mode of 0 counts as mode 1, and only a mode other than 1
		// adds the Audio tab.
		if (_fp == null || (tabMode = _fp.audioMode) == 0) {
			tabMode = 1;
		}
		// The same mode rule is used by updateResetButton and the Audio tab rows, so the tab and
		// the modified checks agree.
		if (tabMode != 1) tabs.add(3);
		// If the selected tab is gone, for example tab 3 after switching to a preset whose mode is
		// 1, selection moves to the first available tab. With no tabs at all, selectedTab is left
		// unchanged.
		if (!tabs.isEmpty() && !tabs.contains(selectedTab)) selectedTab = tabs.get(0);
		tabsLayout.removeAllViews();
		// A strip with one tab is hidden, since there is nothing to switch to.
		tabsLayout.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
		float d = getDensity();
		for (int idx : tabs) {
			boolean sel = idx == selectedTab;
			TextView tab = new TextView(activity);
			tab.setText(TAB_TITLES[idx]);
			tab.setGravity(Gravity.CENTER);
			tab.setMinHeight((int) (32 * d));
			tab.setTextColor(activity.getColor(sel ? R.color.toggleOnInk : R.color.settingsHeader));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tab.setTypeface(FontLoader.load(activity, R.font.figtree_semibold));
			tab.setMaxLines(1);
			tab.setEllipsize(TextUtils.TruncateAt.END);
			tab.setBackgroundResource(sel ? R.drawable.tweak_tab_selected_bg : 0);
			tab.setSelected(sel);
			tab.setOnClickListener(new TabClickListener(this, idx));
			tabsLayout.addView(tab, new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
		boolean onLut = selectedTab == 1;
		sv.setVisibility(onLut ? View.GONE : View.VISIBLE);
		lutTab.setVisibility(onLut ? View.VISIBLE : View.GONE);
		// Compared with the tab of the previous rebuild, so rebuilding the same tab keeps the
		// scroll position.
		boolean tabChanged = selectedTab != lastTab;
		if (onLut) {
			// Resets scrolling only on a tab switch, not on every rebuild.
			if (tabChanged) lutTab.scrollTo(0, 0);
			// Rebuild the intensity slot and the color-grade reset row.
			LinearLayout slot = lutSlotLayout;
			slot.removeAllViews();
			ArrayList _all = FilterCatalog.collectFilterItems(a.filterSnapshot, a.secondarySnapshot, a.tertiarySnapshot);
			// The ADJUST header and its card are created only when the first hidden adjustment is
			// found, so no empty section appears.
			LinearLayout adjCard = null;
			for (Object item : _all) {
				ClampedSize k = (ClampedSize) item;
				if (!isHiddenAdjustment(k)) continue;
				if (adjCard == null) {
					addSectionHeader(slot, "ADJUST", null);
					adjCard = addCard(slot);
				}
				addAdjustment(adjCard, k);
			}
			// A new reset button is inflated on every rebuild, because the slot was cleared above.
			View reset = a.getLayoutInflater()
					.inflate(R.layout.view_reset_button, slot, false);
			ViewUtils.applyTouchFeedback(reset);
			reset.setContentDescription("Reset color grade");
			reset.setOnClickListener(new OptionsClickListener(this, 3));
			// Enabled only while the LUT grade differs from the preset's.
			boolean changed = isModified();
			reset.setEnabled(changed);
			reset.setAlpha(changed ? 1f : 0.35f);
			addSectionHeader(slot, "COLOR GRADE", reset);
			// Run the LUT worker only while the Color tab is available.
			FilterSession lc = a.lutSession;
			if (!lc.isAvailable()) {
				LutWorker worker = (LutWorker) lc.worker;
				worker.running = false;
				worker.handler.removeCallbacks(worker.tickRunnable);
				lc.active = false;
			} else {
				// The session is prepared and refreshed before it is marked active. The worker
				// then starts fresh when it has no current LUT, or resumes one already loaded.
				lc.prepare();
				lc.refresh();
				lc.active = true;
				LutWorker worker = (LutWorker) lc.worker;
				worker.running = true;
				// A null currentLut means the worker has nothing loaded yet.
				if (worker.currentLut == null) {
					worker.start();
				} else {
					worker.resume();
				}
			}
		}
		else {
			// Entering an effect page stops the Color-tab LUT worker.
			FilterSession lc = a.lutSession;
			LutWorker worker = (LutWorker) lc.worker;
			worker.running = false;
			worker.handler.removeCallbacks(worker.tickRunnable);
			lc.active = false;
			// Scrolls the list to the top only when arriving from another tab.
			if (tabChanged) sv.scrollTo(0, 0);
			list.removeAllViews();
			// When the tab set is empty, selectedTab is not in it, and the page stays empty after
			// the clear above.
			if (tabs.contains(selectedTab)) {
				switch (selectedTab) {
				// Look tab: sliders under ADJUST, switches under EFFECTS.
				case 0: {
					ArrayList switches = new ArrayList();
					ArrayList sliders = new ArrayList();
					ArrayList adjustments = getVisibleAdjustments();
					int count = adjustments.size();
					// An adjustment with a real range becomes a slider; equal or reversed bounds
					// make it an on/off effect switch.
					for (int adjustmentIndex = 0; adjustmentIndex < count; adjustmentIndex++) {
						ClampedSize adjustment = (ClampedSize) adjustments.get(adjustmentIndex);
						((adjustment.upperBound > adjustment.lowerBound ? sliders : switches)).add(adjustment);
					}
					// Sliders that belong to an effect switch are listed under that switch.
					ArrayList linkedSliders = new ArrayList();
					// A slider moves under a switch when getBaseKey of its label equals that
					// switch's label; each slider is linked to at most one switch.
					count = sliders.size();
					for (int sliderIndex = 0; sliderIndex < count; sliderIndex++) {
						ClampedSize slider = (ClampedSize) sliders.get(sliderIndex);
						String baseKey = TapeeUtils.getBaseKey(slider.label);
						for (int switchIndex = 0; switchIndex < switches.size(); switchIndex++) {
							ClampedSize effectSwitch = (ClampedSize) switches.get(switchIndex);
							if (effectSwitch.label.equals(baseKey)) {
								linkedSliders.add(slider);
								break;
							}
						}
					}
					// Linked sliders leave the ADJUST list so each appears once, under its switch.
					sliders.removeAll(linkedSliders);
					Boolean libPro = ProFlags.proEnabled;
					// Gates the shake section with the same Pro and standalone rule that can keep
					// tab 0 present when it has no adjustments.
					boolean showPro = libPro != null && libPro && FilterCatalog.isStandalonePreset(activity.presetKey);
					if (!sliders.isEmpty()) {
						addSectionHeader(list, "ADJUST", null);
						LinearLayout adjustCard = addCard(list);
						for (int sliderIndex = 0; sliderIndex < sliders.size(); sliderIndex++) addAdjustment(adjustCard, (ClampedSize) sliders.get(sliderIndex));
					}
					if (!switches.isEmpty()) {
						addSectionHeader(list, "EFFECTS", null);
						LinearLayout effectsCard = addCard(list);
						for (int switchIndex = 0; switchIndex < switches.size(); switchIndex++) {
							ClampedSize effectSwitch = (ClampedSize) switches.get(switchIndex);
							String effectKey = effectSwitch.label;
							int labelIndex = -1;
							// Label and icon come from the same search over the first 21 effect
							// keys, falling back to the raw key and icon 0.
							for (int n = 0; n < 21; n++) {
								if (keys[n].equals(effectKey)) {
									labelIndex = n;
									break;
								}
							}
							String label = labelIndex >= 0 ? TapeeUtils.effectLabels[labelIndex] : effectKey;
							int iconIdx = -1;
							for (int n = 0; n < 21; n++) {
								if (keys[n].equals(effectKey)) {
									iconIdx = n;
									break;
								}
							}
							int iconRes = iconIdx >= 0 ? TapeeUtils.effectIcons[iconIdx] : 0;
							View row = addOptionItem(effectsCard, label, iconRes);
							// The stored state is set first; it may be forced off below when the
							// effect is not available.
							setOptionChecked(row, TapeeUtils.readStoredBoolean(a.presetKey, effectSwitch));
							setModifiedDot(row, TapeeUtils.isChanged(a.presetKey, effectSwitch));
							// An unavailable effect is shown unchecked, subtitled and dimmed, and
							// gets no click listener.
							if (!TapeeUtils.isEnabledKey(effectKey)) {
								setOptionChecked(row, false);
								TextView subtitle = row.findViewById(R.id.option_sub);
								subtitle.setText("Not available");
								subtitle.setVisibility(View.VISIBLE);
								dimDisabled(row);
							} else {
								// Same badge rule as slider rows: premium key and the product not
								// enabled.
								if (FeatureFlags.premiumKeys.contains(effectKey)
										&& !FeatureFlags.isProductEnabled(a.presetKey)) {
									applyProBadge(effectKey, row);
								}
								// Locked effects get the lock listener instead of the toggle
								// listener, never both.
								if (FeatureFlags.isLockedFeatureNotProduct(a.presetKey, effectKey)) {
									setLockedDescription(row);
									row.setOnClickListener(new ActionClickListener(4, this, effectKey));
								} else {
									row.setOnClickListener(new OptionClickListener(5, this, row, effectSwitch));
								}
							}
							// An effect's linked slider rows go directly under its switch.
							for (int linkedIndex = 0; linkedIndex < linkedSliders.size(); linkedIndex++) {
								ClampedSize linkedSlider = (ClampedSize) linkedSliders.get(linkedIndex);
								if (effectKey.equals(TapeeUtils.getBaseKey(linkedSlider.label)))
									addAdjustment(effectsCard, linkedSlider);
							}
						}
					}
					// Shake options, standalone Pro presets only.
					if (showPro) {
						addSectionHeader(list, "SHAKE", null);
						LinearLayout shakeCard = addCard(list);
						addToggle(shakeCard, "shake_amount",
								"Shake to intensify", R.drawable.ic_pref_shake,
								true, new PanelRunnable(this, 5));
						// The strength slider appears only while the shake toggle is on, and that
						// toggle defaults to on.
						if (((SharedPreferences) TapeeApp.instance.prefs).getBoolean("shake_amount", true)) {
							// A forced lock pins the strength to its maximum.
							boolean shakeLocked = FeatureFlags.isForceLocked("shake_strength");
							// The stored strength is clamped to 0.25..2: 3.1 shows as 2.0 and 0.1
							// as 0.25; a forced lock always shows 2.0.
							float shakeVal = shakeLocked ? 2.0f : Math.max(0.25f, Math.min(2f,
									((SharedPreferences) TapeeApp.instance.prefs).getFloat("shake_strength", 2.0f)));
							View strengthItem = addSliderItem(shakeCard, "Shake strength",
									R.drawable.ic_pref_strength, 0.25f, 2.0f, 2.0f,
									shakeVal, new TaggedHolder(this, 28));
							// The badge is applied unconditionally here, but applyProBadge hides
							// it for users with Pro access.
							applyProBadge("shake_strength", strengthItem);
							if (FeatureFlags.isForceLocked("shake_strength"))
								lockItem(strengthItem, "Shake strength", "shake_strength");
						}
					}
					break;
				}
				// Audio tab.
				case 3: {
					String presetKey = a.presetKey;
					LinearLayout card = addCard(list);
					final View vintage = addOptionItem(card, "Vintage audio", R.drawable.ic_pref_audio);
					// The first audio switch is checked when the preset uses vintage audio.
					setOptionChecked(vintage, FilterCatalog.usesVintageAudio(presetKey));
					FilterPreset vintagePreset = FilterCatalog.findPreset(presetKey);
					int vintageMode;
					if (vintagePreset == null || (vintageMode = vintagePreset.audioMode) == 0) {
						vintageMode = 1;
					}
					// The dot shows only when the preset's audio mode is not 1 and vintage audio
					// is off.
					setModifiedDot(vintage, vintageMode != 1
							&& !FilterCatalog.usesVintageAudio(presetKey));
					vintage.setOnClickListener(new AudioClickListener(this, presetKey, vintage, 2));
					FilterPreset zoomPreset = FilterCatalog.findPreset(presetKey);
					int zoomMode;
					if (zoomPreset == null || (zoomMode = zoomPreset.audioMode) == 0) {
						zoomMode = 1;
					}
					// Only audio mode 2 adds the dependent second switch.
					if (zoomMode == 2) {
						// Zoom audio depends on Vintage audio and is dimmed while that is off.
						String zoomPresetKey = a.presetKey;
						final View barShown = addOptionItem(card, "Zoom audio",
								R.drawable.ic_pref_zoom);
						FilterPreset zvPreset = FilterCatalog.findPreset(zoomPresetKey);
						int zvMode;
						if (zvPreset == null || (zvMode = zvPreset.audioMode) == 0) {
							zvMode = 1;
						}
						// Checked only when vintage audio is on and the per-preset zoom_audio
						// preference, which defaults to true, is set.
						setOptionChecked(barShown, zvMode == 2
								&& FilterCatalog.usesVintageAudio(zoomPresetKey)
								&& ((SharedPreferences) TapeeApp.instance.prefs).getBoolean(
								TaggedHolder.buildFxKey(zoomPresetKey, "zoom_audio"), true));
						setModifiedDot(barShown, FilterCatalog.usesZoomAudio(zoomPresetKey));
						barShown.setOnClickListener(
								new AudioClickListener(this, barShown, zoomPresetKey));
						// Dimmed but still listed while vintage audio is off.
						if (!FilterCatalog.usesVintageAudio(presetKey)) {
							dimDisabled(barShown);
						}
					}
					break;
				}
				// Text tab: logo, date & time, then the camcorder title.
				case 2: {
					String presetKey = a.presetKey;
					// Each flag adds its own section: logo, date and time, and title.
					boolean vhs = FilterCatalog.isEnabledPreset(presetKey);
					boolean osd = FilterCatalog.hasOsdLayouts(presetKey);
					boolean camcorder = FilterCatalog.hasSelectableLayout(presetKey);
					// The logo toggle reads its state through the watermark special case in
					// addToggle.
					if (vhs) {
						addSectionHeader(list, "LOGO", null);
						LinearLayout logoCard = addCard(list);
						addToggle(logoCard, "toggle_watermark",
								"Tapee logo", R.drawable.ic_pref_watermark,
								true, new PanelRunnable(this, 2));
					}
					if (osd) {
						addSectionHeader(list, "DATE & TIME", null);
						LinearLayout dtCard = addCard(list);
						addToggle(dtCard, "show_osd",
								"Show OSD", R.drawable.ic_pref_visibility, true,
								new PanelRunnable(this, 2));
						boolean layoutsShow = FilterCatalog.isOsdShown(presetKey);
						// Layout row — only when 2 or more layouts are allowed.
						String osdKey = a.presetKey;
						if (FilterCatalog.hasOsdLayouts(osdKey)) {
							// Counts the allowed layout values; the layout row is built only when
							// at least two can be picked.
							String[] allowed = a.getResources().getStringArray(R.array.osd_values);
							int allowedCount = 0;
							for (String name : allowed) if (FilterCatalog.isOsdLayoutAllowed(osdKey, name)) allowedCount++;
							// A single allowed layout leaves nothing to choose, so no layout row
							// is shown.
							if (allowedCount >= 2) {
								String[] allNames = a.getResources().getStringArray(R.array.osd_names);
								String[] allValues = a.getResources().getStringArray(R.array.osd_values);
								ArrayList layoutNames = new ArrayList(allValues.length);
								ArrayList layoutValues = new ArrayList(allValues.length);
								// Names and values are filtered together, so index i in the two
								// lists always refers to the same layout.
								for (int i = 0; i < allValues.length; i++) {
									if (FilterCatalog.isOsdLayoutAllowed(a.presetKey, allValues[i])) {
										layoutNames.add(allNames[i]);
										layoutValues.add(allValues[i]);
									}
								}
								View layoutItem = null;
								// layoutItem stays null when fewer than two layouts pass this
								// filter.
								if (layoutValues.size() >= 2) {
									String[] osdNames = (String[]) layoutNames.toArray(new String[0]);
									String[] osdValues = (String[]) layoutValues.toArray(new String[0]);
									String osdCur = FilterCatalog.getOsdLayout(a.presetKey);
									layoutItem = addValueItem(dtCard, "OSD layout",
											R.drawable.ic_pref_layout);
									TextView layoutVal = layoutItem.findViewById(R.id.option_value);
									// Shows the display name that matches the stored layout value.
									layoutVal.setText(ViewUtils.labelForValue(osdCur,
											osdNames, osdValues));
									// Label tapes get the Pro accent unless the preset owns that layout.
									final String osdRowKey = a.presetKey;
									final boolean hasPro = ProAccess.hasProAccess();
									CharSequence[] layoutShown = new CharSequence[osdNames.length];
									for (int i = 0; i < osdNames.length; i++) {
										boolean tag;
										// A label tape gets the accent unless it is the preset's
										// own default layout and the preset owns that layout;
										// other tapes never do.
										if (VhsOsdRenderer.isLabelTape(osdValues[i])) {
											String value = osdValues[i];
											FilterPreset preset = FilterCatalog.findPreset(osdRowKey);
											tag = !(preset != null && value != null && value.equals(preset.osdLayout)
													&& FeatureFlags.ownsPresetLayout(osdRowKey));
										} else {
											tag = false;
										}
										// The accent is applied only without Pro access; with
										// access every name shows plain.
										layoutShown[i] = !hasPro && tag ? LabelFormatter.proAccent(a, osdNames[i]) : osdNames[i];
									}
									layoutItem.setOnClickListener(
											new ChoicePickerClickListener(this, layoutShown, osdValues, osdCur, osdRowKey,
													osdNames, layoutVal));
								}
								// Dimmed unless the preset shows some text overlay.
								if (!(FilterCatalog.isEnabledPreset(presetKey) && (FilterCatalog.isOsdShown(presetKey)
										|| FilterCatalog.hasSelectableLayout(presetKey)
										&& ((SharedPreferences) TapeeApp.instance.prefs).getBoolean("camcorder_title", false)
										|| FeatureFlags.shouldShowWatermark(presetKey)))) {
									dimDisabled(layoutItem);
								}
							}
						}
						// Recording time — known tapes other than "vhs3".
						String tape = FilterCatalog.getOsdLayout(presetKey);
						// Rec time is offered only for known tapes, excluding the one named
						// "vhs3".
						if (VhsOsdRenderer.isKnownTape(tape)
								&& !"vhs3".equals(tape)) {
							final String recTimeKey = a.presetKey;
							final View recTimeItem = addOptionItem(dtCard, "Rec time",
									R.drawable.ic_pref_timer);
							setOptionChecked(recTimeItem, ((SharedPreferences) TapeeApp.instance.prefs).getBoolean(
									TaggedHolder.buildFxKey(recTimeKey, "rectime"), true));
							// Modified when it differs from the default (on).
							setModifiedDot(recTimeItem, FilterCatalog.hasOsdLayouts(recTimeKey)
									&& !((SharedPreferences) TapeeApp.instance.prefs).getBoolean(
									TaggedHolder.buildFxKey(recTimeKey, "rectime"), true));
							recTimeItem.setOnClickListener(new AudioClickListener(this, recTimeKey, recTimeItem, 1));
							// Dimmed while the OSD is not shown, using the isOsdShown value read
							// earlier in this section.
							if (!layoutsShow) dimDisabled(recTimeItem);
						}
						// The osd_zoom toggle needs a known tape, and is dimmed while the OSD is
						// hidden.
						if (VhsOsdRenderer.isKnownTape(FilterCatalog.getOsdLayout(presetKey))) {
							View zoom = addToggle(dtCard, "osd_zoom",
									"Zoom bar", R.drawable.ic_pref_zoom, true,
									new PanelRunnable(this, 2));
							if (!layoutsShow) dimDisabled(zoom);
						}
						// Vintage date defaults to off, and the custom date row below depends on
						// it.
						addToggle(dtCard, "change_year",
								"Vintage date", R.drawable.ic_pref_custom_calendar,
								false, new PanelRunnable(this, 2));
						View customDateItem = addValueItem(dtCard, "Custom date",
								R.drawable.ic_pref_edit_calendar);
						((TextView) customDateItem.findViewById(R.id.option_value))
								.setText(TapeeUtils.getCustomDate());
						// A null gate means the custom date is not gated at all.
						final FeatureSpec cdGate =
								FeatureFlags.findFeature("custom_date_full");
						final boolean cdLocked = cdGate != null
								&& !FeatureFlags.isUnlocked(cdGate.key);
						if (cdGate != null) applyProBadge(cdGate.key, customDateItem);
						customDateItem.setOnClickListener(new CustomDateClickListener(
								this, cdLocked, cdGate));
						// Dimmed when vintage date is off, except when a gate exists and is still
						// locked; that row stays undimmed so a tap reaches its listener.
						if (!((SharedPreferences) TapeeApp.instance.prefs).getBoolean("change_year", false)
								&& (FeatureFlags.findFeature("custom_date_full") == null
								|| FeatureFlags.isUnlocked("custom_date_full"))) dimDisabled(customDateItem);
					}
					if (camcorder) {
						addSectionHeader(list, "TITLE", null);
						LinearLayout camcorderCard = addCard(list);
						// The camcorder title defaults to off, and the three rows below are dimmed
						// while it stays off.
						addToggle(camcorderCard, "camcorder_title",
								"Camcorder title", R.drawable.ic_pref_title,
								false, new PanelRunnable(this, 2));
						View titleText = addValueItem(camcorderCard, "Title text",
								R.drawable.ic_pref_edit_title);
						TextView titleValue = titleText.findViewById(R.id.option_value);
						titleValue.setMaxEms(7);
						titleValue.setEllipsize(TextUtils.TruncateAt.END);
						FontSpec triggerSpec = ConfigValue.find(TapeeApp.instance.getTitleFont());
						// The saved title is sanitized before display; with nothing saved, "Home
						// Video" is formatted in the chosen font instead.
						String savedTitle = VhsOsdRenderer.sanitizeLabel(
								((SharedPreferences) TapeeApp.instance.prefs).getString("camcorder_title_text", null));
						String shownTitle = ConfigValue.formatTitle(triggerSpec,
								savedTitle == null ? "Home Video" : savedTitle);
						Typeface triggerFace = ConfigValue.loadTypeface(activity, triggerSpec);
						SpannableString triggerText = new SpannableString(shownTitle);
						// The font span is skipped when the typeface fails to load, so the title
						// then shows in the default font.
						if (triggerFace != null)
							triggerText.setSpan(new FontSpan(triggerFace),
									0, shownTitle.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						titleValue.setText(triggerText);
						titleText.setOnClickListener(new OptionsClickListener(this, 0));
						// The font picker uses the first 13 entries of ConfigValue.fonts, each
						// label drawn in its own typeface, with a parallel flag for Pro fonts.
						String[] fontNames = new String[13];
						CharSequence[] fontPickLabels = new CharSequence[13];
						boolean[] proFont = new boolean[13];
						for (int i = 0; i < 13; i++) {
							FontSpec f = ConfigValue.fonts[i];
							fontNames[i] = f.id;
							String label = f.label;
							Typeface face = ConfigValue.loadTypeface(activity, f);
							SpannableString s = new SpannableString(label);
							if (face != null)
								s.setSpan(new FontSpan(face), 0,
										label.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							fontPickLabels[i] = s;
							proFont[i] = f.pro;
						}
						View titleFont = addValueItem(camcorderCard, "Title font",
								R.drawable.ic_pref_title_font);
						TextView fontValue = titleFont.findViewById(R.id.option_value);
						String curFont = TapeeApp.instance.getTitleFont();
						// An unknown stored font id falls back to index 0 for the displayed label.
						int curFontIdx = 0;
						for (int i = 0; i < 13; i++) {
							if (fontNames[i].equals(curFont)) {
								curFontIdx = i;
								break;
							}
						}
						// Shows the styled picker label, so the value text previews the font.
						fontValue.setText(fontPickLabels[curFontIdx]);
						titleFont.setOnClickListener(new FontClickListener(
								this, fontPickLabels, fontNames, proFont, fontValue));
						View titleStyle = addValueItem(camcorderCard, "Title style",
								R.drawable.ic_pref_title_color);
						TextView styleTrigger = titleStyle.findViewById(R.id.option_value);
						// Run once now to fill the style value text; the same runnable is passed
						// to the click listener.
						TextViewRunnable styleRefresh = new TextViewRunnable(styleTrigger, 15);
						styleRefresh.run();
						titleStyle.setOnClickListener(new ActionClickListener(3, this, styleRefresh));
						// All three title rows are dimmed while the camcorder title is off; their
						// click listeners stay set.
						if (!((SharedPreferences) TapeeApp.instance.prefs).getBoolean("camcorder_title", false)) {
							dimDisabled(titleText);
							dimDisabled(titleFont);
							dimDisabled(titleStyle);
						}
					}
					break;
				}
				}
			}
		}
		// Recorded last, so the next rebuild can tell whether the tab changed and reset scrolling
		// only then.
		lastTab = selectedTab;
	}
}
