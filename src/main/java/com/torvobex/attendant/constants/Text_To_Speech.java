/*
 * Keeps one app-wide TextToSpeech instance in a static field, null until assigned.
 */
package com.torvobex.attendant.constants;

import android.speech.tts.TextToSpeech;

public class Text_To_Speech {
    public static TextToSpeech text_to_speech;
}
