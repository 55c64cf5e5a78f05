/*
 * Checks what starting the application sets up under Robolectric: the save root is a folder under
 * external storage at Android/media/<package>/<app name>, and it exists. The Instagram root sits
 * beneath it, Utils.createFileFolder then leaves each of the seven platform folders as a
 * directory, and the shared media cache has been built.
 */
package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader.R;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSetsAndCreatesTheSaveFolders() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/"
                + app.getPackageName() + "/" + app.getString(R.string.app_name), Constant.saverootpath);
        assertTrue(new File(Constant.saverootpath).isDirectory());
        assertEquals(Constant.saverootpath + "/SOCIAL MEDIA/Insta/", MyApplication.InstaRoot2);

        Utils.createFileFolder();
        for (String folder : new String[]{Utils.ROOTDIRECTORYINSTA, Utils.ROOTDIRECTORYDP, Utils.ROOTDIRECTORYDPCreate,
                Utils.ROOTDIRECTORYFACEBOOK, Utils.ROOTDIRECTORYTWITTER, Utils.ROOTDIRECTORYWHATSAPP, Utils.ROOTDIRECTORYWHATSAPP4b}) {
            // The folder path is the assertion message, so a failure names the folder that is
            // missing.
            assertTrue(folder, new File(folder).isDirectory());
        }
        assertNotNull(MyApplication.simpleCache);
    }
}
