package com.ixralix.coverflow;

import static org.junit.Assert.*;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.ixralix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CoverFlowTest.ShadowCamera.class)
public class CoverFlowTest {
	/** Stands in for android.graphics.Camera's native code, which Robolectric lacks: a turn about the y axis. */
	@Implements(Camera.class)
	public static class ShadowCamera {
		float degrees;

		@Implementation
		protected void rotateY(float d) {
			degrees += d;
		}

		@Implementation
		protected void restore() {
			degrees = 0;
		}

		@Implementation
		protected void getMatrix(Matrix m) {
			double r = Math.toRadians(degrees);
			m.setValues(new float[] { (float) Math.cos(r), 0, 0, 0, 1, 0, (float) (Math.sin(r) / 576), 0, 1 });
		}
	}

	@Test
	public void galleryTurnsAllButTheCentredPicture() {
		CoverflowDemoActivity a = Robolectric.buildActivity(CoverflowDemoActivity.class).setup().get();
		LinearLayout ll = (LinearLayout) a.findViewById(R.id.linearLayout);
		assertEquals(1, ll.getChildCount());
		CoverFlow cf = (CoverFlow) ll.getChildAt(0);
		assertEquals(ll.getWidth(), cf.getWidth());
		assertEquals(ll.getHeight(), cf.getHeight());
		assertEquals(6, cf.getAdapter().getCount());
		assertEquals(2, cf.getSelectedItemPosition());

		Transformation t = new Transformation();
		cf.getChildStaticTransformation(cf.getSelectedView(), t);
		assertTrue(t.getMatrix().isIdentity());
		View side = cf.getChildAt(0);
		assertNotSame(cf.getSelectedView(), side);
		cf.getChildStaticTransformation(side, t);
		assertFalse(t.getMatrix().isIdentity());
	}
}
