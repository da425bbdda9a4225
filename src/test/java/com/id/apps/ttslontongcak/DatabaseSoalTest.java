/*
 * Checks saveSoal's results. It returns 0 for an empty question and stores nothing, returns 1 when
 * it stores a question, and returns -1 when the question text is already stored, even with a
 * different sender and answer. Stored questions are numbered from 1, and a number past the last
 * gives an empty map.
 */
package com.id.apps.ttslontongcak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSoalTest {
    @Test
    public void emptyAndRepeatedQuestionsAreNotStored() {
        DatabaseSoal db = new DatabaseSoal(RuntimeEnvironment.getApplication());
        db.open();
        assertEquals(0, db.saveSoal("Ani", "", "BALON", "0", "udara"));
        assertEquals(1, db.saveSoal("Ani", "Apa yang makin diisi makin ringan?", "BALON", "0", "udara"));
        assertEquals(-1, db.saveSoal("Budi", "Apa yang makin diisi makin ringan?", "BOLA", "1", "lain"));
        assertEquals(1, db.getTotalSoal());
        assertEquals("BALON", db.getSoalBy(1).get("jawaban"));
        assertTrue(db.getSoalBy(2).isEmpty());
    }
}
