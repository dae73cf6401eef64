/*
 * Supplies the rows of a RecyclerView filter picker, with one row per preset id in FilterCatalog.
 * The constructor resolves each preset's drawables, premium flag and unlock state once. Binding
 * reads those arrays and sizes each row from the attached RecyclerView's current dimensions, in a
 * portrait or a landscape layout. refreshLockState re-checks the unlocks and redraws only when
 * something changed. Attach and detach keep the recyclerView reference and a layout-change
 * listener in step.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;

import java.util.Arrays;
import java.util.List;

public final class FilterAdapter extends androidx.recyclerview.widget.c {

    public final ConsentOwner callback;
    /**
     * This is the adapter position that gets the selected background. Only this row is highlighted
     * when it is bound.
     */
    public int selected = 0;
    /**
     * Set in onAttachedToRecyclerView and cleared on detach. Binding reads its size, and it may be
     * null before attachment, which is why the sizing code falls back.
     */
    public RecyclerView recyclerView;

    /**
     * Registered on the RecyclerView while the adapter is attached and removed on detach, so the
     * same instance must be used for both calls.
     */
    public final DeferredLayoutListener layoutChangeListener = new DeferredLayoutListener(this, 1);

    // 预解析一次
    public final String[] keys;
    public final int[] thumbIds;
    /**
     * An entry holds 0 when no drawable with the "_port" suffix exists, and binding then falls
     * back to thumbIds.
     */
    public final int[] portraitThumbIds;
    public final int[] titleIds;
    public final boolean[] premiumFlags;
    public final boolean[] unlockedFlags;

    /**
     * Chooses which of the two sizing branches onBindViewHolder takes, and whether the portrait
     * thumbnails are preferred.
     */
    public boolean portrait;


    public FilterAdapter(MainActivity context, ConsentOwner consentCallback) {
        this.callback = consentCallback;
        // keys is the same array that getItemCount measures, so every per-preset array built here
        // has exactly as many entries as there are adapter positions.
        keys = FilterCatalog.presetIds;
        thumbIds = new int[keys.length];
        portraitThumbIds = new int[keys.length];
        titleIds = new int[keys.length];
        premiumFlags = new boolean[keys.length];
        unlockedFlags = new boolean[keys.length];

        List<String> premiumKeys = Arrays.asList(FilterCatalog.proPresetIds);
        Resources r = context.getResources();
        String pn = context.getPackageName();

        for (int i = 0; i < keys.length; i++) {
            // Resources.getIdentifier returns 0 for a name it cannot find, so a missing drawable
            // shows up as a 0 entry, not as an exception.
            thumbIds[i] = r.getIdentifier("thumb_" + keys[i], "drawable", pn);
            portraitThumbIds[i] = r.getIdentifier("thumb_" + keys[i] + "_port", "drawable", pn);
            titleIds[i] = r.getIdentifier("title_" + keys[i], "drawable", pn);
            premiumFlags[i] = premiumKeys.contains(keys[i]);
            // These are captured now and updated later only by refreshLockState.
            unlockedFlags[i] = ProAccess.isUnlocked(keys[i]);
        }
    }

    /**
     * Compares each preset's current unlock state with the cached flag. It calls
     * notifyDataSetChanged only if at least one flag flipped, so calling it repeatedly with no
     * change costs no rebind.
     */
    public void refreshLockState() {
        boolean changed = false;
        for (int i = 0; i < keys.length; i++) {
            boolean unlocked = ProAccess.isUnlocked(keys[i]);
            if (unlocked != unlockedFlags[i]) {
                unlockedFlags[i] = unlocked;
                changed = true;
            }
        }
        if (changed) notifyDataSetChanged();
    }

    @Override
    public androidx.recyclerview.widget.g onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.g viewHolder, final int position) {
        final FilterViewHolder holder = (FilterViewHolder) viewHolder;
        // Portrait mode prefers the "_port" thumbnail when it exists and otherwise uses the normal
        // one. If both are 0, the placeholder is shown.
        final int key = portrait && portraitThumbIds[position] != 0 ? portraitThumbIds[position] : thumbIds[position];
        holder.thumbView.setImageResource(key == 0 ? R.drawable.thumb_placeholder : key);

        // Labels are indexed by adapter position, so presetLabels must be at least as long as
        // presetIds.
        final String s = FilterCatalog.presetLabels[position];
        final int titleId = titleIds[position];
        boolean hasTitle = titleId != 0;
        if (hasTitle) {
            holder.titleImage.setImageResource(titleId);
        }
        // Exactly one of the title image and the text label is visible: the image if a title
        // drawable exists, otherwise the text. The label is still used as the content description
        // either way.
        holder.titleImage.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        holder.titleText.setText(s);
        holder.titleText.setVisibility(hasTitle ? View.GONE : View.VISIBLE);
        holder.itemView.setContentDescription(s);
        holder.lockBadge.setVisibility(
                (premiumFlags[position] && !unlockedFlags[position])
                        ? View.VISIBLE : View.GONE);
        holder.itemView.setBackgroundResource(
                position == selected ? R.drawable.filter_item_selected : 0);

        // 确保项目填充满可用空间
        ViewGroup.MarginLayoutParams lp =
            (ItemLayoutParams) holder.itemView.getLayoutParams();
        float dp = holder.itemView.getResources().getDisplayMetrics().density;
        int hMarginPx = Math.round(3 * dp);
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) holder.thumbContainer.getLayoutParams();

        int baseSize;
        if (portrait && recyclerView != null) {
            // 填充容器高度减去此项目的填充
            int rvH = recyclerView.getHeight() > 0 ? recyclerView.getHeight()
                                                   : recyclerView.getMeasuredHeight();

            int itemH = rvH - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom()
                              - holder.itemView.getPaddingTop()
                              - holder.itemView.getPaddingBottom();
            // With no usable height yet, a 120dp fallback keeps the row from collapsing.
            if (itemH <= 0) itemH = Math.round(120 * dp);
            baseSize = itemH;
            // For example, a 400px RecyclerView with no padding gives itemH 400 and a thumbnail
            // width of 300, a 3:4 width to height ratio. baseSize is 400, so the title image is
            // capped at 133px.
            int thumbW = (3 * itemH) / 4;
            // 宽度为缩略图宽度加水平填充，垂直边距为零
            lp.width  = thumbW + holder.itemView.getPaddingLeft()
                        + holder.itemView.getPaddingRight();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.setMargins(hMarginPx, 0, hMarginPx, 0);
            // "W,3:4" makes the constraint layout work out the thumbnail's width from its height.
            clp.dimensionRatio  = "W,3:4";
        } else {
            // 填充容器宽度，基准尺寸为可用宽度的 3/4
            int containerW = recyclerView == null ? 0
                : (recyclerView.getWidth() > 0 ? recyclerView.getWidth()
                                               : recyclerView.getMeasuredWidth());
            int availableW = containerW
                - (recyclerView == null ? 0
                   : recyclerView.getPaddingLeft() + recyclerView.getPaddingRight())
                - holder.itemView.getPaddingLeft()
                - holder.itemView.getPaddingRight();
            // For example, a 360px-wide container with no padding gives baseSize 270, so the title
            // is capped at 90px. Without a width, for example while detached, baseSize falls back
            // to 80dp.
            baseSize = availableW > 0 ? (3 * availableW) / 4
                                      : Math.round(80 * dp);
            lp.width  = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.setMargins(0, hMarginPx, 0, hMarginPx);
            // "H,4:3" works out the height from the width, giving a landscape thumbnail across the
            // full row width.
            clp.dimensionRatio  = "H,4:3";
        }
        // The changed params objects are set back on the views so the new width, height, margins
        // and ratio are applied.
        holder.thumbContainer.setLayoutParams(clp);
        holder.itemView.setLayoutParams(lp);

        // 标题图最大高度为基准尺寸的三分之一
        holder.titleImage.setMaxHeight(Math.max(1, baseSize / 3));

        // A new click handler is made on every bind, bound to this adapter and holder, so a
        // recycled holder never keeps a handler from its earlier position.
        holder.itemView.setOnClickListener(new ViewClickHandler(
                2, this, holder));
    }

    @Override
    public int getItemCount() {
        return FilterCatalog.presetIds.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        this.recyclerView = null;
    }
}
