/* Told by MainActivity when it resumes; hands the resume to PlayGamesManager. */
package unnamed;

import com.hg.coreframework.PlayGamesManager;

public final class ResumeListener {
    public void onResume() {
        PlayGamesManager.handleResume();
    }
}
