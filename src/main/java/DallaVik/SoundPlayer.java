package DallaVik;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Two WAV players, each realized and prefetched up front so later start() calls have less work. If
 * createPlayer fails, the field stays null and that sound is not played.
 */
public final class SoundPlayer {
	private Player gunPlayer;
	private Player machinePlayer;

	public SoundPlayer() {

		SoundPlayer sound = this;
		try {
			sound.gunPlayer = Manager.createPlayer(sound.getClass().getResourceAsStream("/sound/gun.wav"), "audio/x-wav");
		} catch (java.io.IOException iOException) {
			iOException.printStackTrace();
		} catch (javax.microedition.media.MediaException mediaException) {
			mediaException.printStackTrace();
		}
		// Plays once per start.
		if (sound.gunPlayer != null) {
			sound.gunPlayer.setLoopCount(1);
			try {
				sound.gunPlayer.realize();
			} catch (javax.microedition.media.MediaException mediaException) {
				mediaException.printStackTrace();
			}
			try {
				sound.gunPlayer.prefetch();
			} catch (MediaException mediaException) {
				mediaException.printStackTrace();
			}
		}
		try {
			sound.machinePlayer = Manager.createPlayer(sound.getClass()
					.getResourceAsStream("/sound/machine.wav"), "audio/x-wav");
		} catch (java.io.IOException iOException) {
			iOException.printStackTrace();
		} catch (javax.microedition.media.MediaException mediaException) {
			mediaException.printStackTrace();
		}
		if (sound.machinePlayer != null) {
			sound.machinePlayer.setLoopCount(1);
			try {
				sound.machinePlayer.realize();
			} catch (javax.microedition.media.MediaException mediaException) {
				mediaException.printStackTrace();
			}
			try {
				sound.machinePlayer.prefetch();
			} catch (MediaException mediaException) {
				mediaException.printStackTrace();
			}
		}
	}

	public final void playGun() {
		try {
			if (gunPlayer != null)
				gunPlayer.start();
		} catch (javax.microedition.media.MediaException mediaException) {
			mediaException.printStackTrace();
		}
	}

	/**
	 * In MMAPI, stop() pauses at the current media time, and a later start() resumes from there.
	 */
	public final void stopGun() {
		try {
			if (gunPlayer != null)
				gunPlayer.stop();
		} catch (javax.microedition.media.MediaException mediaException) {
			mediaException.printStackTrace();
		}
	}

	public final void playMachine() {
		try {
			if (machinePlayer != null)
				machinePlayer.start();
		} catch (javax.microedition.media.MediaException mediaException) {
			mediaException.printStackTrace();
		}
	}

	public final void stopMachine() {
		try {
			if (machinePlayer != null)
				machinePlayer.stop();
		} catch (javax.microedition.media.MediaException mediaException) {
			mediaException.printStackTrace();
		}
	}
}
