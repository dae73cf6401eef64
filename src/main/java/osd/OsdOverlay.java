package osd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import render.RenderNode;

/**
 * The camcorder display drawn into the frame: the time ("PM 2:07") over the date ("MAR.05.1984"),
 * in the lower left, and "PLAY" in the upper left for imported media. The date is dateText
 * (the stored "dd.MM.yyyy" custom date) when set, else today's. The text is drawn on a bitmap of
 * scaledWidth x scaledHeight, stretched over the frameWidth x frameHeight frame.
 */
public class OsdOverlay extends RenderNode {
    static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    public final Context context;
    public float frameWidth;
    public float frameHeight;
    /** The longer side of the display bitmap, in pixels. */
    public final float baseSize = 800f;
    public float scaledWidth;
    public float scaledHeight;
    public boolean importedMedia;
    public String dateText;
    /** The lines last drawn, joined by newlines. */
    public String displayText = "";
    /** Redraws on every minute's TIME_TICK once registered. */
    public final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            redraw();
        }
    };

    private Bitmap pending;
    private int osdTexture;
    private int osdLocation;

    public OsdOverlay(Context context) {
        this.context = context;
        fragmentShader = "precision mediump float;\n"
                + "varying vec2 v_TexCoord;\n"
                + "uniform sampler2D u_Texture;\n"
                + "uniform sampler2D osdTexture;\n"
                + "void main() {\n"
                + "  vec4 frame = texture2D(u_Texture, v_TexCoord);\n"
                + "  vec4 osd = texture2D(osdTexture, vec2(v_TexCoord.x, 1.0 - v_TexCoord.y));\n"
                + "  gl_FragColor = vec4(frame.rgb * (1.0 - osd.a) + osd.rgb, frame.a);\n"
                + "}\n";
    }

    /** Draws the display for the current time; the next frame shows it. */
    public void redraw() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int hour = now.get(Calendar.HOUR);
        String time = (now.get(Calendar.AM_PM) == Calendar.AM ? "AM " : "PM ") + (hour == 0 ? 12 : hour)
                + ":" + String.format(Locale.US, "%02d", now.get(Calendar.MINUTE));
        String date = dateText;
        Calendar day = (Calendar) now.clone();
        try {
            if (date != null) {
                SimpleDateFormat stored = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                stored.setLenient(false);
                day.setTime(stored.parse(date));
            }
            date = MONTHS[day.get(Calendar.MONTH)] + "." + String.format(Locale.US, "%02d.%04d",
                    day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.YEAR));
        } catch (ParseException e) {
            // Text that is no stored date is shown as it is.
        }
        displayText = (importedMedia ? "PLAY\n" : "") + time + "\n" + date;

        int w = Math.max(1, Math.round(scaledWidth));
        int h = Math.max(1, Math.round(scaledHeight));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        float size = Math.min(w, h) / 12f;
        paint.setTextSize(size);
        String[] lines = displayText.split("\n");
        float x = w * 0.08f;
        for (int i = 0; i < lines.length; i++) {
            // PLAY sits at the top; time and date are the two bottom lines.
            float y = importedMedia && i == 0 ? h * 0.08f + size : h * 0.92f - (lines.length - 1 - i) * size * 1.3f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 8f);
            paint.setColor(Color.BLACK);
            canvas.drawText(lines[i], x, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawText(lines[i], x, y, paint);
        }
        synchronized (this) {
            if (pending != null) pending.recycle();
            pending = bitmap;
        }
    }

    @Override
    public void fetchUniformLocations() {
        super.fetchUniformLocations();
        osdLocation = GLES20.glGetUniformLocation(program, "osdTexture");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        Bitmap bitmap;
        synchronized (this) {
            bitmap = pending;
            pending = null;
        }
        if (bitmap != null) {
            if (osdTexture != 0) GLES20.glDeleteTextures(1, new int[]{osdTexture}, 0);
            osdTexture = loadTexture(bitmap, true);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, osdTexture);
        GLES20.glUniform1i(osdLocation, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void onDestroy() {
        if (osdTexture != 0) GLES20.glDeleteTextures(1, new int[]{osdTexture}, 0);
        osdTexture = 0;
        super.onDestroy();
    }
}
