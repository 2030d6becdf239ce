// Stand-in for the page-stack library ll.formwork.manager, which no registry serves: it starts
// pages and records the pages they were started from, so that back and exit can unwind them.
package ll.formwork.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

public class ScreenManager {
	private static ScreenManager instance;
	private final Stack<Activity> pages = new Stack<Activity>();

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/** Starts the intent and records the page it was started from. */
	public void StartPage(Activity from, Intent intent, boolean animate) {
		from.startActivity(intent);
		pages.push(from);
	}

	/** Drops the newest record; true when there was one to go back to. */
	public boolean goBlackPage() {
		if (pages.isEmpty()) {
			return false;
		}
		pages.pop();
		return true;
	}

	/** Finishes every recorded page and forgets them. */
	public void clearAllActivity() {
		while (!pages.isEmpty()) {
			pages.pop().finish();
		}
	}
}
