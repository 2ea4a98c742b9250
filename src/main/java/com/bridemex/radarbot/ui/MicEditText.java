/*
 * Puts a mic icon at the text's end and treats a finger lifted over that icon as a mic tap, which
 * goes to MicClickListener; other touches edit the text as usual. startListening creates a fresh
 * SpeechRecognizer with this view as its listener, stopListening destroys it, and the listening
 * flag tracks which of the two states holds. A session ends on the first result or error, and
 * detaching the view ends it too.
 */
package com.bridemex.radarbot.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bridemex.radarwarner_lite.R;

import java.util.ArrayList;

import app.radar.ui.dialog.MicClickListener;

/**
 * A text field with a mic at its end: a tap on the mic toggles voice input (MicClickListener asks
 * for the record-audio permission first), and the recognised words replace the text.
 */
public class MicEditText extends EditText implements RecognitionListener {

    private final MicClickListener micClickListener = new MicClickListener(this);
    private SpeechRecognizer recognizer;
    private boolean listening;

    public MicEditText(Context context) {
        this(context, null);
    }

    public MicEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the normal text field look that the
        // two-argument super constructor would give.
        super(context, attrs, android.R.attr.editTextStyle);
        // The mic goes in the end slot of the relative drawables, which is left in right-to-left
        // layouts.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_mic, 0);
    }

    public boolean isListening() {
        return listening;
    }

    public void startListening() {
        recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        recognizer.setRecognitionListener(this);
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
        listening = true;
    }

    public void stopListening() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        listening = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the relative drawables is the end slot, where the mic was set.
        Drawable mic = getCompoundDrawablesRelative()[2];
        if (mic != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone is the icon width plus end padding; for example, a 48 px icon with 16
            // px padding in a 400 px field gives 64, so a tap hits at x ≥ 336 left-to-right or x ≤
            // 64 right-to-left.
            int micWidth = mic.getBounds().width() + getPaddingEnd();
            boolean onMic = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                    ? event.getX() <= micWidth : event.getX() >= getWidth() - micWidth;
            if (onMic) {
                micClickListener.onClick(this);
                // The event is consumed, so a mic tap does not also move the cursor or open the
                // keyboard.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the recognizer when the view leaves the window.
        stopListening();
        super.onDetachedFromWindow();
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> words = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (words != null && !words.isEmpty()) {
            // The first candidate replaces the whole text, and the caret moves to its end.
            setText(words.get(0));
            setSelection(length());
        }
        stopListening();
    }

    @Override
    public void onError(int error) {
        // Any recognition error ends the session, and the mic goes back to idle.
        stopListening();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
