/*
 * Runs CheckSimulator.isSimulator against a Robolectric device whose radio version, tags and
 * product are reset before each test, so each mark list can be shown to match by substring on its
 * own.
 */
package com.elrotec.odinlibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CheckSimulatorTest {
    /**
     * Splitting an empty string gives one blank mark, which containsAny skips, so this list never
     * matches.
     */
    private static final String[] NONE = "".split(",");

    @Before
    public void phone() {
        ShadowBuild.setRadioVersion("g5300q-201110-211119-B-7927427");
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setProduct("redfin");
    }

    @Test
    public void anyListMatchesByContainingAMark() {
        assertFalse(CheckSimulator.isSimulator(null, new String[] {"1.0.0.0"}, new String[] {"test-keys"}, new String[] {"sdk"}));
        assertTrue(CheckSimulator.isSimulator(null, new String[] {"x", "B-79"}, NONE, NONE));
        assertTrue(CheckSimulator.isSimulator(null, NONE, new String[] {"release"}, NONE));
        assertTrue(CheckSimulator.isSimulator(null, NONE, NONE, new String[] {"vbox", "redf"}));
        assertFalse(CheckSimulator.isSimulator(null, NONE, NONE, NONE));
        // A null radio version matches no baseband mark, whatever the marks are.
        ShadowBuild.setRadioVersion(null);
        assertFalse(CheckSimulator.isSimulator(null, new String[] {"1.0"}, NONE, NONE));
    }
}
