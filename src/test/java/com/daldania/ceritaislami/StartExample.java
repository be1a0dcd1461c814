package com.daldania.ceritaislami;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start, as its host does it: run with `mvn -B test -Dtest=StartExample`. It starts the
 * story API stand-in, opens the launcher screen and prints the text of each view shown there.
 */
public class StartExample extends AppTest {

	@Test
	public void start() throws Exception {
		Activity launcher = launch();
		System.out.println("Started " + launcher.getClass().getSimpleName() + " against " + api.url());
		print(launcher.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
