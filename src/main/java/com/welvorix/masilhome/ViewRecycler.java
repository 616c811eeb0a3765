package com.welvorix.masilhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * Static helpers that strip listeners, drawables and children from a view tree so it can be
 * collected.
 */
public class ViewRecycler {

	/** 
	* Clear memory allocations for the widgets inside the view specified by the given ID and
	* remove all child views.
	* @param ctx Activity that holds the view
	* @param id ID of root view for cleanup
	*/
	public static void clearViewById( Activity ctx,  int id ) {
		try {
			View v =  ctx.findViewById( id );
			if ( v != null ) {
				releaseView( v );
				if ( v instanceof ViewGroup ) {
					clearChildren( (ViewGroup)v );
				}
			}
		} catch ( Exception e ) {}
	}

	/** 
	* Clear memory allocations for the widgets inside the view and remove all child views.
	* @param v Root view for cleanup
	*/
	public static void clearView( View v ) {
		if ( v != null ) {
			try {
				releaseView( v );
				if ( v instanceof ViewGroup ) {
					clearChildren( (ViewGroup)v );
				}
			} catch ( Exception e ) {}
		}
	}

	/**
	* Clear memory allocations for the widgets inside the view group and remove all child views.
	* @param vg Root view group for cleanup
	*/
	private static void clearChildren( ViewGroup vg ) {
		// The count is read once before the loop; children are only released here and removed
		// afterwards, so the indices stay valid.
		final int size = vg.getChildCount();
		for ( int i = 0; i < size; i++ ) {
			View v = vg.getChildAt( i );
			releaseView( v );
			if ( v instanceof ViewGroup ) {
				clearChildren( (ViewGroup)v );
			}
		}
		// Removal comes after the recursive pass so every descendant is released while still
		// reachable through its parent.
		try {
			vg.removeAllViews();
		} catch ( Exception e ) {}
	}

	/**
	* Effectively nullify all references to this view and remove all listeners.
	* @param v The input view
	*/
	@SuppressLint("NewApi")
	private static void releaseView( View v ) {
		// Each setter is guarded on its own so one failure does not stop the remaining references
		// from being cleared.
		try {
			v.setOnClickListener( null );
		} catch ( Exception e ) {}
		try {
			v.setOnCreateContextMenuListener( null );
		} catch ( Exception e ) {}
		try {
			v.setOnFocusChangeListener( null );
		} catch ( Exception e ) {}
		try {
			v.setOnKeyListener( null );
		} catch ( Exception e ) {}
		try {
			v.setOnLongClickListener( null );
		} catch ( Exception e ) {}
		try {
			v.setOnTouchListener( null );
		} catch ( Exception e ) {}
		try {
			v.setTouchDelegate( null );
		} catch ( Exception e ) {}
		// Clearing the drawable callback drops the drawable's reference back to this view.
		Drawable d = v.getBackground();
		if ( d != null ) {
			try {
				d.setCallback( null );
			} catch ( Exception e ) {}
		}
		if ( v instanceof ImageView ) {
			ImageView iv = (ImageView)v;
			d = iv.getDrawable();
			if ( d != null ) {
				d.setCallback( null );
			}
			// The bitmap is recycled in place, so any other holder of the same drawable can no
			// longer draw it.
			if ( d instanceof BitmapDrawable ) {
				((BitmapDrawable)d).getBitmap().recycle();
			}
			iv.setImageDrawable( null );
		} else if ( v instanceof WebView ) {
			((WebView)v).destroyDrawingCache();
			((WebView)v).destroy();
		}
		try {
			// setBackground only exists from API 16; older devices need the deprecated call.
			if (Build.VERSION.SDK_INT < 16 )
				v.setBackgroundDrawable( null );
			else
				v.setBackground( null );
		} catch ( Exception e ) {}
		try {
			v.setAnimation( null );
		} catch ( Exception e ) {}
		try {
			v.setContentDescription( null );
		} catch ( Exception e ) {}
		try {
			v.setTag( null );
		} catch ( Exception e ) {}
	}

}
