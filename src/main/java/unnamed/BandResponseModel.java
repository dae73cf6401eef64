/*
 * Models a frequency response in decibels as a base gain plus several terms: Gaussian peaks on a
 * log-frequency axis, optional first-order low and high cut terms, and a per-decade roll-off above
 * a reference frequency. gainAt evaluates the model at one frequency. computeMinimumPhase samples
 * gainAt over FFT bins to build a complex spectrum. rmsLevel integrates gainAt as power from 20 Hz
 * upward.
 */
package unnamed;

import java.util.Arrays;

public final class BandResponseModel {
    public final double baseGain;
    public final double lowCutGain;
    public final double lowCutFreq;
    public final double highCutGain;
    public final double highCutFreq;
    public final double referenceFreq;
    public final double slope;
    public final double[][] peaks;

    public BandResponseModel(double baseGain, double lowCutGain, double lowCutFreq, double highCutGain, double highCutFreq, double referenceFreq, double slope, double[][] peaks) {
        this.baseGain = baseGain;
        this.lowCutGain = lowCutGain;
        this.lowCutFreq = lowCutFreq;
        this.highCutGain = highCutGain;
        this.highCutFreq = highCutFreq;
        this.referenceFreq = referenceFreq;
        this.slope = slope;
        this.peaks = peaks;
    }

    /**
     * Frequencies below 1 are clamped only for the log-axis peaks. The cut and slope terms use
     * freq directly.
     */
    public final double gainAt(double freq) {
        double log10 = Math.log10(Math.max(freq, 1.0d));
        double gain = this.baseGain;
        for (double[] peak : this.peaks) {
            // Each peak holds a gain, a centre frequency and a width in decades. At the centre
            // frequency distance is 0, so the full peak gain is added.
            double distance = (log10 - Math.log10(peak[1])) / peak[2];
            gain += Math.exp(-distance * distance) * peak[0];
        }
        double lowCut = this.lowCutGain;
        if (lowCut > 0.0d) {
            // At freq equal to lowCutFreq this adds 10*lowCut*log10(1/2), about -3.01*lowCut dB.
            gain += Math.log10(1.0d / (Math.pow(this.lowCutFreq / freq, 2.0d) + 1.0d)) * (lowCut * 10.0d);
        }
        double highCut = this.highCutGain;
        if (highCut > 0.0d) {
            gain -= Math.log10(Math.pow(freq / this.highCutFreq, 2.0d) + 1.0d) * (highCut * 10.0d);
        }
        double reference = this.referenceFreq;
        // For freq ten times the reference, one decade up, the slope is subtracted once.
        return freq > reference ? gain - (Math.log10(freq / reference) * this.slope) : gain;
    }

    // Turns the log-magnitude response into a minimum-phase spectrum by folding its cepstrum.
    public final void computeMinimumPhase(double[] real, double[] imag, int sampleRate) {
        int length = real.length;
        Arrays.fill(imag, 0.0d);
        int half = length / 2;
        for (int bin = 0; bin <= half; bin++) {
            // Bins are clamped to at least 8 Hz. Dividing dB by 20 and multiplying by ln 10 gives
            // the natural log of amplitude: 20 dB becomes ln 10, about 2.303.
            double gain = gainAt(Math.max((double) bin * sampleRate / length, 8.0d)) / 20.0d;
            double logMagnitude = Math.log(10.0d) * gain;
            real[bin] = logMagnitude;
            if (bin > 0 && bin < half) {
                // Mirrors bins so the log spectrum is real and even. Bins 0 and half have no
                // partner.
                real[length - bin] = logMagnitude;
            }
        }
        SignalMath.fft(real, imag, true);
        // Doubling bins 1 to half-1 and zeroing those above half keeps bins 0 and half unchanged.
        // This makes the cepstrum causal.
        for (int k = 1; k < half; k++) {
            real[k] = real[k] * 2.0d;
            imag[k] = 2.0d * imag[k];
        }
        for (int k = half + 1; k < length; k++) {
            real[k] = 0.0d;
            imag[k] = 0.0d;
        }
        SignalMath.fft(real, imag, false);
        for (int k = 0; k < length; k++) {
            // exp of the complex log gives magnitude exp(real) with phase imag.
            double exp = Math.exp(real[k]);
            double cos = Math.cos(imag[k]);
            double sin = Math.sin(imag[k]);
            real[k] = cos * exp;
            imag[k] = exp * sin;
        }
    }

    /**
     * Uses trapezoid integration over steps log-spaced points from 20 Hz to maxFreq. With steps 2
     * and maxFreq 20000, the points fall near 632.5 Hz and 20000 Hz. With steps 0 the sum stays 0.
     */
    public final double rmsLevel(int steps, double maxFreq) {
        double prevPower = Math.pow(10.0d, gainAt(20.0d) / 10.0d);
        double sum = 0.0d;
        double prevFreq = 20.0d;
        for (int step = 1; step <= steps; step++) {
            double freq = Math.pow(maxFreq / 20.0d, (double) step / steps) * 20.0d;
            double power = Math.pow(10.0d, gainAt(freq) / 10.0d);
            sum += (freq - prevFreq) * ((prevPower + power) * 0.5d);
            prevPower = power;
            prevFreq = freq;
        }
        return Math.sqrt(sum);
    }
}
