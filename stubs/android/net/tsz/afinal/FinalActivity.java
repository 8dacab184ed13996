// Stand-in for the afinal library's FinalActivity: binds @ViewInject fields and their click methods.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		try {
			for (Field f : getClass().getDeclaredFields()) {
				ViewInject inject = f.getAnnotation(ViewInject.class);
				if (inject == null)
					continue;
				View view = findViewById(inject.id());
				f.setAccessible(true);
				f.set(this, view);
				if (inject.click().length() > 0) {
					final Method method = getClass().getMethod(inject.click(), View.class);
					view.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								method.invoke(FinalActivity.this, v);
							} catch (ReflectiveOperationException e) {
								throw new RuntimeException(e);
							}
						}
					});
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
