/*
 * Runnable that takes one CPU reading by calling b on the CpuGaugeCollector with the Timer
 * captured at construction, and adds the result to the collector's a collection. Both switch
 * branches run the same steps, so kind never changes the outcome.
 */
package unnamed;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

public final class CpuSampleTask implements Runnable {
    public final int kind;
    public final CpuGaugeCollector collector;
    public final Timer timer;

    public CpuSampleTask(CpuGaugeCollector cpuGaugeCollector, Timer timer, final int i) {
        this.kind = i;
        this.collector = cpuGaugeCollector;
        this.timer = timer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AndroidLogger logger = CpuGaugeCollector.g;
                CpuMetricReading reading = collector.b(timer);
                // A null reading is dropped instead of being added, so a call that yields nothing
                // leaves the collection unchanged.
                if (reading != null) collector.a.add(reading);

                return;
            }

            default: {
                AndroidLogger logger = CpuGaugeCollector.g;
                CpuMetricReading reading = collector.b(timer);
                if (reading != null) collector.a.add(reading);
            }
        }
    }
}
