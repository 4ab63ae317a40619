/*
 * Drives an on-screen keyboard view found in the given activity: it loads a keyboard layout into
 * that view and turns each key press into an edit at the cursor of the one EditText passed in.
 * showKeyboard and hideKeyboard only switch the view's visibility, and the done key hides it as
 * well.
 */
package com.cybetec.activity;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.tv.jtcywzgl.xm.R;

/**
 * 电视上使用的软键盘
 */
public class KeyboardUtil {

	private KeyboardView keyboardView;
	private EditText ed;

	public KeyboardUtil(Activity act, Context ctx, EditText edit) {
		this.ed = edit;
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(new Keyboard(ctx, R.xml.qwerty));
		// Field initializers run before the constructor body, so listener is already assigned
		// here.
		keyboardView.setOnKeyboardActionListener(listener);
	}

	private OnKeyboardActionListener listener = new OnKeyboardActionListener() {

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = ed.getText();
			// Every edit happens at the selection start, so typing h, x, delete, i into an empty
			// field leaves hi.
			int start = ed.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_DONE) {
				hideKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
				// At position 0 there is no character before the cursor, so delete does nothing
				// there.
				if (editable != null && start > 0) {
					editable.delete(start - 1, start);
				}
			} else {
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
	};

	public void showKeyboard() {
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		keyboardView.setVisibility(View.GONE);
	}
}
