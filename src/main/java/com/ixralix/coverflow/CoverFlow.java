/*
 * For each child that Gallery draws, computes a rotation about the vertical axis from how far the
 * child's centre sits from the gallery's centre. Static transformations are enabled in the
 * constructor so that getChildStaticTransformation is called.
 */
package com.ixralix.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery with the cover-flow look: the centred child faces front,
 * the others turn away about the vertical axis.
 */
public class CoverFlow extends Gallery {
	private Camera camera = new Camera();
	private int maxRotationAngle = 60;
	private int centre;

	public CoverFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Midpoint of the padded content area: width 480 with 20 padding on each side gives 440 /
		// 2 + 20 = 240.
		centre = (w - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		int height = child.getHeight();
		int angle = 0;
		if (width > 0) {
			int childCentre = child.getLeft() + width / 2;
			// With width 120 and centres 240 versus 180, the angle is 60 / 120 * 60 = 30; the
			// result is then clamped to ±60.
			angle = (int) ((float) (centre - childCentre) / width * maxRotationAngle);
			angle = Math.max(-maxRotationAngle, Math.min(maxRotationAngle, angle));
		}
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0, 0, Math.abs(angle)); // turned ones sit a little further back
		camera.rotateY(angle);
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the pivot to the child's middle so it turns about its own centre rather than its
		// left edge.
		matrix.preTranslate(-width / 2, -height / 2);
		matrix.postTranslate(width / 2, height / 2);
		return true;
	}
}
