import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays one track at a time from its track table, only while soundOn is set (the Sound page's
 * "Mute OFF"); volume runs 0..100 in steps of 10.
 */
final class SoundManager {
    int volume = 50;
    boolean soundOn;
    private final String[] trackPaths;
    private final String[] trackTypes;
    private Player player;

    SoundManager(String[] paths, String[] types) {
        this.trackPaths = new String[paths.length];
        this.trackTypes = new String[types.length];
        System.arraycopy(paths, 0, this.trackPaths, 0, paths.length);
        System.arraycopy(types, 0, this.trackTypes, 0, types.length);
    }

    /**
     * Puts the track in the slot and plays it when sound is on. A player that cannot be made or
     * started is reported and the game goes on without it.
     */
    final void loadTrack(int slot, String path, String type) {
        this.trackPaths[slot] = path;
        this.trackTypes[slot] = type;
        resetSound();
        if (!this.soundOn) {
            return;
        }
        try {
            this.player = Manager.createPlayer(getClass().getResourceAsStream(this.trackPaths[slot]), this.trackTypes[slot]);
            if (this.player != null) {
                this.player.realize();
                applyVolume();
                this.player.start();
            }
        } catch (Exception e) {
            System.out.println("Sound " + path + " not played " + e);
        }
    }

    final void stopSound() {
        try {
            if (this.player != null) {
                this.player.stop();
            }
        } catch (Exception e) {
            System.out.println("Sound not stopped " + e);
        }
    }

    final void resetSound() {
        stopSound();
        if (this.player != null) {
            this.player.close();
            this.player = null;
        }
    }

    final void applyVolume() {
        if (this.player != null) {
            VolumeControl control = (VolumeControl) this.player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(this.volume);
            }
        }
    }
}
