/*
 * Orders high-score records by the int in their first four bytes, higher scores first, with equal
 * scores as a tie.
 */
package unnamed;

import javax.microedition.rms.RecordComparator;

// sorts records by descending score
public class ScoreComparator implements RecordComparator {
	ScoreComparator() {
	}

	public int compare(byte[] record1, byte[] record2) {
		int score1 = HighScores.readInt(record1, 0);
		int score2 = HighScores.readInt(record2, 0);
		if (score1 > score2)
			return -1;
		if (score1 == score2)
			return 0;
		return 1;
	}
}
