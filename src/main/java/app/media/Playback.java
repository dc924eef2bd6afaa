/*
 * Declares a player that takes a MediaSource, runs start, pause, resume, stop and destroy, and
 * reports completion or failure to a listener.
 */
package app.media;

public interface Playback{
	interface PlaybackListener{
		void onFailed(PlaybackEvent event, String message);
		void onCompleted(PlaybackEvent event);
	}
	void setListener(PlaybackListener  listener);
	PlaybackControls getControls();
	void setSource(MediaSource source);
	void destroy();
	void pause();
	void resume();
	void start();
	void stop();
}
