// Stand-in for the game framework's audio: the activity's volume keys control the music stream.
package androidgames.framework.impl;

import android.app.Activity;
import android.media.AudioManager;

import androidgames.framework.Audio;

public class AndroidAudio implements Audio {

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
}
