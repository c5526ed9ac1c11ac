/*
 * Callbacks a host hands to CommandInterpreterEngine, which calls DownloadOver with the error
 * count when a run ends.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter;

public interface IGartaRiaAntiRegCallbacks {
	String GetActivityName();
	void DownloadOver(int ErrorCount);
	void DebugLog(String text);
	void OnError(String title, String text);
}
