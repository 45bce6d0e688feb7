/*
 * Keeps the high-score table in a record store named highscores, one record per entry holding a
 * 4-byte big-endian score followed by a length-prefixed name. addScore, isHighScore and getScores
 * all go through accessStore, which opens the store, walks its records from best to worst score
 * using ScoreComparator, acts by mode and closes the store in finally. Any storage failure comes
 * back as a RuntimeException.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class HighScores {

	/**
	 * Size of the table; the array getScores returns has this length.
	 */
	public static int maxEntries = 5;

	public static final RecordComparator scoreComparator = new ScoreComparator();

	public static void addScore(String name, int score) {
		accessStore(1, name, score);
	}

	public static boolean isHighScore(int score) {
		// Scores of zero or less are never high, and the store is not opened for them.
		return score > 0
				&& ((Boolean) accessStore(2, null, score)).booleanValue();
	}

	public static String[] getScores() {
		return (String[]) accessStore(3, null, 0);
	}

	public static final Boolean falseValue = new Boolean(false);

	public static final Boolean trueValue = new Boolean(true);

	// mode 1 adds a score, mode 2 checks for a high score, mode 3 lists the scores
	private static Object accessStore(int mode, String name, int score) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(
					"highscores", true);
			String[] scores = new String[maxEntries];

			int currentEntry = 1;
			Vector deleteList = new Vector();
			if (rs.getNumRecords() > 0) {
				RecordEnumeration re = rs
						.enumerateRecords(null, scoreComparator, true);
				while (re.hasNextElement()) {
					int id = re.nextRecordId();
					byte[] record = rs.getRecord(id);
					int highScore = readInt(record, 0);
					int offset = 4;
					String highName = readString(record, offset);

					// In add mode, entries from position maxEntries onward are marked for deletion
					// so that, with the new record, the table holds maxEntries. With maxEntries 5
					// and five records, only the fifth is dropped.
					if (mode == 1 && currentEntry >= maxEntries) {
						deleteList.addElement(new Integer(id));
					} else if (mode == 3) {
						scores[currentEntry - 1] = highName + ": " + highScore;
					} else if (mode == 2 && score > highScore) {
						return trueValue;
					}

					currentEntry++;
				}
			}
			if (mode == 1) {
				// rs is cleared before closing so the finally block does not close it a second
				// time.
				RecordStore closing = rs;
				rs = null;
				closing.closeRecordStore();
				rs = RecordStore.openRecordStore("highscores", true);
				for (int i = 0; i < deleteList.size(); i++) {
					int index = ((Integer) deleteList.elementAt(i)).intValue();
					rs.deleteRecord(index);
				}
				// The buffer sits in a one-element array so writeInt and writeString can swap in a
				// larger one through ensureCapacity; only offset bytes are stored.
				byte[][] newRecord = new byte[1][128];
				int offset = 0;
				offset += writeInt(score, newRecord, offset);
				offset += writeString(name, newRecord, offset);
				rs.addRecord(newRecord[0], 0, offset);

				return null;
			} else if (mode == 3) {
				return scores;
			} else if (currentEntry > maxEntries) {
				return falseValue;
			} else {
				return trueValue;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}
		}
	}

	public static String readString(byte[] data, int offset) {
		int length = readInt(data, offset);
		offset += 4;
		return new String(data, offset, length);
	}

	public static int writeString(String string, byte[][] data,
			int offset) {
		// Name bytes use the platform default encoding, as readString does when decoding.
		byte[] array = string.getBytes();
		offset += writeInt(array.length, data, offset);
		ensureCapacity(data, offset, array.length);
		for (int i = 0; i < array.length; i++) {
			data[0][offset++] = array[i];
		}
		// Bytes written: the 4-byte length plus the name bytes.
		return array.length + 4;
	}

	public static int readInt(byte[] data, int offset) {
		// Each byte is masked to 0 to 255 before shifting so negative bytes do not spread sign
		// bits; bytes 00 00 01 2C read as 300.
		return (data[offset++] & 0x000000FF) << 24
				| (data[offset++] & 0x000000FF) << 16
				| (data[offset++] & 0x000000FF) << 8
				| (data[offset++] & 0x000000FF) << 0;
	}

	public static int writeInt(int value, byte[][] data, int offset) {
		ensureCapacity(data, offset, 4);
		data[0][offset++] = (byte) ((value >>> 24) & 0x000000FF);
		data[0][offset++] = (byte) ((value >>> 16) & 0x000000FF);
		data[0][offset++] = (byte) ((value >>> 8) & 0x000000FF);
		data[0][offset] = (byte) ((value >>> 0) & 0x000000FF);
		return 4;
	}

	private static void ensureCapacity(byte[][] data, int offset,
			int length) {
		if (data[0].length < offset + length) {
			// Grows to twice the needed size and keeps the first offset bytes; a 128-byte buffer
			// asked for 130 bytes at offset 8 becomes 276 bytes.
			byte[] newArray = new byte[(offset + length) * 2];
			if (offset > 0) {
				System.arraycopy(data[0], 0, newArray, 0, offset);
			}
			data[0] = newArray;
		}
	}

}
