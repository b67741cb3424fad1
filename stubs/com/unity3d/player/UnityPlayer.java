// A plain stand-in of the Unity engine, which can't run here: it only logs what it is handed.
package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayer {

	public UnityPlayer(Context context) {}

	public Bundle getSettings() { return new Bundle(); }

	public void resume() { Log.i("Unity", "resume"); }

	public void pause() { Log.i("Unity", "pause"); }

	public void quit() { Log.i("Unity", "quit"); }

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
