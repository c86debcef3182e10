import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The player's saved state in the record store of that name: the unlocked round, the mute setting
 * and the local top five. A store never saved gives round 0 and an empty table.
 */
final class PlayerProfile {
    int unlockedLevel;
    boolean soundOn;
    String[] playerNames = {"empty", "empty", "empty", "empty", "empty"};
    int[] playerScores = {0, 0, 0, 0, 0};
    private final String storeName;
    private RecordStore store;

    PlayerProfile(String name) {
        this.storeName = name;
    }

    final void load() {
        try {
            this.store = RecordStore.openRecordStore(this.storeName, true);
            if (this.store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(this.store.getRecord(1)));
                this.unlockedLevel = in.readInt();
                this.soundOn = in.readBoolean();
                for (int i = 0; i < this.playerNames.length; i++) {
                    this.playerNames[i] = in.readUTF();
                    this.playerScores[i] = in.readInt();
                }
            }
        } catch (Exception e) {
            System.out.println("Profile not loaded " + e);
        }
    }

    final void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(this.unlockedLevel);
            out.writeBoolean(this.soundOn);
            for (int i = 0; i < this.playerNames.length; i++) {
                out.writeUTF(this.playerNames[i]);
                out.writeInt(this.playerScores[i]);
            }
            byte[] record = bytes.toByteArray();
            if (this.store.getNumRecords() > 0) {
                this.store.setRecord(1, record, 0, record.length);
            } else {
                this.store.addRecord(record, 0, record.length);
            }
        } catch (Exception e) {
            System.out.println("Profile not saved " + e);
        }
    }

    /**
     * Safe to call twice: the second call finds the store already closed.
     */
    final void close() {
        try {
            if (this.store != null) {
                this.store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("Profile not closed " + e);
        }
        this.store = null;
    }

    /**
     * Inserts at position, moving the entries below down one place and dropping the last, and
     * keeps the table in the store.
     */
    final void addScore(int position, int score, String name) {
        for (int i = this.playerScores.length - 1; i > position; i--) {
            this.playerScores[i] = this.playerScores[i - 1];
            this.playerNames[i] = this.playerNames[i - 1];
        }
        this.playerScores[position] = score;
        this.playerNames[position] = name;
        save();
    }
}
