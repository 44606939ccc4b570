/*
 * Checks that in the AnimatorRes and DrawableRes classes, resource ids rise strictly when fields
 * are taken in name order. A strict rise also rules out any id appearing twice.
 */
package app.resources

import org.junit.Assert.assertTrue
import org.junit.Test

class ResourceIdsTest {
    @Test
    fun idsRiseWithTheNameOrderAndNoneRepeats() {
        // Reads the static int fields by reflection, sorted by field name; getInt(null) works
        // because the fields are static.
        for (type in listOf(AnimatorRes::class.java, DrawableRes::class.java)) {
            val ids = type.declaredFields.sortedBy { it.name }.map { it.name to it.getInt(null) }
            // Compares neighbours pairwise: a=1 then b=2 passes, but b=2 then c=2 fails, and the
            // message names both pairs.
            ids.zipWithNext().forEach { (before, after) -> assertTrue("$before, $after", after.second > before.second) }
        }
    }
}
