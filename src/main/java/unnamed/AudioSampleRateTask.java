/*
 * Runnable that sets audio sources to 44100 Hz, the larger of 8000 and 44100. Type 3 configures
 * the primary source, and any type other than 1 also configures the secondary source when enabled.
 */
package unnamed;

public final class AudioSampleRateTask implements Runnable {
    public final int type;
    public final boolean enabled;

    public AudioSampleRateTask(int type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        int type = this.type;
        if (type == 3) {
            PrimaryAudioSource.configure(Math.max(8000, 44100));
        }
        if (type != 1 && this.enabled) {
            SecondaryAudioSource.configure(Math.max(8000, 44100));
        }
    }
}
