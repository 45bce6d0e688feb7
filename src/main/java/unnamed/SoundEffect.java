/*
 * Plays a short sound resource. It uses a MIDP media player on a MIDI file when the media API
 * loads, and otherwise uses a Nokia tone sound from an OTA file. Each instance loads its resource
 * once, in the constructor. Play, stop and state calls go to whichever backend loaded and do
 * nothing if neither did.
 */
package unnamed;

import com.nokia.mid.sound.Sound;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundEffect {
	
	// cached result of the MIDI support check, shared by all instances
	private static Boolean midiSupported = null;
	
	private String resourceName;
	
	private Sound sound;
	private Player player;
	private boolean enabled = true;
	
	public SoundEffect(String resource, boolean _enabled) {
		// A disabled effect still ends up with enabled true, but player and sound stay null, so
		// every method falls through to doing nothing.
		enabled = true;
		if (_enabled == false)
			return;

		// The MIDI check runs once and is then shared by all later instances.
		if (midiSupported == null)
			midiSupported = new Boolean(supportsMidi());
		resourceName = resource;
		if (midiSupported) {
			try {
				player = Manager.createPlayer(getClass().getResourceAsStream(resource + ".mid"), "audio/midi");
				player.prefetch();
			} catch (Exception e) {
				e.printStackTrace();
				player = null;
			}
		} else {
			InputStream inputStream = null;
			try {
				
				// Reads at most one 512-byte chunk in a single read call. A missing resource makes
				// the stream null, and the exception is caught below.
				inputStream = getClass().getResourceAsStream(resource + ".ota");
				byte[] data = new byte[512];
				inputStream.read(data, 0, data.length);
				sound = new Sound(data, Sound.FORMAT_TONE);
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void playLoop(int repeatCount) {
		if (enabled == false)
			return;
		
		try {
			if (player != null) {
				player.setLoopCount(repeatCount);
				player.start();
			} else if (sound != null) {
				// Maps the Player convention of -1 for endless looping to 0, which the Nokia Sound
				// call takes as endless.
				sound.play(repeatCount == -1 ? 0 : repeatCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (enabled == false)
			return;
		
		try {
			if (player != null) {
				player.stop();
			} else if (sound != null) {
				sound.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		if (enabled == false)
			return false;
		
		if (player != null) {
			return player.getState() == Player.STARTED;
		} else if (sound != null) {
			return sound.getState() == Sound.SOUND_PLAYING;
		} else {
			return false;
		}
	}
	
	/**
	 * Loading the class proves the media API is there. Instantiating an interface throws
	 * InstantiationException, which still means the class was found, while a
	 * ClassNotFoundException means no.
	 */
	private static boolean supportsMidi() {
		try {
			Class.forName("javax.microedition.media.Player").newInstance();
			return true;
		} catch (InstantiationException e) {
			// We actually would assume this. The fact that it threw
			// InstantiationException means it's present to the extent that
			// the JVM can see it.
			return true;
		} catch (Exception e) {
			// Every other exception will make us say "no"
			return false;
		}
	}
}
