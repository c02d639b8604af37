/*
 * Checks that resolvePackageName, given the Robolectric application, returns the package that
 * holds the R class the dialer tests import.
 */
package app.resources;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcePackagesTest {
    @Test
    public void resolvesTheResourcePackage() {
        assertEquals("com.elvalio.mobiledialer.teektalk_1554006869628_88880",
                ResourcePackages.resolvePackageName(RuntimeEnvironment.getApplication()));
    }
}
