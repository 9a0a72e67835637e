/* DownloadText.install on a TextView. */
package evvarel.ayun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.method.AllCapsTransformationMethod;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTextTest {
    @Test
    public void translatesAfterTheEarlierTransformationOnce() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setTransformationMethod(new AllCapsTransformationMethod(view.getContext()));
        // install puts in a DownloadText that runs the all-caps method first and then its own
        // replacement.
        DownloadText.install(view);
        DownloadText installed = (DownloadText) view.getTransformationMethod();
        // A second install must keep the same DownloadText rather than wrap it again.
        DownloadText.install(view);
        assertSame(installed, view.getTransformationMethod());
        // The earlier method capitalises first, so the capitalised brand is the one replaced.
        assertEquals("SampleHub", installed.getTransformation("Android Oyun Club", view).toString());
        // Text without the brand comes back only capitalised.
        assertEquals("NO PHRASE", installed.getTransformation("no phrase", view).toString());
    }
}
