// Stand-in for libGDX's Input (part of the plain stand-in engine in stubs/): keeps the input processor
// the screens set (tests hand it events through getInputProcessor()) and the pending text prompt,
// which the host's part (a test) answers through textInput.
package com.badlogic.gdx;

public class Input {
    public interface TextInputListener {
        void input(String text);

        void canceled();
    }

    private InputProcessor processor;
    /** The prompt waiting for an answer, null when none. */
    public TextInputListener textInput;

    public void setInputProcessor(InputProcessor processor) { this.processor = processor; }

    public InputProcessor getInputProcessor() { return processor; }

    public void setCatchKey(int keycode, boolean catchKey) { }

    /**
     * Keeps the listener only; libGDX shows a dialog.
     */
    public void getTextInput(TextInputListener listener, String title, String text, String hint) {
        textInput = listener;
    }

    /** Called with the BACK key by the main menu under its minified name; taken as catching that key. */
    public void c(int keycode) { setCatchKey(keycode, true); }
}
