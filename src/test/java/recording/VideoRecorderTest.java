/*
 * Checks that a VideoRecorder only records between one start and one stop, using a listener that
 * logs each callback with the recording flag seen at that moment. A stop before any start gives no
 * callbacks, and so does a second stop. A second start returns false. One stop gives a stopped and
 * then a finished callback carrying the output path.
 */
package recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRecorderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordsOnlyBetweenStartAndStop() throws Exception {
        String path = folder.newFile("clip.mp4").getAbsolutePath();
        VideoRecorder recorder = new VideoRecorder(path, true, true);
        // The render size is set before starting, as a pipeline end point would receive it.
        recorder.setRenderSize(480, 360);
        List<String> events = new ArrayList<>();
        recorder.recordingListener = new VideoRecorder.RecordingListener() {
            @Override
            public void onRecordingStarted() {
                // Reading the flag inside the callbacks shows it is already true when started
                // fires and already false when stopped fires.
                events.add("started " + recorder.isRecording());
            }

            @Override
            public void onRecordingStopped() {
                events.add("stopped " + recorder.isRecording());
            }

            @Override
            public void onRecordingFinished(String file) {
                events.add("finished " + file);
            }
        };

        assertFalse(recorder.isRecording());
        recorder.stopRecording();
        assertTrue(events.isEmpty());

        assertTrue(recorder.startRecording());
        assertTrue(recorder.isRecording());
        assertFalse(recorder.startRecording());

        recorder.stopRecording();
        assertFalse(recorder.isRecording());
        recorder.stopRecording();
        assertEquals(List.of("started true", "stopped false", "finished " + path), events);
    }
}
