/*
 * Turns touches on the image into tap callbacks through a GestureDetector that both constructors
 * build. Every touch event goes to the detector, which forwards a confirmed single tap or a double
 * tap to the one registered DoubleTapImageCallback, if there is one.
 */
package com.wallpapers.customimageviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picture of the single view: a confirmed single tap and a double tap are handed to the
 * fragment that shows it.
 */
public class DoubleTapImageview extends ImageView {

	public interface DoubleTapImageCallback {
		void SingleTapCallback();

		void DoubleTapCallback(DoubleTapImageview dtimg);
	}

	private DoubleTapImageCallback callback;
	private GestureDetector detektor;

	public DoubleTapImageview(Context context) {
		super(context);
		init(context);
	}

	public DoubleTapImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		detektor = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming ACTION_DOWN is what lets the view receive the rest of the gesture.
				// Returning false here would leave no tap detected.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// A tap before SetDoubleTapImageListeners is consumed but does nothing.
				if (callback != null) {
					callback.SingleTapCallback();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (callback != null) {
					callback.DoubleTapCallback(DoubleTapImageview.this);
				}
				return true;
			}
		});
	}

	public void SetDoubleTapImageListeners(DoubleTapImageCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The view returns the detector's result, so ImageView's own touch handling never runs.
		return detektor.onTouchEvent(event);
	}
}
