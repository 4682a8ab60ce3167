package unnamed;

import java.util.TimerTask;

class MenuTimerTask extends TimerTask {

	/**
	 * The scene whose selection each run of the timer dispatches.
	 */
	final MenuScene menu;
	MenuTimerTask(MenuScene menu) {
		this.menu = menu;
	}
	public void run() { menu.dispatchSelection(); }
}
