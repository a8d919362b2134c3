/*
 * Checks that possessions written by savePosses, and the arena index stored through SPInstance,
 * reach disk and read back. A new UpgradeDao must load the same gold, card count, card number and
 * level. The crs preferences file must hold the arena index.
 */
package com.prilaren.clashroyalesynthesis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;

import com.prilaren.clashroyalesynthesis.data.model.PossesModel;
import com.prilaren.common.res.SdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void possessionsAndTheChosenArenaSurviveARestart() throws Exception {
        PossesModel posses = UpgradeInstance.instance.gotPossessModel();
        posses.getCards().clear();
        posses.gold = 1234;
        posses.gotPossesCard("Spearman").num = 7;
        posses.gotPossesCard("Spearman").level = 3;
        UpgradeInstance.instance.savePosses();
        SPInstance.instance.setArenaIndex(4);
        // QueuedWork.waitToFinish blocks until pending SharedPreferences writes are flushed, so
        // the preferences file can be read below.
        QueuedWork.waitToFinish();

        // The cache directory string is joined without a separator, so it must already end with
        // one.
        assertTrue(read(new File(SdUtil.instance.getCacheDir() + "posses.json")).contains("\"own\":true"));
        PossesModel reread = new UpgradeInstance.UpgradeDao().get();
        assertEquals(1234, reread.gold);
        assertEquals(1, reread.getCards().size());
        assertEquals(7, reread.getCards().get("Spearman").num);
        assertEquals(3, reread.getCards().get("Spearman").level);

        File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/crs.xml");
        assertTrue(read(prefs).contains("name=\"" + SPInstance.SP_Select_Arena_Index + "\" value=\"4\""));
    }
}
