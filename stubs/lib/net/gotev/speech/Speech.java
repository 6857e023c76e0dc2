// Stand-in for gotev Speech (net.gotev.speech.Speech): one shared text-to-speech engine, handed on to
// android.speech.tts.TextToSpeech. init() starts a new engine (releasing any earlier one) and reports to the given
// listener; say() speaks a text in place of whatever is being spoken; shutdown() releases the engine.
package net.gotev.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.UUID;

public class Speech {
    private static Speech instance;

    private final TextToSpeech textToSpeech;

    private Speech(Context context, TextToSpeech.OnInitListener onInitListener) {
        textToSpeech = new TextToSpeech(context, onInitListener);
    }

    public static synchronized Speech init(Context context, String callingPackage,
                                           TextToSpeech.OnInitListener onInitListener) {
        if (instance != null) {
            instance.shutdown();
        }
        // callingPackage is ignored here; the library uses it for speech recognition.
        instance = new Speech(context, onInitListener);
        return instance;
    }

    public static synchronized Speech getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Speech.init() has not been called");
        }
        return instance;
    }

    public void say(String message) {
        textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, UUID.randomUUID().toString());
    }

    public void shutdown() {
        textToSpeech.stop();
        textToSpeech.shutdown();
        synchronized (Speech.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
