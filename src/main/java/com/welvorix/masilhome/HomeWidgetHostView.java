package com.welvorix.masilhome;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * AppWidgetHostView that tracks long presses on the hosted widget and cancels
 * them when the finger moves beyond the touch slop.
 */
public class HomeWidgetHostView extends AppWidgetHostView implements View.OnTouchListener {
	private LayoutInflater inflater;
	/**
	 * Down position of the current gesture, used to measure movement against touchSlop.
	 */
	float downX, downY;
	int touchSlop = 0;
	private LongPressDetector longPressHelper = new LongPressDetector(this);

	public HomeWidgetHostView(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		this.setOnTouchListener(this);
	}

	@Override
	public void cancelLongPress() {
		super.cancelLongPress();

		longPressHelper.cancel();
	}

	/**
	 * View shown when the hosted widget fails to load.
	 */
	@Override
	protected View getErrorView() {
		return inflater.inflate(R.layout.appwidget_error, this, false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Once a long press has fired, the rest of the gesture is taken from the child widget so
		// it does not also see a click.
		if (longPressHelper.hasTriggered()) {
			longPressHelper.cancel();
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			longPressHelper.start();
			break;

		case MotionEvent.ACTION_MOVE:
			// Movement beyond the slop on either axis, in pixels, ends the long press.
			if (Math.abs(downX - event.getX()) > touchSlop || Math.abs(downY - event.getY()) > touchSlop) {
				// The finger moved beyond the touch slop, so this is no long press.
				longPressHelper.cancel();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			longPressHelper.cancel();
			break;
		}

		// Returns false otherwise so the hosted widget still gets the normal touch events.
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Any touch that reaches this view itself cancels a pending long press.
		this.cancelLongPress();
		return false;
	}
}
